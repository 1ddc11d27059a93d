/*
 * Screen that shows one category of search results in a SubSearchFragment, started with a keyword
 * and a type in its Intent extras. onCreate adds the fragment, reads the extras and builds an
 * action bar search box prefilled with the keyword. The first onResume runs the initial search
 * with those values. After that, new searches come only from pressing Enter in the box, and they
 * reuse the same type.
 */
package com.telronix.android.modules.search.subssearch;

import android.app.ActionBar;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.telronix.android.R;
import com.telronix.android.base.BaseActivity;
import com.telronix.android.modules.search.subssearch.view.SubSearchFragment;

public class SubSearchActivity extends BaseActivity {

    private SubSearchFragment subSearchFragment;

    private EditText etSearch;
    private ImageView ivClear;
    /**
     * True until the first onResume, so the initial search runs once and not every time the screen
     * returns to the foreground.
     */
    private boolean isFirst = true;

    private String keyWord = "";
    /**
     * Holds -1 until init reads TYPE. Bundle.getInt gives 0 when the key is absent.
     */
    private int type = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_search);

        subSearchFragment = new SubSearchFragment();
        // The fragment is added here so it exists before onResume calls its search method.
        addFragment(R.id.layout_container, subSearchFragment);

        // init must run before initActionBar, because initActionBar copies keyWord into the search
        // box.
        init();
        initActionBar();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (isFirst) {
            // keyWord and type were already filled in by init during onCreate, which runs before
            // onResume.
            subSearchFragment.search(keyWord, type, false);
        }
        isFirst = false;
    }

    private void init() {
        Bundle bundle = getIntent().getExtras();
        // Bundle.getString returns null if KEY_WORD is missing.
        keyWord = bundle.getString("KEY_WORD");
        type = bundle.getInt("TYPE");
    }


    private void initActionBar() {
        ActionBar actionBar = getActionBar();
        // With no visible action bar, no search box is created and etSearch stays null. In that
        // case the first-resume search is the only one.
        if (actionBar != null && actionBar.isShowing()) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            View search = LayoutInflater.from(this).inflate(R.layout.action_bar_search, null);
            etSearch = (EditText) search.findViewById(R.id.et_search);
            etSearch.setText(keyWord);
            etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            etSearch.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    boolean handle = false;
                    // Only the ACTION_DOWN of Enter is handled, so the matching ACTION_UP does not
                    // start a second search.
                    if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        // The keyboard is hidden before searching so the results are not covered.
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                        // The text is trimmed, so " tea " searches for "tea". The type from the
                        // Intent is reused.
                        subSearchFragment.search(etSearch.getText().toString().trim(), type, false);
                        // Returning true consumes Enter. Other keys return false and reach the
                        // EditText normally.
                        handle = true;
                    }
                    return handle;
                }
            });
            ivClear = (ImageView) search.findViewById(R.id.iv_clear);
            // The clear button is hidden from the start, and nothing in this class shows it again.
            ivClear.setVisibility(View.GONE);

            // MATCH_PARENT makes the custom search view fill the action bar.
            ActionBar.LayoutParams params = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            actionBar.setCustomView(search, params);
        }
    }
}
