/*
 * Holds CardInfo items in a list that starts empty, plus a separate total. toString prints both
 * and relies on each item's own toString.
 */
package com.telronix.android.entity;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class CardList {

    @Expose
    public List<CardInfo> items = new ArrayList<>();

    @Expose
    public int total;

    @Override
    public String toString() {
        return "CardList{" +
                "items=" + items +
                ", total=" + total +
                '}';
    }
}
