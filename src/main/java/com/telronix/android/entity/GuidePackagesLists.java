/*
 * Holds a list of GuidePackagesList groups, exposed to Gson and starting as an empty list.
 */
package com.telronix.android.entity;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class GuidePackagesLists {
    @Expose
    public List<GuidePackagesList> items;

    public GuidePackagesLists() {
        items = new ArrayList<GuidePackagesList>();
    }
}
