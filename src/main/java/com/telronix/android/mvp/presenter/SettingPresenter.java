/*
 * Drives the settings screen. populateUi copies each setting from SettingModel into the UI, and
 * the callback handles the actions. Each toggle reads the stored state, flips it and then pushes
 * the new value to the UI. Clearing the cache empties several stores, then re-reads the size
 * through setCacheSize, the same path populateUi uses. mContext must be an Activity for logout,
 * which casts it to finish the screen.
 */
package com.telronix.android.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.telronix.android.R;
import com.beldania.android.mvp.Presenter;
import com.telronix.android.modules.dev.DevActivity;
import com.telronix.android.modules.main.BrowserActivity;
import com.telronix.android.modules.main.FeedbackActivity;
import com.telronix.android.mvp.model.SettingModel;
import com.telronix.android.mvp.ui.SettingUi;
import com.telronix.android.mvp.ui.callback.SettingUiCallback;
import com.telronix.android.utils.FileUtils;
import com.telronix.android.utils.FishUtils;
import com.telronix.android.utils.LoginManager;
import com.telronix.android.utils.SettingUtils;
import com.telronix.android.utils.SkipUtils;
import com.telronix.android.utils.offline.OfflineManager;
import com.telronix.android.utils.uMengLog.UMengLogUtil;
import com.beldania.common.utils.IntentUtils;
import com.beldania.common.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

public class SettingPresenter extends Presenter<SettingUi, SettingUiCallback> {

    private Context mContext;

    SettingModel settingModel;

    public SettingPresenter(Context context, SettingUi ui) {
        super(ui);
        this.mContext = context;
        settingModel = new SettingModel();
    }

    @Override
    protected void populateUi(SettingUi ui) {
        ui.setLogoutVisibility(settingModel.getLogoutVisibility());
        ui.setDevModelVisibility(settingModel.getDevModelVisibility());
        ui.setVersionName(settingModel.getVersionName(mContext));
        ui.enableUpdate(settingModel.enableUpdate());
        ui.setStatusOfAudiModel(settingModel.isOpenAudioModel(mContext));
        ui.setStatusOfPush(settingModel.isOpenPush(mContext));
        setCacheSize(ui);
    }

    @Override
    protected SettingUiCallback createUiCallback(final SettingUi ui) {
        return new SettingUiCallback() {
            @Override
            public void logout() {
                // Logs out before finishing. The cast below throws if the presenter was built with
                // a context that is not an Activity.
                LoginManager.logOut(mContext);
                ((Activity) mContext).finish();
            }

            @Override
            public void clearCache() {

                // The size is measured and logged before anything is deleted. After the clears
                // below it would no longer reflect what was removed.
                Map<String, String> map = new HashMap<String, String>();
                map.put("cache_size", String.valueOf(FishUtils.getCacheSizeLongKB(mContext)));
                map.put("__ct__", String.valueOf(FishUtils.getCacheSizeLongKB(mContext)));
                UMengLogUtil.clearCache(mContext, map);

                // Clears the image loader's disk and memory caches, then the app's own caches and
                // offline data.
                ImageLoader.getInstance().clearDiscCache();
                ImageLoader.getInstance().clearMemoryCache();
                FishUtils.clearAllCache();
                OfflineManager.getInstance().clearpackage(mContext);
                OfflineManager.getInstance().clear(mContext);

                // Runs after every delete, so nothing it creates is removed by the clears above.
                FileUtils.createDirectory(mContext);

                ToastUtils.show(mContext, mContext.getString(R.string.set_clear_success));
                // Re-reads the size so the row shows the state after clearing.
                setCacheSize(ui);
            }

            @Override
            public void checkUpdate() {
                settingModel.checkUpdate(mContext, ui);
            }

            @Override
            public void showLicense() {
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_URL", "http://www.voiceguide.example/agree");
                SkipUtils.skipToActivity(mContext, BrowserActivity.class, bundle);
            }

            @Override
            public void showFeedback() {
                SkipUtils.skipToActivity(mContext, FeedbackActivity.class);
            }

            @Override
            public void showDevModel() {
                SkipUtils.skipToActivity(mContext, DevActivity.class);
            }

            @Override
            public void rating() {
                // If opening the store throws, the user sees a toast instead of a crash, and the
                // exception is also printed.
                try {
                    IntentUtils.skipToMarket(mContext);
                } catch (Exception e) {
                    ToastUtils.show(mContext, mContext.getString(R.string.error_not_find_market));
                    e.printStackTrace();
                }
            }

            @Override
            public void switchAudioModel() {
                // The branch follows the stored status, not the switch's drawn state. For example,
                // a stored false opens the mode and shows true.
                if (!SettingUtils.getStatusAudioModel(mContext)) {
                    SettingUtils.openAudioModel(mContext);
                    ui.setStatusOfAudiModel(true);
                } else {
                    SettingUtils.closeAudioModel(mContext);
                    ui.setStatusOfAudiModel(false);
                }
            }

            @Override
            public void switchPush() {
                // Flips push messages the same way the audio switch flips the audio mode.
                if (!SettingUtils.getStatusOfPushMessage(mContext)) {
                    SettingUtils.openPushMessage(mContext);
                    ui.setStatusOfPush(true);
                } else {
                    SettingUtils.closePushMessage(mContext);
                    ui.setStatusOfPush(false);
                }
            }
        };
    }

    /**
     * Shared by populateUi and clearCache, so both read the size the same way.
     */
    private void setCacheSize(SettingUi ui) {
        ui.setCacheSize(settingModel.getCacheSize(mContext));
    }

}
