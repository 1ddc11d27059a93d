package com.telronix.android.base;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * A BaseActivity that can open and close the soft keyboard for the view that has the focus.
 */
public class KeyboradActivity extends BaseActivity {

    /**
     * Shows the keyboard for the focused view, or hides it. Without a focused view there is
     * nothing to type into, so showing does nothing and hiding uses the window's token.
     */
    public void showKeyboard(boolean show) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        View focus = getCurrentFocus();
        if (show) {
            if (focus != null) {
                imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
            }
        } else {
            View view = focus != null ? focus : getWindow().getDecorView();
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
