/*
 * Holds one year and month entry; Request wraps a list of these entries together with a total.
 */
package com.telronix.android.entity;

import java.util.List;

public class PrintTimeLine {
    public int year;
    public int month;

    public static class Request {
        public List<PrintTimeLine> items;
        public int total;
    }
}
