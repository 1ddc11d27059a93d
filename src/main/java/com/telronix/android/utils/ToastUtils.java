/*
 * Shows messages through one shared Toast built from the application context, so a new call
 * replaces the text of the toast already on screen instead of queueing another. The short and long
 * helpers for text and resource ids all funnel into the two show(content, duration) methods.
 */
package com.telronix.android.utils;

import android.widget.Toast;

import com.telronix.android.base.FishApplication;

/**
 * Toast工具
 * 
 */
public class ToastUtils {

	private static Toast toast;

	/**
	 * 显示Toast
	 * 
	 * @param content
	 */
	public static void show(String content, int duration) {
		// The first call creates the Toast; later calls reuse it, updating its text and duration
		// before showing it.
		if (toast == null) {
			toast = Toast.makeText(FishApplication.get(), content, duration);
		} else {
			toast.setText(content);
			toast.setDuration(duration);
		}
		toast.show();
	}

	/**
	 * 显示Toast
	 * 
	 * @param content
	 */
	public static void show(int content, int duration) {
		if (toast == null) {
			toast = Toast.makeText(FishApplication.get(), content, duration);
		} else {
			toast.setText(content);
			toast.setDuration(duration);
		}
		toast.show();
	}

	/**
	 * 显示Toast
	 * 
	 * @param content
	 */
	public static void show(String content) {
		show(content, Toast.LENGTH_SHORT);
	}

	/**
	 * 显示Toast
	 * 
	 * @param content
	 */
	public static void show(int content) {
		show(content, Toast.LENGTH_SHORT);
	}

	/**
	 * 显示long Toast
	 * 
	 * @param content
	 */
	public static void showLong(String content) {
		show(content, Toast.LENGTH_LONG);
	}

	/**
	 * 显示long Toast
	 * 
	 * @param content
	 */
	public static void showLong(int content) {
		show(content, Toast.LENGTH_LONG);
	}
}
