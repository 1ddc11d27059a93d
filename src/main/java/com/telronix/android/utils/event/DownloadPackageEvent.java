/*
 * Reports a package download step with its package id, voice id, status, progress and size. The
 * constructor order is packageid, voiceId, status, progress, size, so callers must not swap the
 * three trailing ints.
 */
package com.telronix.android.utils.event;

@SuppressWarnings("unused")
public class DownloadPackageEvent {

	public String voiceId;
    public int progress = 0;
	public int status = 0;
	public String packageid = "";
    public int size = 0;

	public DownloadPackageEvent(String packageid, String voiceId, int status, int progress, int size) {

		this.voiceId = voiceId;
		this.status = status;
		this.packageid = packageid;
        this.progress = progress;
        this.size = size;
	}
}
