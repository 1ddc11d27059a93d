package com.telronix.android.entity;

import com.google.gson.annotations.Expose;

public class WXPayMsg {
    @Expose
    public String nonceStr = "";
    @Expose
    public String packages = "";
    @Expose
    public String partnerId = "";
    @Expose
    public String paySign = "";
    @Expose
    public String prepayId = "";
    @Expose
    public String signType = "";
    @Expose
    public String timeStamp = "";

}
