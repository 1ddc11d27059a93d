/*
 * Pairs a list of GuideScenic items with a total, both exposed to Gson; items starts as an empty
 * list.
 */
package com.telronix.android.entity;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class GuideScienicList {
    @Expose
    public List<GuideScenic> items;
    @Expose
    public int total;

    public GuideScienicList() {
        items = new ArrayList<GuideScenic>();
    }

}
