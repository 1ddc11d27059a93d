/*
 * Plain holder of text fields and a public seconds count that starts at zero.
 */
package com.telronix.android.entity;

public class Egg{
	private String button_txt;
	private String cover;
	private String encode;
	private String success_txt;
	private String title;

	private String  version;
	
	public int  seconds =0;
}
