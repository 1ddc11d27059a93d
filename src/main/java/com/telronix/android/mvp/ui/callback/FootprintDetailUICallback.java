/*
 * Empty interface that declares no methods.
 */
package com.telronix.android.mvp.ui.callback;

public interface FootprintDetailUICallback {
}
