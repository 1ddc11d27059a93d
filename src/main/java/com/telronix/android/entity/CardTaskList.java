/*
 * Holds CardTask items in a list that starts empty, plus a separately stored total.
 */
package com.telronix.android.entity;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class CardTaskList {

    @Expose
    public List<CardTask> items = new ArrayList<>();

    @Expose
    public int total;
}
