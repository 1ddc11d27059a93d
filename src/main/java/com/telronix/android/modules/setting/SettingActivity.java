/*
 * Settings screen that shows switch states, the version name and the cache size, and turns taps
 * into calls on a SettingUiCallback. onCreate inflates the layout, binds the views, then registers
 * this activity as the click listener. onClick sends most taps straight to mCallback, which
 * setUiCallback must have stored before the first tap. The about, clear-cache and version-check
 * taps go through local helpers first. The SettingUi overrides only update views, and the loading
 * dialog opened by a version check is closed in showUpdate. Dialogs are built on first use and
 * then reused.
 */
package com.telronix.android.modules.setting;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.telronix.android.R;
import com.telronix.android.base.BaseActivity;
import com.beldania.android.mvp.Presenter;
import com.telronix.android.mvp.presenter.SettingPresenter;
import com.telronix.android.mvp.ui.SettingUi;
import com.telronix.android.mvp.ui.callback.SettingUiCallback;
import com.telronix.android.utils.FishUtils;
import com.telronix.android.utils.ui.DialogUtils;
import com.telronix.android.views.dialogs.AboutDialog;
import com.telronix.android.views.dialogs.base.FishDialog;

/**
 * Setting page.
 */
public class SettingActivity extends BaseActivity implements SettingUi, View.OnClickListener {

    @InjectView(R.id.iv_switch_audio_model)
    ImageView ivSwitchAudioModel;
    @InjectView(R.id.iv_switch_push_message)
    ImageView ivSwitchPushMessage;
    @InjectView(R.id.tv_feedback)
    TextView tvFeedback;
    @InjectView(R.id.tv_score)
    TextView tvScore;
    @InjectView(R.id.tv_license)
    TextView tvLicense;
    @InjectView(R.id.tv_about)
    TextView tvAbout;
    @InjectView(R.id.tv_dev_model)
    TextView tvDevModel;
    @InjectView(R.id.tv_check_version)
    TextView tvCheckVersion;
    @InjectView(R.id.tv_version_name)
    TextView tvVersionName;
    @InjectView(R.id.tv_clear_cache)
    TextView tvClearCache;
    @InjectView(R.id.tv_cache_size)
    TextView tvVoiceCacheSize;
    @InjectView(R.id.btn_logout)
    TextView btnLogout;

