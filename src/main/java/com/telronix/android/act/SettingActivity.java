/*
 * Runs the settings screen. ButterKnife binds the views, initListeners routes their clicks to
 * onClick, and onClick either opens a dialog here or forwards to the SettingUiCallback stored by
 * setUiCallback. The SettingUi methods work the other way: they let outside code push switch
 * states, the version name, the cache size and two visibilities into the views. The update check
 * runs in two halves. checkUpdate shows a progress dialog and asks the callback, and showUpdate
 * later closes it and may show the update dialog.
 */
package com.telronix.android.act;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.telronix.android.R;
import com.telronix.android.act.base.BaseActivity;
import com.telronix.android.mvp.presenter.SettingPresenter;
import com.telronix.android.mvp.ui.SettingUi;
import com.telronix.android.mvp.ui.callback.SettingUiCallback;
import com.telronix.android.utils.PathDecoder;
import com.telronix.android.utils.dialog.ConfirmDialogs;
import com.telronix.android.views.dialogs.LoadingDialog;
import com.telronix.android.views.dialogs.common.ClearCacheDialog;
import com.beldania.android.mvp.Presenter;

public class SettingActivity extends BaseActivity implements View.OnClickListener, SettingUi {

    /** 行自动切换 */
    @InjectView(R.id.iv_switch_audio_model)
    ImageView ivSwitchAudioModel;

    /** 推送消息 */
    @InjectView(R.id.iv_switch_push_message)
    ImageView ivSwitchPushMessage;

    /** 意见反馈 */
    @InjectView(R.id.tv_feedback)
    TextView tvFeedback;

    /** 给我评分 */
    @InjectView(R.id.tv_score)
    TextView tvScore;

    /** 开放源代码许可 */
    @InjectView(R.id.tv_license)
    TextView tvLicense;

    /** 关于 */
    @InjectView(R.id.tv_about)
    TextView tvAbout;
    @InjectView(R.id.tv_dev_model)
    TextView tvDevModel;
    /** 当前版本号 */
    @InjectView(R.id.tv_check_version)
    TextView tvCheckVersion;

    /** 当前版本名称 */
    @InjectView(R.id.tv_version_name)
    TextView tvVersionName;

    /** 清除缓存 */
    @InjectView(R.id.tv_clear_cache)
    TextView tvClearCache;

    /** 所有语音缓存 */
    @InjectView(R.id.tv_all_voice_cache_size)
    TextView tvVoiceCacheSize;

    /** 注销登录 */
    @InjectView(R.id.btn_logout)
    TextView btnLogout;

    /**
     * Created on the first about click and reused after that.
     */
    private LoadingDialog aboutDialog;

    private ClearCacheDialog clearCacheDialog;

    /**
     * Each forwarding branch of onClick and the clear-cache confirm button dereference this, so
     * setUiCallback must run before the user can click.
     */
    SettingUiCallback uiCallback;

