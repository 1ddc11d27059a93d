package com.telronix.android.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the user's footprints. total is kept apart from items.size() and can differ from it.
 */
public class FootPrintList {
    private int total = 0;
    private List<FootPrint> items = new ArrayList<>();

    public List<FootPrint> getItems() {
        return items;
    }

    public int getTotal() {
        return total;
    }
}
