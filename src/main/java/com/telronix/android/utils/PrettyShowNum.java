/*
 * Formats counts in units of ten thousand (W), and byte sizes as KB or MB.
 */
package com.telronix.android.utils;

public class PrettyShowNum {

	private static final int WAN = 10000;

	public static String showPrettyCount(long count) {
		String result = count + "";
		// Above 100000, 1310100000 gives 131010W; above 10000, 13100 gives 1.3W; 10000 itself
		// stays 10000.
		if (count > 10 * WAN) {
			result = String.format("%dW", count / 10000);
		} else if (count > 1 * WAN) {
			result = String.format("%1$.1fW", count / 10000f);
		}
		return result;
	}

	public static String showFileSize(long fileSize) {
		long kb = fileSize / 1024;
		return kb < 1024 ? kb + "KB" : String.format("%1$.1fMB", kb / 1024f);
	}

	public static void main(String[] args) {

		System.out.println(showPrettyCount(1000));
		System.out.println(showPrettyCount(13100));
		System.out.println(showPrettyCount(1310100000));

	}

}
