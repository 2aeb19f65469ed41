/*
 * Stand-in for the update SDK, which no registry serves. It contacts nothing; see UmengUpdateAgent.
 */
package com.umeng.update;

public interface UmengDownloadListener {
	/** result 1: downloaded; 2: the download failed. */
	void OnDownloadEnd(int result);
}
