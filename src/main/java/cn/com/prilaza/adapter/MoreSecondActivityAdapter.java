/*
 * Adapts one of two lists for a ListView: saved appointments (YuyueData) or saved car models
 * (ModelInfo). The appointment list wins whenever it is set, and the model list is used only when
 * it is null or, in getView, empty. A long press opens a confirm dialog. Confirming deletes the
 * record through its database helper, replaces the adapter's list with a fresh one from the owning
 * MoreSecondActivity and calls notifyDataSetChanged. Tapping a model row opens ChexingActivity for
 * that model and finishes the list activity.
 */
package cn.com.prilaza.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.prilaza.R;
import cn.com.prilaza.activity.gengduo.MoreSecondActivity;
import cn.com.prilaza.activity.home.ChexingActivity;
import cn.com.prilaza.entity.ModelInfo;
import cn.com.prilaza.entity.YuyueData;
import cn.com.prilaza.utils.Constants;
import cn.com.prilaza.utils.DisplayUtil;
import cn.com.prilaza.utils.db.ModelInfoDB;
import cn.com.prilaza.utils.db.YuyueDB;
import cn.com.prilaza.utils.ui.UIUtils;

import java.util.ArrayList;

public class MoreSecondActivityAdapter extends BaseAdapter {
	/**
	 * Replaced, not edited, after a delete: the activity returns a new list filtered by the
	 * deleted record's tag.
	 */
	ArrayList<YuyueData> yuYueDataset;
	/**
	 * Counted only when yuYueDataset is null, and reloaded in full from the activity after a
	 * delete.
	 */
	ArrayList<ModelInfo> cheXingDataset;// 车型对象
	LayoutInflater lif = null;
	MoreSecondActivity context;
	ListView mListView;

	public MoreSecondActivityAdapter(MoreSecondActivity mContext,
			ArrayList<YuyueData> yuYueDatas, ArrayList<ModelInfo> cheXingDatas,
			ListView lv) {
		context = mContext;
		yuYueDataset = yuYueDatas;
		cheXingDataset = cheXingDatas;
		lif = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mListView = lv;
	}

