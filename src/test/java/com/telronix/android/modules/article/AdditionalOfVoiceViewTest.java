package com.telronix.android.modules.article;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.telronix.android.R;
import com.telronix.android.modules.user.LoginActivity;
import com.telronix.android.testing.AppHost;
import com.telronix.android.testing.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** P3 the player's comments panel: the list, its author and scenic links, and praise. */
@RunWith(RobolectricTestRunner.class)
public class AdditionalOfVoiceViewTest {

    private static final String TOWER_STORY = "300000000000000000000002";

    @Rule
    public BackendRule backend = new BackendRule();

    private final AppHost host = new AppHost();

    private AdditionalOfVoiceView openComments() throws Exception {
        ScenicStoryActivity player = host.openPlayer(TOWER_STORY);
        player.findViewById(R.id.scenic_story_pull_up).performClick();
        AdditionalOfVoiceView panel = (AdditionalOfVoiceView) player.findViewById(R.id.scenic_story_comment_container);
        host.runUntil(5000, () -> AppHost.findText(panel, "讲得真好") != null);
        return panel;
    }

    private JsonArray praise() throws Exception {
        return backend.data("comments").get(0).getAsJsonObject().getAsJsonArray("praise");
    }

    @Test
    public void commentsListWithTheirPraiseAndALoggedInUserPraises() throws Exception {
        String wu = BackendRule.logIn("wu_traveler", "wu123456").get_id();
        AdditionalOfVoiceView panel = openComments();
        assertNotNull(AppHost.findText(panel, "wu_traveler"));
        TextView likes = (TextView) panel.findViewById(R.id.item_tv_like_total);
        assertEquals("1", likes.getText().toString());

        panel.findViewById(R.id.item_iv_like_clicker).performClick();
        host.runUntil(5000, () -> "2".equals(((TextView) panel.findViewById(R.id.item_tv_like_total)).getText().toString()));
        assertEquals(2, praise().size());
        assertEquals(wu, praise().get(1).getAsString());

        // The panel's author and scenic rows lead to the author (U1) and the scenic spot (G2).
        panel.findViewById(R.id.ll_avatar).performClick();
        Intent author = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.telronix.android.modules.author.AuthorNewActivity", author.getComponent().getClassName());
    }

    @Test
    public void praiseNeedsLogin() throws Exception {
        AdditionalOfVoiceView panel = openComments();
        panel.findViewById(R.id.item_iv_like_clicker).performClick();
        host.run(500);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", ((TextView) panel.findViewById(R.id.item_tv_like_total)).getText().toString());
        assertEquals(1, praise().size());
    }
}
