/*
 * Runs a ShareSDK login for the platform named by platformName and hands the resulting profile to
 * an FsAuthListener on the UI thread. A platform that already holds a valid authorization is read
 * directly. Otherwise a listener is attached and authorize is called, and the profile is read once
 * the platform reports completion.
 */
package com.telronix.android.modules.thridlogin;

import android.app.Activity;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;

import com.telronix.android.R;
import com.telronix.android.enums.LoginType;
import com.telronix.android.utils.Logs;
import com.beldania.common.utils.ToastUtils;

import java.util.HashMap;

public class ThridLogin {
	
 
	/**
	 * 第三方平台登录
	 * @param activity 
	 * @param authListener 如果授权成功则回调用户信息
	 */
	public static void login(final Activity activity, final FsAuthListener authListener, String platformName, final LoginType loginType) {
		final Platform weibo =ShareSDK.getPlatform(activity, platformName);
		
		// The installed-client check applies only to LoginType.weixin; other platforms continue
		// even without a client.
		if(!weibo.isClientValid() && loginType.equals(LoginType.weixin)){
			ToastUtils.show(activity, activity.getString(R.string.not_install_login, activity.getString(R.string.weixin)));
			return ;
		}
		
		// The platform is already authorized, so its stored data is used without a new
		// authorization round.
		if(weibo.isValid()){
			Logs.i(platformName+"已经授权");
			getPlatformData(activity, authListener, weibo,loginType);
		}else{
			//SSO授权
			weibo.SSOSetting(false);
			//授权回调
			weibo.setPlatformActionListener(new PlatformActionListener() {
				
				@Override
				public void onError(Platform platform, int action, Throwable t) {
					//授权失败
					platform.removeAccount();
				}
				
				@Override
				public void onComplete(Platform platform, int action,
						final HashMap<String, Object> res) {
					// 1: 授权完成
					if(action == 1){
						//通过回调对象platform.getDb获取平台授权信息 
						getPlatformData(activity, authListener, platform,loginType);
					}
				}

				@Override
				public void onCancel(Platform arg0, int arg1) {
					Log.d("lqs","");
				}
			});
			weibo.authorize();
		}
	
	}

	private static void getPlatformData(final Activity activity,
			final FsAuthListener authListener, Platform platform,final LoginType loginType) {
		// Reads the id, union id, name and icon from the platform's stored data; the union id
		// comes from the raw "unionid" key.
		PlatformDb db = platform.getDb();
		final String openId = db.getUserId();
		final String unionId = db.get("unionid");
		final String userName = db.getUserName();
		final String userIcon = db.getUserIcon();
		// With a null listener or activity the data is read but nothing is delivered; otherwise
		// delivery is posted to the UI thread, whichever path called this.
		if(authListener!=null && activity!=null){
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					authListener.authSuccess(openId,unionId, userName, userIcon,loginType);
				}
			});
		}
	}

}
