/*
 * Stand-in for the update SDK, which no registry serves. It contacts nothing; see UmengUpdateAgent.
 */
package com.umeng.update;

/** What an update check found: the new version and what it changes. */
public class UpdateResponse {
	public String version;
	public String updateLog;

	public UpdateResponse(String version, String updateLog) {
		this.version = version;
		this.updateLog = updateLog;
	}
}
