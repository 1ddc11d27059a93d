/*
 * Pair of integer amounts, time and gift, both starting at zero.
 */
package com.telronix.android.entity.checkout;

public class CheckoutAmountModel {
    public int time = 0;
    public int gift = 0;
}