    /**
     * Loading dialog shown while a version check is pending; showLoading creates it on first use
     * and showUpdate closes it.
     */
    private Dialog dialogLoading;
    private SettingUiCallback mCallback;
    /**
     * Confirmation dialog for clearing the cache, built once with its positive-button handler and
     * reused on later taps.
     */
    private FishDialog clearCacheDialog;
    private AboutDialog aboutDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.inject, and injection must finish before
        // initView touches the bound fields, or those fields are still null.
        setContentView(R.layout.activity_setting);
        ButterKnife.inject(this);
        initView();
        setTitle(R.string.set_title);
    }

    @Override
    public Presenter setPresenter() {
        return new SettingPresenter(this, this);
    }

    @Override
    public void setUiCallback(SettingUiCallback mCallback) {
        // Stored callback that onClick and the clear-cache dialog use; every forwarded tap
        // dereferences it.
        this.mCallback = mCallback;
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // The logout and developer-mode entries start hidden, and only setLogoutVisibility and
        // setDevModelVisibility can reveal them.
        btnLogout.setVisibility(View.GONE);
        tvDevModel.setVisibility(View.GONE);

        // The version row is not registered here; it only becomes clickable when
        // enableUpdate(true) is called.
        ivSwitchAudioModel.setOnClickListener(this);
        ivSwitchPushMessage.setOnClickListener(this);
        btnLogout.setOnClickListener(this);
        tvClearCache.setOnClickListener(this);
        tvAbout.setOnClickListener(this);
        tvScore.setOnClickListener(this);
        tvFeedback.setOnClickListener(this);
        tvLicense.setOnClickListener(this);
        tvDevModel.setOnClickListener(this);
    }

    /**
     * 设置语音播放模式
     * 
     * @param stauts
     *            开关状态 true 打开
     */
    @Override
    public void setStatusOfAudiModel(boolean stauts) {
        showSwitch(ivSwitchAudioModel, stauts);
    }

    /**
     * 推送开关
     * 
     * @param isOpen
     *            开关状态 true 打开
     */
    @Override
    public void setStatusOfPush(boolean isOpen) {
        showSwitch(ivSwitchPushMessage, isOpen);
    }


    /**
     * 开关控制
     * 
     * @param iv
     *            对应开关控件
     * @param open
     *            开关状态
     */
    private void showSwitch(final ImageView iv, boolean open) {
        // Shows the state only by swapping the background drawable. A tap therefore changes
        // nothing on screen until setStatusOfAudiModel or setStatusOfPush is called again.
        if (open) {
            iv.setBackgroundResource(R.drawable.icon_switch_on);
        } else {
            iv.setBackgroundResource(R.drawable.icon_switch_off);
        }
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id; only the views given this listener in initView or
        // enableUpdate can reach here.
        switch (v.getId()) {
            case R.id.iv_switch_audio_model:
                mCallback.switchAudioModel();
                break;
            case R.id.iv_switch_push_message:
                mCallback.switchPush();
                break;
            case R.id.tv_feedback:
                mCallback.showFeedback();
                break;
            case R.id.tv_score:
                mCallback.rating();
                break;
            case R.id.tv_license:
                mCallback.showLicense();
                break;
            case R.id.tv_about:
                showAbout();
                break;
            case R.id.tv_dev_model:
                mCallback.showDevModel();
                break;

            case R.id.tv_check_version:
                checkUpdate();
                break;
            case R.id.tv_clear_cache:
                clearCache();
                break;
            case R.id.btn_logout:
                mCallback.logout();
                break;
            default:
                break;
        }
    }

    public void clearCache() {
        // Built on first use, with the positive button forwarding to mCallback.clearCache; later
        // taps just show the same instance again.
        if (clearCacheDialog == null) {
            clearCacheDialog = new FishDialog(this, getString(R.string.set_weather_clear_cache));
            clearCacheDialog.setPositiveButton(getString(R.string.sure),
                    new FishDialog.OnPositiveClickListener() {
                        @Override
                        public void onClick() {
                            mCallback.clearCache();
                        }
                    });
        }
        clearCacheDialog.show();
    }

    private void checkUpdate() {
        // Shows the loading dialog before asking the callback, which leaves the dialog open until
        // showUpdate closes it.
        showLoading();
        mCallback.checkUpdate();
    }

    private void showLoading() {
        if (dialogLoading == null) {
            dialogLoading = DialogUtils.showLoadingDialogNoneBg(SettingActivity.this);
        }
        dialogLoading.show();
    }

    private void hideLoading() {
        // Does nothing if no version check has ever created the dialog.
        if (dialogLoading != null) {
            dialogLoading.dismiss();
        }
    }

    private void showAbout() {
        if (aboutDialog == null) {
            aboutDialog = new AboutDialog(this);
        }
        aboutDialog.show();
    }

    @Override
    public void setLogoutVisibility(int visibility) {
        btnLogout.setVisibility(visibility);
    }

    @Override
    public void setDevModelVisibility(int visibility) {
        tvDevModel.setVisibility(visibility);
    }

    @Override
    public void setVersionName(String versionName) {
        tvVersionName.setText(versionName);
    }

    @Override
    public void setCacheSize(String size) {
        tvVoiceCacheSize.setText(size);
    }

    @Override
    public void enableUpdate(boolean isUpadte) {
        // True makes the version row clickable; false replaces its text with the set_version
        // string and leaves it without a listener.
        if (isUpadte) {
            tvCheckVersion.setOnClickListener(this);
        } else {
            tvCheckVersion.setText(R.string.set_version);
        }
    }

    @Override
    public void showUpdate(boolean needUpdte, String url, String desc, boolean isForced_update) {
        // Closes the loading dialog whatever the outcome. It then opens the update dialog only
        // when needUpdte is true, passing desc, url and the forced flag to FishUtils.
        hideLoading();
        if (needUpdte) {
            FishUtils.showUpdateVersionDialog(this, desc, url, isForced_update);
        }
    }

}
