package com.telronix.android.entity;

/**
 * Three private string fields with no accessors, so only reflection can read them.
 */
public class Uptoken {
    private String avatar;
    private String cover;
    private String voice;
}
