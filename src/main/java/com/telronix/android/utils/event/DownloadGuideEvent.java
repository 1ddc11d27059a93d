/*
 * Holds one guide-package download update: the package id, the voice id, an int status and an int
 * size. The constructor takes packageid first, which differs from the field order.
 */
package com.telronix.android.utils.event;

/**
 * 下载导览包
 */
@SuppressWarnings("unused")
public class DownloadGuideEvent {

	public String voiceId;
	public int status = 0;
    public int size = 0;
	public String packageid = "";

	public DownloadGuideEvent(String packageid, String voiceId, int status, int size) {
		this.voiceId = voiceId;
		this.status = status;
        this.size = size;
		this.packageid = packageid;
	}
}
