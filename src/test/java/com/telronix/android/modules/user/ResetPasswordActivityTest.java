package com.telronix.android.modules.user;

import android.os.Looper;
import android.widget.EditText;

import com.telronix.android.R;
import com.telronix.android.testing.BackendRule;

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
import static org.robolectric.Shadows.shadowOf;

/**
 * A4: reset password by e-mail: a registered address gets a new password by mail, an unknown one
 * gets the server's message, a malformed one is refused before sending.
 */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private ResetPasswordActivity screen;

    @Before
    public void open() {
        screen = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
    }

    @Test
    public void registeredEmailGetsANewPasswordByMail() throws Exception {
        send("wu@example.com");
        BackendRule.waitFor(() -> screen.isFinishing());

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.user_login_forget_success),
                ShadowToast.getTextOfLatestToast());
        assertEquals("wu@example.com", backend.data("outbox").get(0).getAsJsonObject().get("to").getAsString());
    }

    @Test
    public void unknownEmailShowsTheServerMessage() throws Exception {
        send("nobody@example.com");
        BackendRule.waitFor(() -> ShadowToast.shownToastCount() == 1);

        assertEquals("该邮箱未注册", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void malformedEmailIsRefusedBeforeSending() {
        send("wu@");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.user_email_error),
                ShadowToast.getTextOfLatestToast());
    }

    private void send(String email) {
        ((EditText) screen.findViewById(R.id.et_email)).setText(email);
        screen.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