    /**
     * Shared by showLoading and hideLoading; it stays null until the first update check.
     */
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding has to happen after setContentView and before initListeners, which uses the
        // bound views.
        ButterKnife.inject(this);
        initListeners();
        setTitle(R.string.tit_menu_action_setting);
    }

    /**
     * 根据开关的状态设置开关图标
     */
    private void updateSwitchIcon(ImageView ivSwitch, boolean isSwitch_On) {
        // The switch state shows only through the background drawable: green for on, grey for off.
        if (isSwitch_On) {
            ivSwitch.setBackgroundResource(R.drawable.ic_switch_on_green);
        } else {
            ivSwitch.setBackgroundResource(R.drawable.ic_switch_off_grey);
        }
    }

    private void initListeners() {
        // The logout and developer-mode rows start hidden until setLogoutVisibility or
        // setDevModelVisibility shows them.
        btnLogout.setVisibility(View.GONE);
        tvDevModel.setVisibility(View.GONE);
        ivSwitchAudioModel.setOnClickListener(this);

        ivSwitchPushMessage.setOnClickListener(this);
        btnLogout.setOnClickListener(this);
        tvClearCache.setOnClickListener(this);
        tvAbout.setOnClickListener(this);
        tvScore.setOnClickListener(this);
        tvFeedback.setOnClickListener(this);
        tvLicense.setOnClickListener(this);
        // tvCheckVersion gets no listener here. enableUpdate(true) attaches it, so the version row
        // ignores clicks until an update is reported.
        tvDevModel.setOnClickListener(this);
    }

    private void checkUpdate() {
        // The progress dialog goes up before the request so that it covers the wait. showUpdate is
        // what closes it.
        showLoading();
        uiCallback.checkUpdate();
    }

    private void showLoading() {
        // Built once and reused across checks.
        if (loadingDialog == null) {
            loadingDialog = ConfirmDialogs.createProgressDialog(this);
        }
        loadingDialog.show();
    }

    private void showAbout() {
        if (aboutDialog == null) {
            aboutDialog = new LoadingDialog(this);
        }
        aboutDialog.showDialog();
    }

    public void setSettingCallback(SettingUiCallback settingCallback) {
        this.uiCallback = settingCallback;
    }

    public void showClearCacheDialog() {
        // Built once together with its confirm handler, so later calls reuse the same listener,
        // which forwards to uiCallback.clearCache.
        if (clearCacheDialog == null) {
            clearCacheDialog = new ClearCacheDialog(this, getString(R.string.txt_clear_cache_dialog_content));
            clearCacheDialog.setPositiveButton(getString(R.string.txt_confirm_dialog), new ClearCacheDialog.DialogListener() {
                @Override
                public void onOkClick() {
                    uiCallback.clearCache();
                }
            });
        }
        clearCacheDialog.showDialog();
    }

    @Override
    public Presenter createPresenter() {
        return new SettingPresenter(this, this);
    }

    @Override
    public void enableUpdate(boolean hasNewUpdate) {
        // Only true attaches the click listener. False attaches none and shows the newest-version
        // text instead.
        if (hasNewUpdate) {
            tvCheckVersion.setOnClickListener(this);
        } else {
            tvCheckVersion.setText(R.string.txt_madknow_newest_version);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id. About and clear cache open dialogs here, the version row goes
        // through checkUpdate, and the rest forward to uiCallback. Ids not listed fall to default
        // and do nothing.
        switch (v.getId()) {
            case R.id.iv_switch_audio_model:
                uiCallback.switchAudioModel();
                break;

            case R.id.iv_switch_push_message:
                uiCallback.switchPush();
                break;
            case R.id.tv_feedback:
                uiCallback.showFeedback();
                break;
            case R.id.tv_score:
                uiCallback.rating();
                break;
            case R.id.tv_license:
                uiCallback.showLicense();
                break;
            case R.id.tv_about:
                showAbout();
                break;
            case R.id.tv_dev_model:
                uiCallback.showDevModel();
                break;
            case R.id.tv_check_version:
                checkUpdate();
                break;
            case R.id.tv_clear_cache:
                showClearCacheDialog();
                break;
            case R.id.btn_logout:
                uiCallback.logout();
                break;
            default:
                break;
        }

    }

    @Override
    public void setCacheSize(String cacheSize) {
        tvVoiceCacheSize.setText(cacheSize);
    }

    @Override
    public void setDevModelVisibility(int visibility) {
        tvDevModel.setVisibility(visibility);

    }

    @Override
    public void setLogoutVisibility(int visibility) {
        btnLogout.setVisibility(visibility);
    }

    @Override
    public void setStatusOfAudiModel(boolean isTurnOn) {
        updateSwitchIcon(ivSwitchAudioModel, isTurnOn);

    }

    @Override
    public void setStatusOfPush(boolean isTurnOn) {
        updateSwitchIcon(ivSwitchPushMessage, isTurnOn);

    }

    @Override
    public void setUiCallback(Object callback) {
        setSettingCallback((SettingUiCallback) callback);

    }

    @Override
    public void setVersionName(String versionName) {
        tvVersionName.setText(versionName);
    }

    @Override
    public void showUpdate(boolean needUpdate, String downloadUrl,String version,boolean forced) {
        // hideLoading runs first whatever the result, so the progress dialog closes even when no
        // update is needed. The update dialog receives the version, the download URL and the
        // forced flag.
        hideLoading();
        if (needUpdate) {
            // 升级
            PathDecoder.showUpdateDialog(this, version, downloadUrl, forced);
        }
    }

    private void hideLoading() {
        // The null check covers showUpdate arriving before showLoading has ever created the
        // dialog.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

}
