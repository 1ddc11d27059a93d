package com.telronix.android.entity;

import android.text.TextUtils;

/**
 * The notice the home screen shows once. type 1 is global, 2 local (near the user); link is a
 * scheme SkipUtils opens.
 */
public class MainNotice {
    private String messageid;
    private int type = 1;
    private String title;
    private String description;
    private String link;
    private Cover cover = new Cover();

    public String getMessageid() {
        return TextUtils.isEmpty(messageid) ? "" : messageid;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return TextUtils.isEmpty(title) ? "" : title;
    }

    public String getDescription() {
        return TextUtils.isEmpty(description) ? "" : description;
    }

    public String getLink() {
        return TextUtils.isEmpty(link) ? "" : link;
    }

    /**
     * The same link as getLink().
     */
    public String getUrl() {
        return getLink();
    }

    public Cover getCover() {
        return cover;
    }
}
