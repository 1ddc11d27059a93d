package com.telronix.android.modules.offline;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.telronix.android.R;
import com.telronix.android.entity.Voice;
import com.telronix.android.modules.article.ScenicStoryActivity;
import com.telronix.android.modules.guide.GuideDownloadTest;
import com.telronix.android.modules.guide.GuideMapActivity;
import com.telronix.android.modules.guide.GuideMapActivityTest;
import com.telronix.android.modules.main.MainActivity;
import com.telronix.android.testing.AppHost;
import com.telronix.android.testing.BackendRule;
import com.telronix.android.utils.FileUtils;
import com.telronix.android.utils.play.PlayUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * O3: the offline screen lists downloaded stories by scenic area (a story opens the player) and
 * downloaded guide packages (a package opens its guide map from the phone, without the network).
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineActivityTest {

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

    static OfflineActivity openOffline() {
        return Robolectric.buildActivity(OfflineActivity.class).setup().get();
    }

    @Test
    public void aDownloadedStoryIsListedUnderItsAreaAndPlays() throws Exception {
        DownloadStoryTest.downloadFreeStory(host);

        OfflineActivity offline = openOffline();
        ExpandableListView stories = offline.getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.listview_offline);
        View area = stories.getExpandableListAdapter().getGroupView(0, false, null, stories);
        assertEquals("山寺", ((TextView) area.findViewById(R.id.item_tv_title)).getText().toString());

        stories.performItemClick(area, 0, 0);
        host.run(500);
        stories.performItemClick(null, 1, 0);
        Intent player = shadowOf(offline).getNextStartedActivity();
        assertEquals(ScenicStoryActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(DownloadStoryTest.FREE_STORY,
                ((Voice) player.getParcelableExtra(ScenicStoryActivity.EXTRA_VOICE)).getId());
    }

    @Test
    public void aDownloadedGuideOpensItsMapWithoutTheNetwork() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        GuideDownloadTest.downloadLakeGuide(host);
        host.closeAll();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);

        OfflineActivity offline = openOffline();
        offline.findViewById(R.id.offlines_scence).performClick();
        ListView packages = offline.getSupportFragmentManager().getFragments().get(1).getView()
                .findViewById(R.id.listview_offline);
        packages.performItemClick(packages.getAdapter().getView(0, null, packages), 0, 0);
        GuideMapActivity map = GuideMapActivityTest.open(host, shadowOf(offline).getNextStartedActivity());

        assertEquals("湖畔公园云导游", ((TextView) map.findViewById(R.id.tv_title_text_toolbar)).getText().toString());
        // A story plays from its downloaded file.
        GuideMapActivityTest.tapNear(map, new LatLng(30.2471, 120.1531));
        assertEquals("300000000000000000000002", PlayUtils.playingVoice.getId());
        assertEquals(FileUtils.getOfflineFilePath("300000000000000000000002"), PlayUtils.getPlayUrl(map));
    }
}
