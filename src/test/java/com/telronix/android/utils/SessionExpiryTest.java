package com.telronix.android.utils;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.beldania.common.utils.PreferencesUtils;
import com.google.gson.Gson;
import com.telronix.android.R;
import com.telronix.android.constant.AppCache;
import com.telronix.android.entity.Auth;
import com.telronix.android.entity.User;
import com.telronix.android.modules.main.MainActivity;
import com.telronix.android.modules.user.ModifyUserNameActivity;
import com.telronix.android.testing.AppHost;
import com.telronix.android.testing.BackendRule;
import com.telronix.android.utils.http.FHttpClient;
import com.telronix.android.utils.http.JsonResponseHandler;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A8: a session the back end no longer accepts. Any call answered 401 while logged in logs the
 * user out and reopens the main screen (FHttpClient → FailuerHander.httpFailuer); so does a
 * startup answer with an empty auth_token.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionExpiryTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /** wu's login kept from an earlier session, whose token this back end never issued. */
    private static void staleLogin() {
        Auth stale = new Gson().fromJson("{\"auth_token\": \"token-of-an-old-session\", \"user\": "
                + "{\"_id\": \"100000000000000000000002\", \"username\": \"wu_traveler\"}}", Auth.class);
        LoginManager.setAuth(RuntimeEnvironment.getApplication(), stale);
    }

    @Test
    public void callAnswered401LogsOutAndReopensTheMainScreen() throws Exception {
        staleLogin();
        ModifyUserNameActivity screen = Robolectric.buildActivity(ModifyUserNameActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_user_name)).setText("wu_walker");
        shadowOf(screen).clickMenuItem(1);
        BackendRule.waitFor(() -> !LoginManager.isLogin());

        Intent main = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("", PreferencesUtils.getString(screen, "FISH_SAYING", "FISH_USER"));
    }

    @Test
    public void answer401WhileLoggedOutReachesTheHandlerAndNothingElse() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final String[] failure = new String[2];
        FHttpClient.get(app, ApiBuilderNew.getIdentity(), null, new JsonResponseHandler<User>(User.class) {
            @Override
            public void onFailure(int statusCode, String message) {
                failure[0] = String.valueOf(statusCode);
                failure[1] = message;
            }
        });
        BackendRule.waitFor(() -> failure[0] != null);

        assertEquals("401", failure[0]);
        assertEquals("登录已过期，请重新登录", failure[1]);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void startupWithEmptyAuthTokenLogsOut() throws Exception {
        AppCache.cleanStartup(); // a fresh start
        MainActivity main = new AppHost().openMain(30.25, 120.15);
        staleLogin();
        main.connect(); // as the main screen asks for the startup config on resume
        BackendRule.waitFor(() -> !LoginManager.isLogin());

        // The startup answer did it: the 401 path would have reopened the main screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
