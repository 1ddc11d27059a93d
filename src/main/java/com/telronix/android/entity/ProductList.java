/*
 * Holds a total count and a list of Product items, which start out zero and empty.
 */
package com.telronix.android.entity;

import java.util.ArrayList;
import java.util.List;

public class ProductList {
	
	public int total = 0;
	
	public List<Product> items = new ArrayList<Product>();

}
