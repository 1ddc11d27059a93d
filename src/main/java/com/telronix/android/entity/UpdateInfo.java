package com.telronix.android.entity;

import com.telronix.android.utils.CommUtil;

/**
 * Read-only update notice whose three string getters all pass their field through
 * CommUtil.GetEmptyString rather than returning it raw.
 */
public class UpdateInfo {

    private String version;
    private String description;
    private String download_link;
    private boolean is_forceUpdate;


    /**
     * The getter name differs from the field name is_forceUpdate, and the two must be kept in
     * step.
     */
    public boolean isForce_update() {
        return is_forceUpdate;
    }

    public String getVersion() {
        return CommUtil.GetEmptyString(this.version);
    }

    public String getDescription() {
        return CommUtil.GetEmptyString(this.description);
    }


    public String getDownload_link() {
        return CommUtil.GetEmptyString(this.download_link);
    }
}
