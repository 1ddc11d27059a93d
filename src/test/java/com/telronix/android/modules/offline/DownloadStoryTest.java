package com.telronix.android.modules.offline;

import android.content.Intent;
import android.widget.CheckBox;

import com.google.gson.JsonElement;
import com.telronix.android.R;
import com.telronix.android.modules.article.ScenicStoryActivity;
import com.telronix.android.modules.user.LoginActivity;
import com.telronix.android.testing.AppHost;
import com.telronix.android.testing.BackendRule;
import com.telronix.android.utils.FileUtils;
import com.telronix.android.utils.offline.OfflineManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * O1: the player's download button saves a story for offline listening (after its purchase, here
 * one of 0 for a free story), with the audio fetched from the back end's files.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadStoryTest {

    /** The temple bell's story, a free one that the traveller has not rated. */
    static final String FREE_STORY = "300000000000000000000004";

    @Rule
    public BackendRule backend = new BackendRule();

    private final AppHost host = new AppHost();

    /** Downloads the free story from its player as wu_traveler; returns the player when done. */
    static ScenicStoryActivity downloadFreeStory(AppHost host) throws Exception {
        BackendRule.logIn("wu_traveler", "wu123456");
        return download(host, host.openPlayer(FREE_STORY));
    }

    private static ScenicStoryActivity download(AppHost host, ScenicStoryActivity player) throws Exception {
        CheckBox download = player.findViewById(R.id.scenic_story_dl);
        download.performClick();
        host.runUntil(10000, download::isChecked);
        return player;
    }

    @Test
    public void downloadingAFreeStoryBuysItAndSavesItsAudio() throws Exception {
        BackendRule.logIn("wu_traveler", "wu123456");
        // The traveller has no rating of this story yet: opening it as the app does toasts nothing.
        ScenicStoryActivity player = host.openPlayer(FREE_STORY);
        host.run(500);
        assertEquals(0, ShadowToast.shownToastCount());
        download(host, player);
        CheckBox download = player.findViewById(R.id.scenic_story_dl);
        File audio = new File(FileUtils.getOfflineFilePath(FREE_STORY));

        assertEquals("下载成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(audio.length() > 1000);
        assertTrue(OfflineManager.getInstance().getAll().get(0).items.get(0).getId().equals(FREE_STORY));
        boolean bought = false;
        for (JsonElement p : backend.data("purchases")) {
            bought |= FREE_STORY.equals(p.getAsJsonObject().get("goods_id").getAsString());
        }
        assertTrue(bought);

        // Once downloaded, the button only says so.
        download.performClick();
        assertEquals("该故事已下载!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loggedOutTheDownloadAsksForLogin() throws Exception {
        ScenicStoryActivity player = host.openPlayer(FREE_STORY);

        player.findViewById(R.id.scenic_story_dl).performClick();
        host.run(1000);

        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(new File(FileUtils.getOfflineFilePath(FREE_STORY)).exists());
    }
}
