/*
 * Stand-in for the update SDK, which no registry serves. It contacts nothing; see UmengUpdateAgent.
 */
package com.umeng.update;

public interface UmengUpdateListener {
	/** updateStatus 0: an update is there; 1: no update. */
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
