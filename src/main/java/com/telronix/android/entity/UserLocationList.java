/*
 * Wrapper holding a list of UserLocation entries, initialized empty.
 */
package com.telronix.android.entity;

import java.util.ArrayList;
import java.util.List;

public class UserLocationList {
    public List<UserLocation> items = new ArrayList<UserLocation>();
}
