package com.telronix.android.model;

import com.telronix.android.entity.Product;

/**
 * The older model package's name for a charge product; the same thing as entity.Product.
 */
public class ProductModel extends Product {
}
