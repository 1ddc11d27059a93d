package com.telronix.android.modules.guide;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.telronix.android.R;
import com.telronix.android.modules.main.MainActivity;
import com.telronix.android.modules.user.LoginActivity;
import com.telronix.android.testing.AppHost;
import com.telronix.android.testing.BackendRule;
import com.telronix.android.utils.FileUtils;
import com.telronix.android.utils.LoginManager;
import com.telronix.android.utils.offline.OfflineManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * O2: the guide map's download button saves a whole guide package for offline use: every story's
 * audio comes from the back end's files and the package is kept as downloaded.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideDownloadTest {

    public static final String[] LAKE_GUIDE_STORIES = {"300000000000000000000001", "300000000000000000000002",
            "300000000000000000000003", "300000000000000000000005"};

    @Rule
    public BackendRule backend = new BackendRule();

    private final AppHost host = new AppHost();
    private ActivityController<MainActivity> main;

    @Before
    public void appStarted() {
        // The main screen is open under the guide map, as after the app's start.
        main = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void close() {
        host.closeAll();
        main.pause().stop().destroy();
    }

    /**
     * Downloads the lake park's guide as its author (who owns it): the download button, then the
     * download form's button. Returns the map once the package is complete.
     */
    public static GuideMapActivity downloadLakeGuide(AppHost host) throws Exception {
        BackendRule.logIn("lin_guide", "lin12345");
        GuideMapActivity map = GuideMapActivityTest.open(host, GuideMapActivityTest.LAKE_GUIDE);
        map.handDown.performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.btn_down).performClick();
        host.runUntil(20000, () -> OfflineManager.getInstance().GetDownStatus(map, GuideMapActivityTest.LAKE_GUIDE) == 1);
        return map;
    }

    @Test
    public void downloadingAnOwnedGuideSavesAllItsStories() throws Exception {
        GuideMapActivity map = downloadLakeGuide(host);
        host.run(500);

        assertEquals("湖畔公园云导游已下载完成", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, map.handDown1.getVisibility());
        for (String story : LAKE_GUIDE_STORIES) {
            assertTrue(story, new File(FileUtils.getOfflineFilePath(story)).length() > 1000);
        }

        // A second tap only says it is there.
        map.handDown.performClick();
        assertEquals("湖畔公园云导游已下载过了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGuideNotOwnedIsBoughtAtItsDiscountBeforeItDownloads() throws Exception {
        BackendRule.logIn("wu_traveler", "wu123456");
        GuideMapActivity map = GuideMapActivityTest.open(host, GuideMapActivityTest.LAKE_GUIDE);

        map.handDown.performClick();
        host.runUntil(5000, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_down).performClick();
        host.runUntil(20000, () -> OfflineManager.getInstance().GetDownStatus(map, GuideMapActivityTest.LAKE_GUIDE) == 1);

        // 15:00 at 80 %: 12:00 come off the balance.
        assertEquals(3600 - 720, LoginManager.getUser().money);
        for (String story : LAKE_GUIDE_STORIES) {
            assertTrue(story, new File(FileUtils.getOfflineFilePath(story)).exists());
        }
    }

    @Test
    public void withoutNetworkTheMapOpensTheDownloadedGuide() throws Exception {
        downloadLakeGuide(host);
        host.closeAll();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);

        GuideMapActivity map = GuideMapActivityTest.open(host, GuideMapActivityTest.LAKE_GUIDE);

        assertEquals("湖畔公园云导游", map.tvTitleTextToolbar.getText().toString());
        GuideMapActivityTest.tapNear(map, new LatLng(30.2471, 120.1531));
        assertEquals("雷雨塔的传说", map.guideTitle.getText().toString());
    }

    @Test
    public void loggedOutTheDownloadAsksForLogin() throws Exception {
        GuideMapActivity map = GuideMapActivityTest.open(host, GuideMapActivityTest.LAKE_GUIDE);

        map.handDown.performClick();

        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }
}
