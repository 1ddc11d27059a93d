package com.telronix.android.modules.user;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.telronix.android.R;
import com.telronix.android.testing.BackendRule;
import com.telronix.android.utils.LoginManager;
import com.telronix.android.views.dialogs.base.FishDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A2: account login on SecondLoginActivity against the stand-in back end (a registered
 * account gets in, a wrong password is refused with the app's own failure message).
 */
@RunWith(RobolectricTestRunner.class)
public class SecondLoginActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private SecondLoginActivity screen;

    @Before
    public void open() {
        screen = Robolectric.buildActivity(SecondLoginActivity.class).setup().get();
    }

    @Test
    public void registeredAccountLogsInAndClosesTheLoginScreens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        submit("wu@example.com", "wu123456");
        BackendRule.waitFor(() -> screen.isFinishing());

        assertTrue(LoginManager.isLogin());
        assertEquals("wu_traveler", LoginManager.getUser().getUsername());
        assertEquals(app.getString(R.string.user_login_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongPasswordShowsTheServerMessageAndTheThirdOffersReset() throws Exception {
        failToLogIn();
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(LoginManager.isLogin());
        assertNull(forgotDialog());

        failToLogIn();
        failToLogIn();
        assertTrue(forgotDialog() != null);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void emptyNameOrPasswordIsRefusedBeforeAnyRequest() {
        Application app = RuntimeEnvironment.getApplication();
        submit(" ", "wu123456");
        assertEquals(app.getString(R.string.user_name_is_empty), ShadowToast.getTextOfLatestToast());
        submit("wu_traveler", "");
        assertEquals(app.getString(R.string.user_password_is_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());
    }

    private static Dialog forgotDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof FishDialog && d.isShowing()) {
                return d;
            }
        }
        return null;
    }

    /** A wrong password, and its answer: the server's message shows. */
    private void failToLogIn() throws Exception {
        int shown = ShadowToast.shownToastCount();
        submit("wu_traveler", "not-his");
        BackendRule.waitFor(() -> ShadowToast.shownToastCount() > shown);
    }

    private void submit(String name, String password) {
        ((EditText) screen.findViewById(R.id.et_username)).setText(name);
        ((EditText) screen.findViewById(R.id.et_password)).setText(password);
        screen.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
