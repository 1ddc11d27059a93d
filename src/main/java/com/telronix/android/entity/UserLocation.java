/*
 * Timestamped point; location is a list of Doubles that starts empty.
 */
package com.telronix.android.entity;

import java.util.ArrayList;
import java.util.List;

public class UserLocation {
    public List<Double> location = new ArrayList<Double>();
    public long ts = 0;
}
