/*
 * Minimal footprint marker holding its type, coordinates and creation time; Request holds one page
 * of such markers with a total.
 */
package com.telronix.android.entity;

import java.util.List;

/**
 * 足迹点
 */
public class FootprintPoint {
    public String id;
    public int resourceType;
    public double latitude;
    public double longitude;
    public long createDate;

    public static class Request {
        public int total;
        public List<FootprintPoint> items;
    }
}
