/*
 * Binds ModelInfo entries to rows showing a year/series header, a year/model line and two
 * highlighted prices, and opens ChexingActivity for the tapped entry. The header appears only at
 * the start of each run of equal modelId values, so entries sharing a modelId must be adjacent.
 * Rows are recycled through a ViewHolder kept in the row tag.
 */
package cn.com.prilaza.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.prilaza.R;
import cn.com.prilaza.activity.home.ChexingActivity;
import cn.com.prilaza.entity.ModelInfo;
import cn.com.prilaza.utils.Constants;
import cn.com.prilaza.utils.DisplayUtil;

import java.util.ArrayList;

public class ChexiDetailAdapter extends BaseAdapter {
	Context context;
	ArrayList<ModelInfo> dataset = null;
	LayoutInflater inflacter;

	ListView listView;

	// 每一个子view的容器类
	private class ViewHolder {
		TextView chexiName;
		TextView cxYearcxdangw;
		TextView csguideprice;
		TextView guidePriceFor4S;
		View item;
	}

	public ChexiDetailAdapter(Context context, ArrayList<ModelInfo> dataset,
			ListView mListView) {
		this.context = context;
		this.dataset = dataset;
		listView = mListView;
		inflacter = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return dataset.size();
	}

	@Override
	public Object getItem(int position) {
		return dataset.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// On first use a row caches its five child views in a ViewHolder on its tag, and recycled
		// rows read that holder back instead of searching again.
		if (convertView == null) {
			convertView = inflacter.inflate(
					R.layout.chexinfodetaillist_item_layout, null);
			holder = new ViewHolder();
			holder.chexiName = (TextView) convertView
					.findViewById(R.id.cx_chexiname_tv);
			holder.cxYearcxdangw = (TextView) convertView
					.findViewById(R.id.cx_year_cxing_dangwei_tv);
			holder.csguideprice = (TextView) convertView
					.findViewById(R.id.cx_csbiaojia_tv);
			holder.guidePriceFor4S = (TextView) convertView
					.findViewById(R.id.cx_4sbiaojia_tv);
			holder.item = convertView
					.findViewById(R.id.cx_detaillist_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ModelInfo mi = dataset.get(position);
		// 和前一条数据的车型id一样的话,就隐藏车系名字
		if (position == 0
				|| dataset.get(position - 1).modelId != dataset.get(position).modelId) {
			String chexiNameStr = String.format(context.getResources()
					.getString(R.string.cx_chexiname_str), mi.year,
					mi.seriesName);
			holder.chexiName.setText(chexiNameStr);
			holder.chexiName.setVisibility(View.VISIBLE);

		} else {
			holder.chexiName.setVisibility(View.GONE);
		}

		String cxing_dangweistr = String.format(context.getResources()
				.getString(R.string.cx_year_cxing_dangwei_str, mi.year,
						mi.modelName));
		holder.cxYearcxdangw.setText(cxing_dangweistr); 
		System.out.println(cxing_dangweistr);
		String csbaojiao_str = String.format(context.getResources().getString(
				R.string.cx_csbaojiao_str), mi.guidePrice);

		System.out.println(csbaojiao_str);
		// The offsets handed to setStyle start at 6 and span as many characters as the price's
		// string form. A price printing as "12.5" gives 6 to 10, which covers the price only if
		// the resource text places it at offset 6. The 4S line below does the same from offset 5.
		holder.csguideprice.setText(DisplayUtil.setStyle(csbaojiao_str,
				context, 6, (mi.guidePrice + "").length() + 6,
				R.color.qiangdiao_fontcolor));

		String baojiao_str = String.format(context.getResources().getString(
				R.string.cx_4sbaojiao_str), mi.guidePriceFor4S);

		holder.guidePriceFor4S.setText(DisplayUtil.setStyle(baojiao_str,
				context, 5, (mi.guidePriceFor4S + "").length() + 5,
				R.color.qiangdiao_fontcolor));

		// The listener is replaced on every bind so a recycled row opens the ModelInfo it now
		// shows. Passing mi through putExtra requires ModelInfo to be Serializable or Parcelable.
		holder.item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(context, ChexingActivity.class);
				mIntent.putExtra(Constants.INTENT_CHEXINGENTITY_KEY, mi);
				context.startActivity(mIntent);
			}
		});

		return convertView;
	}
}
