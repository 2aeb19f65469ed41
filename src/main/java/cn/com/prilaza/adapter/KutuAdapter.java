/*
 * Feeds a GridView in one of two modes picked by the constructor. One mode shows car series with
 * names and reports taps through kutuClick; the other shows pictures without names and reports
 * taps through kutuSecondClick. Only the chosen mode's list is set, and getCount reads whichever
 * list is non-null. Images load through AsyncImageLoader: a ready bitmap shows at once, otherwise
 * the callback later finds the grid cell tagged with the url.
 */
package cn.com.prilaza.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.prilaza.R;
import cn.com.prilaza.entity.CarSeries;
import cn.com.prilaza.entity.Picture;
import cn.com.prilaza.utils.AsyncImageLoader;
import cn.com.prilaza.utils.ImageUtil;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class KutuAdapter extends BaseAdapter {
	ArrayList<CarSeries> Array = null;
	ArrayList<Picture> ArrayPhoto = null;
	Context context;
	GridView gv;
	kutuClick click;
	kutuSecondClick secondClick;
	public int countLoad = 0, countCache = 0;
	/**
	 * This flag picks the branch in getView and is set only by the picture-mode constructor.
	 */
	public boolean isSecondTag = false;
	public boolean isNeedAutoLoading = true;
	ArrayList<Integer> idList = new ArrayList<Integer>();
	ArrayList<String> taskList = new ArrayList<String>();
	 public FooterLisenter mFooterLisenter;
	 public GetMoreListener mGetMore;

	/**
	 * 第一界面的构造器
	 * 
	 * @param Array
	 * @param context
	 */
	public KutuAdapter(GridView gv, ArrayList<CarSeries> Array, Context context) {
		this.gv = gv;
		this.Array = Array;
		this.context = context;
	}

	

	/**
	 * The add methods change the lists without calling notifyDataSetChanged, so callers must call
	 * it for the grid to show the new cells.
	 */
	public void addItem(CarSeries car) {
		Array.add(car);
	}

	public void addArray(ArrayList<CarSeries> Array) {
		this.Array.addAll(Array);
	}

	public void setClick(kutuClick click) {
		this.click = click;
	}

	// 第二界面

	/**
	 * 第二界面构造器
	 * 
	 * @param ArrayPage
	 */
	public KutuAdapter(GridView gv, ArrayList<Picture> ArrayPage,
			Context context, boolean issecond) {
		this.gv = gv;
		// A null list becomes an empty one so that getCount and the add methods work before any
		// pictures arrive.
		if (ArrayPage != null) {
			this.ArrayPhoto = ArrayPage;
		} else {
			this.ArrayPhoto = new ArrayList<Picture>();
		}

		this.context = context;
		this.isSecondTag = issecond;
	}

	public void addSecondItem(Picture Photo) {
		ArrayPhoto.add(Photo);
	}

	public ArrayList<Picture> getArrayPhoto() {
		return ArrayPhoto;
	}

	public void addSecondArray(ArrayList<Picture> ArrayPhoto) {
		this.ArrayPhoto.addAll(ArrayPhoto);

		// This prints the size of the list passed in, because the parameter shadows the field.
		System.out.println(ArrayPhoto.size());
	}

	public void setSecondClick(kutuSecondClick secondClick) {
		this.secondClick = secondClick;
	}

	public interface FooterLisenter {
		void setFooterVisibilty(boolean tag);
	}

	public interface GetMoreListener {
		void getMore();
	}

	public interface kutuClick {
		public void kutuDetailClick(CarSeries car);

	}

	public interface kutuSecondClick {
		public void kutuSeriousClick(Picture Photo);

	}

	@Override
	public int getCount() {
		// With the lists set as the two constructors set them, only one branch applies. For
		// example, picture mode with 12 photos returns 12.
		int size = 0;
		if (Array == null) {
			size = ArrayPhoto.size();

		}
		if (ArrayPhoto == null) {
			size = Array.size();
		}
		return size;

	}

	@Override
	public Object getItem(int position) {

		return Array.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		KuTuHolder holder;

		if (convertView == null) {

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.kutu_gridview_item, null);
			holder = new KuTuHolder();
			holder.tv = (TextView) convertView.findViewById(R.id.txt_kt_item);
			holder.iv = (ImageView) convertView.findViewById(R.id.img_kt_item);
			convertView.setTag(holder);

		} else {
			holder = (KuTuHolder) convertView.getTag();
		}
		// The placeholder is set first so a recycled cell doesn't show its previous image while
		// the new one loads.
		holder.iv.setImageResource(R.drawable.car_test);
		if (!isSecondTag) {
			final CarSeries car = Array.get(position);
			holder.tv.setText(car.seriesName);
			SoftReference<Drawable> mDrawable = new SoftReference<Drawable>(
					ImageUtil.getDrawableFromBitmap(AsyncImageLoader
							.downLoadBitmapFromURL(car.imagePath, false,
									new AsyncImageLoader.ImageDownloadCallBack() {
										public void imgDownLoaded(String url,
												Bitmap bitmap) {
											// The lookup uses the url tag set below, so a cell
											// since re-tagged for another car is left alone. If no
											// cell carries the url, the bitmap is dropped.
											ImageView img = (ImageView) gv
													.findViewWithTag(car.imagePath);
											if (img != null) {
												img.setImageDrawable(ImageUtil
														.getDrawableFromBitmap(bitmap));
											}
										}
									})));
			if (mDrawable != null && mDrawable.get() != null) {
				holder.iv.setImageDrawable(mDrawable.get());
			}

			holder.iv.setTag(car.imagePath);

			// click is called without a null check, so it must be set through setClick before any
			// tap.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					click.kutuDetailClick(car);

				}
			});
		} else {
			final Picture photo = ArrayPhoto.get(position);
			holder.tv.setVisibility(View.GONE);
			SoftReference<Drawable> mDrawable = new SoftReference<Drawable>(
					ImageUtil.getDrawableFromBitmap(AsyncImageLoader
							.downLoadBitmapFromURL(photo.imagePath, false,
									new AsyncImageLoader.ImageDownloadCallBack() {
										public void imgDownLoaded(String url,
												Bitmap bitmap) {
											ImageView img = (ImageView) gv
													.findViewWithTag(photo.imagePath);
											if (img != null) {
												img.setImageDrawable(ImageUtil
														.getDrawableFromBitmap(bitmap));
											}
										}
									})));
			if (mDrawable != null && mDrawable.get() != null) {
				holder.iv.setImageDrawable(mDrawable.get());
			}

			holder.iv.setTag(photo.imagePath);

			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (secondClick != null) {
						secondClick.kutuSeriousClick(photo);
					}

				}
			});
			// Each bind of the last photo, including scrolling back to it, asks for more while
			// isNeedAutoLoading is on. mGetMore must be set in second mode.
			if(isNeedAutoLoading && position ==ArrayPhoto.size()-1){
				mGetMore.getMore();
			}

		}

		return convertView;

	}

	class KuTuHolder {
		TextView tv;
		ImageView iv;
	}
	/**
	 * Shows the footer while countCache is below the last index. With 10 cells, countCache 8 gives
	 * true and 9 gives false. Nothing happens when no FooterLisenter is set.
	 */
	void setfooter() {
        if (mFooterLisenter == null) {
            return;
        }
        if (countCache<(getCount()-1)) {

            mFooterLisenter.setFooterVisibilty(true);
        } else {
            mFooterLisenter.setFooterVisibilty(false);

        }
    }

}
