/*
 * Holds one voice entry as a mutable record. Its public fields, each with a plain getter and
 * setter, mix values that arrive with the item (ids, title, price, counts, nested user, cover and
 * location) with client-side state such as selection flags, download and upload progress and local
 * file paths. Because the fields are public, a direct field write and the matching setter change
 * the same value. The one computed accessor, getIsMine, compares user_id with the id of the user
 * held by LoginManager.
 */
package com.telronix.android.model;

import com.telronix.android.entity.LocationModel;
import com.telronix.android.utils.LoginManager;

/**
 * Inherits whatever BaseModel provides; no constructor is declared, so every int starts at 0,
 * every boolean at false unless initialised, and every reference at null.
 */
public class VoiceModel extends BaseModel {
	public String _id;
	public String title;
	public String localId;
	public String download_status;
	public String status;
    /**
     * Counts, price and length are ints set verbatim by their setters with no range checks, so
     * negative values pass through unchanged.
     */
    public int checkout_total;//购买者人数
    public int bought;
    /**
     * An int rather than a boolean; its accessors pass any value through, so the meaning of each
     * value is left to callers.
     */
    public int isfree;
    public int price;//价格
    /**
     * Accessors for this flag are named isSelected/setSelected, so bean-style tools see the
     * property as selected rather than isSelected; the same holds for isShowSelected and
     * isDownload.
     */
    public boolean isSelected;
    public boolean isShowSelected;
    public boolean hideRow = false;// 隐藏
    public String purHeader;//购买者的照片
    public String purchase_date;
    public boolean isDownload = false;
    public String short_id;

    /**
     * Getters for these nested models return the stored reference itself, so changes made through
     * it show up in this item; each stays null until set.
     */
    public UserModel user;
    public CoverModel cover;
    public LocationModel location;

    /**
     * Kept as text, like score; nothing in this class parses or formats it.
     */
    public String distance;
    public String address;
    public String language;
    public int length;//时长
    public int comment_total;//多少条评论
    public String score;
    public int uploadProgress;// 上传进度
    /**
     * Owner id matched against the logged-in user's id by getIsMine; the user field above is set
     * separately and isn't consulted there.
     */
    public String user_id;
	public String voice;
	public boolean noVoice;
	public boolean noCover;
    public String localAddressComponents;
    public String localFormattedAddress;
    public String localVoice;
    public String localCover;
	public int ericMonthCount;
    public String trial_voice;

    public String get_id() {
		return _id;
	}
	
	public void set_id(String _id) {
		this._id = _id;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDownload_status() {
		return download_status;
	}

	public void setDownload_status(String download_status) {
		this.download_status = download_status;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

    public String getShort_id() {
        return short_id;
    }

    public void setShort_id(String short_id) {
        this.short_id = short_id;
    }

    public int getCheckout_total() {
		return checkout_total;
	}

	public void setCheckout_total(int checkout_total) {
		this.checkout_total = checkout_total;
	}

    public int getBought() {
        return bought;
    }

    public void setBought(int bought) {
        this.bought = bought;
    }

    public int getIsfree() {
		return isfree;
	}

	public void setIsfree(int isfree) {
		this.isfree = isfree;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public boolean isShowSelected() {
		return isShowSelected;
	}

	public void setShowSelected(boolean isShowSelected) {
		this.isShowSelected = isShowSelected;
	}

	public boolean isHideRow() {
		return hideRow;
	}

	public void setHideRow(boolean hideRow) {
		this.hideRow = hideRow;
	}

	public String getPurHeader() {
		return purHeader;
	}

	public void setPurHeader(String purHeader) {
		this.purHeader = purHeader;
	}

	public String getPurchase_date() {
        return purchase_date;
    }

    public void setPurchase_date(String purchase_date) {
        this.purchase_date = purchase_date;
    }

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}
	public String getDistance() {
		return  distance;
	}
	
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public int getComment_total() {
		return comment_total;
	}

	public void setComment_total(int comment_total) {
		this.comment_total = comment_total;
	}

	public UserModel getUser() {
		return user;
	}

	public void setUser(UserModel user) {
		this.user = user;
	}

	public CoverModel getCover() {
		return cover;
	}

	public void setCover(CoverModel cover) {
		this.cover = cover;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public LocationModel getLocation() {
		return location;
	}

	public void setLocation(LocationModel location) {
		this.location = location;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getVoice() {
		return voice;
	}

	public void setVoice(String voice) {
		this.voice = voice;
	}
	
	/**
	 * Returns true only when LoginManager has a user and that user's get_id() equals user_id by
	 * String.equals. For example, a logged-in id of "a1" with user_id "a1" gives true; with no
	 * logged-in user, or with user_id null, it gives false.
	 */
	public boolean getIsMine(){
		// The null check comes first so the short-circuit && keeps get_id() from being called on a
		// missing user; getUser() is then called a second time for the comparison.
		if(LoginManager.getUser() != null && LoginManager.getUser().get_id().equals(user_id)){
			return true;
		}else{
			return false;
		}
	}

	public boolean isDownload() {
		return isDownload;
	}

	public void setDownload(boolean isDownload) {
		this.isDownload = isDownload;
	}

	public boolean isNoVoice() {
		return noVoice;
	}

	public void setNoVoice(boolean noVoice) {
		this.noVoice = noVoice;
	}

	public boolean isNoCover() {
		return noCover;
	}

	public void setNoCover(boolean noCover) {
		this.noCover = noCover;
	}
	public String getLocalId() {
		return localId;
	}

	public void setLocalId(String localId) {
		this.localId = localId;
	}

    public String getLocalAddressComponents() {
        return localAddressComponents;
    }

    public void setLocalAddressComponents(String localAddressComponents) {
        this.localAddressComponents = localAddressComponents;
    }

    public String getLocalFormattedAddress() {
        return localFormattedAddress;
    }

    public void setLocalFormattedAddress(String localFormattedAddress) {
        this.localFormattedAddress = localFormattedAddress;
    }

    public int getUploadProgress() {
        return uploadProgress;
    }

    public void setUploadProgress(int uploadProgress) {
        this.uploadProgress = uploadProgress;
    }

    public String getLocalVoice() {
        return localVoice;
    }

    public void setLocalVoice(String localVoice) {
        this.localVoice = localVoice;
    }

    public String getLocalCover() {
        return localCover;
    }

    public void setLocalCover(String localCover) {
        this.localCover = localCover;
    }

    public int getEricMonthCount() {
		return ericMonthCount;
	}

	public void setEricMonthCount(int ericMonthCount) {
		this.ericMonthCount = ericMonthCount;
	}

    public String getTrial_voice() {
        return trial_voice;
    }

    public void setTrial_voice(String trial_voice) {
        this.trial_voice = trial_voice;
    }

}
