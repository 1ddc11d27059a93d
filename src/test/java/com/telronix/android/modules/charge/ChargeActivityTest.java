package com.telronix.android.modules.charge;

import android.app.Dialog;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.telronix.android.R;
import com.telronix.android.constant.AppCache;
import com.telronix.android.modules.user.LoginActivity;
import com.telronix.android.testing.BackendRule;
import com.telronix.android.utils.LoginManager;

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
import static org.robolectric.Shadows.shadowOf;

/**
 * C2: top-up. The products come from the back end's startup answer; a product opens the payment
 * dialog. Alipay records an order on the pay host and hands it to the (stand-in) Alipay SDK, which
 * answers that the user cancelled; WeChat Pay stops at "WeChat is not installed".
 */
@RunWith(RobolectricTestRunner.class)
public class ChargeActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private ChargeActivity activity;

    @Before
    public void openFirstProduct() throws Exception {
        BackendRule.logIn("wu_traveler", "wu123456");
        // As after the main screen has closed: no startup answer is cached, so the screen asks the
        // back end for the products itself.
        AppCache.cleanStartup();
        activity = Robolectric.buildActivity(ChargeActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_charge);
        BackendRule.waitFor(() -> list.getAdapter().getCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).findViewById(R.id.item_tv_price).performClick();
    }

    @Test
    public void alipayRecordsAnOrderThatStaysUnpaid() throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.zhifubao_but).performClick();

        BackendRule.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, backend.data("orders").size());
        JsonObject order = backend.data("orders").get(0).getAsJsonObject();
        assertEquals("alipay", order.get("channel").getAsString());
        assertEquals("800000000000000000000001", order.get("product_id").getAsString());
        assertEquals("unpaid", order.get("status").getAsString());
    }

    @Test
    public void alipayAsksALoggedOutUserToLogInAndOrdersNothing() throws Exception {
        LoginManager.logOut(activity);
        ShadowDialog.getLatestDialog().findViewById(R.id.zhifubao_but).performClick();

        // (The screen asks from its application context.)
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, backend.data("orders").size());
    }

    @Test
    public void wechatPayNeedsTheWechatApp() throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.weixin_but).performClick();

        String notInstalled = activity.getString(R.string.not_install2, activity.getString(R.string.weixin));
        BackendRule.waitFor(() -> notInstalled.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("weixin", backend.data("orders").get(0).getAsJsonObject().get("channel").getAsString());
    }
}
