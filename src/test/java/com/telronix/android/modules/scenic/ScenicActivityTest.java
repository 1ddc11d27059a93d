package com.telronix.android.modules.scenic;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.entity.Voice;
import com.telronix.android.modules.article.ScenicStoryActivity;
import com.telronix.android.modules.article.SteadySensorManager;
import com.telronix.android.testing.AppHost;
import com.telronix.android.testing.BackendRule;
import com.telronix.android.views.NoNetWorkView;
import com.telronix.android.views.NoScenicView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * G2: the spot page shows the spot and its stories, opens the player and its parent area, moves its
 * cover with the phone's tilt, and closes through an overlay when it can't load.
 */
@RunWith(RobolectricTestRunner.class)
public class ScenicActivityTest {

    /** The stone bridge, a spot of the lake park with one story. */
    static final String BRIDGE = "200000000000000000000002";

    @Rule
    public BackendRule backend = new BackendRule();

    private final AppHost host = new AppHost();

    static ScenicActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScenicActivity.class)
                .putExtra(ScenicActivity.EXTRA_SCENIC_ID, id).putExtra(ScenicActivity.EXTRA_SCENIC_TYPE, 2);
        return Robolectric.buildActivity(ScenicActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheSpotWithItsStoriesAndOpensThePlayerAndTheArea() throws Exception {
        ScenicActivity spot = open(BRIDGE);
        ListView stories = spot.findViewById(R.id.scenic_forground_listview);
        host.runUntil(10000, () -> stories.getAdapter() != null && stories.getAdapter().getCount() > 0);

        assertEquals("断虹桥", ((TextView) spot.findViewById(R.id.scenic_background_title)).getText().toString());
        assertEquals("1个故事", ((TextView) spot.findViewById(R.id.scenic_background_stories)).getText().toString());
        spot.findViewById(R.id.scenic_pull_btn).performClick();
        assertEquals(View.VISIBLE, spot.findViewById(R.id.scenic_foreground_container).getVisibility());

        View row = stories.getAdapter().getView(0, null, stories);
        row.findViewById(R.id.item_container).performClick();
        Intent player = shadowOf(spot).getNextStartedActivity();
        assertEquals(ScenicStoryActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("清晨的断虹桥", ((Voice) player.getParcelableExtra(ScenicStoryActivity.EXTRA_VOICE)).getTitle());

        spot.findViewById(R.id.scenic_background_link).performClick();
        Intent area = shadowOf(spot).getNextStartedActivity();
        assertEquals(ScenicAreaActivity.class.getName(), area.getComponent().getClassName());
        assertEquals(ScenicAreaActivityTest.LAKE_PARK, area.getStringExtra(ScenicAreaActivity.EXTRA_SCENIC_ID));
    }

    @Test
    public void tiltingThePhoneSlidesTheCover() throws Exception {
        ScenicActivity spot = open(BRIDGE);
        BalancedImageView cover = spot.findViewById(R.id.scenic_background);
        host.runUntil(10000, () -> offset(cover) != 0);
        int middle = offset(cover);

        tilt((float) Math.PI / 4);
        int tiltedOneWay = offset(cover);
        tilt((float) -Math.PI / 4);
        int tiltedTheOtherWay = offset(cover);

        assertTrue(tiltedOneWay < middle);
        assertTrue(tiltedTheOtherWay > middle);
    }

    @Test
    public void leavingTheSpotStopsTheTiltSensors() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        SteadySensorManager.get().stop();   // a spot that an earlier test left open
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScenicActivity.class)
                .putExtra(ScenicActivity.EXTRA_SCENIC_ID, BRIDGE).putExtra(ScenicActivity.EXTRA_SCENIC_TYPE, 2);
        ActivityController<ScenicActivity> spot = Robolectric.buildActivity(ScenicActivity.class, intent).setup();
        assertTrue(shadowOf(sensors).hasListener(SteadySensorManager.get()));

        spot.pause().stop().destroy();
        assertFalse(shadowOf(sensors).hasListener(SteadySensorManager.get()));
    }

    @Test
    public void anUnknownSpotOrNoNetworkShowsAnOverlayThatClosesTheScreen() throws Exception {
        ScenicActivity unknown = open("2000000000000000000000ff");
        host.runUntil(10000, () -> find(unknown, NoScenicView.class) != null);
        find(unknown, NoScenicView.class).findViewById(R.id.error_view_back).performClick();
        assertTrue(unknown.isFinishing());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        ScenicActivity offline = open(BRIDGE);
        assertNotNull(find(offline, NoNetWorkView.class));
        find(offline, NoNetWorkView.class).findViewById(R.id.error_view_back).performClick();
        assertTrue(offline.isFinishing());
    }

    /** Feeds the tilt sensors as a phone rolled by the given angle (radians) would. */
    private static void tilt(float roll) {
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        for (int i = 0; i < 30; i++) {
            SteadySensorManager.get().onSensorChanged(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(new float[] {(float) (-9.8 * Math.sin(roll)), 0f, (float) (9.8 * Math.cos(roll))})
                    .build());
            SteadySensorManager.get().onSensorChanged(SensorEventBuilder.newBuilder().setSensor(magnetic)
                    .setValues(new float[] {0f, 22f, -40f}).build());
        }
    }

    /** The part of the cover picture at the middle of the screen (source pixels). */
    private static int offset(BalancedImageView cover) throws Exception {
        Field f = BalancedImageView.class.getDeclaredField("centerOffset");
        f.setAccessible(true);
        return f.getInt(cover);
    }

    private static <T extends View> T find(ScenicActivity activity, Class<T> type) {
        ViewGroup root = (ViewGroup) activity.findViewById(R.id.scenic_background).getParent();
        for (int i = 0; i < root.getChildCount(); i++) {
            if (type.isInstance(root.getChildAt(i))) {
                return type.cast(root.getChildAt(i));
            }
        }
        return null;
    }
}
