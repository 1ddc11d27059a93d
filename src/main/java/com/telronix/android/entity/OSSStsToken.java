package com.telronix.android.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A temporary upload credential for the object store. expire is its lifetime in seconds.
 */
public class OSSStsToken {
    @SerializedName("AccessKeyId")
    private String accessKeyId;
    @SerializedName("AccessKeySecret")
    private String accessKeySecret;
    @SerializedName("SecurityToken")
    private String securityToken;
    private int expire = 60 * 15;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public int getExpire() {
        return expire;
    }
}
