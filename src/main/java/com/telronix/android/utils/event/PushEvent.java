/*
 * Carries a url and an int type for one push notice.
 */
package com.telronix.android.utils.event;

/**
 * push消息通知事件
 */
public class PushEvent {

	public String url = "";
	public int type = 0;

	public PushEvent(String url, int type){
		this.url = url;
		this.type = type;
	}
}
