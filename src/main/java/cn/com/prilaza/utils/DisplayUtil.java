/*
 * Static display helpers: dip-to-pixel conversion, a bitmap sample size from decode bounds, one
 * foreground-colour span over a string, and formatting a string resource with one value.
 */
package cn.com.prilaza.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * 显示相关的工具类
 */
public class DisplayUtil {

	/**
	 * dip转为像素
	 */
	public static int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel; e.g. 46 dip at density 2.0 gives
		// 92.5, which becomes 92.
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * 计算图片的缩放值，-1表示不限制最小边长或最大像素数
	 */
	public static int computeSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		double w = options.outWidth;
		double h = options.outHeight;
		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math
				.sqrt(w * h / maxNumOfPixels));
		int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(
				Math.floor(w / minSideLength), Math.floor(h / minSideLength));
		// lowerBound is used when no side limit is given or the bounds cross; e.g. 1000x800 with
		// maxNumOfPixels 100000 and minSideLength -1 gives ceil(sqrt(8)) = 3.
		int initialSize = (upperBound < lowerBound || minSideLength == -1) ? lowerBound
				: upperBound;
		// 8以内取2的幂，以上取8的倍数
		int sampleSize = 1;
		// Continuing the example, 3 doubles 1 to 2 to 4; an initialSize of 12 takes the else
		// branch, giving (12 + 7) / 8 * 8 = 16.
		if (initialSize <= 8) {
			while (sampleSize < initialSize) {
				sampleSize <<= 1;
			}
		} else {
			sampleSize = (initialSize + 7) / 8 * 8;
		}
		return sampleSize;
	}

	/**
	 * 把文字中[start, end)部分设为colorId的颜色
	 */
	public static SpannableString setStyle(String text, Context context,
			int start, int end, int colorId) {
		SpannableString ss = new SpannableString(text);
		ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(
				colorId)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}

	/**
	 * 用value格式化字符串资源
	 */
	public static String getStringAsformat(int resId, Context context,
			String value) {
		return String.format(context.getString(resId), value);
	}
}
