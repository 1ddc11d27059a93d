package com.telronix.android.modules.author;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.telronix.android.R;
import com.telronix.android.entity.User;
import com.telronix.android.modules.main.BrowserActivity;
import com.telronix.android.modules.user.LoginActivity;
import com.telronix.android.testing.AppHost;
import com.telronix.android.testing.BackendRule;
import com.telronix.android.utils.LocationCache;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * U1: an author's profile (scanned user/ links, search, story authors).
 */
@RunWith(RobolectricTestRunner.class)
public class AuthorNewActivityTest {

    private static final String LIN = "100000000000000000000001";

    @Rule
    public BackendRule backend = new BackendRule();

    private final AppHost host = new AppHost();

    @Test
    public void profileShowsTheAuthorAndStoriesAndTheFollowButtonUnfollows() throws Exception {
        BackendRule.logIn("wu_traveler", "wu123456");   // wu follows lin in the seed
        AuthorNewActivity author = open(LIN);
        ListView list = (ListView) author.findViewById(R.id.listview_pull_to_refresh);
        View header = list.getAdapter().getView(0, null, list);
        BackendRule.waitFor(() -> rows(list) == 5 && text(header, R.id.outher_like_text).equals("已关注"));
        assertEquals("lin_guide", text(header, R.id.tv_user_name));

        header.findViewById(R.id.outher_like_but).performClick();
        BackendRule.waitFor(() -> backend.data("follows").size() == 0);
        assertEquals("关注", text(header, R.id.outher_like_text));
    }

    @Test
    public void followNeedsLogin() throws Exception {
        AuthorNewActivity author = open(LIN);
        ListView list = (ListView) author.findViewById(R.id.listview_pull_to_refresh);
        View header = list.getAdapter().getView(0, null, list);
        BackendRule.waitFor(() -> text(header, R.id.tv_user_name).equals("lin_guide"));
        header.findViewById(R.id.outher_like_but).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(author).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, backend.data("follows").size());
    }

    @Test
    public void distanceOrderWithoutALocationFixSaysSo() throws Exception {
        AMapLocation noFix = new AMapLocation("lbs");   // what a failed fix leaves cached: 0, 0
        LocationCache.cacheLocation(RuntimeEnvironment.getApplication(), noFix);
        try {
            AuthorNewActivity author = open(LIN);
            ListView list = (ListView) author.findViewById(R.id.listview_pull_to_refresh);
            View header = list.getAdapter().getView(0, null, list);
            BackendRule.waitFor(() -> rows(list) == 5);
            header.findViewById(R.id.tab_second).performClick();
            assertEquals(author.getString(R.string.author_no_lat), ShadowToast.getTextOfLatestToast());
        } finally {
            AMapLocation park = new AMapLocation("gps");   // LocationCache is static: leave a good fix
            park.setLatitude(30.25);
            park.setLongitude(120.15);
            LocationCache.cacheLocation(RuntimeEnvironment.getApplication(), park);
        }
    }

    @Test
    public void ownEmptyProfileLeadsToTheCreatorIntroduction() throws Exception {
        User wu = BackendRule.logIn("wu_traveler", "wu123456");
        host.openMain(30.25, 120.15);
        AuthorNewActivity author = open(wu.get_id());
        BackendRule.waitFor(() -> author.findViewById(R.id.empty_but) != null
                && author.findViewById(R.id.empty_but).isShown());
        author.findViewById(R.id.empty_but).performClick();
        Intent intro = shadowOf(author).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), intro.getComponent().getClassName());
        assertEquals("https://share.example/creator", intro.getStringExtra(BrowserActivity.EXTRA_URL));
    }

    private static AuthorNewActivity open(String userId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthorNewActivity.class);
        intent.putExtra(AuthorNewActivity.EXTRA_USER_ID, userId);
        return Robolectric.buildActivity(AuthorNewActivity.class, intent).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