	public int getCount() {
		// A non-null but empty appointment list gives 0 even when models exist, so no model rows
		// show in that case.
		return yuYueDataset != null ? yuYueDataset.size() : cheXingDataset != null ? cheXingDataset.size() : 0;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	private View getNoDataView() {
		TextView tv = new TextView(context);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(100, 50);
		tv.setLayoutParams(params);
		tv.setText("暂无数据");
		tv.setTextColor(context.getResources().getColor(R.color.qiangdiao_fontcolor));
		tv.setTextSize(15);
		return tv;
	}

	// 获取View
	public View getView(int position, View convertView, ViewGroup parent) {
		// Null is returned only when both lists are empty, and getCount already reports zero rows
		// then.
		return yuYueDataset != null && yuYueDataset.size() != 0 ? getyuYueItemView(position, convertView) : cheXingDataset != null && cheXingDataset.size() != 0 ? getcheXingItemView(position, convertView) : null;
	}

	// 已约列表
	private View getyuYueItemView(int position, View convertView) {
		final YuyueData data = yuYueDataset.get(position);
		// Inflates a fresh row on every call and ignores convertView, so appointment rows are
		// never recycled.
		View v = lif.inflate(R.layout.more_item_layout, null);
		TextView name = (TextView) v.findViewById(R.id.more_name);
		TextView phone = (TextView) v.findViewById(R.id.more_phone);
		// The label before the value is three characters, so the styled span runs from 3 to 3 plus
		// the value length; e.g. name "ab" gives "姓名:ab" and the span 3 to 5. The lengths of name,
		// phone, time and modelName are read, so each must be non-null.
		String nameStr = String.format("姓名:%1$s", data.name);
		name.setText(DisplayUtil.setStyle(nameStr, context, 3, data.name.length() + 3, R.color.gengduo_value));
		String phoneStr = String.format("手机:%1$s", data.phone);
		phone.setText(DisplayUtil.setStyle(phoneStr, context, 3, data.phone.length() + 3, R.color.gengduo_value));

		TextView time = (TextView) v.findViewById(R.id.more_time);
		String timeStr = String.format("时间:%1$s", data.time);
		time.setText(DisplayUtil.setStyle(timeStr, context, 3, data.time.length() + 3, R.color.gengduo_value));
		TextView model = (TextView) v.findViewById(R.id.more_chexing);
		String modelStr = String.format("车型:%1$s", data.modelName);
		model.setText(DisplayUtil.setStyle(modelStr, context, 3, data.modelName.length() + 3, R.color.gengduo_value));
		v.setOnLongClickListener(new View.OnLongClickListener() {

			public boolean onLongClick(View v) {
				UIUtils.showConfirmDialog(context, "确认信息", "确认删除此条信息？",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								// Deletes by time, tag, name and phone together, using the record
								// captured when the row was bound.
								new YuyueDB(context).deleteItem(data.time, data.tag, data.name, data.phone);
								// Reloading by the same tag keeps the list limited to the group
								// being shown.
								yuYueDataset = context.getYuYueDatas(data.tag);
								notifyDataSetChanged();
							}
						});
				return false;
			}
		});
		return v;
	}

	// 车型列表
	private View getcheXingItemView(final int position, View convertView) {
		ViewHolder holder;
		// Model rows reuse convertView and its ViewHolder, so each field set below must be set on
		// every branch, or a recycled row keeps stale text or visibility.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = lif.inflate(R.layout.chexinfodetaillist_item_layout,
					null);
			holder.chexiName = (TextView) convertView.findViewById(R.id.cx_chexiname_tv);
			holder.cxYearcxdangw = (TextView) convertView
					.findViewById(R.id.cx_year_cxing_dangwei_tv);
			holder.csguideprice = (TextView) convertView
					.findViewById(R.id.cx_csbiaojia_tv);
			holder.guidePriceFor4S = (TextView) convertView
					.findViewById(R.id.cx_4sbiaojia_tv);
			holder.item = convertView.findViewById(R.id.cx_detaillist_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ModelInfo mi = cheXingDataset.get(position);
		// Consecutive rows with equal modelId share one header shown on the first; e.g. ids 5, 5,
		// 7 show the header on rows 0 and 2 only.
		if (position != 0
				&& cheXingDataset.get(position - 1).modelId == mi.modelId) {
			holder.chexiName.setVisibility(View.GONE);
		} else {
			String text = String.format(context.getResources().getString(
					R.string.cx_chexiname_str), mi.year, mi.seriesName);
			holder.chexiName.setText(text);
			holder.chexiName.setVisibility(View.VISIBLE);
		}
		String text = String.format(context.getResources().getString(
				R.string.cx_year_cxing_dangwei_str, mi.year, mi.modelName));
		holder.cxYearcxdangw.setText(text);
		System.out.println(text);
		// Offset 6 is where the price is expected to start in the resource text; e.g. guidePrice
		// 12.5 prints "12.5" and the span runs from 6 to 10.
		text = String.format(context.getResources()
				.getString(R.string.cx_csbaojiao_str), mi.guidePrice + "");
		holder.csguideprice.setText(DisplayUtil.setStyle(text, this.context,
				6, ("" + mi.guidePrice).length() + 6,
				R.color.qiangdiao_fontcolor));

		text = String.format(context.getResources()
				.getString(R.string.cx_4sbaojiao_str), mi.guidePriceFor4S + "");
		// The 4S price is set and styled only when it is non-null, else the row shows none. Offset
		// 5 is where the value is expected to start in the resource text.
		if (mi.guidePriceFor4S != null) {
			holder.guidePriceFor4S.setText(DisplayUtil.setStyle(text, this.context,
					5, mi.guidePriceFor4S.length() + 5, R.color.qiangdiao_fontcolor));
		} else {
			// Clearing is needed because a reused holder may still carry the previous model's
			// price.
			holder.guidePriceFor4S.setText("");
		}
		holder.item.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				UIUtils.showConfirmDialog(context, "确认信息", "确认删除此条信息？",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								new ModelInfoDB(context)
										.deleteModelInfo(mi.modelId);
								cheXingDataset = context.getCheXingDatas();
								notifyDataSetChanged();
							}
						});

				// Consumed, so the press does not also open the model.
				return true;
			}
		});
		holder.item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// ModelInfo is Serializable, so the whole record travels as the extra.
				Intent mIntent = new Intent(context, ChexingActivity.class);
				mIntent.putExtra(Constants.INTENT_CHEXINGENTITY_KEY, mi);
				context.startActivity(mIntent);
				context.finish();
			}
		});
		return convertView;
	}

	// 车型
	private class ViewHolder {
		TextView chexiName;// 车系名称

		TextView cxYearcxdangw;// 车型年份及款型名称

		TextView csguideprice;// 厂商指导价

		TextView guidePriceFor4S;// 4S店指导价
		View item;
	}
}
