/*
 * Two private strings, raw and data, with no accessors.
 */
package com.telronix.android.entity.checkout;

public class ReceiptModel {
    private String raw;
    private String data;
}
