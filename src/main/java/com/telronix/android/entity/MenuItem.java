package com.telronix.android.entity;

/**
 * One row of the "me" menu: its title, icon, the unread count shown on the message row and
 * whether a divider follows it.
 */
public class MenuItem {
    private String title;
    private int icon_id;
    public int messageTotal = 0;
    public boolean showDivider = false;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIcon_id() {
        return icon_id;
    }

    public void setIcon_id(int icon_id) {
        this.icon_id = icon_id;
    }
}
