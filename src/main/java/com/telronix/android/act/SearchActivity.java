package com.telronix.android.act;

import android.app.ActionBar;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import com.telronix.android.R;
import com.telronix.android.act.base.BaseActivity;
import com.telronix.android.fragment.SearchResultFragment;
import com.telronix.android.util.event.VoiceEvent;

import b.a.a.c_2;

/**
 * Search screen. The query field lives in the action bar's custom view, and results appear in
 * SearchResultFragment.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {

    SearchResultFragment resultFragment;

    EditText searchInput;
    private ImageView clearButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        resultFragment = new SearchResultFragment();
        addFragmentTo(R.id.activity_container, resultFragment);
        setupActionBar();
        if(!c_2.a().b(this)){
            c_2.a().a(this);
        }
    }

    private void setupActionBar() {
        ActionBar actionBar = getActionBar();
        // Built only when an action bar exists and is showing. Otherwise searchInput and
        // clearButton stay null.
        if (actionBar != null && actionBar.isShowing()) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            View customView = LayoutInflater.from(this).inflate(R.layout.view_search_edit_text, null);
            searchInput = (EditText) customView.findViewById(R.id.search_input);
            searchInput.requestFocus();
            searchInput.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            searchInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Every non-empty change starts a search, so typing "abc" issues three
                    // searches. Emptying the field hides the clear button without searching.
                    if (!s.toString().isEmpty()) {
                        clearButton.setVisibility(View.VISIBLE);
                        resultFragment.search(s.toString());
                    } else {
                        clearButton.setVisibility(View.GONE);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            searchInput.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only the Enter key-down is consumed, and it searches with the full text
                    // after hiding the keyboard. The key-up and all other keys fall through.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (keyCode == KeyEvent.KEYCODE_ENTER) {
                            showKeyboard(false);
                            resultFragment.search(searchInput.getText().toString());
                            return true;
                        }
                    }
                    return false;
                }
            });
            clearButton = (ImageView) customView.findViewById(R.id.clear_button);
            clearButton.setVisibility(View.GONE);
            clearButton.setOnClickListener(this);
            actionBar.setCustomView(customView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,ActionBar.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_button:
                // Setting empty text runs onTextChanged, which hides the clear button and starts
                // no search.
                searchInput.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * Only type 1 events are passed on to the result list.
     */
    public void onEvent(VoiceEvent event) {
        if (resultFragment != null && event != null) {
            if (event.type == 1) {
                resultFragment.onVoiceUpdated(event.data);
            }
        }
    }

}
