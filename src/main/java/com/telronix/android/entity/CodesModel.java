/*
 * Pairs a code string with an int status that isAvailable() checks.
 */
package com.telronix.android.entity;

import com.telronix.android.utils.CommUtil;

public class CodesModel {
	
	private String code;
	/*
	 * 20100 可用
	 */
	public int status;

	public String getCode() {
		return CommUtil.GetEmptyString(code);
	}

	/** 是否可用 */
	public boolean isAvailable() {
		// Returns true only when status is exactly 20100; any other value, including the default
		// 0, gives false.
		return status == 20100;
	}
}
