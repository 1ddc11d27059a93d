package com.telronix.android.modules.scenic;

import android.content.Intent;
import android.view.View;

import com.telronix.android.R;
import com.telronix.android.modules.guide.GuideMapActivity;
import com.telronix.android.testing.AppHost;
import com.telronix.android.testing.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * G1: the scenic area page shows the area, its cloud guides and its spots from the back end, and
 * picks its error screen by the kind of failure.
 */
@RunWith(RobolectricTestRunner.class)
public class ScenicAreaActivityTest {

    static final String LAKE_PARK = "200000000000000000000001";

    @Rule
    public BackendRule backend = new BackendRule();

    private final AppHost host = new AppHost();

    static ScenicAreaActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScenicAreaActivity.class)
                .putExtra(ScenicAreaActivity.EXTRA_SCENIC_ID, id);
        return Robolectric.buildActivity(ScenicAreaActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheAreaWithItsGuidesAndSpotsAndOpensAGuide() throws Exception {
        ScenicAreaActivity area = open(LAKE_PARK);
        host.runUntil(10000, () -> area.llScenicData.getVisibility() == View.VISIBLE);

        assertEquals("湖畔公园", area.tvScenicAreaName.getText().toString());
        // The lake park has one cloud guide and three spots with stories.
        assertEquals(1, area.vpCloudGuide.getAdapter().getCount());
        assertEquals(3, area.vpSubScenic.getAdapter().getCount());

        area.vpCloudGuide.getChildAt(0).findViewById(R.id.rl_parent).performClick();
        Intent guide = shadowOf(area).getNextStartedActivity();
        assertEquals(GuideMapActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("500000000000000000000001", guide.getStringExtra(GuideMapActivity.EXTRA_GUIDE_ID));

        area.vpSubScenic.getChildAt(0).findViewById(R.id.iv_sub_scenic_cover).performClick();
        Intent spot = shadowOf(area).getNextStartedActivity();
        assertEquals(ScenicActivity.class.getName(), spot.getComponent().getClassName());
    }

    @Test
    public void withoutAnIdItClosesWithAToast() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScenicAreaActivity.class)
                .putExtra("unrelated", 1);
        ScenicAreaActivity area = Robolectric.buildActivity(ScenicAreaActivity.class, intent).setup().get();

        assertTrue(area.isFinishing());
        assertEquals(area.getString(R.string.no_data), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aClosedAreaShowsTheOutsideScreenAndOtherFailuresTheNetworkError() throws Exception {
        // The garden is closed for works: the back end answers 1003. (Its other requests may fail
        // first and show the network error, which the outside screen then covers.)
        ScenicAreaActivity closed = open("200000000000000000000007");
        ScenicAreaActivity unknown = open("2000000000000000000000ff");
        host.runUntil(10000, () -> closed.llScenicOut.getVisibility() == View.VISIBLE
                && unknown.llNetWorkErr.getVisibility() == View.VISIBLE);

        assertEquals(View.GONE, unknown.llScenicOut.getVisibility());
        assertEquals(View.GONE, unknown.scrollView.getVisibility());
    }
}
