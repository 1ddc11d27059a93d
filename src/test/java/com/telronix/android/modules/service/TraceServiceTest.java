package com.telronix.android.modules.service;

import android.content.Intent;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telronix.android.constant.FsActions;
import com.telronix.android.entity.User;
import com.telronix.android.modules.setting.SettingActivity;
import com.telronix.android.testing.AppHost;
import com.telronix.android.testing.BackendRule;
import com.telronix.android.utils.LocationCache;
import com.telronix.android.utils.UserLocationUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * X2: the background location service: cached places uploaded, location pushes ("mines") reported.
 */
@RunWith(RobolectricTestRunner.class)
public class TraceServiceTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @After
    public void reset() {
        // LocationCache is static: a failed fix must not stay cached for the screens of later tests.
        AMapLocation park = new AMapLocation("gps");
        park.setLatitude(30.25);
        park.setLongitude(120.15);
        LocationCache.cacheLocation(RuntimeEnvironment.getApplication(), park);
    }

    @Test
    public void uploadsCachedPlacesAndReportsTheMineTheUserWalksInto() throws Exception {
        User wu = BackendRule.logIn("wu_traveler", "wu123456");
        UserLocationUtils.saveUserLocation(RuntimeEnvironment.getApplication(), new LatLng(30.2, 120.1));
        AppHost.standAt(30.25, 120.15);
        Robolectric.buildService(TraceService.class).create();
        BackendRule.waitFor(() -> backend.data("user_locations").size() == 1);
        assertEquals(30.2, backend.data("user_locations").get(0).getAsJsonObject()
                .getAsJsonArray("location").get(0).getAsDouble(), 1e-9);
        // The list of mines around the first fix (the seed has one 300 m around 30.2515, 120.1485).
        List<?> mines = ReflectionHelpers.getStaticField(TraceService.class, "allMines");
        BackendRule.waitFor(() -> !mines.isEmpty());

        AppHost.standAt(30.2515, 120.1485);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(FsActions.START_LOCATION));
        BackendRule.waitFor(() -> backend.data("mine_hits").size() == 1);
        JsonObject hit = backend.data("mine_hits").get(0).getAsJsonObject();
        assertEquals("a00000000000000000000001", hit.get("mine_id").getAsString());
        assertTrue(hit.get("distance").getAsDouble() < 1);
        assertTrue(messagesOf(wu).toString(), messagesOf(wu).size() == 1);
    }

    @Test
    public void failedFixIsToldToTheUserInFront() throws Exception {
        Robolectric.buildActivity(SettingActivity.class).setup();
        Robolectric.buildService(TraceService.class).create();
        BackendRule.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("定位失败, 请重试或检查设置", ShadowToast.getTextOfLatestToast());
    }

    private JsonArray messagesOf(User user) throws Exception {
        JsonArray mine = new JsonArray();
        for (JsonElement m : backend.data("messages")) {
            if (user.get_id().equals(m.getAsJsonObject().get("user_id").getAsString())
                    && m.getAsJsonObject().has("mine_id")) {
                mine.add(m);
            }
        }
        return mine;
    }
}
