/*
 * Caches one STS token from the server, together with the time it was fetched and its lifetime in
 * seconds, behind a shared instance that is created on first use. Callers check ugctOKENisInvalid,
 * and when it returns true they call updateTokenUgc. That method fetches a fresh token over HTTP,
 * records the fetch time and the lifetime, and reports the outcome through OnUpdateTokenListener.
 * clearToken puts the cache back into its never-fetched state.
 */
package com.telronix.android.entity;

import android.content.Context;
import android.util.Log;

import com.telronix.android.utils.ApiBuilderNew;
import com.telronix.android.utils.http.FHttpClient;
import com.telronix.android.utils.http.JsonResponseHandler;

public class OSSStsTokenCache {

	private static OSSStsTokenCache insatace;
	
	private OSSStsToken mOssStsTokenUgc = new OSSStsToken();
	
	/**
	 * Holds the time of the last successful fetch in epoch milliseconds; zero means no token has
	 * been fetched yet.
	 */
	private long last = 0;

	/**
	 * Holds the lifetime in seconds. It is 900 until the first successful fetch replaces it with
	 * the token's expire value.
	 */
	private int invalidTime = 60 * 15; 
	
	private Context mContext;
	
	/**
	 * Creates the instance on the first call only and keeps that call's Context; later calls
	 * ignore their ctx argument.
	 */
	public static OSSStsTokenCache getInstance(Context ctx) {

		if (insatace == null) {
			insatace = new OSSStsTokenCache(ctx);
		}
		return insatace;
	}
	
	public OSSStsTokenCache(Context ctx) {
		this.mContext = ctx;
	}
	
	public OSSStsToken getmOssStsTokenUgc() {
		return mOssStsTokenUgc;
	}

	public void setmOssStsTokenUgc(OSSStsToken mOssStsTokenUgc) {
		this.mOssStsTokenUgc = mOssStsTokenUgc;
	}
	
	public interface OnUpdateTokenListener {
        void success(OSSStsToken token);
        void onFailure();
    }
	
	public void clearToken() {
		// As it starts: an empty token, never fetched, so ugctOKENisInvalid reports true until the
		// next successful update.
		mOssStsTokenUgc = new OSSStsToken();
		last = 0;
	}
	
	public void updateTokenUgc(final OnUpdateTokenListener listener) {
		String url = ApiBuilderNew.getMySpaceStsToken();
		FHttpClient.get(url, null, new JsonResponseHandler<OSSStsToken>(OSSStsToken.class) {
			
			@Override
			public void onSuccess(OSSStsToken result) {
				// A null result counts as a failure and leaves the cached token, fetch time and
				// lifetime unchanged.
				if (result != null) {
					mOssStsTokenUgc = result;
					last = System.currentTimeMillis();
					// expire is treated as seconds, because ugctOKENisInvalid compares it against
					// elapsed whole seconds.
					invalidTime = result.getExpire();
					listener.success(mOssStsTokenUgc);
				} else {
					listener.onFailure();
				}
			}
			@Override
			public void onFailure(String msg) {
				Log.d("OSSStsTokenCache", "updateToken——onFailure");
				listener.onFailure();
			}

		});
	}
	
	public boolean ugctOKENisInvalid() {
		if (mOssStsTokenUgc == null || last == 0 ) {
			return true;
		}
		long now = System.currentTimeMillis();
		// seconds elapsed since the token was fetched
		long result = (now - last) / 1000;
		// The comparison is strictly greater and uses whole seconds. With invalidTime 900, 900999
		// ms since the fetch gives 900, which is still valid, while 901000 ms gives 901, which is
		// invalid.
		if (result > invalidTime) {
			return true;
		} else {
			return false;
		}
	}
}
