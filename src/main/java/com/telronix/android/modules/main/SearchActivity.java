/*
 * Adds the result fragment to the container first, then builds the search field in the action bar,
 * so the field's listeners can call the fragment as soon as they exist. Typing asks the fragment
 * for suggestions, and Enter hides the keyboard and runs a search. The clear button empties the
 * field. A key picked in the fragment is written back into the field and then searched.
 * searchInput and clearButton are created only when an action bar is present and showing.
 */
package com.telronix.android.modules.main;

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
import com.telronix.android.base.KeyboradActivity;
import com.telronix.android.modules.search.view.NewSearchFragment;

/**
 * Search screen. The query field lives in the action bar's custom view, and results appear in
 * NewSearchFragment.
 */
public class SearchActivity extends KeyboradActivity implements View.OnClickListener {

    NewSearchFragment resultFragment;

    EditText searchInput;
    private ImageView clearButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        resultFragment = new NewSearchFragment();
        // The fragment must exist before setupActionBar, because the listeners set up there call
        // it.
        addFragment(R.id.activity_container, resultFragment);
        setupActionBar();
        // A picked suggestion, hot word or history entry is put in the box and searched.
        resultFragment.setListener(key -> {
            // Setting the text also fires onTextChanged, which requests suggestions for the key
            // before the search starts; with no field, the key is only searched.
            if (searchInput != null) searchInput.setText(key);
            resultFragment.search(key);
        });
    }

    private void setupActionBar() {
        ActionBar actionBar = getActionBar();
        // With no action bar, or a hidden one, neither the custom field nor the clear button is
        // created.
        if (actionBar != null && actionBar.isShowing()) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            View customView = LayoutInflater.from(this).inflate(R.layout.action_bar_search, null);
            searchInput = (EditText) customView.findViewById(R.id.et_search);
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
                    // Every non-empty change asks for suggestions; Enter searches. Emptying the field
                    // hides the clear button and the suggestions.
                    if (!s.toString().isEmpty()) {
                        clearButton.setVisibility(View.VISIBLE);
                        resultFragment.getSuggest(s.toString());
                    } else {
                        clearButton.setVisibility(View.GONE);
                        resultFragment.getSuggestFailure("none");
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
                    // Only the key-down of Enter is handled and consumed; other keys, and the
                    // key-up, return false and go on to default handling.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (keyCode == KeyEvent.KEYCODE_ENTER) {
                            showKeyboard(false);
                            // Searches whatever the field holds at that moment, which may be
                            // empty.
                            resultFragment.search(searchInput.getText().toString());
                            return true;
                        }
                    }
                    return false;
                }
            });
            clearButton = (ImageView) customView.findViewById(R.id.iv_clear);
            clearButton.setVisibility(View.GONE);
            clearButton.setOnClickListener(this);
            // The custom view fills the action bar's full width and height.
            actionBar.setCustomView(customView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,ActionBar.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear:
                // Setting empty text runs onTextChanged, which hides the clear button and the
                // suggestions.
                searchInput.setText("");
                break;
            default:
                break;
        }
    }

}
