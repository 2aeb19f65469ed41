/*
 * Stand-in for the update SDK (com.umeng.update), which no registry serves. It contacts no server:
 * update() reports "no update" unless a test has set a response with setResponse(), and
 * showUpdateDialog() shows that response in a plain dialog.
 */
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;

public class UmengUpdateAgent {
	private static boolean autoPopup = true;
	private static UmengUpdateListener updateListener;
	private static UmengDownloadListener downloadListener;
	private static UpdateResponse response;

	/** Sets what the next checks find; null means no update. Only tests call this. */
	public static void setResponse(UpdateResponse updateResponse) {
		response = updateResponse;
	}

	public static void setUpdateAutoPopup(boolean popup) {
		autoPopup = popup;
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		updateListener = listener;
	}

	public static void setOnDownloadListener(UmengDownloadListener listener) {
		downloadListener = listener;
	}

	public static void update(Context context) {
		if (updateListener != null) {
			updateListener.onUpdateReturned(response != null ? 0 : 1, response);
		}
		if (response != null && autoPopup) {
			showUpdateDialog(context, response);
		}
	}

	public static void showUpdateDialog(Context context, UpdateResponse updateInfo) {
		new AlertDialog.Builder(context).setTitle("发现新版本 " + updateInfo.version)
				.setMessage(updateInfo.updateLog).setNegativeButton("以后再说", null).show();
	}
}
