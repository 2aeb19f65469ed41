/*
 * Downloads images over HTTP and keeps a copy of each on external storage, under file names built
 * from the last two URL path segments. Every read of a cached file first resets its modification
 * time. Every successful save then runs a size check that deletes the oldest half of the directory
 * once it grows past the limit. getBitmapFromURL tries the cached file before the network, and
 * getDrawableFromURL always downloads. The getXFromCache methods never touch the network and
 * return null on a miss.
 */
package cn.com.prilaza.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.StatFs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;

public class ImageCache {
	/**
	 * Despite the name, this is 10 MiB (10,485,760 bytes); the limit in removeCache is CACHE_SIZE
	 * times this, 104,857,600 bytes, and getfreeSpaceOnSd counts in units of it.
	 */
	private static final int MB_2_BYTE = 10 * 1024 * 1024;
	private static final int CACHE_SIZE = 10;
	

	/**
	 * File.delete removes a directory only when it holds no files, so the files go first.
	 */
	public static void clearCache(){
		String cacheFilePath = getCacheFilePath();
		File file = new File(cacheFilePath);
		File[] files = file.listFiles();
		// listFiles returns null if the directory is missing or unreadable, so the null check lets
		// a never-created cache be cleared without error.
		for (int i = 0; files != null && i < files.length; i++) {
			files[i].delete();
		}
		file.delete();
	}

