package com.telronix.android.modules.fslive.fsVideoPlayer;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.google.gson.JsonElement;
import com.telronix.android.R;
import com.telronix.android.constant.AppCache;
import com.telronix.android.constant.Constants;
import com.telronix.android.modules.fishlog.FishLogUtil;
import com.telronix.android.modules.user.LoginActivity;
import com.telronix.android.testing.AppHost;
import com.telronix.android.testing.BackendRule;
import com.telronix.android.utils.LoginManager;
import com.telronix.android.utils.SkipUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * L1: a live camera (seed: 湖面实况 and 雷雨塔夜景, both in 湖畔公园) in the player, whose lake
 * stream the host plays and whose tower stream it can't open, with like, the other lives of the
 * scenic area and the tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    private static final String LAKE = "900000000000000000000001";

    @Rule
    public BackendRule backend = new BackendRule();

    private final AppHost host = new AppHost();

    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void onWifi() {
        Constants.isShowVideoNotWIFI = false;
        network(ConnectivityManager.TYPE_WIFI);
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 300));
        ShadowMediaPlayer.addException(DataSource.toDataSource("rtmp://live.example/tower"), new IOException("unreachable"));
    }

    @Test
    public void liveLinkPlaysTheCameraWithItsDetailsLikeAndOtherLives() throws Exception {
        BackendRule.logIn("lin_guide", "lin12345");
        VideoPlayerActivity live = openLive();
        View root = live.getWindow().getDecorView();
        host.runUntil(5000, () -> AppHost.findText(root, "北岸的湖面。") != null);
        host.runUntil(1000, () -> playing() != null);
        assertEquals(DataSource.toDataSource("rtmp://live.example/lake"), playing().getDataSource());
        assertEquals(View.GONE, live.findViewById(R.id.buffering_prompt).getVisibility());
        // Paused and played again with the player's button: the stream opens anew.
        tap(live, R.id.rl_video_player);
        tap(live, R.id.iv_play_state);
        assertEquals(null, playing());
        tap(live, R.id.iv_play_state);
        assertEquals(View.VISIBLE, live.findViewById(R.id.buffering_prompt).getVisibility());
        host.runUntil(1000, () -> playing() != null);
        assertEquals(View.GONE, live.findViewById(R.id.buffering_prompt).getVisibility());

        tap(live, R.id.iv_video_like);
        host.runUntil(5000, () -> likes("100000000000000000000001") == 1);
        tap(live, R.id.iv_video_like);
        host.runUntil(5000, () -> likes("100000000000000000000001") == 0);

        // Shared to WeChat as web_host + live/ + id.
        tap(live, R.id.iv_share_normal);
        GridView channels = ShadowDialog.getLatestDialog().findViewById(R.id.gridview_share);
        channels.performItemClick(channels.getChildAt(0), 0, 0);
        host.run(100);
        assertEquals(live.getString(R.string.share_completed), ShadowToast.getTextOfLatestToast());
        assertTrue(sharedLinks().contains(AppCache.getStartups().getWeb_host() + "live/" + LAKE));

        // The other live of the same scenic area, which takes the player over when tapped.
        tap(live, R.id.iv_video_list);
        ViewGroup others = live.findViewById(R.id.list_view);
        assertEquals(1, others.getChildCount());
        others.getChildAt(0).findViewById(R.id.rl_contentPanel).performClick();
        host.runUntil(5000, () -> AppHost.findText(root, "塔下的夜色。") != null);
        // Its stream fails to open: the player is closed, with nothing to pause.
        assertEquals(null, playing());
        assertEquals(ShadowMediaPlayer.State.END, players.get(players.size() - 1).getState());
        assertEquals(View.GONE, live.findViewById(R.id.buffering_prompt).getVisibility());
        tap(live, R.id.rl_video_player);
        assertEquals(View.GONE, live.findViewById(R.id.iv_play_state).getVisibility());

        live.findViewById(R.id.tv_rank).performClick();
        host.runUntil(5000, () -> AppHost.findText(root, "雷雨塔夜景") != null);
    }

    @Test
    public void likeNeedsLogin() throws Exception {
        LoginManager.logOut(RuntimeEnvironment.getApplication());
        VideoPlayerActivity live = openLive();
        host.run(500);

        tap(live, R.id.iv_video_like);

        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(1, backend.data("live_likes").size());
    }

    @Test
    public void firstPlayOffWifiOffersTheWifiSettings() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE);
        VideoPlayerActivity live = openLive();
        host.run(500);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, live.findViewById(R.id.buffering_prompt).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        host.run(100);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(live).getNextStartedActivity().getAction());
    }

    /** The media player that plays, or null. */
    private ShadowMediaPlayer playing() {
        for (ShadowMediaPlayer player : players) {
            if (player.getState() == ShadowMediaPlayer.State.STARTED) {
                return player;
            }
        }
        return null;
    }

    /** Taps a view and gives the app a moment (the player's buttons take one tap at a time). */
    private void tap(VideoPlayerActivity live, int id) throws Exception {
        live.findViewById(id).performClick();
        host.run(100);
    }

    /** Opens the lake camera as a scanned live/ link does. */
    private VideoPlayerActivity openLive() {
        Application app = RuntimeEnvironment.getApplication();
        SkipUtils.skipToLive(app, LAKE);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
    }

    private int likes(String userId) throws Exception {
        int n = 0;
        for (JsonElement like : backend.data("live_likes")) {
            if (userId.equals(like.getAsJsonObject().get("user_id").getAsString())
                    && LAKE.equals(like.getAsJsonObject().get("live_id").getAsString())) {
                n++;
            }
        }
        return n;
    }

    /** The links of the shares that the app logged. */
    private static List<String> sharedLinks() {
        List<String> links = new ArrayList<>();
        for (Intent log : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            Bundle entry = log.getBundleExtra(FishLogUtil.MAP_BUNDLE);
            if (entry != null && "share".equals(entry.getString("event_id"))) {
                links.add(entry.getString("link"));
            }
        }
        return links;
    }

    private static void network(int type) {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }
}
