/*
 * Pairs getVoice, a paged keyword search, with enableRequestData, a boolean check on the keyword.
 */
package com.telronix.android.mvp.ui.callback;

public interface SearchUiCallback {
    void getVoice(int Page, String keyword);
    boolean enableRequestData(String keyword);
}
