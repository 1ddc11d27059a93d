package com.telronix.android.model;

import com.telronix.android.entity.Uptoken;

/**
 * The older model package's name for the upload tokens of the startup answer; the same thing as
 * entity.Uptoken.
 */
public class UptokenModel extends Uptoken {
}
