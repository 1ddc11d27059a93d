/*
 * Feedback form with a length-limited content box, a remaining-count label and a contact field,
 * submitted from one action-bar item. Each content change recomputes the count and calls
 * setEnableSubmit, which invalidates the menu so onPrepareOptionsMenu enables or disables the item
 * and swaps its icon. Selecting the item runs submit, which shows a reused loading dialog and
 * passes both texts to uiCallback. hideLoading and onFinished are the hooks for the outcome.
 */
package com.telronix.android.act;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.telronix.android.R;
import com.telronix.android.act.base.BaseActivity;
import com.telronix.android.mvp.presenter.FeedbackPresenter;
import com.telronix.android.mvp.ui.FeedbackUi;
import com.telronix.android.mvp.ui.callback.FeedbackUiCallback;
import com.telronix.android.util.dialog.ConfirmDialogs;
import com.telronix.android.views.LimitEditText;
import com.beldania.android.mvp.Presenter;

public class FeedbackActivity extends BaseActivity implements FeedbackUi{
	FeedbackUiCallback uiCallback;
	@InjectView(R.id.et_content)
    LimitEditText etContent;
	@InjectView(R.id.tv_max_count)
	TextView tvMaxCount;
	@InjectView(R.id.et_contact)
	EditText etContact;
	/**
	 * Used both as the LimitEditText limit and as the base of the remaining count.
	 */
	private int maxLength = 500;
	private Dialog loadingDialog;
	private boolean submitEnabled = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
		ButterKnife.inject(this);
		
		initPresenter();
		setTitle(R.string.feedback);
    }
    
    private void initPresenter(){
    	etContent.setLimitMaxLength(maxLength);
		etContent.setMyTextChangedListener(new LimitEditText.onContentChangeListener() {
			@Override
			public void onContentChanged(CharSequence s) {
				int currentLength = s.length();
				// With a limit of 500, 497 characters give diff 3 and red text, and 495 give diff
				// 5 and orange; an empty box disables submit.
				int diff = maxLength - currentLength;
				if(diff<5){
					tvMaxCount.setTextColor(getResources().getColor(R.color.red));
				}else {
					tvMaxCount.setTextColor(getResources().getColor(R.color.soft_orange));
				}
				tvMaxCount.setText(diff+"");
				setEnableSubmit(currentLength>0);
			}
		});
    }
    
    public void setFeedbackCallback(FeedbackUiCallback callbackWithPresenter){
    	uiCallback = callbackWithPresenter;
    }
    
    public void submit() {
    	// Created on the first submit and reused; hideLoading depends on it already existing.
    	if(loadingDialog==null){
    		loadingDialog = ConfirmDialogs.createLoadingDialog(FeedbackActivity.this);
    	}
        loadingDialog.show();
		// The contact text is sent as typed, so it may be empty.
		uiCallback.submit(getApplicationContext(),etContent.getText().toString(),etContact.getText().toString());
	}

	@Override
	public Presenter createPresenter() {
		return new FeedbackPresenter(this);
	}

	@Override
	public void hideLoading() {
		loadingDialog.dismiss();
	}

	@Override
	public void onFinished() {
		finish();
	}

	@Override
	public void setEnableSubmit(boolean flag) {
		submitEnabled = flag;
		invalidateOptionsMenu();
	}

	@Override
	public void setUiCallback(Object callback) {
		setFeedbackCallback((FeedbackUiCallback) callback);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The single item uses id Menu.NONE, which both onOptionsItemSelected and
		// onPrepareOptionsMenu look up.
		menu.add(Menu.NONE, Menu.NONE, 0, R.string.submit).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {  
        switch(item.getItemId()){
        case Menu.NONE:
        	submit();
        	break;
        default:
        	break;
        }
        return super.onOptionsItemSelected(item);  
    }

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Runs again after each invalidateOptionsMenu from setEnableSubmit, so the item state
		// follows submitEnabled.
		menu.findItem(Menu.NONE).setEnabled(submitEnabled);
		if(submitEnabled){
			menu.findItem(Menu.NONE).setIcon(R.drawable.editor_button_nor);
		}else{
			menu.findItem(Menu.NONE).setIcon(R.drawable.editor_submit_dis);
		}
		return super.onPrepareOptionsMenu(menu);
	}
}
