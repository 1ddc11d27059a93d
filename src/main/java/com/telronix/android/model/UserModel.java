package com.telronix.android.model;

/**
 * Data for one user: identity fields, counts and money values, and an AvatarModel, with the
 * created and modified dates from BaseModel. Every field is public, so it can be read or written
 * directly as well as through the accessors.
 */
public class UserModel extends BaseModel {

	/**
	 * favorite_size, voice_total, cash, income and cost are Strings, so callers must parse them
	 * before any arithmetic.
	 */
	public String username, _id, favorite_size, voice_total, email, cash, income,cost;
	
	/**
	 * new_posts and earn are ints and read 0 until set.
	 */
	public int new_posts,earn;
	
	/**
	 * money is an int while cash is a String, so the two cannot be compared without converting one
	 * of them.
	 */
	public int money;
	
	/**
	 * avatar stays null until set, so callers check it before reading its sizes.
	 */
	public AvatarModel avatar;

	public AvatarModel getAvatar() {
		return avatar;
	}

	public String getCash() {
		return cash;
	}

	public String getCost() {
		return cost;
	}

	public int getEarn() {
		return earn;
	}

	public String getEmail() {
		return email;
	}

	public String getFavorite_size() {
		return favorite_size;
	}

	public String getIncome() {
		return income;
	}

	public int getMoney() {
		return money;
	}

	public int getNew_posts() {
		return new_posts;
	}

	public String getUsername() {
		return username;
	}

	public String getVoice_total() {
		return voice_total;
	}

	public String get_id() {
		return _id;
	}

	public void setAvatar(AvatarModel avatar) {
		this.avatar = avatar;
	}

	public void setCash(String cash) {
		this.cash = cash;
	}

	public void setCost(String cost) {
		this.cost = cost;
	}

	public void setEarn(int earn) {
		this.earn = earn;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setFavorite_size(String favorite_size) {
		this.favorite_size = favorite_size;
	}

	public void setIncome(String income) {
		this.income = income;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public void setNew_posts(int new_posts) {
		this.new_posts = new_posts;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setVoice_total(String voice_total) {
		this.voice_total = voice_total;
	}

	public void set_id(String _id) {
		this._id = _id;
	}
	
}
