/*
 * Nine void actions without arguments for a settings screen, running from feedback and push
 * switching through cache clearing and logout.
 */
package com.telronix.android.mvp.ui.callback;

public interface SettingUiCallback {
    void showFeedback();

    void switchPush();

    void checkUpdate();

    void switchAudioModel();

    void rating();

    void showLicense();

    void showDevModel();

    void clearCache();

    void logout();
}
