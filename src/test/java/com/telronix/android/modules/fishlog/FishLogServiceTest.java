package com.telronix.android.modules.fishlog;

import android.app.Application;

import com.google.gson.JsonObject;
import com.telronix.android.entity.User;
import com.telronix.android.modules.main.MainActivity;
import com.telronix.android.testing.AppHost;
import com.telronix.android.testing.BackendRule;
import com.telronix.android.utils.LoginManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/**
 * X3: usage events queued by the log service and sent to the log hub when the app is left.
 */
@RunWith(RobolectricTestRunner.class)
public class FishLogServiceTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private final AppHost host = new AppHost();

    @Test
    public void queuedEventsGoToTheLogHubOnceWithTheUser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        User wu = BackendRule.logIn("wu_traveler", "wu123456");
        LoginManager.saveLoginType(app, "email");   // as an account login saves it
        Robolectric.buildService(FishLogService.class).create();
        Map<String, String> event = new HashMap<>();
        event.put("event_id", "scan_click");
        event.put("link", "https://share.example/r/a");
        FishLogUtil.addLog(app, event);
        host.run(100);

        // Back twice on the main screen ends the session, which sends the queue.
        MainActivity main = host.openMain(30.25, 120.15);
        main.onBackPressed();
        main.onBackPressed();
        BackendRule.waitFor(() -> app.getSharedPreferences("fishLogTag", 0).getString("fishLogTag", null) == null);
        JsonObject sent = backend.data("loghub").get(0).getAsJsonObject();
        assertEquals("scan_click", sent.get("event_id").getAsString());
        assertEquals("https://share.example/r/a", sent.get("link").getAsString());
        assertEquals(wu.get_id(), sent.get("uuid").getAsString());
        assertEquals("yushuo", sent.get("login_type").getAsString());
        assertEquals("app", sent.get("origin").getAsString());

        // Sent events are not sent again.
        FishLogUtil.postLog(app);
        host.run(1000);
        assertEquals(1, backend.data("loghub").size());
    }

    @Test
    public void anEventQueuedWhileTheQueueIsSentGoesNextTime() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(FishLogService.class).create();
        FishLogUtil.addLog(app, event("scan_click"));
        host.run(100);

        FishLogUtil.postLog(app);
        FishLogUtil.addLog(app, event("share_click"));   // reaches the service while the queue is sent
        BackendRule.waitFor(() -> backend.data("loghub").size() == 1);
        host.run(500);
        FishLogUtil.postLog(app);
        BackendRule.waitFor(() -> backend.data("loghub").size() == 2);
        assertEquals("share_click", backend.data("loghub").get(1).getAsJsonObject().get("event_id").getAsString());
    }

    private static Map<String, String> event(String id) {
        Map<String, String> event = new HashMap<>();
        event.put("event_id", id);
        return event;
    }
}
