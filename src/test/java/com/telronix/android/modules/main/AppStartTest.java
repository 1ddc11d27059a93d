package com.telronix.android.modules.main;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.google.gson.JsonObject;
import com.telronix.android.constant.Constants;
import com.telronix.android.testing.AppHost;
import com.telronix.android.testing.BackendRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * S1/S2: the launcher opens the main screen, which shows what the back end has near the device.
 * It also serves as the README's start command: it leaves target/start/main.png (the main screen)
 * and target/start/activities.txt (the screens it passed through).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private final AppHost host = new AppHost();

    @After
    public void forgetLocation() {
        host.closeAll();
    }

    @Test
    public void launcherOpensMainScreenWithTheNearbyContent() throws Exception {
        AppHost.standAt(30.25, 120.15);

        SplashActivity splash = host.open(Robolectric.buildActivity(SplashActivity.class));
        host.runUntil(15000, () -> splash.isFinishing());
        final MainActivity main = host.openStarted(splash);
        host.runUntil(15000, () -> main.bottomAdapter.GetAdapterSize() > 2);

        // The seed holds areas, spots and stories around that place.
        assertTrue(main.bottomAdapter.GetAdapterSize() > 2);
        assertEquals(MainActivity.class, main.getClass());
        // The launch is reported once, as this device's first.
        JsonObject launch = backend.data("launch_logs").get(0).getAsJsonObject();
        assertEquals("1", launch.get("open_times").getAsString());
        assertEquals(Constants.DEVICE_ID, launch.get("uuid").getAsString());
        record(main, splash.getClass().getName() + "\n" + main.getClass().getName() + "\n");
    }

    private static void record(MainActivity main, String activities) throws Exception {
        File dir = new File("target/start");
        dir.mkdirs();
        Files.write(new File(dir, "activities.txt").toPath(), activities.getBytes(StandardCharsets.UTF_8));
        View root = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(new File(dir, "main.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
