package com.telronix.android.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

/**
 * 输入框限制
 */
public class EditTextUtil {

    /**
     * Spaces and other white space typed or pasted into editText are dropped, and the text is
     * kept to maxLength characters.
     */
    public static void filterEmpty(EditText editText, int maxLength) {
        InputFilter noWhitespace = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                    int dstart, int dend) {
                StringBuilder kept = null;
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (Character.isWhitespace(c)) {
                        if (kept == null) {
                            kept = new StringBuilder(source.subSequence(start, i));
                        }
                    } else if (kept != null) {
                        kept.append(c);
                    }
                }
                // null keeps the input as it is.
                return kept == null ? null : kept.toString();
            }
        };
        editText.setFilters(new InputFilter[]{noWhitespace, new InputFilter.LengthFilter(maxLength)});
    }
}
