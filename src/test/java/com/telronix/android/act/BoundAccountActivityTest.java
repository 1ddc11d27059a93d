package com.telronix.android.act;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telronix.android.entity.User;
import com.telronix.android.testing.BackendRule;
import com.telronix.android.utils.BoundUtils;
import com.telronix.android.utils.LoginManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Binding QQ, Weibo or WeChat to the signed-in account (act/BoundAccountActivity): a tap signs in
 * with the platform (the ShareSDK stand-in answers with the account of sharesdk.QQ.*), POST
 * user/bind/{id} records it on the back end, and the button shows it bound; a tap on a bound one
 * asks, then unbinds.
 */
@RunWith(RobolectricTestRunner.class)
public class BoundAccountActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @After
    public void signOutOfQq() {
        System.clearProperty("sharesdk.QQ.userId");
        ShareSDK.getPlatform(QQ.NAME).removeAccount();
    }

    @Test
    public void bindsQqAccountThenUnbindsItAfterAsking() throws Exception {
        System.setProperty("sharesdk.QQ.userId", "qq-open-wu");
        User wu = BackendRule.logIn("wu_traveler", "wu123456");
        BoundAccountActivity activity = Robolectric.buildActivity(BoundAccountActivity.class).setup().get();
        assertEquals("绑定", activity.btnQq.getText().toString());

        activity.btnQq.performClick();
        BackendRule.waitFor(() -> BoundUtils.isBoundedQq(LoginManager.getUser()));
        assertEquals("已绑定", activity.btnQq.getText().toString());
        JsonObject qzone = certified(wu).getAsJsonObject("qzone");
        assertEquals("qq-open-wu", qzone.get("open_id").getAsString());

        activity.btnQq.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        button(ask.getWindow().getDecorView(), "确定").performClick();
        BackendRule.waitFor(() -> !BoundUtils.isBoundedQq(LoginManager.getUser()));
        assertEquals("绑定", activity.btnQq.getText().toString());
        assertFalse(certified(wu).has("qzone"));
    }

    private JsonObject certified(User user) throws Exception {
        for (JsonElement u : backend.data("users")) {
            if (user.get_id().equals(u.getAsJsonObject().get("_id").getAsString())) {
                return u.getAsJsonObject().getAsJsonObject("certified");
            }
        }
        throw new AssertionError("no user " + user.get_id());
    }

    /** The view whose whole text is the given one (the dialog's title also holds that word). */
    private static View button(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
