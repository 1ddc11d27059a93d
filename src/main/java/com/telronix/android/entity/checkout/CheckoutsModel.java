/*
 * Page of CheckoutModel records with a total count and an eagerly created list.
 */
package com.telronix.android.entity.checkout;

import java.util.ArrayList;
import java.util.List;

public class CheckoutsModel {
    public int total;
    public List<CheckoutModel> items = new ArrayList<CheckoutModel>();
}
