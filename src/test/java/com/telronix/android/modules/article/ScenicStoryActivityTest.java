package com.telronix.android.modules.article;

import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.entity.Voice;
import com.telronix.android.modules.main.SearchActivity;
import com.telronix.android.testing.AppHost;
import com.telronix.android.testing.BackendRule;
import com.telronix.android.utils.SkipUtils;
import com.telronix.android.utils.play.PlayUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

/** P1 story player. */
@RunWith(RobolectricTestRunner.class)
public class ScenicStoryActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private final AppHost host = new AppHost();

    @Test
    public void aSearchedStoryOpensInThePlayerAndPlays() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText input = (EditText) search.getActionBar().getCustomView().findViewById(R.id.et_search);
        input.setText("古井");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        View voices = search.findViewById(R.id.rcy_search_voice);
        host.runUntil(5000, () -> AppHost.findText(voices, "古井边") != null);
        ((View) AppHost.findText(voices, "古井边").getParent()).performClick();

        ScenicStoryActivity player = host.openStarted(search);
        assertEquals("古井边", ((TextView) player.findViewById(R.id.scenic_story_title)).getText().toString());
        // The list gave no description: the player fetches the whole story, then its buttons work.
        View like = player.findViewById(R.id.scenic_story_like);
        host.runUntil(5000, () -> like.isEnabled());
        assertEquals("古井的水和井边的人家。", ((TextView) player.findViewById(R.id.scenic_story_lrc)).getText().toString());
        // A discounted story is marked as paid.
        assertEquals("1'00''/付费", ((TextView) player.findViewById(R.id.scenic_story_length)).getText().toString());

        player.findViewById(R.id.scenic_story_play).performClick();
        host.runUntil(5000, () -> backend.data("listen_logs").size() > 0);
        assertEquals("300000000000000000000003", PlayUtils.playingVoice.getId());
        assertEquals("300000000000000000000003",
                backend.data("listen_logs").get(0).getAsJsonObject().get("voice_id").getAsString());
    }

    @Test
    public void withoutNetworkAStoryNotDownloadedClosesOnItsOverlay() throws Exception {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Voice voice = new Voice();
        voice.set_id("300000000000000000000003");
        SkipUtils.skipToPlayer(RuntimeEnvironment.getApplication(), voice);
        ScenicStoryActivity player = host.openStartedByApp();

        View back = player.findViewById(R.id.error_view_back);
        assertTrue(back.isShown());
        assertFalse(player.findViewById(R.id.scenic_story_like).isEnabled());
        back.performClick();
        assertTrue(player.isFinishing());
    }
}
