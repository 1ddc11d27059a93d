/*
 * Carries a single int, seconds, which is 0 until set.
 */
package com.telronix.android.entity;

public class ChargeResultModel  {

	//收听时长
	public int seconds;

}
