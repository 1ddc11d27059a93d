package com.telronix.android.modules.article;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telronix.android.R;
import com.telronix.android.testing.AppHost;
import com.telronix.android.testing.BackendRule;
import com.telronix.android.utils.play.PlayUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * C8: while a logged-in user listens to a story of 40 s or more in the player, a card drops at a
 * random second past 30 s; "collect" puts it into the user's card package.
 */
@RunWith(RobolectricTestRunner.class)
public class CardDropTest {

    static final String BRIDGE = "300000000000000000000001";   // 1:30, drops the 断虹卡

    @Rule
    public BackendRule backend = new BackendRule();

    private final AppHost host = new AppHost();

    @Before
    public void appStarted() {
        host.startPlayService();
    }

    @After
    public void stopPlaying() {
        PlayUtils.stop(RuntimeEnvironment.getApplication());
    }

    @Test
    public void droppedCardIsCollectedIntoThePackage() throws Exception {
        // The story's author listens to it in full, so no trial gate stops it.
        BackendRule.logIn("lin_guide", "lin12345");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScenicStoryActivity.class)
                .putExtra(ScenicStoryActivity.EXTRA_VOICE_ID, BRIDGE);
        ScenicStoryActivity player = Robolectric.buildActivity(ScenicStoryActivity.class, intent).setup().get();
        View play = player.findViewById(R.id.scenic_story_play);
        // The button shows from the start; it plays once the loaded story has given it its listener.
        host.runUntil(10000, () -> play.hasOnClickListeners());
        play.performClick();
        host.runUntil(5000, () -> PlayUtils.isPlaying && PlayUtils.currentPosition > 0);

        View card = player.findViewById(R.id.scenic_story_cardview);
        host.runUntil(85000, () -> card.getVisibility() == View.VISIBLE);
        card.findViewById(R.id.item_card_package_sale_layout).performClick();

        BackendRule.waitFor(() -> collected());
    }

    private boolean collected() throws Exception {
        for (JsonElement k : backend.data("user_cards")) {
            JsonObject o = k.getAsJsonObject();
            if ("100000000000000000000001".equals(o.get("user_id").getAsString())
                    && "600000000000000000000002".equals(o.get("card_id").getAsString())
                    && o.has("voice_id") && BRIDGE.equals(o.get("voice_id").getAsString())) {
                return true;
            }
        }
        return false;
    }
}
