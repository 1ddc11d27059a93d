package com.telronix.android.model;

/**
 * Pairs an auth_token string with its UserModel. Both fields are read and written only through
 * plain accessors.
 */
public class AuthModel {

	private String auth_token;
	private UserModel user;
	public String getAuth_token() {
		return auth_token;
	}
	public UserModel getUser() {
		return user;
	}
	public void setAuth_token(String auth_token) {
		this.auth_token = auth_token;
	}
	public void setUser(UserModel user) {
		this.user = user;
	}
}
