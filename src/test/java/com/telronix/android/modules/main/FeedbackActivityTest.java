package com.telronix.android.modules.main;

import android.view.Menu;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.telronix.android.R;
import com.telronix.android.entity.User;
import com.telronix.android.modules.setting.SettingActivity;
import com.telronix.android.testing.AppHost;
import com.telronix.android.testing.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * N2: feedback, opened from the settings screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private final AppHost host = new AppHost();

    @Test
    public void settingsFeedbackSendsTheTextWithTheContactAndTheUser() throws Exception {
        User wu = BackendRule.logIn("wu_traveler", "wu123456");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.tv_feedback).performClick();
        FeedbackActivity feedback = host.openStarted(settings);

        // Spaces are dropped as they are typed.
        ((EditText) feedback.findViewById(R.id.et_content)).setText("讲解 很好");
        ((EditText) feedback.findViewById(R.id.et_contact)).setText("wu@example.com");
        Menu menu = optionsMenu(feedback);
        assertTrue(menu.findItem(0).isEnabled());
        feedback.onOptionsItemSelected(menu.findItem(0));

        BackendRule.waitFor(() -> feedback.isFinishing());
        assertEquals(feedback.getString(R.string.feedback_submit_success), ShadowToast.getTextOfLatestToast());
        JsonObject kept = backend.data("feedback").get(0).getAsJsonObject();
        assertEquals("讲解很好", kept.get("content").getAsString());
        assertEquals("wu@example.com", kept.get("contact").getAsString());
        assertEquals(wu.get_id(), kept.get("user_id").getAsString());
        assertEquals("wu_traveler", kept.get("user_name").getAsString());
    }

    @Test
    public void spacesAloneLeaveNothingToSend() throws Exception {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText content = (EditText) feedback.findViewById(R.id.et_content);
        content.setText("   ");
        assertEquals("", content.getText().toString());
        assertFalse(optionsMenu(feedback).findItem(0).isEnabled());
    }

    /** The options menu as Android builds it after invalidateOptionsMenu. */
    private static Menu optionsMenu(FeedbackActivity activity) {
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        return menu;
    }
}
