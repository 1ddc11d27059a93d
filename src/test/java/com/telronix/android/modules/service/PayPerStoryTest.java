package com.telronix.android.modules.service;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telronix.android.R;
import com.telronix.android.constant.Constants;
import com.telronix.android.enums.PlayStatus;
import com.telronix.android.modules.article.ScenicStoryActivity;
import com.telronix.android.modules.charge.ChargeActivity;
import com.telronix.android.modules.user.LoginActivity;
import com.telronix.android.testing.AppHost;
import com.telronix.android.testing.BackendRule;
import com.telronix.android.utils.AccountUtils;
import com.telronix.android.utils.LoginManager;
import com.telronix.android.utils.play.PlayUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * C4: the trial gate that PlayService runs while a story plays in the player (P1). A story that
 * is not bought plays for 30 s; then a logged-out listener is asked to log in, a logged-in one
 * with enough balance gets the pay dialog and one without gets the balance-short dialog, and a
 * free (discount 0) story is bought on the spot while it goes on playing.
 */
@RunWith(RobolectricTestRunner.class)
public class PayPerStoryTest {

    static final String BRIDGE = "300000000000000000000001";   // 5:00, discount 100, 1:30 long
    static final String BELL = "300000000000000000000004";     // free (discount 0), 1:15 long

    @Rule
    public BackendRule backend = new BackendRule();

    private final AppHost host = new AppHost();
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void appStarted() {
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        host.startPlayService();
    }

    @After
    public void stopPlaying() {
        PlayUtils.stop(RuntimeEnvironment.getApplication());
        Constants.loginWithPlay = false;
        System.clearProperty("sharesdk.Wechat.userId");
        System.clearProperty("sharesdk.Wechat.userName");
        System.clearProperty("sharesdk.Wechat.unionid");
    }

    @Test
    public void boughtAfterTheTrialWithThePayDialog() throws Exception {
        BackendRule.logIn("wu_traveler", "wu123456");
        ScenicStoryActivity player = play(BRIDGE).get();

        host.runUntil(32000, () -> PlayUtils.playStatus == PlayStatus.PAUSED);
        assertTrue(PlayUtils.currentPosition >= 30000);
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.btn_pay).performClick();

        host.runUntil(5000, () -> PlayUtils.playStatus == PlayStatus.PLAYING);
        assertEquals(3600 - 300, user("wu_traveler").get("money").getAsInt());
        assertEquals(3600 - 300, LoginManager.getUser().money);
        TextView paid = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_free_total1);
        assertTrue(paid.getText().toString().contains(AccountUtils.showMoney(300)));
        host.run(2000);
        assertTrue(PlayUtils.currentPosition > 31000);
        assertEquals(PlayStatus.PLAYING, PlayUtils.playStatus);
    }

    @Test
    public void loggedOutListenerLogsInAndGoesOnUntilTheBalanceRunsShort() throws Exception {
        ActivityController<ScenicStoryActivity> controller = play(BRIDGE);
        ScenicStoryActivity player = controller.get();

        // At 30 s the story pauses and asks for a login.
        host.runUntil(32000, () -> PlayUtils.playStatus == PlayStatus.PAUSED);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(AppHost.findText(ask.getWindow().getDecorView(), player.getString(R.string.login_to_play)));
        AppHost.findExactText(ask.getWindow().getDecorView(), player.getString(R.string.user_login_title)).performClick();

        // mei logs in with WeChat; her balance is empty.
        System.setProperty("sharesdk.Wechat.userId", "wx-open-mei");
        System.setProperty("sharesdk.Wechat.userName", "mei");
        System.setProperty("sharesdk.Wechat.unionid", "wx-union-mei");
        controller.pause().stop();
        LoginActivity login = host.openStarted(player);
        login.findViewById(R.id.btn_login_wechat).performClick();
        host.runUntil(5000, () -> login.isFinishing());
        controller.restart().resume();

        // Playback resumes and, past the trial, stops again: her balance is short.
        host.runUntil(5000, () -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_charge) != null);
        Dialog shortOf = ShadowDialog.getLatestDialog();
        assertTrue(shortOf.isShowing());
        assertEquals(PlayStatus.PAUSED, PlayUtils.playStatus);
        shortOf.findViewById(R.id.btn_charge).performClick();
        assertEquals(ChargeActivity.class.getName(),
                shadowOf(player).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void freeStoryIsBoughtOnTheSpotAndGoesOnPlaying() throws Exception {
        BackendRule.logIn("wu_traveler", "wu123456");
        play(BELL);

        host.run(33000);
        // (Robolectric's media player restarts its clock when started again while playing, so
        // whether it plays is asked of the player itself.)
        assertTrue(PlayUtils.currentPosition >= 30000);
        assertEquals(PlayStatus.PLAYING, PlayUtils.playStatus);
        assertTrue(players.get(players.size() - 1).isPlaying());
        boolean bought = false;
        for (JsonElement p : backend.data("purchases")) {
            JsonObject o = p.getAsJsonObject();
            bought |= BELL.equals(o.get("goods_id").getAsString())
                    && "100000000000000000000002".equals(o.get("user_id").getAsString());
        }
        assertTrue(bought);
    }

    /** Opens the player on a story, as a scanned story link does, and taps play once it has loaded. */
    private ActivityController<ScenicStoryActivity> play(String voiceId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScenicStoryActivity.class)
                .putExtra(ScenicStoryActivity.EXTRA_VOICE_ID, voiceId);
        ActivityController<ScenicStoryActivity> controller = Robolectric.buildActivity(ScenicStoryActivity.class, intent).setup();
        View play = controller.get().findViewById(R.id.scenic_story_play);
        // The button shows from the start; it plays once the loaded story has given it its listener.
        host.runUntil(10000, () -> play.hasOnClickListeners());
        play.performClick();
        host.runUntil(5000, () -> PlayUtils.isPlaying && PlayUtils.currentPosition > 0);
        return controller;
    }

    private JsonObject user(String name) throws Exception {
        for (JsonElement u : backend.data("users")) {
            if (name.equals(u.getAsJsonObject().get("username").getAsString())) {
                return u.getAsJsonObject();
            }
        }
        throw new AssertionError(name);
    }
}
