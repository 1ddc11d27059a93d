/*
 * Contract for a UI object that is handed a callback of type UC.
 */
package com.telronix.android.base.fragment;

public interface BaseUi<UC> {
    void setUiCallback(UC callback);
}
