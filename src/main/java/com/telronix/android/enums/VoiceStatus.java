/*
 * Voice status codes held as strings. APPROVED_OR_INVALID joins APPROVED and INVALID with a comma,
 * as in "1,2".
 */
package com.telronix.android.enums;

public class VoiceStatus {
	public final static String PENDING = "0";
	public final static String APPROVED = "1";
	public final static String INVALID = "2";
	public final static String UNAVAILABLE = "3";
	public final static String UPLOADING = "1001";
	public final static String DRAFT = "1002";
	public final static String UPLOAD_FAILED = "1003";
	public final static String UPLOAD_WAITE = "1005";
	public final static String APPROVED_OR_INVALID = "1,2";

}
