package com.telronix.android.modules.main;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.entity.User;
import com.telronix.android.testing.AppHost;
import com.telronix.android.testing.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * N3: inviting friends, from the Me drawer's row 5.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private final AppHost host = new AppHost();

    @Test
    public void meInviteRowShowsTheRewardAndSendsTheInviteLinkBySms() throws Exception {
        User wu = BackendRule.logIn("wu_traveler", "wu123456");
        MainActivity main = host.openMain(30.25, 120.15);
        ((ListView) main.findViewById(R.id.listview_me_menu)).performItemClick(null, 5, 5);
        InviteActivity invite = host.openStarted(main);

        // The seed's startup gives 1800 s for the friend and 1200 s for the inviter.
        assertEquals(invite.getString(R.string.format_invite_msg, 30, 20),
                ((TextView) invite.findViewById(R.id.tv_invite_msg)).getText().toString());
        invite.findViewById(R.id.btn_invite).performClick();
        assertEquals(View.VISIBLE, invite.findViewById(R.id.layout_invite).getVisibility());

        invite.findViewById(R.id.tv_contact).performClick();
        Intent sms = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertTrue(sms.getStringExtra("sms_body").endsWith("/inviter/" + wu.get_id()));
    }
}
