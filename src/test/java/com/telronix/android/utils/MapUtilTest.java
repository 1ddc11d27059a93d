package com.telronix.android.utils;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * G7: the scenic area's location button hands the place to a map app (a geo: link in WGS-84), or
 * to the web map when no map app is installed.
 */
@RunWith(RobolectricTestRunner.class)
public class MapUtilTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private final AppHost host = new AppHost();

    /** Opens the lake park's page and taps its location button; returns what it started. */
    private Intent navigateToTheLakePark() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScenicAreaActivity.class)
                .putExtra(ScenicAreaActivity.EXTRA_SCENIC_ID, "200000000000000000000001");
        ScenicAreaActivity area = Robolectric.buildActivity(ScenicAreaActivity.class, intent).setup().get();
        View data = area.findViewById(R.id.ll_scenic_data);
        host.runUntil(10000, () -> data.getVisibility() == View.VISIBLE);
        area.findViewById(R.id.iv_location).performClick();
        return shadowOf(area).getNextStartedActivity();
    }

    @Test
    public void withoutAMapAppTheWebMapOpens() throws Exception {
        Intent web = navigateToTheLakePark();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://m.amap.com/?to=30.25,120.15(湖畔公园)", web.getDataString());
    }

    @Test
    public void anInstalledMapAppGetsTheGpsPosition() throws Exception {
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);

        Intent geo = navigateToTheLakePark();
        String[] parts = geo.getDataString().substring("geo:".length()).split("[,?]");
        assertTrue(geo.getDataString().startsWith("geo:"));
        // The park's map position (GCJ-02) 30.25, 120.15 is 30.2523, 120.1453 in WGS-84.
        assertEquals(30.2523, Double.parseDouble(parts[0]), 1e-4);
        assertEquals(120.1453, Double.parseDouble(parts[1]), 1e-4);
        // The name is the label of the q parameter, not a third (altitude) field.
        assertTrue(geo.getDataString().endsWith("(" + Uri.encode("湖畔公园") + ")"));
    }
}
