/*
 * Turns error response bodies into FailureModel objects and reports them as toasts. httpFailuer
 * first checks connectivity, then shows the server message, or the raw text when it is not JSON; a
 * 401 code while logged in instead logs the user out and reopens MainActivity.
 */
package com.telronix.android.utils;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.telronix.android.R;
import com.telronix.android.constant.AppCache;
import com.telronix.android.entity.FailureModel;
import com.telronix.android.modules.main.MainActivity;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.beldania.common.utils.NetworkUtils;

public class FailuerHander {

	public static enum Failue {
		NETWORK_UNAVAILABLE;
	}

	/**
	 * 解析错误json,获取errmsg
	 * 
	 */
	public static FailureModel getFailuerModel(String message) {
		FailureModel failuer = null;
		// Returns null when the message is not a JSON object (a server message is plain text).
		if (GsonHelper.isJson(message) && new com.google.gson.JsonParser().parse(message).isJsonObject()) {
			Gson gson = new Gson();
			failuer = gson.fromJson(message, FailureModel.class);
		} 
		return failuer; 
	}

	public static void handler(String message) {
		
	}
	
	public static void showFailuerInfo(Context context, Failue failue) {
		switch (failue) {
		case NETWORK_UNAVAILABLE:
			if (context != null) {
				ToastUtils.show("network is unavailable", Toast.LENGTH_SHORT);
			}
			break;
		}
	}
	
	/**
	 * 根据错误信息，在Toast上展示提示消息
	 */
	public static void httpFailuer(Context context, String message) { 
		if (!NetworkUtils.isAvailable(context)) {
			ToastUtils.show(context.getString(R.string.error_without_network), Toast.LENGTH_SHORT);
		} else {
			if (message != null && GsonHelper.isJson(message)) {
				if (message != null) {
					Gson gson = new Gson();
					FailureModel failuer = null;
					try {
						// If parsing throws, the raw text is shown and failuer stays null, so no
						// second toast follows.
						failuer = gson.fromJson(message, FailureModel.class);
					} catch (JsonParseException e) {
						// Messages that are not a JSON object are shown as they are.
						ToastUtils.show(message, Toast.LENGTH_SHORT);
					}
					if (failuer != null) {
						// A 401 while logged out shows nothing; a 401 while logged in logs out,
						// restarts MainActivity and sets AppCache.loginExpired.
						if (LoginManager.isLogin() && failuer.getCode() == 401) {
							LoginManager.logOut(context);
							Intent intent = new Intent(context, MainActivity.class);
							// Android requires NEW_TASK to start an activity from a context that
							// is not an Activity.
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
							AppCache.loginExpired = true;
						} else if (failuer.getCode() != 401) {
							ToastUtils.show(failuer.getMessage(), Toast.LENGTH_SHORT);
						}
					}
				} 
			} else if (message != null) {
				ToastUtils.show(message, Toast.LENGTH_SHORT);
			}
		}
	}
}
