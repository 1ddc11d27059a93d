package com.telronix.android.testing;

import android.app.Application;
import android.os.Looper;

import com.beldania.common.utils.PreferencesUtils;
import com.telronix.android.base.BaseApplication;
import com.telronix.android.constant.Constants;
import com.telronix.android.entity.Auth;
import com.telronix.android.entity.OSSStsToken;
import com.telronix.android.entity.OSSStsTokenCache;
import com.telronix.android.entity.User;
import com.telronix.android.utils.ApiBuilderNew;
import com.telronix.android.utils.LoginManager;
import com.telronix.android.utils.http.FHttpClient;
import com.telronix.android.utils.http.JsonResponseHandler;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.loopj.android.http.RequestParams;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the stand-in back end (stubs/backend) on its ports with a fresh data folder for a test, and
 * points the app at it as a developer build would: the `custom` host of the developer settings
 * (FISH_SAYING HOSTNAME/CUSTOMHOSTNAME) set to this machine, applied by the application's own
 * initHostName.
 */
public class BackendRule extends ExternalResource {

    static {
        // Each test starts a new back end on the same ports: a kept-alive connection to the one
        // before would fail a PUT (HttpURLConnection: uploads, images) of the next test.
        System.setProperty("http.keepAlive", "false");
    }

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
        // ButterKnife's click handlers ignore taps until a runnable posted by the last tap has
        // run; a test that ended before that leaves them deaf for the tests after it.
        org.robolectric.util.ReflectionHelpers.setStaticField(
                butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        // A phone has its storage mounted: the app keeps its folders there.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
    }

    @Override
    protected void after() {
        // The user, the device's place and the playing story are static (Robolectric keeps the
        // app's classes between tests): the next test starts logged out, with no fix, nothing playing.
        LoginManager.logOut(RuntimeEnvironment.getApplication());
        com.amap.api.location.AMapLocationClient.setDeviceLocation(null);
        com.telronix.android.utils.play.PlayUtils.playingVoice = null;
        com.telronix.android.utils.play.PlayUtils.playStatus = com.telronix.android.enums.PlayStatus.COMPLETED;
        backend.stop();
        folder.delete();
        // The app's start-up data is static: a closed main screen leaves none (MainActivity
        // .onDestroy), a new process starts with an empty one. The next test starts anew.
        com.telronix.android.constant.AppCache.setStartups(new com.telronix.android.entity.Startups());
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

    /**
     * A collection of the back end's data as it keeps it now (db.json is written after each change).
     */
    public JsonArray data(String collection) throws IOException {
        String json = new String(Files.readAllBytes(new File(backend.dataDir(), "db.json").toPath()), StandardCharsets.UTF_8);
        JsonArray list = JsonParser.parseString(json).getAsJsonObject().getAsJsonArray(collection);
        return list != null ? list : new JsonArray();
    }

    /**
     * Logs in with a seed account by the app's own login request (PUT authorize/password, as
     * SecondLoginModel sends it) and keeps the answer as the app does (LoginManager.setAuth).
     */
    public static User logIn(String name, String password) throws Exception {
        RequestParams params = new RequestParams();
        params.put("authorize", name);
        params.put("password", password);
        final Auth[] auth = new Auth[1];
        FHttpClient.put(ApiBuilderNew.getApiLogin(), params,
                new JsonResponseHandler<Auth>(
                        Auth.class) {
                    @Override
                    public void onSuccess(Auth result) {
                        auth[0] = result;
                    }
                });
        waitFor(() -> auth[0] != null);
        LoginManager.setAuth(RuntimeEnvironment.getApplication(), auth[0]);
        return auth[0].user;
    }

    /**
     * Has the app's upload token cache fetch a token from this back end (the signed-in user's), as
     * it does before an upload: the cache is app-wide and a token of an earlier back end is refused.
     */
    public static void freshUploadToken() throws Exception {
        final boolean[] done = new boolean[1];
        OSSStsTokenCache.getInstance(RuntimeEnvironment.getApplication()).updateTokenUgc(
                new OSSStsTokenCache.OnUpdateTokenListener() {
                    @Override
                    public void success(OSSStsToken token) {
                        done[0] = true;
                    }

                    @Override
                    public void onFailure() {
                    }
                });
        waitFor(() -> done[0]);
    }

    public interface Condition {
        boolean holds() throws Exception;
    }
}
