/*
 * Extends a footprint point with its content fields; Request wraps a code, a message and a result
 * whose type is FootPrint rather than this class.
 */
package com.telronix.android.entity;

import java.util.List;

/**
 * 足迹点详情
 */
public class FootprintPointDetail extends FootprintPoint {
    //图片集
    public List<String> resources;
    public String resource;
    //图片
    public String image;
    public String address;

    public int resourceLength;
    public String title;

    public int resourceTotal;

    public static class Request {
        public int code;
        public String message;
        public FootPrint result;
    }
}
