/*
 * Bitmap helpers: wrapping a bitmap in a drawable, masking it to 10-pixel rounded corners, and the
 * external storage root path.
 */
package cn.com.prilaza.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;

/**
 * 图片处理工具类
 */
public class ImageUtil {
	private static final float ROUND_PX = 10f;

	/**
	 * Bitmap转Drawable，null返回null
	 */
	public static Drawable getDrawableFromBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		return new BitmapDrawable(bitmap);
	}

	/**
	 * 生成圆角图片
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
		// The output is a new ARGB_8888 bitmap of the same size; a null input throws here, unlike
		// getDrawableFromBitmap.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		paint.setAntiAlias(true);
		canvas.drawRoundRect(new RectF(rect), ROUND_PX, ROUND_PX, paint);
		// The rounded rectangle is drawn first as a mask; SRC_IN then keeps source pixels only
		// where that mask is opaque, so the corners stay transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	/**
	 * SD卡根目录
	 */
	public static String getSdCardPath() {
		return Environment.getExternalStorageDirectory().getPath();
	}
}
