package com.telronix.android.modules.offline;

import android.view.View;
import android.widget.ListView;

import com.telronix.android.R;
import com.telronix.android.modules.guide.GuideDownloadTest;
import com.telronix.android.modules.guide.GuideMapActivity;
import com.telronix.android.modules.guide.GuideMapActivityTest;
import com.telronix.android.modules.main.MainActivity;
import com.telronix.android.testing.AppHost;
import com.telronix.android.testing.BackendRule;
import com.telronix.android.utils.FileUtils;
import com.telronix.android.utils.offline.OfflineManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * O4: the offline screen's clear action. On the stories tab every story starts selected and
 * Delete removes them with their files at once; on the packages tab the user picks packages first.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineDeleteTest {

    /** The offline screen's clear menu item. */
    private static final int CLEAR = 0;

    @Rule
    public BackendRule backend = new BackendRule();

    private final AppHost host = new AppHost();
    private ActivityController<MainActivity> main;

    @After
    public void close() {
        host.closeAll();
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    @Test
    public void clearingStoriesDeletesThemAllAtOnce() throws Exception {
        DownloadStoryTest.downloadFreeStory(host);
        File audio = new File(FileUtils.getOfflineFilePath(DownloadStoryTest.FREE_STORY));
        OfflineActivity offline = OfflineActivityTest.openOffline();

        shadowOf(offline).clickMenuItem(CLEAR);
        OfflineDeleteActivity delete = host.openStarted(offline);
        assertEquals("已选择1个", delete.getTitle().toString());
        delete.findViewById(R.id.clear_but).performClick();

        assertTrue(delete.isFinishing());
        assertFalse(audio.exists());
        assertTrue(OfflineManager.getInstance().getAll().isEmpty());
        host.returnResult(delete, offline);
        View empty = offline.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.layout_empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void clearingPackagesDeletesThePickedOnes() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        GuideDownloadTest.downloadLakeGuide(host);
        host.closeAll();
        OfflineActivity offline = OfflineActivityTest.openOffline();
        offline.findViewById(R.id.offlines_scence).performClick();

        shadowOf(offline).clickMenuItem(CLEAR);
        OfflinePackageDeleteActivity delete = host.openStarted(offline);
        assertEquals("已选择0个", delete.getTitle().toString());
        // Nothing picked: Delete does nothing.
        delete.findViewById(R.id.clear_but).performClick();
        assertFalse(delete.isFinishing());

        ListView packages = delete.findViewById(R.id.listview_offline);
        packages.getAdapter().getView(0, null, packages).findViewById(R.id.ll_change_select).performClick();
        assertEquals("已选择1个", delete.getTitle().toString());
        delete.findViewById(R.id.clear_but).performClick();

        assertTrue(delete.isFinishing());
        assertTrue(OfflineManager.getInstance().getAllPackage().isEmpty());
        for (String story : GuideDownloadTest.LAKE_GUIDE_STORIES) {
            assertFalse(story, new File(FileUtils.getOfflineFilePath(story)).exists());
        }
    }

    @Test
    public void deletingAPackageKeepsTheStoryAKeptPackageShares() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        BackendRule.logIn("lin_guide", "lin12345");
        // The temple walk and the temple's old guide both hold the bell tower story.
        for (String guide : new String[]{"500000000000000000000002", "500000000000000000000003"}) {
            GuideMapActivity map = GuideMapActivityTest.open(host, guide);
            map.findViewById(R.id.hand_down).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_down).performClick();
            host.runUntil(20000, () -> OfflineManager.getInstance().GetDownStatus(map, guide) == 1);
        }
        host.closeAll();
        File bell = new File(FileUtils.getOfflineFilePath("300000000000000000000004"));
        assertTrue(bell.exists());
        OfflineActivity offline = OfflineActivityTest.openOffline();
        offline.findViewById(R.id.offlines_scence).performClick();

        shadowOf(offline).clickMenuItem(CLEAR);
        OfflinePackageDeleteActivity delete = host.openStarted(offline);
        ListView packages = delete.findViewById(R.id.listview_offline);
        packages.getAdapter().getView(0, null, packages).findViewById(R.id.ll_change_select).performClick();
        delete.findViewById(R.id.clear_but).performClick();

        assertTrue(delete.isFinishing());
        assertEquals(1, OfflineManager.getInstance().getAllPackage().size());
        assertEquals("500000000000000000000003", OfflineManager.getInstance().getAllPackage().get(0).getId());
        assertTrue(bell.exists());
    }
}
