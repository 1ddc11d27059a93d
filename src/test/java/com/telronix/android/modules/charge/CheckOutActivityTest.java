package com.telronix.android.modules.charge;

import android.view.View;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.testing.BackendRule;
import com.telronix.android.utils.AccountUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * C1: the balance screen lists the account records the back end keeps, with the income and cost
 * totals above them, and its menu leads to the top-up screen (C2).
 */
@RunWith(RobolectricTestRunner.class)
public class CheckOutActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void showsRecordsAndTotalsAndOpensTopUp() throws Exception {
        BackendRule.logIn("wu_traveler", "wu123456");
        CheckOutActivity activity = Robolectric.buildActivity(CheckOutActivity.class).setup().get();

        // The seed gives wu_traveler two incoming records of 30 minutes each.
        TextView in = (TextView) activity.findViewById(R.id.tv_money_in);
        BackendRule.waitFor(() -> in.isShown() && in.getText().toString().contains(AccountUtils.showMoney(3600)));
        View list = activity.findViewById(R.id.listview_pull_to_refresh);
        assertEquals(2, ((com.telronix.android.base.fragment.BaseListFragment<?>) activity.getSupportFragmentManager()
                .getFragments().get(0)).data.size());
        assertEquals(View.VISIBLE, list.getVisibility());

        shadowOf(activity).clickMenuItem(0);
        assertEquals(ChargeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
