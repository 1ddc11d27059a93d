package com.telronix.android.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The cloud guides of one scenic area, under the area's name.
 */
public class ScenicGuideList {
    private String name;
    private List<GuidePackage> items = new ArrayList<>();

    public String getName() {
        return name;
    }

    public List<GuidePackage> getItems() {
        return items;
    }
}
