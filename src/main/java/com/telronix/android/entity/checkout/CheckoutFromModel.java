/*
 * Sender side of a checkout; both getters route through CommUtil.GetEmptyString, though username
 * already starts as an empty string.
 */
package com.telronix.android.entity.checkout;

import com.telronix.android.utils.CommUtil;

public class CheckoutFromModel {
    private String user_id;
    private String username = "";

    public String getUser_id(){
        return CommUtil.GetEmptyString(this.user_id);
    }

    public String getUsername(){
        return CommUtil.GetEmptyString(this.username);
    }
}
