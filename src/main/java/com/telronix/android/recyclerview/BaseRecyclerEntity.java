/*
 * Base model giving each RecyclerView row an item type, zero by default.
 */
package com.telronix.android.recyclerview;

public class BaseRecyclerEntity {
    /**
     * RecyclerView 类型
     */
    public int itemType = 0;


}
