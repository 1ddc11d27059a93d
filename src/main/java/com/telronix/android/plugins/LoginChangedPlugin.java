/*
 * Reacts to login state for its host activity. On resume it clears the global
 * AppCache.loginExpired flag. It holds two dialog helpers: one offers a button to LoginActivity
 * after an expired login, the other shows FreeIntroDialog once per registered user.
 */
package com.telronix.android.plugins;

import android.app.Activity;

import com.telronix.android.R;
import com.telronix.android.constant.AppCache;
import com.telronix.android.modules.user.LoginActivity;
import com.telronix.android.plugins.base.BasePlugin;
import com.telronix.android.utils.LoginManager;
import com.telronix.android.utils.SkipUtils;
import com.telronix.android.views.dialogs.FreeIntroDialog;
import com.telronix.android.views.dialogs.base.FishDialog;
import com.beldania.common.utils.PreferencesUtils;

public class LoginChangedPlugin extends BasePlugin {

    public LoginChangedPlugin(Activity activity) {
        super(activity);
    }

    @Override
    public void onResume() {
        if (AppCache.loginExpired) {
            AppCache.loginExpired = false;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    private void showLoginDialog() {
        FishDialog fishDialog = new FishDialog(getThis());
        fishDialog.setTitle(getContext().getString(R.string.login_expired));
        // The positive button only navigates to LoginActivity; the dialog itself changes no login
        // state.
        fishDialog.setPositiveButton(getContext().getString(R.string.user_login_title), new FishDialog.OnPositiveClickListener() {

            @Override
            public void onClick() {
                SkipUtils.skipToActivity(getThis(), LoginActivity.class);
            }
        });
        fishDialog.show();
    }

    private void showFreeIntro() {
        if (LoginManager.isLogin()) {
            // A logged-in, registered user with a loaded profile is required; in any other case
            // nothing is shown.
            if (LoginManager.getUser() != null && LoginManager.isRegister()) {
                // The flag is stored under SHOW_FREE_INTRO keyed by the user's id and written
                // before the dialog opens, so each user sees it once on this device.
                boolean b = PreferencesUtils.getBoolean(getContext(), "SHOW_FREE_INTRO", LoginManager.getUser().get_id(),
                        false);
                if (b == false) {
                    PreferencesUtils.putBoolean(getContext(), "SHOW_FREE_INTRO", LoginManager.getUser().get_id(), true);
                    FreeIntroDialog freeIntroDialog = new FreeIntroDialog(getThis());
                    freeIntroDialog.show();
                }
            }
        }
    }
}
