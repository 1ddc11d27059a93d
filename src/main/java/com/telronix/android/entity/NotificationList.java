/*
 * Holds a total count and a list of Notification items, which start out zero and empty.
 */
package com.telronix.android.entity;

import java.util.ArrayList;
import java.util.List;

public class NotificationList {
	public int total = 0;
	public List<Notification> items = new ArrayList<Notification>();
	
}
