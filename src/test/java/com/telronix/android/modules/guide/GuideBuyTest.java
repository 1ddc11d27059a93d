package com.telronix.android.modules.guide;

import android.app.Dialog;
import android.widget.AdapterView;

import com.amap.api.maps.model.LatLng;
import com.google.gson.JsonElement;
import com.telronix.android.R;
import com.telronix.android.enums.PlayStatus;
import com.telronix.android.testing.AppHost;
import com.telronix.android.testing.BackendRule;
import com.telronix.android.utils.LoginManager;
import com.telronix.android.utils.play.PlayUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * C5: a discounted story of a cloud guide the user doesn't own plays for 30 s; then the guide's
 * pay dialog offers the guide at its discount, and buying it lets the story play on.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideBuyTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private final AppHost host = new AppHost();

    @Before
    public void appStarted() {
        host.startPlayService();
    }

    @After
    public void stopPlaying() {
        host.closeAll();
        PlayUtils.stop(RuntimeEnvironment.getApplication());
    }

    @Test
    public void guideIsBoughtAfterTheTrialAndTheStoryPlaysOn() throws Exception {
        BackendRule.logIn("wu_traveler", "wu123456");
        GuideMapActivity map = GuideMapActivityTest.open(host, GuideMapActivityTest.LAKE_GUIDE);
        // The bridge at dawn, a story of the north shore group (the guide: 15:00 at 80 %, 12:00).
        GuideMapActivityTest.tapNear(map, new LatLng(30.2515, 120.149));
        AdapterView<?> strip = (AdapterView<?>) map.findViewById(R.id.horizon_listview);
        strip.performItemClick(null, 0, 0);
        assertEquals("300000000000000000000001", PlayUtils.playingVoice.getId());

        host.runUntil(35000, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_down) != null);
        assertEquals(PlayStatus.PAUSED, PlayUtils.playStatus);
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.btn_down).performClick();

        host.runUntil(5000, () -> PlayUtils.playStatus == PlayStatus.PLAYING);
        assertEquals(3600 - 720, LoginManager.getUser().money);
        boolean bought = false;
        for (JsonElement p : backend.data("purchases")) {
            bought |= "500000000000000000000001".equals(p.getAsJsonObject().get("goods_id").getAsString());
        }
        assertTrue(bought);
    }
}
