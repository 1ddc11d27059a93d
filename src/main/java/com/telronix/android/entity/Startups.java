/*
 * Holds startup settings with defaults. Some getters normalize their values: strings go through
 * CommUtil.GetEmptyString, the web host falls back to a built-in default when it lacks "http", and
 * the easter-egg value has a debug override.
 */
package com.telronix.android.entity;

import com.telronix.android.constant.Constants;
import com.telronix.android.utils.CommUtil;

import java.util.ArrayList;
import java.util.List;

public class Startups {
    private String web_host = "";

    /**
     * Any value containing "http" anywhere passes, so both http and https hosts are kept as they
     * are. A bare host name without a scheme yields the built-in default instead.
     */
    public String getWeb_host() {

        return !CommUtil.GetEmptyString(web_host).contains("http") ? "http://share.example/r/"
                : CommUtil.GetEmptyString(web_host);
    }

    public Uptoken uptoken = new Uptoken();
    public UpdateInfo update = new UpdateInfo();

    public int getIsOpenLive() {
        return isOpenLive;
    }

    public void setIsOpenLive(int isOpenLive) {
        this.isOpenLive = isOpenLive;
    }

    //是否开放直播、1表示开放、0表示不开放
    private int isOpenLive;

    public String getAuth_token() {
        return CommUtil.GetEmptyString(auth_token);
    }

    private String auth_token;

    public String getAlipay_callback_url() {
        return CommUtil.GetEmptyString(alipay_callback_url);

    }

    private String alipay_callback_url = "";
    public List<Product> alipay_products = new ArrayList<>();

    public int extra_point = 0;

    public String getCp_intro_url() {
        return CommUtil.GetEmptyString(cp_intro_url);
    }

    private String cp_intro_url = "";

    public float easter_eggs = 0.05f;

    /**
     * When Constants.DEBUG_MODEL is true, the stored value is ignored and 0.5 is returned, ten
     * times the 0.05 default.
     */
    public float getEasterEggs() {
        if (Constants.DEBUG_MODEL) {
            return 0.5f;
        } else {
            return easter_eggs;
        }
    }

    public int reg_time = 1800;
    public int invite_time = 1200;
}
