package com.telronix.android.modules.guide;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.location.LocationManager;
import android.view.View;

import com.telronix.android.modules.service.TraceService;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * G6: with the guide map's real-time switch on, the nearest free story within 50 m of the phone
 * plays by itself; the position comes from TraceService's fixes.
 */
@RunWith(RobolectricTestRunner.class)
public class RealTimeLocationUtilTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private final AppHost host = new AppHost();

    private ServiceController<TraceService> trace;

    @Before
    public void phoneWithGps() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The app's start runs the location service.
        trace = Robolectric.buildService(TraceService.class).create();
    }

    @After
    public void forget() {
        host.closeAll();
        trace.destroy();
    }

    /** Turns the real-time switch on and confirms its dialog. */
    private void switchOn(GuideMapActivity map) throws Exception {
        View box = map.findViewById(com.telronix.android.R.id.guide_map_realtime_box);
        box.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        AppHost.findText(confirm.getWindow().getDecorView(), "确定").performClick();
        host.run(1000);
    }

    @Test
    public void standingByAFreeStoryPlaysIt() throws Exception {
        // A few metres from the pagoda's legend, the guide's free story.
        AppHost.standAt(30.24712, 120.15312);
        GuideMapActivity map = GuideMapActivityTest.open(host, GuideMapActivityTest.LAKE_GUIDE);
        host.run(1000);

        switchOn(map);

        assertEquals("雷雨塔的传说", map.guideTitle.getText().toString());
        assertEquals("300000000000000000000002", PlayUtils.playingVoice.getId());
    }

    @Test
    public void withoutAFixItSaysLocationFailed() throws Exception {
        GuideMapActivity map = GuideMapActivityTest.open(host, GuideMapActivityTest.LAKE_GUIDE);
        host.run(1000);

        assertEquals("定位失败,请重试!", ShadowToast.getTextOfLatestToast());
        assertEquals(null, PlayUtils.playingVoice);
    }
}
