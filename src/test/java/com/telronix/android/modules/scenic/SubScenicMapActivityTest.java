package com.telronix.android.modules.scenic;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.telronix.android.R;
import com.telronix.android.modules.guide.GuideListActivity;
import com.telronix.android.testing.AppHost;
import com.telronix.android.testing.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * G3: the area page's map opens the spot map; a spot's marker brings up its card, the card opens
 * the spot page and the guide badge the area's guide list.
 */
@RunWith(RobolectricTestRunner.class)
public class SubScenicMapActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private final AppHost host = new AppHost();

    @Test
    public void showsTheSpotsOnTheMapWithTheirCards() throws Exception {
        ScenicAreaActivity area = ScenicAreaActivityTest.open(ScenicAreaActivityTest.LAKE_PARK);
        host.runUntil(10000, () -> area.llScenicData.getVisibility() == View.VISIBLE);
        area.rlScenicMap.performClick();
        SubScenicMapActivity map = host.openStarted(area);
        ViewPager cards = map.findViewById(R.id.viewPager);
        host.runUntil(10000, () -> cards.getAdapter().getCount() > 0);

        // The pagoda stands at the south shore.
        AppHost.tapMap((MapView) map.findViewById(R.id.map), new LatLng(30.247, 120.153));
        host.run(500);
        assertEquals(View.VISIBLE, cards.getVisibility());
        View card = currentCard(cards);
        assertEquals("雷雨塔", ((TextView) card.findViewById(R.id.tv_scenic_name)).getText().toString());

        card.findViewById(R.id.rl_item_scenic).performClick();
        Intent spot = shadowOf(map).getNextStartedActivity();
        assertEquals(ScenicActivity.class.getName(), spot.getComponent().getClassName());
        assertEquals("200000000000000000000003", spot.getStringExtra(ScenicActivity.EXTRA_SCENIC_ID));

        host.runUntil(10000, () -> map.findViewById(R.id.rl_scenic_guide).getVisibility() == View.VISIBLE);
        map.findViewById(R.id.rl_scenic_guide).performClick();
        Intent guides = shadowOf(map).getNextStartedActivity();
        assertEquals(GuideListActivity.class.getName(), guides.getComponent().getClassName());
        assertEquals(ScenicAreaActivityTest.LAKE_PARK, guides.getStringExtra(GuideListActivity.SCENIC_ID));
    }

    /** The card the pager shows now. */
    private static View currentCard(ViewPager cards) {
        return ((Fragment) cards.getAdapter().instantiateItem(cards, cards.getCurrentItem())).getView();
    }
}
