/*
 * Holds one _id, which getId() reads through CommUtil.GetEmptyString.
 */
package com.telronix.android.entity;

import com.telronix.android.utils.CommUtil;

public class AlipayTradeNo {
    private String _id;

    public String getId() {
        return CommUtil.GetEmptyString(_id);
    }
}
