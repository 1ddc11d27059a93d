package com.telronix.android.views.dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.telronix.android.R;
import com.telronix.android.modules.article.ScenicStoryActivity;
import com.telronix.android.modules.user.LoginActivity;
import com.telronix.android.testing.AppHost;
import com.telronix.android.testing.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** P5 share or report a story from the player (one dialog, shown again on each tap of share). */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    private static final int REPORT = 5;

    @Rule
    public BackendRule backend = new BackendRule();

    private final AppHost host = new AppHost();
    private ScenicStoryActivity player;

    /** Opens the bridge story's player and its share dialog; returns the dialog. */
    private Dialog openShare() throws Exception {
        player = host.openPlayer("300000000000000000000001");
        player.findViewById(R.id.scenic_story_share).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void tap(GridView grid, int position) {
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    @Test
    public void aStoryIsSharedToWechatAndAReportReasonIsSentWithIt() throws Exception {
        String wu = BackendRule.logIn("wu_traveler", "wu123456").get_id();
        Dialog dialog = openShare();
        GridView grid = (GridView) dialog.findViewById(R.id.gridview_share);
        assertEquals(6, grid.getAdapter().getCount());
        tap(grid, ShareDialog.OnShareItemClickedListener.TYPE_WEIXIN);
        host.run(200);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.share_completed), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        player.findViewById(R.id.scenic_story_share).performClick();
        tap(grid, REPORT);
        host.run(700);
        findList(dialog.getWindow().getDecorView()).performItemClick(null, 2, 2);
        host.runUntil(5000, () -> backend.data("reports").size() == 1);
        JsonObject report = backend.data("reports").get(0).getAsJsonObject();
        assertEquals("侵犯版权", report.get("content").getAsString());
        assertEquals("300000000000000000000001", report.get("voice_id").getAsString());
        assertEquals("清晨的断虹桥", report.get("voice_title").getAsString());
        assertEquals(wu, report.get("user_id").getAsString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void reportNeedsLoginAndBlankFreeTextIsNotSent() throws Exception {
        Dialog dialog = openShare();
        tap((GridView) dialog.findViewById(R.id.gridview_share), REPORT);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(dialog.isShowing());

        BackendRule.logIn("wu_traveler", "wu123456");
        tap((GridView) dialog.findViewById(R.id.gridview_share), REPORT);
        host.run(700);
        findList(dialog.getWindow().getDecorView()).performItemClick(null, 3, 3);
        host.run(700);
        EditText text = (EditText) dialog.findViewById(R.id.et_input);
        text.setText("   ");
        AppHost.findText(dialog.getWindow().getDecorView(), "提交").performClick();
        host.run(1000);
        assertEquals(0, backend.data("reports").size());

        // Written out, it is sent.
        player.findViewById(R.id.scenic_story_share).performClick();
        tap((GridView) dialog.findViewById(R.id.gridview_share), REPORT);
        host.run(700);
        findList(dialog.getWindow().getDecorView()).performItemClick(null, 3, 3);
        host.run(700);
        ((EditText) dialog.findViewById(R.id.et_input)).setText("  音频有杂音 ");
        AppHost.findText(dialog.getWindow().getDecorView(), "提交").performClick();
        host.runUntil(5000, () -> backend.data("reports").size() == 1);
        assertEquals("音频有杂音", backend.data("reports").get(0).getAsJsonObject().get("content").getAsString());
    }

    private static ListView findList(View root) {
        if (root instanceof ListView) {
            return (ListView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
