package com.telronix.android.mvp.ui.callback;

import android.content.Context;

import com.telronix.android.entity.Product;

/**
 * Starts payment for one product; the Context is supplied per call.
 */
public interface ChargeUiCallback {
    /**
     * 点击支付
     *
     * @param context
     * @param product
     * @param channel
     */
    void onItemClick(Context context, Product product, String channel);
}
