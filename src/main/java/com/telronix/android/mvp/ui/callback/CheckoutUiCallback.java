/*
 * Callback with one method requesting checkout entries for a given page number.
 */
package com.telronix.android.mvp.ui.callback;

public interface CheckoutUiCallback {
    void getCheckout(int page);
}
