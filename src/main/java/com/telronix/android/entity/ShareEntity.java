/*
 * Collects the content for one share action: a general title, description, link, image URL and
 * text; a separate set of WeChat-specific strings; and an optional image as a Bitmap or a file
 * path. Each setter ignores null. Each string getter passes its value through
 * CommUtil.GetEmptyString.
 */
package com.telronix.android.entity;

import android.graphics.Bitmap;

import com.telronix.android.utils.CommUtil;

public class ShareEntity {
	/**
	 * These start as null. Setting "" does replace an earlier value, since only null is filtered
	 * out.
	 */
	private String imgUrl, title, desc, link, text;
	private String wechatMusicUrl, wechatText, wechatTitle,
			wechatDesc, wechatMomentsTitle;
	public Bitmap imgBitmap = null;
	public String imagePath = null;
	public boolean isWeiboUseImage = true;
	/**
	 * 微信分享方式 1：聊天界面 2：朋友圈 3: 收藏 4：链接
	 */
	public int wechatShareType = 4;

	public String getTitle() {
		return CommUtil.GetEmptyString(title);
	}

	public String getDesc() {
		return CommUtil.GetEmptyString(desc);
	}

	public String getLink() {
		return CommUtil.GetEmptyString(link);
	}

	public String getImgUrl() {
		return CommUtil.GetEmptyString(imgUrl);
	}

	/**
	 * A null argument leaves the previous value in place. For example, setDesc("a") followed by
	 * setDesc(null) still holds "a". The other setters here behave the same way.
	 */
	public void setDesc(String desc) {
		if (desc != null) {
			this.desc = desc;
		}
	}

	public void setTitle(String title) {
		if (title != null) {
			this.title = title;
		}
	}

	public void setLink(String link) {
		if (link != null) {
			this.link = link;
		}
	}

	public void setImgUrl(String imgUrl) {
		if (imgUrl != null) {
			this.imgUrl = imgUrl;
		}
	}

	public String getWechatMusicUrl() {
		return CommUtil.GetEmptyString(wechatMusicUrl);
	}

	public String getWechatText() {
		return CommUtil.GetEmptyString(wechatText);
	}

	public String getWechatTitle() {
		return CommUtil.GetEmptyString(wechatTitle);
	}

	public String getWechatDesc() {
		return CommUtil.GetEmptyString(wechatDesc);
	}

	public String getWechatMomentsTitle() {
		return CommUtil.GetEmptyString(wechatMomentsTitle);
	}


	public void setText(String text) {
		if (text != null) {
			this.text = text;
		}
	}

	public String getText() {
		return CommUtil.GetEmptyString(text);
	}

	public void setWechatMusicUrl(String wechatMusicUrl) {
		if (wechatMusicUrl != null) {
			this.wechatMusicUrl = wechatMusicUrl;
		}
	}

	public void setWechatText(String wechatText) {
		if (wechatText != null) {
			this.wechatText = wechatText;
		}
	}

	/**
	 * This writes wechatDesc, not the general desc that setDesc writes.
	 */
	public void setWechatDesc(String desc) {
		if (desc != null) {
			this.wechatDesc = desc;
		}
	}

	public void setWechatMomentsTitle(String momentsTitle) {
		if (momentsTitle != null) {
			this.wechatMomentsTitle = momentsTitle;
		}
	}
}
