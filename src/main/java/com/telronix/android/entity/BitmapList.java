package com.telronix.android.entity;

import android.graphics.Bitmap;

import java.util.List;

/**
 * The pictures handed to the preview screen (through IntentCacheHelper) and the one to show
 * first.
 */
public class BitmapList {
    private List<Bitmap> bitmaps;
    private int positon;

    public static BitmapList getInstance(List<Bitmap> bitmaps, int positon) {
        BitmapList bitmapList = new BitmapList();
        bitmapList.bitmaps = bitmaps;
        bitmapList.positon = positon;
        return bitmapList;
    }

    public List<Bitmap> getBitmaps() {
        return bitmaps;
    }

    public int getPositon() {
        return positon;
    }
}
