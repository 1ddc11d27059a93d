package com.telronix.android.modules.favorite;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.telronix.android.R;
import com.telronix.android.entity.User;
import com.telronix.android.modules.article.ScenicStoryActivity;
import com.telronix.android.modules.author.AuthorNewActivity;
import com.telronix.android.modules.favorite.fragment.FavoriteAuthorFragment;
import com.telronix.android.modules.fslive.fsVideoPlayer.VideoPlayerActivity;
import com.telronix.android.modules.user.LoginActivity;
import com.telronix.android.testing.AppHost;
import com.telronix.android.testing.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** F1 liked stories, F2 followed authors and fans, F3 liked live streams. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteTabActivityTest {

    private static final String BRIDGE_STORY = "300000000000000000000001";

    @Rule
    public BackendRule backend = new BackendRule();

    private final AppHost host = new AppHost();

    private int favouritesOf(String userId) throws Exception {
        int n = 0;
        JsonArray all = backend.data("favorites");
        for (int i = 0; i < all.size(); i++) {
            n += userId.equals(all.get(i).getAsJsonObject().get("user_id").getAsString()) ? 1 : 0;
        }
        return n;
    }

    /** Taps the list row that shows the text. */
    private static void tapRow(View page, String text) {
        View row = AppHost.findText(page, text);
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    @Test
    public void aLikedStoryIsListedAndOpensThePlayer() throws Exception {
        String wu = BackendRule.logIn("wu_traveler", "wu123456").get_id();
        ScenicStoryActivity player = host.openPlayer(BRIDGE_STORY);
        player.findViewById(R.id.scenic_story_like).performClick();
        host.runUntil(5000, () -> favouritesOf(wu) == 2);

        FavoriteTabActivity favourites = Robolectric.buildActivity(FavoriteTabActivity.class).setup().get();
        View page = favourites.findViewById(R.id.viewpager_offline);
        host.runUntil(5000, () -> AppHost.findText(page, "清晨的断虹桥") != null);
        assertNotNull(AppHost.findText(page, "雷雨塔的传说"));
        tapRow(page, "清晨的断虹桥");
        ScenicStoryActivity opened = host.openStarted(favourites);
        assertEquals("清晨的断虹桥", ((TextView) opened.findViewById(R.id.scenic_story_title)).getText().toString());

        // Unliking happens in the player, not in the list.
        host.runUntil(5000, () -> opened.findViewById(R.id.scenic_story_like).isEnabled());
        assertEquals(true, ((CheckBox) opened.findViewById(R.id.scenic_story_like)).isChecked());
        opened.findViewById(R.id.scenic_story_like).performClick();
        host.runUntil(5000, () -> favouritesOf(wu) == 1);
    }

    @Test
    public void likingNeedsLogin() throws Exception {
        ScenicStoryActivity player = host.openPlayer(BRIDGE_STORY);
        player.findViewById(R.id.scenic_story_like).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(((CheckBox) player.findViewById(R.id.scenic_story_like)).isChecked());
        host.run(500);
        assertEquals(1, backend.data("favorites").size());
    }

    @Test
    public void theAuthorTabListsWhomIFollowAndTheLiveTabMyLikedLives() throws Exception {
        BackendRule.logIn("wu_traveler", "wu123456");
        FavoriteTabActivity favourites = Robolectric.buildActivity(FavoriteTabActivity.class).setup().get();
        View pager = favourites.findViewById(R.id.viewpager_offline);

        favourites.findViewById(R.id.tv_author).performClick();
        host.runUntil(5000, () -> AppHost.findText(pager, "lin_guide") != null);
        tapRow(pager, "lin_guide");
        assertEquals(AuthorNewActivity.class.getName(),
                shadowOf(favourites).getNextStartedActivity().getComponent().getClassName());

        favourites.findViewById(R.id.tv_live).performClick();
        host.runUntil(5000, () -> AppHost.findText(pager, "湖面实况") != null);
        View live = AppHost.findText(pager, "湖面实况");
        while (live.getId() != R.id.ll_contentPanel) {
            live = (View) live.getParent();
        }
        live.performClick();
        assertEquals(VideoPlayerActivity.class.getName(),
                shadowOf(favourites).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theFansListShowsWhoFollowsMe() throws Exception {
        User lin = BackendRule.logIn("lin_guide", "lin12345");
        // As My space's and the author page's fans count open it.
        Bundle bundle = new Bundle();
        bundle.putString(FavoriteAuthorFragment.EXTRA_USER_ID, lin.get_id());
        bundle.putInt(FavoriteAuthorFragment.EXTRA_USER_COUNT, 1);
        bundle.putInt(FavoriteAuthorFragment.EXTRA_USER_TYPE, 1);
        FavoriteAuthorActivity fans = Robolectric.buildActivity(FavoriteAuthorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FavoriteAuthorActivity.class).putExtras(bundle)).setup().get();
        host.runUntil(5000, () -> AppHost.findText(fans.getWindow().getDecorView(), "wu_traveler") != null);
    }
}
