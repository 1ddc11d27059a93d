package com.telronix.android.modules.guide;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.modules.scenic.ScenicAreaActivity;
import com.telronix.android.testing.AppHost;
import com.telronix.android.testing.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * G4: the cloud-guide list of a scenic area; an item opens its guide map, the title the area.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideListActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private final AppHost host = new AppHost();

    @Test
    public void listsTheAreasGuidesAndOpensOne() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuideListActivity.class)
                .putExtra(GuideListActivity.SCENIC_ID, "200000000000000000000001");
        GuideListActivity list = Robolectric.buildActivity(GuideListActivity.class, intent).setup().get();
        host.runUntil(10000, () -> list.lvGuideListview.getAdapter() != null);

        assertEquals("湖畔公园", list.tvTitleText.getText().toString());
        assertEquals(1, list.lvGuideListview.getAdapter().getCount());
        View row = list.lvGuideListview.getAdapter().getView(0, null, list.lvGuideListview);
        assertEquals("湖畔公园云导游", ((TextView) row.findViewById(R.id.tv_title_text)).getText().toString());

        list.lvGuideListview.performItemClick(row, 0, 0);
        Intent map = shadowOf(list).getNextStartedActivity();
        assertEquals(GuideMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("500000000000000000000001", map.getStringExtra(GuideMapActivity.EXTRA_GUIDE_ID));

        list.rlTitle.performClick();
        Intent area = shadowOf(list).getNextStartedActivity();
        assertEquals(ScenicAreaActivity.class.getName(), area.getComponent().getClassName());
        assertEquals("200000000000000000000001", area.getStringExtra(ScenicAreaActivity.EXTRA_SCENIC_ID));
    }
}
