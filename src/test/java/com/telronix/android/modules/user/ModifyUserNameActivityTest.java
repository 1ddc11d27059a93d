package com.telronix.android.modules.user;

import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.telronix.android.R;
import com.telronix.android.entity.User;
import com.telronix.android.testing.BackendRule;
import com.telronix.android.utils.LoginManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A6: change the user name from the profile (ModifyUserNameActivity, Save in the menu).
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyUserNameActivityTest {

    private static final int SAVE = 1;

    @Rule
    public BackendRule backend = new BackendRule();

    private User wu;
    private ModifyUserNameActivity screen;

    @Before
    public void open() throws Exception {
        wu = BackendRule.logIn("wu_traveler", "wu123456");
        screen = Robolectric.buildActivity(ModifyUserNameActivity.class).setup().get();
    }

    @Test
    public void newNameIsSavedOnTheServer() throws Exception {
        type("wu_walker");
        shadowOf(screen).clickMenuItem(SAVE);
        BackendRule.waitFor(() -> screen.isFinishing());

        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("wu_walker", LoginManager.getUser().getUsername());
        assertEquals("wu_walker", nameOnServer());
    }

    @Test
    public void blankNameDisablesSaveAndASpaceIsRefused() throws Exception {
        type("   ");
        assertFalse(shadowOf(screen).getOptionsMenu().findItem(SAVE).isEnabled());
        type("wu walker");
        assertTrue(shadowOf(screen).getOptionsMenu().findItem(SAVE).isEnabled());
        shadowOf(screen).clickMenuItem(SAVE);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(screen.getString(R.string.user_name_has_Blank), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals("wu_traveler", nameOnServer());
    }

    @Test
    public void retypingANameLongerThanTheLimitKeepsThirtyCharacters() throws Exception {
        type("wu_walker_by_the_west_lake_2026");
        type("wu_walker_by_the_west_lake_2027");

        assertEquals("wu_walker_by_the_west_lake_202",
                ((EditText) screen.findViewById(R.id.et_user_name)).getText().toString());
        assertTrue(shadowOf(screen).getOptionsMenu().findItem(SAVE).isEnabled());
    }

    private void type(String name) {
        ((EditText) screen.findViewById(R.id.et_user_name)).setText(name);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String nameOnServer() throws Exception {
        for (JsonElement u : backend.data("users")) {
            if (wu.get_id().equals(u.getAsJsonObject().get("_id").getAsString())) {
                return u.getAsJsonObject().get("username").getAsString();
            }
        }
        throw new AssertionError("wu is gone");
    }
}
