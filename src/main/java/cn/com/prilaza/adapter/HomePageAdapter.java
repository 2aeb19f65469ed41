/*
 * Binds CarSeries entries to list rows showing a company header, a series image, the name and a
 * highlighted 4S price, and opens ChexiDetailActivity for a tapped series. Images come from
 * AsyncImageLoader: a drawable returned at once is shown immediately. Otherwise the callback later
 * looks the url up among listView's views by tag, so the tag on each image view decides which row
 * receives a late image.
 */
package cn.com.prilaza.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.prilaza.MainActivity;
import cn.com.prilaza.R;
import cn.com.prilaza.activity.home.ChexiDetailActivity;
import cn.com.prilaza.entity.CarSeries;
import cn.com.prilaza.utils.AsyncImageLoader;
import cn.com.prilaza.utils.Constants;
import cn.com.prilaza.utils.DisplayUtil;
import cn.com.prilaza.utils.ui.AutoRefreshableListView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class HomePageAdapter extends BaseAdapter {
	final MainActivity context;
	LayoutInflater inflacter;
	ArrayList<CarSeries> dataset = null;
	AutoRefreshableListView listView;

	public ArrayList<String> cnamelist = new ArrayList<String>();

	// 每一个子view的容器类
	private class ViewHolder {
		ImageView carimg;
		TextView chexiname;
		TextView guideprice;
		TextView companyName;
		View item;

	}

	public HomePageAdapter(final MainActivity context, ArrayList<CarSeries> dataset,
			AutoRefreshableListView listView) {
		this.context = context;
		this.inflacter = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.dataset = dataset;
		this.listView = listView;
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
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflacter.inflate(R.layout.chexinfolist_item_layout,
					null);
			holder.carimg = (ImageView) convertView
					.findViewById(R.id.carimg_imgView);
			holder.chexiname = (TextView) convertView
					.findViewById(R.id.chexiname_tv);
			holder.guideprice = (TextView) convertView
					.findViewById(R.id.guideprice_txtView);
			holder.companyName = (TextView) convertView
					.findViewById(R.id.chexi_campanyname_tv);
			holder.item = convertView.findViewById(R.id.chexiinfolist_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final CarSeries cs = dataset.get(position);
		int companyId = cs.companyId;
		//ListView 生厂商名字的显示
		if (position == 0 || (companyId != dataset.get(position-1).companyId)) {
			holder.companyName.setText(cs.companyName);
			holder.companyName.setVisibility(View.VISIBLE);
		} else {
			holder.companyName.setVisibility(View.GONE);
		}
		//ListView 车系图片的显示
		holder.carimg.setTag(cs.imagePath);
		// The image view was tagged with this url just above, so the callback can find it.
		// Clearing the bitmap keeps a recycled row from showing the previous series' picture while
		// this one loads.
		holder.carimg.setImageBitmap(null);
		SoftReference<Drawable> drawable = new SoftReference<Drawable>(
				AsyncImageLoader.downLoadDrawableFromURL(cs.imagePath, false,
						new AsyncImageLoader.DrawbleDownloadCallBack() {

							@Override
							public void imgDownLoaded(String url, Drawable bitmap) {
								// findViewWithTag returns the first view carrying this url. It
								// returns null once every row has been re-tagged for another
								// series, and the image is then dropped.
								ImageView imgCar = (ImageView) listView
										.findViewWithTag(url);
								if (bitmap != null && imgCar != null) {
									imgCar.setImageDrawable(bitmap);
								}
							}
						}));

		if (drawable != null && drawable.get() != null) {
			holder.carimg.setImageDrawable(drawable.get());
		}
		//ListView 车系名字的显示
		holder.chexiname.setText(cs.seriesName);
		
		//ListView 厂商报价的显示
		String carPriceStr = "报价:%1$s万元";
		// The prefix "报价:" is three characters, so the price starts at offset 3. A price of "15.8"
		// gives "报价:15.8万元" and highlight offsets 3 to 7. guidePriceFor4S must be non-null since
		// its length is taken.
		String price = String.format(carPriceStr, cs.guidePriceFor4S);
		holder.guideprice.setText(DisplayUtil.setStyle(price, context, 3, cs.guidePriceFor4S.length() + 3,
				R.color.qiangdiao_fontcolor));
		
		//ListView item 的点击事件
		holder.item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The activity is started for a result with request code 0, so the return reaches
				// MainActivity's onActivityResult. The home button id travels along with the
				// series.
				Intent intent = new Intent(context, ChexiDetailActivity.class);
				intent.putExtra(Constants.INTENT_CHEXI_CARSERIES_ENTITY, cs);
				intent.putExtra(Constants.INTENT_CHEXI_BTN_ID,
						R.id.home_home_ibtn);
				context.startActivityForResult(intent,0);
			}
		});


		return convertView;
	}

	
}
