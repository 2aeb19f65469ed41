package cn.com.prilaza.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.prilaza.R;
import cn.com.prilaza.entity.Album;
import cn.com.prilaza.utils.AsyncImageLoader;
import cn.com.prilaza.utils.ImageUtil;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

/**
 * 
 * 图库分页适配器
 * 
 */
public class AlbumListAdapter extends BaseAdapter
{
	/**
	 * Rows only accumulate: setData appends to this list and nothing shown removes from it.
	 */
	private ArrayList<Album> mAlbumList = null;

	private LayoutInflater mLayoutInflater = null;

	public AlbumListAdapter(Context context)
	{
		mAlbumList = new ArrayList<Album>();
		mLayoutInflater = LayoutInflater.from(context);
	}

	public int getCount()
	{
		return mAlbumList.size();
	}

	public Object getItem(int position)
	{
		return mAlbumList.get(position);
	}

	public long getItemId(int position)
	{
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = mLayoutInflater.inflate(R.layout.album_list_item_page, null);
		}
		// The row position is stored as the tag on every bind, whether the view is new or
		// recycled.
		convertView.setTag(position);
		
		View v = convertView.findViewById(R.id.image_parent);
		v.setBackgroundResource(R.drawable.album_backgroundh);
		
		Album album = mAlbumList.get(position);

		final ImageView imageView = (ImageView) convertView.findViewById(R.id.image);
		imageView.setBackgroundDrawable(null);
		// A recycled row drops the previous album's image, and its image view is tagged with the
		// url now wanted.
		imageView.setImageDrawable(null);
		imageView.setTag(album.imagePath);

		// The loader may return a bitmap at once. Otherwise the callback later writes to the
		// ImageView captured here, if it still shows the album the image was loaded for.
		SoftReference<Drawable> mDrawable = new SoftReference<Drawable>(
				ImageUtil.getDrawableFromBitmap(AsyncImageLoader.downLoadBitmapFromURL(album.imagePath, false, new AsyncImageLoader.ImageDownloadCallBack()
				{
					public void imgDownLoaded(String url, Bitmap bitmap)
					{
						if (imageView != null && url.equals(imageView.getTag()))
						{
							imageView.setImageDrawable(ImageUtil.getDrawableFromBitmap(bitmap));
						}
					}
				})));

		// Only a result already available now is applied. Otherwise the image waits for the
		// callback.
		if (mDrawable != null && mDrawable.get() != null)
		{
			imageView.setImageDrawable(mDrawable.get());
		}
		
		TextView numberView = (TextView) convertView.findViewById(R.id.number);
		// The shown number is 1-based: position 0 displays "1".
		numberView.setText(String.valueOf(position+1));

		TextView titleView = (TextView) convertView.findViewById(R.id.title);
		titleView.setText(album.albumName);
		return convertView;
	}

	/**
	 * This appends and never replaces. Null is ignored and does not trigger a refresh.
	 */
	public void setData(ArrayList<Album> albumList)
	{
		if (albumList != null)
		{
			mAlbumList.addAll(albumList);
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Returns the backing list itself. Changes made through it are not followed by
	 * notifyDataSetChanged.
	 */
	public ArrayList<Album> getData()
	{
		return mAlbumList;
	}
}
