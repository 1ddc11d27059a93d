/*
 * Reports a login outcome as a user id plus a boolean success flag.
 */
package com.telronix.android.utils.event;

/**
 * 登录事件
 */
public class LoginEvent {

    public String userid = "";
    public boolean success = false;

    public LoginEvent(String userid, boolean success){
        this.userid = userid;
        this.success = success;
    }
}
