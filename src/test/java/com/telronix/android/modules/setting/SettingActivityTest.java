package com.telronix.android.modules.setting;

import android.view.View;

import com.beldania.common.utils.PreferencesUtils;
import com.telronix.android.R;
import com.telronix.android.testing.BackendRule;
import com.telronix.android.utils.LoginManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A7: log out from Settings; the Logout button is there only for a logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void logoutForgetsTheUserAndClosesSettings() throws Exception {
        BackendRule.logIn("wu_traveler", "wu123456");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View logout = settings.findViewById(R.id.btn_logout);
        assertEquals(View.VISIBLE, logout.getVisibility());

        logout.performClick();

        assertFalse(LoginManager.isLogin());
        assertTrue(settings.isFinishing());
        assertEquals("", PreferencesUtils.getString(settings, "FISH_SAYING", "FISH_USER"));
    }

    @Test
    public void logoutIsHiddenWhenLoggedOut() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, settings.findViewById(R.id.btn_logout).getVisibility());
    }
}
