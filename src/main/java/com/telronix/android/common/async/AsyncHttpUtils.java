/*
 * Builds a configured AsyncHttpClient for the app's API calls. Each call creates a new client with
 * a 30-second timeout and, for logged-in users, an optional Authorization token. It sets a
 * User-Agent built from the system and app versions and a fixed set of device, network, user and
 * channel headers read from Constants and LoginManager. Finally it installs the default SSL socket
 * factory and turns off Expect: 100-continue.
 */
package com.telronix.android.common.async;

import android.content.Context;
import android.util.Log;

import com.telronix.android.constant.Constants;
import com.telronix.android.receiver.NetworkTypeUtils;
import com.telronix.android.utils.LoginManager;
import com.telronix.android.utils.Logs;
import com.loopj.android.http.AsyncHttpClient;

import cz.msebera.android.httpclient.conn.ssl.SSLSocketFactory;
import cz.msebera.android.httpclient.params.HttpProtocolParams;

public class AsyncHttpUtils {

	/**
	 * Filled with the system version and then the app version, e.g. "9" and "2.1" give
	 * Android-9-2.1.
	 */
	private static final String USER_AGENT_FORMAT = "Android-%s-%s";

	public static AsyncHttpClient createHttpCilent(Context context) {
		// The short form always asks for authorization and takes both versions from Constants.
		return createHttpCilent(context, true, Constants.systemVersion, Constants.appVersion);
	}

	public static AsyncHttpClient createHttpCilent(Context context, boolean isAuthorization, String systemVersion,
			String appVersion) {
		AsyncHttpClient httpClient = new AsyncHttpClient();
		httpClient.setTimeout(30 * 1000);
		// The token is added only when a login exists and the caller also asked for authorization.
		if (LoginManager.isLogin() && isAuthorization)
			httpClient.addHeader("Authorization", LoginManager.getAuthToken());

		// Add X-EP
		httpClient.addHeader("X-EP", "1");

		// Add User-Agent
		if (systemVersion != null && appVersion != null) {
			String version = String.format(USER_AGENT_FORMAT, systemVersion, appVersion);
			httpClient.setUserAgent(version);
		}

		// Add X-Device
		httpClient.addHeader("X-Device", Constants.DEVICE_ID);

		// Add X-Model
		httpClient.addHeader("X-Model", Constants.mobileModel);

		// Add X-Network

		if (context != null) {
			// Sent only when a Context was passed, because the network state is read from it.
			httpClient.addHeader("X-Network", NetworkTypeUtils.getState(context));
			Logs.i(NetworkTypeUtils.getState(context));
		}

		// Add CDN
		httpClient.addHeader("CDN", "aliyun");
		
		// Add UID
		if(LoginManager.getUser() != null){
			httpClient.addHeader("UID", LoginManager.getUser().get_id());
			Log.v("======uid", "111");
			Log.v("======uid", LoginManager.getUser().get_id());
		}else {
			// Without a stored user, the UID header is still sent, with an empty value.
			httpClient.addHeader("UID", "");
			Log.v("======uid", "222");
		}
		
		// Add Mac
		httpClient.addHeader("Mac", Constants.DEVICE_ID);

		// Add IP
		httpClient.addHeader("IP", Constants.IP);

		// System type
		httpClient.addHeader("SystemType", "android");

		// Version
		httpClient.addHeader("Version", Constants.appVersion);

		// System version
		httpClient.addHeader("SystemVerison", Constants.SYS_VERSION);

		// Brand
		httpClient.addHeader("Brand", Constants.BRAND);

		// Resolution
		httpClient.addHeader("Resolution", Constants.RESOLUTION);

		// Operator
		httpClient.addHeader("Operator", "");

		// NetWork
		httpClient.addHeader("NetWork", Constants.NETTYPE);

		// Channel
		httpClient.addHeader("Channel", "telronix");

		SSLSocketFactory sf = createSSLSocketFactory();
		if (sf != null) {
			httpClient.setSSLSocketFactory(sf);
		}
		// Expect: 100-continue is disabled so that request bodies are sent without waiting for an
		// interim server reply.
		HttpProtocolParams.setUseExpectContinue(httpClient.getHttpClient().getParams(), false);
		return httpClient;
	}

	/**
	 * 使用系统默认的证书与主机名校验。
	 */
	private static SSLSocketFactory createSSLSocketFactory() {
		return SSLSocketFactory.getSocketFactory();
	}

}
