package com.telronix.android.modules.article.comment;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.telronix.android.R;
import com.telronix.android.modules.article.ScenicStoryActivity;
import com.telronix.android.testing.AppHost;
import com.telronix.android.testing.BackendRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** P4 rate and comment a story from the player's comments panel. */
@RunWith(RobolectricTestRunner.class)
public class AddCommentFragmentTest {

    private static final String TOWER_STORY = "300000000000000000000002";
    private static final String BELL_STORY = "300000000000000000000004";

    @Rule
    public BackendRule backend = new BackendRule();

    private final AppHost host = new AppHost();

    @Before
    public void logInAsTheTraveller() throws Exception {
        BackendRule.logIn("wu_traveler", "wu123456");
    }

    /** Opens the story's player, its comments, and the "+" panel. */
    private ScenicStoryActivity openAddComment(String voiceId) throws Exception {
        ScenicStoryActivity player = host.openPlayer(voiceId);
        player.findViewById(R.id.scenic_story_pull_up).performClick();
        host.run(500);
        player.findViewById(R.id.iv_add).performClick();
        host.run(500);
        return player;
    }

    private JsonObject towerComment() throws Exception {
        return backend.data("comments").get(0).getAsJsonObject();
    }

    @Test
    public void myEarlierCommentLoadsAndARewriteReplacesIt() throws Exception {
        ScenicStoryActivity player = openAddComment(TOWER_STORY);
        View panel = player.findViewById(R.id.scenic_story_add_comment_container);
        EditText content = (EditText) player.findViewById(R.id.et_content);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("讲得真好，站在塔下听很有感觉。", content.getText().toString());

        // Spaces are filtered out as they are typed.
        content.setText("第二次听， 还是 很好。");
        ((RatingBar) player.findViewById(R.id.rb_comment_score)).setRating(4);
        player.findViewById(R.id.btn_submit).performClick();
        host.runUntil(5000, () -> "第二次听，还是很好。".equals(towerComment().get("content").getAsString()));
        assertEquals(4, towerComment().get("score").getAsInt());
        assertEquals(1, backend.data("comments").size());
        host.runUntil(2000, () -> panel.getVisibility() == View.GONE);
    }

    @Test
    public void emptyTextNoStarsAndAnUnboughtStoryAreRefused() throws Exception {
        ScenicStoryActivity player = openAddComment(TOWER_STORY);
        EditText content = (EditText) player.findViewById(R.id.et_content);
        RatingBar stars = (RatingBar) player.findViewById(R.id.rb_comment_score);

        content.setText("");
        player.findViewById(R.id.btn_submit).performClick();
        assertEquals(player.getString(R.string.no_content), ShadowToast.getTextOfLatestToast());

        content.setText("好听");
        stars.setRating(0);
        player.findViewById(R.id.btn_submit).performClick();
        assertEquals(player.getString(R.string.comment_without_score), ShadowToast.getTextOfLatestToast());

        // A story the traveller has not bought nor heard to the end.
        ScenicStoryActivity bell = openAddComment(BELL_STORY);
        ((EditText) bell.findViewById(R.id.et_content)).setText("好听");
        ((RatingBar) bell.findViewById(R.id.rb_comment_score)).setRating(5);
        bell.findViewById(R.id.btn_submit).performClick();
        assertEquals("没有听完就贸然评价，这样真的合适吗？", ShadowToast.getTextOfLatestToast());

        host.run(1000);
        assertEquals("讲得真好，站在塔下听很有感觉。", towerComment().get("content").getAsString());
        assertEquals(1, backend.data("comments").size());
    }
}
