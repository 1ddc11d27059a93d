package com.telronix.android.modules.footprint;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.telronix.android.R;
import com.telronix.android.entity.FootPrint;
import com.telronix.android.modules.myspace.myspace.MySpaceActivity;
import com.telronix.android.testing.AppHost;
import com.telronix.android.testing.BackendRule;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * T1 the footprint timeline, T2 a footprint's detail with delete, T7 the footprint map by month.
 * lin_guide holds one text footprint in the seed ("今天湖边的雾很大。", near 30.2512, 120.1492).
 */
@RunWith(RobolectricTestRunner.class)
public class FootprintActivityTest {

    private static final String SEED_TEXT = "今天湖边的雾很大。";

    @Rule
    public BackendRule backend = new BackendRule();

    private final AppHost host = new AppHost();

    @Before
    public void logIn() throws Exception {
        BackendRule.logIn("lin_guide", "lin12345");
    }

    @Test
    public void mySpaceFootprintEntryShowsMyFootprints() throws Exception {
        MySpaceActivity space = Robolectric.buildActivity(MySpaceActivity.class).setup().get();
        host.run(200);
        space.findViewById(R.id.rl_foot_print).performClick();
        FootprintActivity footprints = host.openStarted(space);

        host.runUntil(5000, () -> AppHost.findText(footprints.rcvFootPrint, SEED_TEXT) != null);
    }

    @Test
    public void deletingInTheDetailRemovesTheFootprintAndReloadsTheList() throws Exception {
        FootprintActivity footprints = Robolectric.buildActivity(FootprintActivity.class).setup().get();
        host.runUntil(5000, () -> AppHost.findText(footprints.rcvFootPrint, SEED_TEXT) != null);
        footprints.rcvFootPrint.getChildAt(1).performClick();
        FootprintDetailActivity detail = host.openStarted(footprints);
        assertNotNull(AppHost.findText(detail.getWindow().getDecorView(), SEED_TEXT));

        shadowOf(detail).clickMenuItem(1);
        button(ShadowDialog.getLatestDialog(), "删除").performClick();
        host.runUntil(5000, detail::isFinishing);

        assertEquals("删除成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.data("footprints").size());
        host.returnResult(detail, footprints);
        host.run(500);
        assertNull(AppHost.findText(footprints.rcvFootPrint, SEED_TEXT));
    }

    @Test
    public void deletingAFootprintOfSomeoneElseIsRefused() throws Exception {
        BackendRule.logIn("wu_traveler", "wu123456");
        FootPrint theirs = new FootPrint();
        theirs.setId("f40000000000000000000001");
        theirs.setResourceType(2);
        EventBus.getDefault().postSticky(theirs);
        FootprintDetailActivity detail = Robolectric.buildActivity(FootprintDetailActivity.class).setup().get();

        shadowOf(detail).clickMenuItem(1);
        button(ShadowDialog.getLatestDialog(), "删除").performClick();
        host.runUntil(5000, () -> "删除足迹失败,请重试!".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(detail.isFinishing());
        assertEquals(1, backend.data("footprints").size());
    }

    @Test
    public void headerMapOpensTheMapByMonthWhoseMarkerShowsTheFootprint() throws Exception {
        FootprintActivity footprints = Robolectric.buildActivity(FootprintActivity.class).setup().get();
        // The header map opens map mode only once the footprints' points have loaded.
        host.runUntil(5000, () -> {
            footprints.rcvFootPrint.findViewById(R.id.view_map).performClick();
            return shadowOf(footprints).peekNextStartedActivity() != null;
        });
        MapModeActivity map = host.openStarted(footprints);
        host.run(1000);

        TextureMapView mapView = map.findViewById(R.id.map_view);
        Point at = mapView.getMap().getProjection().toScreenLocation(new LatLng(30.2512, 120.1492));
        tap(mapView, at.x, at.y);
        host.runUntil(5000, () -> map.getPopWindow().isShowing()
                && AppHost.findText(map.getPopWindow().getContentView(), SEED_TEXT) != null);

        ((ViewGroup) map.getPopWindow().getContentView()).getChildAt(0).performClick();
        assertEquals(FootprintDetailActivity.class.getName(),
                shadowOf(map).getNextStartedActivity().getComponent().getClassName());
    }

    /** The dialog's button (a text view) with exactly this text. */
    private static View button(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (text.equals(((TextView) v).getText().toString())) {
                return v;
            }
        }
        throw new AssertionError("no button " + text);
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
