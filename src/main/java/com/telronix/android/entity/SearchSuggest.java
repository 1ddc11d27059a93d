package com.telronix.android.entity;

import android.text.TextUtils;

/**
 * One search suggestion. type tells what it names: 1 cloud guide, 2 scenic area, 3 scenic spot,
 * 4 historical figure, 5 user.
 */
public class SearchSuggest {
    private String title;
    private int type;

    public String getTitle() {
        return TextUtils.isEmpty(title) ? "" : title;
    }

    public int getType() {
        return type;
    }
}
