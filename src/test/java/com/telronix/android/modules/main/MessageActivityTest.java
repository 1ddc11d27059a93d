package com.telronix.android.modules.main;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.modules.guide.GuideMapActivity;
import com.telronix.android.modules.user.LoginActivity;
import com.telronix.android.testing.AppHost;
import com.telronix.android.testing.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * N1: the message centre, opened from the Me drawer's row 6, which shows the unread count.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private final AppHost host = new AppHost();

    @Test
    public void meRowShowsUnreadCountAndOpensMessagesWhoseLinkATapFollows() throws Exception {
        BackendRule.logIn("wu_traveler", "wu123456");
        MainActivity main = host.openMain(30.25, 120.15);
        ListView menu = (ListView) main.findViewById(R.id.listview_me_menu);
        // The seed holds one message for everybody and one for wu, both unread.
        BackendRule.waitFor(() -> badge(menu).getVisibility() == View.VISIBLE);
        assertEquals("2", badge(menu).getText().toString());

        menu.performItemClick(null, 6, 6);
        MessageActivity messages = host.openStarted(main);
        messages.onWindowFocusChanged(true);   // as Android gives the new window the focus
        ListView list = (ListView) messages.findViewById(R.id.listview_pull_to_refresh);
        BackendRule.waitFor(() -> rows(list) == 2);

        // Newest first: lin's new story (a voice link), then the guide notice (a storypack link).
        list.performItemClick(null, 1, 1);
        Intent opened = shadowOf(messages).getNextStartedActivity();
        assertEquals(GuideMapActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void meMessagesRowAsksLoggedOutUserToLogIn() throws Exception {
        MainActivity main = host.openMain(30.25, 120.15);
        ListView menu = (ListView) main.findViewById(R.id.listview_me_menu);
        menu.performItemClick(null, 6, 6);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), opened.getComponent().getClassName());
    }

    private static int rows(ListView list) {
        return list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The unread badge of the messages row, as the menu's adapter draws it. */
    private static TextView badge(ListView menu) {
        View row = menu.getAdapter().getView(6, null, menu);
        return (TextView) row.findViewById(R.id.item_iv_new_message);
    }
}
