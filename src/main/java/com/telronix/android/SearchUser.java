/*
 * Hosts SearchUserFragment under a visible search bar. Text changes go to SearchUserTextWatcher,
 * and the done action goes to SearchUserEditorActionListener. The left button and the back key
 * both leave through Navigator.back, so the default back behaviour is never used.
 */
package com.telronix.android;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.telronix.android.c.BaseActivity;
import com.telronix.android.e.Navigator;
import com.telronix.android.i.SearchUserFragment;

public class SearchUser extends BaseActivity {
	
	SearchUserFragment content;
	
	private RelativeLayout searchBar;
	private EditText searchInput;
	
	@Override
	protected void setupViews() {
		super.setupViews();
		content = new SearchUserFragment();
		setContentFragment(content);
		
		searchBar = (RelativeLayout)findViewById(R.id.layout_search_action);
		searchBar.setVisibility(View.VISIBLE);
		getLeftButton().setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Navigator.back(SearchUser.this);
			}
		});
		
		searchInput = (EditText)findViewById(R.id.et_search);
		searchInput.addTextChangedListener(new SearchUserTextWatcher(this));
		// The IME action is set to DONE so that the editor action listener receives that action.
		searchInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
		searchInput.setOnEditorActionListener(new SearchUserEditorActionListener(this));
	}
	
	@Override
	public void onBackPressed() {
		Navigator.back(this);
	}
}
