package com.telronix.android.act;

import android.content.Intent;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.telronix.android.R;
import com.telronix.android.entity.Voice;
import com.telronix.android.utils.GsonHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A story's place on the map (act/VoiceMapActivity, started with the story in EXTRA_VOICE): a
 * marker with its title where the story is, the camera on it, and the menu item hands the place
 * to navigation (G7, utils.MapUtil.launchMap: with no map app installed, the web map).
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceMapActivityTest {

    @Test
    public void showsTheStoryOnTheMapAndNavigatesThere() {
        Voice voice = GsonHelper.getModel("{\"_id\":\"v1\",\"title\":\"Broken Bridge\",\"address\":\"Beishan Road\","
                + "\"location\":{\"lat\":30.2587,\"lng\":120.1482}}", Voice.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoiceMapActivity.class)
                .putExtra("EXTRA_VOICE", voice);
        VoiceMapActivity activity = Robolectric.buildActivity(VoiceMapActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();

        assertEquals("Broken Bridge", activity.marker.getTitle());
        assertEquals(30.2587, activity.marker.getPosition().latitude, 1e-9);
        assertEquals(120.1482, activity.marker.getPosition().longitude, 1e-9);
        AMap map = ((MapView) activity.findViewById(R.id.amapview)).getMap();
        assertEquals(30.2587, map.getCameraPosition().target.latitude, 1e-6);

        shadowOf(activity).clickMenuItem(0);
        Intent navigation = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, navigation.getAction());
        assertEquals("http://m.amap.com/?to=30.2587,120.1482(Broken Bridge)", navigation.getData().toString());
    }
}
