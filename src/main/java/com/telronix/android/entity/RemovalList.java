/*
 * Holds a list of RemovalItem entries, which starts empty so it can be iterated at once.
 */
package com.telronix.android.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 下架语音列表
 */
public class RemovalList {

    public List<RemovalItem> list = new ArrayList<RemovalItem>();
    
}
