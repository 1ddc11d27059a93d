/*
 * Hosts CheckOutFragment under the check-out title and adds a menu entry that opens
 * ChargeActivity.
 */
package com.telronix.android.act;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.telronix.android.R;
import com.telronix.android.act.base.BaseActivity;
import com.telronix.android.fragment.CheckOutFragment;

public class CheckOutActivity extends BaseActivity {
	
	private CheckOutFragment checkOutFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		checkOutFragment = new CheckOutFragment();
		addFragment(checkOutFragment);
		
		setTitle(R.string.check_out);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The item's id is Menu.NONE, which is the value onOptionsItemSelected matches.
		menu.add(Menu.NONE, Menu.NONE, 1, R.string.menu_charge).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {  
        switch(item.getItemId()){
        // Any item with id Menu.NONE (0) opens ChargeActivity; the superclass still receives the
        // call afterwards.
        case Menu.NONE:
        	openActivity(ChargeActivity.class);
        	break;
        default:
        	break;
        }
        return super.onOptionsItemSelected(item);  
    } 
}
