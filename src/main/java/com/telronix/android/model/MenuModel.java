package com.telronix.android.model;

/**
 * Describes one menu entry with an int icon, a title and a showDot flag. The fields are public, so
 * they can be set directly or through the accessors.
 */
public class MenuModel {
    public int icon;
    public boolean showDot;
    public String title;

	public int getIcon() {
		return icon;
	}

	public String getTitle() {
		return title;
	}

	public boolean isShowDot() {
		return showDot;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public void setShowDot(boolean showDot) {
		this.showDot = showDot;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	
}
