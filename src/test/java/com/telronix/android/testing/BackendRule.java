package com.telronix.android.testing;

import android.app.Application;
import android.os.Looper;

import com.beldania.common.utils.PreferencesUtils;
import com.telronix.android.base.BaseApplication;
import com.telronix.android.constant.Constants;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the stand-in back end (stubs/backend) on its ports with a fresh data folder for a test, and
 * points the app at it as a developer build would: the `custom` host of the developer settings
 * (FISH_SAYING HOSTNAME/CUSTOMHOSTNAME) set to this machine, applied by the application's own
 * initHostName.
 */
public class BackendRule extends ExternalResource {

    private final TemporaryFolder folder = new TemporaryFolder();
    private Backend backend;

    @Override
    protected void before() throws Throwable {
        folder.create();
        backend = Backend.start(folder.newFolder("data"));
        Application app = RuntimeEnvironment.getApplication();
        PreferencesUtils.putString(app, "FISH_SAYING", "HOSTNAME", "custom");
        PreferencesUtils.putString(app, "FISH_SAYING", "CUSTOMHOSTNAME", "127.0.0.1");
        Constants.DEBUG_MODEL = true;
        try {
            Method initHostName = BaseApplication.class.getDeclaredMethod("initHostName");
            initHostName.setAccessible(true);
            initHostName.invoke(app);
        } finally {
            Constants.DEBUG_MODEL = false;
        }
    }

    @Override
    protected void after() {
        backend.stop();
        folder.delete();
    }

    /**
     * Lets the main looper run the answers of the HTTP threads until the condition holds (at most
     * ten seconds).
     */
    public static void waitFor(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    public interface Condition {
        boolean holds() throws Exception;
    }
}