	/**
	 * 从文件中提取图像
	 * 
	 * @param url
	 */
	public static Bitmap getBitmapFromCache(String url) {
		Bitmap bitmap = null;
		String fileCachePath = getImageCachePath(getFileName(url));
		File cacheFile = new File(fileCachePath);
		try {
			if (cacheFile.exists()) {
				// Refreshing the modification time marks this file as just used, so the
				// oldest-first pruning in removeCache deletes it last.
				cacheFile.setLastModified(System.currentTimeMillis());
				
				Options opts = new BitmapFactory.Options();
				opts.inJustDecodeBounds = true;
				// Same steps as getOptions, but passes 10000 instead of 100 as the last argument
				// to computeSampleSize.
				opts.inSampleSize = DisplayUtil.computeSampleSize(opts, -1, 10000);
				opts.inJustDecodeBounds = false;
				
				FileInputStream fis = new FileInputStream(cacheFile);
				// An OutOfMemoryError during decoding is swallowed and leaves bitmap null, so
				// callers must handle null even when the file exists.
				try {
					bitmap = BitmapFactory.decodeStream(fis, null, opts);
				} catch (OutOfMemoryError e) {
				}
				fis.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	
	public static Drawable getDrawableFromCache(String url) {
		Drawable d = null;
		String fileCachePath = getImageCachePath(getFileName(url));
		File cacheFile = new File(fileCachePath);
		try {
			if (cacheFile.exists()) {
				cacheFile.setLastModified(System.currentTimeMillis());
				FileInputStream fis = new FileInputStream(cacheFile);
				// Unlike the Bitmap variant above, this decodes with no sample size and no
				// OutOfMemoryError handling.
				d = Drawable.createFromStream(fis,"");
				fis.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return d;
	}
	

	public static Bitmap getBitmapFromCache(String url, boolean isRound) {
		Bitmap bitmap = null;
		String fileCachePath = getImageCachePath(getFileName(url));
		File cacheFile = new File(fileCachePath);
		try {
			if (cacheFile.exists()) {
				cacheFile.setLastModified(System.currentTimeMillis());
				FileInputStream fis = new FileInputStream(cacheFile);
				bitmap = BitmapFactory.decodeStream(fis);
				fis.close();
				if(isRound){
					bitmap = ImageUtil.getRoundedCornerBitmap(bitmap);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	
	
	public static Drawable getDrawableFromURL(String url) {
		Drawable mDrawable = null;
		
		 String fileCachePath = getImageCachePath(getFileName(url));
		HttpURLConnection conn = null;
		try {
			URL imgURL = new URL(url);
			conn = (HttpURLConnection) imgURL.openConnection();
			conn.connect();
			InputStream is = conn.getInputStream();
			int length = conn.getContentLength();
			// A response with no Content-Length gives -1; then nothing is read or cached and the
			// method returns null.
			if (length != -1) {
				byte[] imgData = readBody(is, length);
				is.close();
				
				
					// The save result is ignored, so the drawable is still built from the bytes in
					// memory when the cache write is skipped or fails.
					saveImageToLocal(imgData, fileCachePath);
				
				
				
				// 网络流已读完，从已下载的数据生成图像
				mDrawable = Drawable.createFromStream(new ByteArrayInputStream(imgData),"");
				return mDrawable;
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}

		return mDrawable;
	}

	/**
	 * 通过抓取URL的字符串拼接文件名
	 * @param url
	 * @return
	 */
	private static String getFileName(String url) {
		String[] pathArray = url.split("/");
		return pathArray[pathArray.length-2] + "_" + pathArray[pathArray.length-1];
	}
	
	/**
	 * 从原始的URL中提取图像
	 * 
	 * @param url
	 * @return
	 */
	public static Bitmap getBitmapFromURL(String url) {
		Bitmap bitmap = null;
		
		 String fileCachePath = getImageCachePath(getFileName(url));
		HttpURLConnection conn = null;
		try {
			File cacheFile = new File(fileCachePath);
			Options opts = null;
			if(cacheFile.exists()){
				cacheFile.setLastModified(System.currentTimeMillis());
				opts = getOptions();
				FileInputStream fis = new FileInputStream(cacheFile);
				try {
					bitmap = BitmapFactory.decodeStream(fis, null, opts);
					// If decoding the cached file throws OutOfMemoryError, this return is skipped
					// and execution falls through to download the image again; the finally closes
					// the stream in both cases.
					return bitmap;
				} catch (OutOfMemoryError e) {
				} finally {
					fis.close();
				}
			}
			
			URL imgURL = new URL(url);
			conn = (HttpURLConnection) imgURL.openConnection();
			conn.connect();
			InputStream is = conn.getInputStream();
			int length = conn.getContentLength();
			if (length != -1) {
				byte[] imgData = readBody(is, length);
				is.close();
				
				
				saveImageToLocal(imgData, fileCachePath);
			
				//计算图片的缩放值
				opts = getOptions();
				
				
				bitmap = BitmapFactory.decodeByteArray(imgData, 0, imgData.length, opts);
				return bitmap;
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}

		return bitmap;
	}

	private static byte[] readBody(InputStream is, int length) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] temp = new byte[512];
		int remaining = length;
		int readLen;
		// Reads at most length bytes in 512-byte chunks and stops early at end of stream, so the
		// array can be shorter than the declared Content-Length.
		while (remaining > 0 && (readLen = is.read(temp, 0, Math.min(temp.length, remaining))) > 0) {
			out.write(temp, 0, readLen);
			remaining -= readLen;
		}
		return out.toByteArray();
	}

	private static Options getOptions() {
		Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		opts.inSampleSize = DisplayUtil.computeSampleSize(opts, -1, 100);
		opts.inJustDecodeBounds = false;
		return opts;
	}

	private static String getCacheFilePath() {
		return ImageUtil.getSdCardPath() + "/chexun_img";
	}

	private static int getfreeSpaceOnSd() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		// Available bytes divided by MB_2_BYTE, so the result counts 10 MiB units: with 250 MiB
		// free it returns 25.
		double sdFreeMB = ((double) stat.getAvailableBlocks() * (double) stat.getBlockSize()) / MB_2_BYTE;
		return (int) sdFreeMB;
	}

	private static String getImageCachePath(String fileName) {
		StringBuilder sb = new StringBuilder(getCacheFilePath());
		File file = new File(sb.toString());
		// mkdir creates only the last directory level; if it fails, the later FileOutputStream in
		// saveImageToLocal throws FileNotFoundException, which is caught there.
		if(!file.exists()){
			file.mkdir();
		}
		// Cuts the name at its last '.', so "abc_123.jpg" becomes "abc_123.image" and
		// "host.com_123.jpg" becomes "host.com_123.image". A name without '.' throws
		// StringIndexOutOfBoundsException.
		return sb.append("/").append(fileName.substring(0, fileName.lastIndexOf('.'))).append(".image").toString();
	}

	private static void removeCache(String dirPath) {
		File dir = new File(dirPath);
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		int dirSize = 0;
		for (int i = 0; i < files.length; i++) {
			dirSize += files[i].length();
		}

		if ((dirSize) > (CACHE_SIZE * MB_2_BYTE)) {
			// 删除旧的缓存图片
			int removeFactor = (int) ((0.5 * files.length) + 1);

			// Sorting oldest first and deleting the first (int)(0.5 * n + 1) files removes just
			// over half: 4 of 7, 5 of 8. With 1 or 2 files every file is deleted, including the
			// one just saved.
			Arrays.sort(files, new FileLastModifSort());

			for (int i = 0; i < removeFactor; i++) {
				files[i].delete();
			}
		}
	}

	private static boolean saveImageToLocal(byte[] bytes, String fileCachePath) {
		boolean isSuccess = false;
		try {
			File file = new File(fileCachePath);
			if (file.getParentFile() != null) {

				// Skips caching when fewer than 10 units of 10 MiB (100 MiB) are free, returning
				// false before any file is created.
				if (getfreeSpaceOnSd() < CACHE_SIZE) {
					return false;
				}
				file.createNewFile();
			}
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(bytes);
			fos.flush();
			fos.close();
			// Pruning runs after the write, so the new file counts toward the total but, being
			// newest, sorts last.
			removeCache(file.getParentFile().getPath());
			isSuccess = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return isSuccess;
	}
}
