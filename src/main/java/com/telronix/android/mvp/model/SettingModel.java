/*
 * Supplies the settings screen with derived display values (view visibilities, version label,
 * cache size, feature switches). It also runs an update check that caches the startup data and
 * tells the SettingUi whether a newer version exists.
 */
package com.telronix.android.mvp.model;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.telronix.android.R;
import com.telronix.android.constant.AppCache;
import com.telronix.android.constant.Constants;
import com.telronix.android.entity.Startups;
import com.telronix.android.entity.UpdateInfo;
import com.telronix.android.mvp.ui.SettingUi;
import com.telronix.android.utils.ApiBuilderNew;
import com.telronix.android.utils.FishUtils;
import com.telronix.android.utils.LoginManager;
import com.telronix.android.utils.SettingUtils;
import com.telronix.android.utils.http.FHttpClient;
import com.telronix.android.utils.http.JsonResponseHandler;
import com.beldania.common.utils.ToastUtils;
import com.beldania.common.utils.AppUtils;

public class SettingModel {


	public int getLogoutVisibility() {
		// Logged in gives View.VISIBLE, otherwise View.GONE rather than INVISIBLE, so the hidden
		// row takes no space.
		return LoginManager.isLogin() ? View.VISIBLE : View.GONE;
	}

	public int getDevModelVisibility() {
		return Constants.DEBUG_MODEL ? View.VISIBLE : View.GONE;
	}

	public String getVersionName(Context context) {
		return "V" + AppUtils.getVersionName(context);
	}


	public String getCacheSize(Context context) {
		float cacheSize = FishUtils.getCacheSize(context);
		// Two decimal places plus unit, e.g. 3.456 gives "3.46 MB"; the decimal separator follows
		// the default locale.
		return String.format(String.format("%.2f MB", cacheSize));
	}
	public void checkUpdate(final Context mContext,final SettingUi ui){
		
		
		String api = ApiBuilderNew.getApiStartup();
		Log.v("=====checkUpdate","  获取版本信息");
		FHttpClient.get(mContext, api, null,
				new JsonResponseHandler<Startups>(Startups.class) {

					@Override
					public void onSuccess(Startups result) {
						Log.v("=====connect",""+result);
						if (result != null) {
							// The startup data is cached before the version check, whatever the
							// check's outcome.
							AppCache.setStartups(result);
							UpdateInfo mVersionInfo = result.update;
							boolean flag = FishUtils.checkIsLatestVersion(
									com.beldania.common.utils.AppUtils.getVersionName(mContext), mVersionInfo.getVersion());
							// 已经是最新
							if (flag) {
								ToastUtils.show(mContext,
										mContext.getString(R.string.set_verson_new));
								ui.showUpdate(false, null, null, false);
							} else {
								// 可更新
								ui.showUpdate(true, mVersionInfo.getDownload_link(), mVersionInfo.getDescription(), mVersionInfo.isForce_update());

							}
						}
					}

				});
	}
	/**
	 * True unless the DISABLE_UPDATE constant is set.
	 */
	public boolean enableUpdate(){
		//DISABLE_UPDATE 是否禁用版本更新
		return !Constants.DISABLE_UPDATE;
	}
	public boolean isOpenAudioModel(Context mContext){
		return SettingUtils.getStatusAudioModel(mContext);
	}
	
	public boolean isOpenPush(Context mContext){
		return 	SettingUtils.getStatusOfPushMessage(mContext);
	}

}
