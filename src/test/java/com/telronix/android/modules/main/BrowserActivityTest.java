package com.telronix.android.modules.main;

import android.content.Intent;
import android.view.Menu;
import android.webkit.WebView;

import com.telronix.android.R;
import com.telronix.android.entity.User;
import com.telronix.android.modules.person.PersonActivity;
import com.telronix.android.testing.AppHost;
import com.telronix.android.testing.BackendRule;
import com.telronix.android.utils.ApiBuilderNew;
import com.telronix.android.utils.LoginManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * X1: the in-app browser.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private final AppHost host = new AppHost();

    @Test
    public void pageAskingForTheClientGetsTheLoginAndItsAppLinksOpenInTheApp() throws Exception {
        User wu = BackendRule.logIn("wu_traveler", "wu123456");
        host.openMain(30.25, 120.15);
        BrowserActivity browser = open("https://share.example/r/event?client_auth=1");
        ShadowWebView page = shadowOf((WebView) browser.findViewById(R.id.webview));
        assertEquals("https://share.example/r/event?client_auth=1&authorization=" + LoginManager.getAuthToken()
                + "&user_id=" + wu.get_id(), page.getLastLoadedUrl());

        WebView view = (WebView) browser.findViewById(R.id.webview);
        shadowOf(browser).clearNextStartedActivities();
        page.getWebViewClient().shouldOverrideUrlLoading(view, "telronix://person/400000000000000000000001");
        assertEquals(PersonActivity.class.getName(),
                shadowOf(browser).getNextStartedActivity().getComponent().getClassName());
        page.getWebViewClient().shouldOverrideUrlLoading(view, "tel:057100000000");
        Intent dial = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:057100000000", dial.getDataString());
    }

    @Test
    public void pageOnAnotherHostGetsNoLogin() throws Exception {
        BackendRule.logIn("wu_traveler", "wu123456");
        host.openMain(30.25, 120.15);
        BrowserActivity browser = open("https://elsewhere.example/r/event?client_auth=1");
        assertEquals("https://elsewhere.example/r/event?client_auth=1",
                shadowOf((WebView) browser.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void loggedOutPageGetsNoLoginAndItsImageEnablesSharing() throws Exception {
        BrowserActivity browser = open("https://share.example/r/story?client_auth=1");
        // Logged out, the page gets no login.
        assertEquals("https://share.example/r/story?client_auth=1",
                shadowOf((WebView) browser.findViewById(R.id.webview)).getLastLoadedUrl());
        assertFalse(optionsMenu(browser).findItem(0).isVisible());

        // A page without share data gives its first image through the "android" bridge.
        String image = ApiBuilderNew.getApiStartup().replace("startup/v2/connect", "files/seed/scenic-a.png");
        Object bridge = shadowOf((WebView) browser.findViewById(R.id.webview)).getJavascriptInterface("android");
        Method getFirstImage = bridge.getClass().getMethod("getFirstImage", String.class);
        getFirstImage.setAccessible(true);
        getFirstImage.invoke(bridge, image);

        BackendRule.waitFor(() -> optionsMenu(browser).findItem(0).isVisible());
        browser.onOptionsItemSelected(optionsMenu(browser).findItem(0));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    private static BrowserActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class);
        intent.putExtra(BrowserActivity.EXTRA_URL, url);
        return Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
    }

    /** The options menu as Android builds it after invalidateOptionsMenu. */
    private static Menu optionsMenu(BrowserActivity activity) {
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        return menu;
    }
}
