package com.telronix.android.act;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telronix.android.R;
import com.telronix.android.modules.card.CardPackageActivity;
import com.telronix.android.modules.scan.ZBarActivity;
import com.telronix.android.testing.AppHost;
import com.telronix.android.testing.BackendRule;
import com.telronix.android.utils.LoginManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * K1: the card-exchange tasks, opened from the card package. A task whose cards are all held is
 * exchanged from the list for its award card, or from its detail for the award's listening time;
 * an incomplete one can't be exchanged, and its cards lead to the scanner.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskActivityTest {

    static final String LAKE_PAIR = "湖畔双卡";       // 湖光卡 + 断虹卡 → 湖心月卡 (5:00); wu_traveler holds both
    static final String MOON = "月下湖光";            // 湖光卡 + 湖心月卡 → 断虹卡

    @Rule
    public BackendRule backend = new BackendRule();

    private final AppHost host = new AppHost();
    private TaskActivity tasks;
    private ListView list;

    @Before
    public void openFromCardPackage() throws Exception {
        BackendRule.logIn("wu_traveler", "wu123456");
        CardPackageActivity cards = Robolectric.buildActivity(CardPackageActivity.class).setup().get();
        cards.findViewById(R.id.card_package_task).performClick();
        tasks = host.openStarted(cards);
        list = (ListView) tasks.findViewById(R.id.listview_pull_to_refresh);
        host.runUntil(10000, () -> row(LAKE_PAIR) != null && row(MOON) != null);
    }

    @Test
    public void completeTaskIsExchangedForItsAwardCard() throws Exception {
        View pair = row(LAKE_PAIR);
        assertEquals(tasks.getString(R.string.task_progress_str, 2, 2), progress(pair));
        assertEquals(View.GONE, row(MOON).findViewById(R.id.btn_task_exchange).getVisibility());

        pair.findViewById(R.id.btn_task_exchange).performClick();
        // The list loads again: the two cards are handed in, the award card is in the package.
        host.runUntil(10000, () -> row(LAKE_PAIR) != null
                && tasks.getString(R.string.task_progress_str, 0, 2).equals(progress(row(LAKE_PAIR))));
        assertEquals(tasks.getString(R.string.task_progress_str, 1, 2), progress(row(MOON)));
        assertEquals(List.of("600000000000000000000003"), heldCards());
    }

    @Test
    public void detailExchangesForTheAwardsListeningTime() throws Exception {
        tap(row(LAKE_PAIR));
        TaskDetailActivity detail = host.openStarted(tasks);
        TextView progress = (TextView) detail.findViewById(R.id.task_progress);
        String all = tasks.getString(R.string.task_progress_str, 2, 2);
        host.runUntil(10000, () -> progress.isShown() && all.equals(progress.getText().toString()));
        View exchange = detail.findViewById(R.id.exchange_btn);
        assertTrue(exchange.isClickable());

        exchange.performClick();
        Dialog sure = ShadowDialog.getLatestDialog();
        AppHost.findExactText(sure.getWindow().getDecorView(), detail.getString(R.string.ok)).performClick();

        BackendRule.waitFor(() -> detail.getString(R.string.tip_successful_execution).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3600 + 300, LoginManager.getUser().money);
        BackendRule.waitFor(() -> money() == 3600 + 300);
        assertTrue(heldCards().isEmpty());
    }

    @Test
    public void incompleteTaskCannotBeExchanged() throws Exception {
        tap(row(MOON));
        TaskDetailActivity detail = host.openStarted(tasks);
        TextView progress = (TextView) detail.findViewById(R.id.task_progress);
        String one = tasks.getString(R.string.task_progress_str, 1, 2);
        host.runUntil(10000, () -> progress.isShown() && one.equals(progress.getText().toString()));

        assertFalse(detail.findViewById(R.id.exchange_btn).isClickable());

        // A card of the task opens the scanner with that card.
        RecyclerView cards = (RecyclerView) detail.findViewById(R.id.task_detail_recyclerview);
        host.runUntil(5000, () -> cards.getChildCount() == 2);
        cards.getChildAt(1).performClick();
        Intent scan = shadowOf(detail).getNextStartedActivity();
        assertEquals(ZBarActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals(1, scan.getIntExtra("capture_state", 0));
        assertEquals("600000000000000000000003", scan.getStringExtra("card_id"));
    }

    /** The shown row of the task with this title. */
    private View row(String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            TextView t = (TextView) v.findViewById(R.id.tv_task_title);
            if (t != null && title.equals(t.getText().toString())) {
                return v;
            }
        }
        return null;
    }

    private void tap(View row) {
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    private static String progress(View row) {
        return ((TextView) row.findViewById(R.id.tv_task_progress)).getText().toString();
    }

    /** The ids of the cards wu_traveler holds now (unsold). */
    private List<String> heldCards() throws Exception {
        List<String> ids = new ArrayList<>();
        for (JsonElement k : backend.data("user_cards")) {
            JsonObject o = k.getAsJsonObject();
            if ("100000000000000000000002".equals(o.get("user_id").getAsString()) && o.get("sold").getAsInt() == 0) {
                ids.add(o.get("card_id").getAsString());
            }
        }
        return ids;
    }

    private int money() throws Exception {
        for (JsonElement u : backend.data("users")) {
            if ("wu_traveler".equals(u.getAsJsonObject().get("username").getAsString())) {
                return u.getAsJsonObject().get("money").getAsInt();
            }
        }
        throw new AssertionError("wu_traveler");
    }
}
