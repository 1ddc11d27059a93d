package com.telronix.android.utils;

import android.app.Dialog;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telronix.android.R;
import com.telronix.android.modules.scan.ZBarActivity;
import com.telronix.android.modules.user.LoginActivity;
import com.telronix.android.testing.AppHost;
import com.telronix.android.testing.BackendRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * C3: a scanned coupon link is looked up, confirmed and redeemed for listening time; an expired or
 * used code only says it has expired, and a logged-out user is sent to log in first. (The scanner
 * loads a native library in its static block, so its package is instrumented, as in
 * ZBarActivityTest.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.telronix.android.modules.scan")
public class CouponUtilsTest {

    static final String FRESH = "A1B2C3D4E5F6A7B8C9D0E1F2A3B4C5D6";   // 30:00
    static final String USED = "B1B2C3D4E5F6A7B8C9D0E1F2A3B4C5D6";
    static final String EXPIRED = "C1B2C3D4E5F6A7B8C9D0E1F2A3B4C5D6";

    @Rule
    public BackendRule backend = new BackendRule();

    private ZBarActivity scanner;

    @Before
    public void openScanner() {
        scanner = Robolectric.buildActivity(ZBarActivity.class).setup().get();
    }

    @Test
    public void confirmedCouponAddsItsTimeToTheBalance() throws Exception {
        BackendRule.logIn("wu_traveler", "wu123456");
        SkipUtils.skipByScheme(scanner, "telronix://coupon/" + FRESH);

        String confirm = scanner.getString(R.string.str_coupon_confirm, AccountUtils.showMoney(1800));
        Dialog dialog = dialogWith(confirm);
        AppHost.findText(dialog.getWindow().getDecorView(), scanner.getString(R.string.str_recharge)).performClick();

        dialogWith(scanner.getString(R.string.qr_code_success_msg, AccountUtils.showMoney(1800)));
        assertEquals(3600 + 1800, wu().get("money").getAsInt());
    }

    @Test
    public void expiredOrUsedCouponOnlySaysSo() throws Exception {
        BackendRule.logIn("wu_traveler", "wu123456");
        for (String code : new String[] {EXPIRED, USED}) {
            SkipUtils.skipByScheme(scanner, "telronix://coupon/" + code);
            Dialog dialog = dialogWith(scanner.getString(R.string.str_coupon_expired));
            dialog.dismiss();
        }
        assertEquals(3600, wu().get("money").getAsInt());
    }

    @Test
    public void loggedOutUserIsSentToLogInAndNothingIsRedeemed() throws Exception {
        SkipUtils.skipByScheme(scanner, "telronix://coupon/" + FRESH);
        Dialog dialog = dialogWith(scanner.getString(R.string.str_coupon_confirm, AccountUtils.showMoney(1800)));
        AppHost.findText(dialog.getWindow().getDecorView(), scanner.getString(R.string.str_recharge)).performClick();

        assertEquals(LoginActivity.class.getName(),
                shadowOf(scanner).getNextStartedActivity().getComponent().getClassName());
        for (JsonElement c : backend.data("coupons")) {
            assertFalse(FRESH.equals(c.getAsJsonObject().get("code").getAsString())
                    && c.getAsJsonObject().has("used_by"));
        }
    }

    /** Waits for a dialog showing the text, and returns it. */
    private static Dialog dialogWith(String text) throws Exception {
        BackendRule.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppHost.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return dialog;
    }

    private JsonObject wu() throws Exception {
        for (JsonElement u : backend.data("users")) {
            if ("wu_traveler".equals(u.getAsJsonObject().get("username").getAsString())) {
                return u.getAsJsonObject();
            }
        }
        throw new AssertionError("wu_traveler");
    }
}
