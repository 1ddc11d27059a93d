package com.telronix.android.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * All cloud guides, grouped by scenic area.
 */
public class AllScenicGuides {
    private List<ScenicGuideList> items = new ArrayList<>();

    public List<ScenicGuideList> getItems() {
        return items;
    }
}
