/*
 * Hosts a CheckoutFragment and adds an action-bar item that opens ChargeActivity, so the user can
 * go from checkout to the product list.
 */
package com.telronix.android.modules.charge;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.telronix.android.R;
import com.telronix.android.base.BaseActivity;
import com.telronix.android.modules.charge.fragment.CheckoutFragment;

public class CheckOutActivity extends BaseActivity {
    private CheckoutFragment fragment;
    private final static int ACTION_CHARGE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = new CheckoutFragment();
        addFragment(fragment);
        setTitle(R.string.checkout_title);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // ACTION_CHARGE is the item id that onOptionsItemSelected matches on.
        menu.add(0, ACTION_CHARGE, 1, R.string.action_charge).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case ACTION_CHARGE:
                // The item still falls through to the superclass handler after starting the
                // activity.
                startActivity(ChargeActivity.class);
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
