/*
 * Pairs an auth_token, read through CommUtil.GetEmptyString, with a User that starts non-null.
 */
package com.telronix.android.entity;

import com.telronix.android.utils.CommUtil;

public class Auth {
    private String auth_token;
    public User user = new User();

    public String getAuth_token() {
        return CommUtil.GetEmptyString(auth_token);
    }
}
