/*
 * Holds three private String fields, each starting as null.
 */
package com.telronix.android.entity;

public class SinaUser {
	private String screen_name;
	private String name;
	private String avatar_large;

}
