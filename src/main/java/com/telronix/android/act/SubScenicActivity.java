/*
 * Shows the detail fragment for one scenic spot passed in the intent, under the scenic detail
 * title.
 */
package com.telronix.android.act;

import android.os.Bundle;

import com.telronix.android.R;
import com.telronix.android.act.base.BaseActivity;
import com.telronix.android.entity.Scenic;
import com.telronix.android.fragment.ScenicFragment;

public class SubScenicActivity extends BaseActivity {

	private void loadFragment() {
		Bundle arguments = getIntent().getExtras();
		// Without the EXTRA_SCENIC extra no fragment is set and the title is left unchanged.
		if (arguments != null && arguments.containsKey("EXTRA_SCENIC")) {
			Scenic scenic = arguments.getParcelable("EXTRA_SCENIC");
			ScenicFragment fragment = ScenicFragment.newInstance(scenic);
			setFragment(fragment);	
			setTitle(R.string.title_scenic_detail);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadFragment();
	}

}
