package com.telronix.android.modules.user;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.telronix.android.R;
import com.telronix.android.testing.BackendRule;
import com.telronix.android.utils.LoginManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A3: e-mail registration on RegActivity: the account is created on the back end and the app is
 * logged in with it; the form's rules refuse bad input with their own toasts.
 */
@RunWith(RobolectricTestRunner.class)
public class RegActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private RegActivity screen;

    @Before
    public void open() {
        screen = Robolectric.buildActivity(RegActivity.class).setup().get();
    }

    @Test
    public void newAccountIsCreatedAndLoggedIn() throws Exception {
        fill("hu_walker", "hu@example.com", "hu123456");
        screen.findViewById(R.id.btn_submit).performClick();
        BackendRule.waitFor(() -> screen.isFinishing());

        assertTrue(LoginManager.isLogin());
        assertEquals("hu_walker", LoginManager.getUser().getUsername());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.user_reg_success),
                ShadowToast.getTextOfLatestToast());
        assertTrue(registered("hu@example.com"));
        BackendRule.logIn("hu_walker", "hu123456");
    }

    @Test
    public void aNameTakenOnTheServerShowsItsMessageAndStays() throws Exception {
        fill("LIN_GUIDE", "lin2@example.com", "lin123456");
        screen.findViewById(R.id.btn_submit).performClick();
        BackendRule.waitFor(() -> "用户名已被占用".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(screen.isFinishing());
        assertFalse(LoginManager.isLogin());
        assertFalse(registered("lin2@example.com"));
    }

    @Test
    public void submitStaysDisabledUntilAllThreeFieldsHaveText() {
        fill("hu_walker", " ", "hu123456");
        assertFalse(screen.findViewById(R.id.btn_submit).isEnabled());
        fill("hu_walker", "hu@example.com", "hu123456");
        assertTrue(screen.findViewById(R.id.btn_submit).isEnabled());
    }

    @Test
    public void eachRuleRefusesWithItsOwnToastAndNothingIsSent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        refused("hu_walker", "hu@example", "hu123456", app.getString(R.string.user_email_error));
        refused("hu_walker", "hu@example.com", "密码123456", app.getString(R.string.user_password_error));
        refused("hu_walker", "hu@example.com", "hu123", app.getString(R.string.user_password_error));
        refused("hu walker", "hu@example.com", "hu123456", app.getString(R.string.user_name_has_Blank));
        refused("hu_walker", "hu@example.com", "hu 123456", app.getString(R.string.user_password_has_Blank));
        assertFalse(registered("hu@example.com"));
        assertFalse(LoginManager.isLogin());
    }

    private void refused(String name, String email, String password, String toast) {
        fill(name, email, password);
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private void fill(String name, String email, String password) {
        ((EditText) screen.findViewById(R.id.et_username)).setText(name);
        ((EditText) screen.findViewById(R.id.et_email)).setText(email);
        ((EditText) screen.findViewById(R.id.et_password)).setText(password);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean registered(String email) throws Exception {
        for (JsonElement u : backend.data("users")) {
            if (u.getAsJsonObject().has("email") && email.equals(u.getAsJsonObject().get("email").getAsString())) {
                return true;
            }
        }
        return false;
    }
}
