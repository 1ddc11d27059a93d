package com.telronix.android.modules.card;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telronix.android.R;
import com.telronix.android.act.TaskActivity;
import com.telronix.android.testing.AppHost;
import com.telronix.android.testing.BackendRule;
import com.telronix.android.utils.AccountUtils;
import com.telronix.android.utils.LoginManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * C6/C7: the card package shows the cards the user holds; a card enlarges, and selling it turns
 * it into listening time. Its task button opens the card-exchange tasks (K1).
 */
@RunWith(RobolectricTestRunner.class)
public class CardPackageActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private final AppHost host = new AppHost();
    private CardPackageActivity activity;
    private RecyclerView grid;

    @Before
    public void openPackage() throws Exception {
        BackendRule.logIn("wu_traveler", "wu123456");
        activity = Robolectric.buildActivity(CardPackageActivity.class).setup().get();
        grid = (RecyclerView) activity.findViewById(R.id.card_package_recycler_view);
        // wu_traveler holds the 断虹卡 (2:00) and the 湖光卡 (1:00); a card taps once its picture is in.
        host.runUntil(10000, () -> grid.getChildCount() == 2 && grid.getChildAt(0).hasOnClickListeners()
                && grid.getChildAt(1).hasOnClickListeners());
    }

    @Test
    public void sellingACardTurnsItIntoListeningTime() throws Exception {
        grid.getChildAt(0).performClick();
        host.run(1500);
        View card = activity.findViewById(R.id.card_package_card_view_layout);
        assertEquals(View.VISIBLE, card.getVisibility());

        card.findViewById(R.id.item_card_package_sale_layout).performClick();
        Dialog sell = ShadowDialog.getLatestDialog();
        // One copy held: the count can't go above 1.
        sell.findViewById(R.id.dialog_sell_card_num_add).performClick();
        assertEquals("1", ((TextView) sell.findViewById(R.id.dialog_sell_card_num_edt)).getText().toString());
        sell.findViewById(R.id.dialog_sell_card_sell_btn).performClick();

        String got = activity.getString(R.string.get_money, AccountUtils.showMoney(120));
        BackendRule.waitFor(() -> got.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3600 + 120, LoginManager.getUser().money);
        for (JsonElement u : backend.data("users")) {
            if ("wu_traveler".equals(u.getAsJsonObject().get("username").getAsString())) {
                assertEquals(3600 + 120, u.getAsJsonObject().get("money").getAsInt());
            }
        }
        int held = 0;
        for (JsonElement k : backend.data("user_cards")) {
            JsonObject o = k.getAsJsonObject();
            held += "600000000000000000000002".equals(o.get("card_id").getAsString()) && o.get("sold").getAsInt() == 0 ? 1 : 0;
        }
        assertEquals(0, held);
    }

    @Test
    public void taskButtonOpensTheCardTasks() throws Exception {
        activity.findViewById(R.id.card_package_task).performClick();
        assertEquals(TaskActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pressingBackTwiceClosesThePackage() throws Exception {
        activity.onBackPressed();
        activity.onBackPressed();
        host.run(500);

        assertTrue(activity.isFinishing());
    }
}
