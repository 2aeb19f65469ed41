/*
 * Returns an image from ImageCache at once when the cache has it, and otherwise returns null and
 * starts an AsyncTask that fetches it in the background and hands it to a callback on the UI
 * thread. The bitmap and drawable paths mirror each other. They share mTaskList, which records
 * URLs being fetched: a second task for the same URL reads the cache instead of downloading.
 * Rounding is applied after each cache read or download.
 */
package cn.com.prilaza.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import java.util.ArrayList;

public class AsyncImageLoader {

	/**
	 * A URL is added by markLoading on a background thread and removed in onPostExecute, and only
	 * the task that added it removes it.
	 */
	public static ArrayList<String> mTaskList = new ArrayList<String>();

	/**
	 * 
	 * @param imgUrl
	 * @param isRound
	 *            是否为圆角
	 * @param downloadCallBack
	 * @return 缓存中的图片，不在缓存中时返回null并异步下载
	 */
	public static Bitmap downLoadBitmapFromURL(String imgUrl, boolean isRound,
			ImageDownloadCallBack downloadCallBack) {
		Bitmap bitmap = ImageCache.getBitmapFromCache(imgUrl);

		// On a hit no task starts. On a miss the caller gets null now and the callback gets the
		// result later.
		if (bitmap != null) {
			if (isRound)
				bitmap = ImageUtil.getRoundedCornerBitmap(bitmap);
		} else {
			ImageDownloadTask task = new ImageDownloadTask(downloadCallBack,
					isRound);
			task.execute(imgUrl);
		}

		return bitmap;
	}

	public static Drawable downLoadDrawableFromURL(String imgUrl,
			boolean isRound, DrawbleDownloadCallBack downloadCallBack) {
		Drawable bitmap = ImageCache.getDrawableFromCache(imgUrl);
		if (bitmap != null && isRound)
			bitmap = getRoundedCornerDrawable(bitmap);
		// Checked after rounding, so a cache hit never starts a task.
		if (bitmap == null) {
			DrawbleDownloadTask task = new DrawbleDownloadTask(downloadCallBack,
					isRound);
			task.execute(imgUrl);
		}

		return bitmap;
	}

	/**
	 * 下载图片，完成后通过回调接口返回
	 */
	static class ImageDownloadTask extends AsyncTask<String, Void, Bitmap> {
		ImageDownloadCallBack callback;
		boolean isRound;
		String url;
		/** Another task was already loading this url and owns its mark in mTaskList. */
		boolean isLoadedByOther;
		public ImageDownloadTask(ImageDownloadCallBack callback, boolean isRound) {
			this.callback = callback;
			this.isRound = isRound;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			Bitmap bitmap = null;
			url = params[0];

			// False from markLoading means another task holds this URL, so this task reads the
			// cache instead of calling getBitmapFromURL.
			isLoadedByOther = !markLoading(url);
			if (isLoadedByOther) {
				// Tasks run one after another, so the other download has already saved it to
				// the cache.
				bitmap = ImageCache.getBitmapFromCache(url);
			} else {
				bitmap = ImageCache.getBitmapFromURL(url);
			}

			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			// Runs on the UI thread after doInBackground. A task that did not add the URL must not
			// remove it, or it would clear the owner's mark.
			if (!isLoadedByOther)
				unmarkLoading(url);

			if (bitmap != null && isRound)
				bitmap = ImageUtil.getRoundedCornerBitmap(bitmap);
			// The callback may receive null when neither the cache nor the download produced an
			// image.
			callback.imgDownLoaded(url, bitmap);
		}
	}

	public interface ImageDownloadCallBack {
		public void imgDownLoaded(String url, Bitmap bitmap);
	}

	static class DrawbleDownloadTask extends AsyncTask<String, Void, Drawable> {
		DrawbleDownloadCallBack callback;
		boolean isRound;
		String url;
		boolean isLoadedByOther;

		public DrawbleDownloadTask(DrawbleDownloadCallBack callback,
				boolean isRound) {
			this.callback = callback;
			this.isRound = isRound;
		}

		@Override
		protected Drawable doInBackground(String... params) {
			Drawable bitmap = null;
			url = params[0];

			// Same ownership rule as ImageDownloadTask: only the task that added the URL downloads
			// it and later unmarks it.
			isLoadedByOther = !markLoading(url);
			if (isLoadedByOther) {
				bitmap = ImageCache.getDrawableFromCache(url);
			} else {
				bitmap = ImageCache.getDrawableFromURL(url);
			}

			return bitmap;
		}

		@Override
		protected void onPostExecute(Drawable bitmap) {
			if (!isLoadedByOther)
				unmarkLoading(url);

			if (bitmap != null && isRound)
				bitmap = getRoundedCornerDrawable(bitmap);
			callback.imgDownLoaded(url, bitmap);
		}
	}

	public interface DrawbleDownloadCallBack {
		public void imgDownLoaded(String url, Drawable bitmap);
	}

	/**
	 * Marks url as loading, and returns false when another task has marked it already. Tasks run
	 * on background threads while the UI thread unmarks, so both go through the list's lock.
	 */
	private static boolean markLoading(String url) {
		synchronized (mTaskList) {
			if (mTaskList.contains(url)) {
				return false;
			}
			mTaskList.add(url);
			return true;
		}
	}

	private static void unmarkLoading(String url) {
		synchronized (mTaskList) {
			mTaskList.remove(url);
		}
	}

	/**
	 * The cast needs a BitmapDrawable; any other Drawable subclass throws ClassCastException here.
	 */
	private static Drawable getRoundedCornerDrawable(Drawable drawable) {
		return ImageUtil.getDrawableFromBitmap(ImageUtil
				.getRoundedCornerBitmap(((BitmapDrawable) drawable).getBitmap()));
	}

}
