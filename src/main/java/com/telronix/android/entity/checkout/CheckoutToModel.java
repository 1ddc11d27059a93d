/*
 * Receiver side of a checkout, built like CheckoutFromModel, with both getters passing through
 * CommUtil.GetEmptyString.
 */
package com.telronix.android.entity.checkout;

import com.telronix.android.utils.CommUtil;

public class CheckoutToModel {
    private String user_id;
    private String username = "";

    public String getUser_id(){
        return CommUtil.GetEmptyString(this.user_id);
    }

    public String getUsername(){
        return CommUtil.GetEmptyString(this.username);
    }
}
