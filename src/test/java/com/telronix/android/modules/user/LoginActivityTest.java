package com.telronix.android.modules.user;

import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telronix.android.R;
import com.telronix.android.modules.main.MainActivity;
import com.telronix.android.modules.thridlogin.ThirdRegActivity;
import com.telronix.android.testing.AppHost;
import com.telronix.android.testing.BackendRule;
import com.telronix.android.utils.LoginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A1: third-party login. A WeChat account the back end doesn't know is refused with 400, which
 * leads to ThirdRegActivity, where the account is registered; a known one logs in at once.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private final AppHost host = new AppHost();

    @Before
    public void loggedOut() {
        ShareSDK.getPlatform(Wechat.NAME).removeAccount();
    }

    @After
    public void forgetWechatAccount() {
        System.clearProperty("sharesdk.Wechat.userId");
        System.clearProperty("sharesdk.Wechat.userName");
        System.clearProperty("sharesdk.Wechat.unionid");
    }

    @Test
    public void newWechatAccountRegistersUnderItsPlatformName() throws Exception {
        wechatAccount("wx-open-new", "小鱼儿", "wx-union-new");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_login_wechat).performClick();
        BackendRule.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);

        ThirdRegActivity reg = host.openStarted(login);
        assertEquals("小鱼儿", ((EditText) reg.findViewById(R.id.et_username)).getText().toString());
        assertTrue(reg.findViewById(R.id.btn_submit).isEnabled());
        reg.findViewById(R.id.btn_submit).performClick();
        BackendRule.waitFor(() -> reg.isFinishing());

        assertTrue(LoginManager.isLogin());
        assertEquals("小鱼儿", LoginManager.getUser().getUsername());
        assertEquals(MainActivity.class.getName(),
                shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
        JsonObject bound = registered("小鱼儿").getAsJsonObject("certified").getAsJsonObject("weixin");
        assertEquals("wx-open-new", bound.get("open_id").getAsString());
        assertEquals("wx-union-new", bound.get("union_id").getAsString());
    }

    @Test
    public void knownWechatAccountLogsInWithoutRegistering() throws Exception {
        wechatAccount("wx-open-mei", "mei", "wx-union-mei");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_login_wechat).performClick();
        BackendRule.waitFor(() -> login.isFinishing());

        assertEquals("mei", LoginManager.getUser().getUsername());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void blankNameDisablesSubmit() throws Exception {
        ThirdRegActivity reg = Robolectric.buildActivity(ThirdRegActivity.class).setup().get();
        ((EditText) reg.findViewById(R.id.et_username)).setText("   ");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(reg.findViewById(R.id.btn_submit).isEnabled());
    }

    private static void wechatAccount(String openId, String name, String unionId) {
        System.setProperty("sharesdk.Wechat.userId", openId);
        System.setProperty("sharesdk.Wechat.userName", name);
        System.setProperty("sharesdk.Wechat.unionid", unionId);
    }

    private JsonObject registered(String name) throws Exception {
        for (JsonElement u : backend.data("users")) {
            if (name.equals(u.getAsJsonObject().get("username").getAsString())) {
                return u.getAsJsonObject();
            }
        }
        throw new AssertionError(name + " is not registered");
    }
}
