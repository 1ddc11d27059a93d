/*
 * Mutable pair of a patch string and the UpdateType it belongs to; both fields stay null until
 * their setters are called.
 */
package com.telronix.android.entity;

public class UpdateBean {
    private String patch;
    private UpdateType updateType;

    public String getPatch() {
        return patch;
    }

    public void setPatch(String patch) {
        this.patch = patch;
    }

    public UpdateType getUpdateType() {
        return updateType;
    }

    public void setUpdateType(UpdateType updateType) {
        this.updateType = updateType;
    }

}
