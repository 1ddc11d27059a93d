package com.telronix.android.modules.guide;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.telronix.android.R;
import com.telronix.android.enums.PlayStatus;
import com.telronix.android.testing.AppHost;
import com.telronix.android.testing.BackendRule;
import com.telronix.android.utils.play.PlayUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * G5: the cloud-guide map shows its drawn map and markers; a story marker plays the story, a group
 * marker opens its strip, the help marker its panel, and the title the guide's info panel.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideMapActivityTest {

    public static final String LAKE_GUIDE = "500000000000000000000001";

    @Rule
    public BackendRule backend = new BackendRule();

    private final AppHost host = new AppHost();

    /**
     * Closes the guide maps, as leaving them does: the guide's helpers are the app's single ones and
     * must let go of this test's application before the next test opens a map.
     */
    @After
    public void close() {
        host.closeAll();
    }

    /** Opens the guide map as a scanned link or the home guide entry does, and lets it load. */
    public static GuideMapActivity open(AppHost host, String id) throws Exception {
        return open(host, new Intent(RuntimeEnvironment.getApplication(), GuideMapActivity.class)
                .putExtra(GuideMapActivity.EXTRA_GUIDE_LINK_ID, id));
    }

    /** Opens the guide map as the given intent asks (one that a screen started) and lets it load. */
    public static GuideMapActivity open(AppHost host, Intent intent) throws Exception {
        GuideMapActivity map = host.open(Robolectric.buildActivity(GuideMapActivity.class, intent));
        host.runUntil(15000, () -> map.Layoutfullloading.getVisibility() == View.GONE);
        return map;
    }

    @Test
    public void showsTheGuideMapAndItsMarkersDoWhatTheyShow() throws Exception {
        GuideMapActivity map = open(host, LAKE_GUIDE);
        assertEquals(View.VISIBLE, map.rlContentPanel.getVisibility());
        assertEquals("湖畔公园云导游", map.tvTitleTextToolbar.getText().toString());

        // The layer panel turns the road overlay and the drawn map off.
        host.run(1000);
        map.handView.performClick();
        assertEquals(View.VISIBLE, map.findViewById(R.id.road_layout).getVisibility());
        map.findViewById(R.id.road_contr_layout).performClick();
        map.findViewById(R.id.map_contr_layout).performClick();
        assertEquals(R.drawable.off, shadowOf(map.findViewById(R.id.road_image).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.off, shadowOf(map.findViewById(R.id.map_image).getBackground()).getCreatedFromResId());
        map.findViewById(R.id.road_layout).performClick();

        // The legend of the pagoda, a free story.
        tapNear(map, new LatLng(30.2471, 120.1531));
        assertEquals(View.VISIBLE, map.guideDesLayout.getVisibility());
        assertEquals("雷雨塔的传说", map.guideTitle.getText().toString());
        assertEquals("300000000000000000000002", PlayUtils.playingVoice.getId());

        // The north shore group holds two stories.
        tapNear(map, new LatLng(30.2515, 120.149));
        assertEquals(View.VISIBLE, map.findViewById(R.id.group_layout).getVisibility());
        assertEquals(2, ((android.widget.AdapterView<?>) map.findViewById(R.id.horizon_listview)).getAdapter().getCount());
        map.findViewById(R.id.group_layout).performClick();

        // The visitor centre: its help panel calls its phone.
        tapNear(map, new LatLng(30.2505, 120.1495));
        Dialog help = ShadowDialog.getLatestDialog();
        assertEquals("游客中心", ((TextView) help.findViewById(R.id.guide_help_title)).getText().toString());
        help.findViewById(R.id.guide_help_tel_layout).performClick();
        Intent call = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0571-00000000", call.getDataString());

        // The temple walk, a guide inside this one, opens on its own map.
        tapNear(map, new LatLng(30.24, 120.13));
        Intent sub = shadowOf(map).getNextStartedActivity();
        assertEquals(GuideMapActivity.class.getName(), sub.getComponent().getClassName());
        assertEquals("500000000000000000000002", sub.getStringExtra(GuideMapActivity.EXTRA_GUIDE_ID));

        // The title opens the guide's info panel once it has arrived.
        host.runUntil(5000, () -> map.tvMessageDescribe.getText().length() > 0);
        map.tvTitleToolbar.performClick();
        assertEquals(View.VISIBLE, map.llCloudGuideMessage.getVisibility());
        assertEquals("桥、塔、古井和诗人，一张图听完湖畔公园。", map.tvMessageDescribe.getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theGuideMapDrawsWithItsMarkers() throws Exception {
        GuideMapActivity map = open(host, LAKE_GUIDE);
        host.run(1000);
        View root = map.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Marker pictures made from the views' drawing caches are drawn after those caches are gone.
        root.draw(new Canvas(shot));
    }

    @Test
    public void aGuideTakenOfflineShowsTheInPageError() throws Exception {
        // The temple's old guide was taken offline: its info answers 7202.
        GuideMapActivity map = open(host, "500000000000000000000003");

        assertEquals(View.VISIBLE, map.rlRrrLayout.getVisibility());
        assertNotEquals(View.VISIBLE, map.rlContentPanel.getVisibility());
        map.tvResultErr.performClick();
        assertTrue(map.tvResultErr.getText().toString().startsWith("出错了，请联系Dev "));
    }

    @Test
    public void aGuideTheBackEndDoesNotKnowSaysSoAndStopsLoading() throws Exception {
        GuideMapActivity map = open(host, "500000000000000000000099");

        assertEquals(View.GONE, map.Layoutfullloading.getVisibility());
        assertEquals("云导游不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backWhileItsStoryPlaysAsksWhetherToKeepPlaying() throws Exception {
        GuideMapActivity map = open(host, LAKE_GUIDE);
        tapNear(map, new LatLng(30.2471, 120.1531));
        assertEquals(PlayStatus.PLAYING, PlayUtils.playStatus);

        map.onBackPressed();
        assertFalse(map.isFinishing());
        AppHost.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "停止播放").performClick();

        assertTrue(map.isFinishing());
        assertNotEquals(PlayStatus.PLAYING, PlayUtils.playStatus);
    }

    @Test
    public void theListButtonOpensTheAreasGuidesUnlessTheMapCameFromAList() throws Exception {
        GuideMapActivity linked = open(host, LAKE_GUIDE);
        linked.findViewById(R.id.list_view).performClick();
        Intent list = shadowOf(linked).getNextStartedActivity();
        assertEquals(GuideListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("200000000000000000000001", list.getStringExtra(GuideListActivity.SCENIC_ID));
        assertTrue(linked.isFinishing());

        GuideMapActivity fromList = open(host, new Intent(RuntimeEnvironment.getApplication(), GuideMapActivity.class)
                .putExtra(GuideMapActivity.EXTRA_GUIDE_ID, LAKE_GUIDE).putExtra(GuideMapActivity.GUIDE_COME_FROME, 2));
        fromList.findViewById(R.id.list_view).performClick();
        assertEquals(null, shadowOf(fromList).getNextStartedActivity());
        assertTrue(fromList.isFinishing());
    }

    /** Zooms the map in on a place, as a user's fingers would, and taps what stands there. */
    public static void tapNear(GuideMapActivity map, LatLng place) {
        map.map.getMap().moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(place, 20, 0, 0)));
        AppHost.tapMap(map.map, place);
    }
}
