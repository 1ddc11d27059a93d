/*
 * Static flags written elsewhere are combined into two codes. getAppStatus checks the screen flag
 * before the foreground flag, and getListeningType checks isHandset before the call flag, so with
 * isHandset set it returns 1 whatever isPlayingInCall holds.
 */
package com.telronix.android.utils;

public class AppStatus {

	public static boolean isHandset = false;
	/**
	 * App 是否激活，false为非激活
	 */
	public static boolean isActive = true;
	
	/**
	 * 手机屏幕是否点亮
	 */
	public static boolean isScreenOn = true;
	
	/**
	 * 是否在通话中
	 */
	public static boolean isPlayingInCall=false;
	
	

	/**
	 * 获取App状态 1：前台播放，2，后台播放，3：关屏播放
	 */
	public static int getAppStatus() {
		int appStatus;
		if (!isScreenOn) {
			//手机屏幕已经灭了，状态为3
			appStatus = 3;
		}else{
			if (isActive) {
				//手机屏幕点亮，且APP在前台，状态为1
				appStatus = 1;
			} else {
				//手机屏幕点亮，且APP在后台，状态为2
				appStatus = 2;
			}
		}
		return appStatus;
	}
	
	public static int getListeningType() {
		int listeningType ;
		if(isHandset){
			//听筒播放
			listeningType =1;
		}else{
			if(isPlayingInCall){
				//扬声器播放，且正在通话中
				listeningType = 3;
			}else{
				//扬声器播放，未通话
				listeningType = 2;
			}
		}
		return listeningType;
	}
	
	
}
