/*
 * View contract for a favorites list of FsCamera items, adding nothing beyond BaseRequestUi.
 */
package com.telronix.android.mvp.ui;

import com.telronix.android.entity.FsCamera;
import com.telronix.android.mvp.BaseRequestUi;
import com.telronix.android.mvp.ui.callback.FavoriteLiveUiCallback;

public interface FavoriteLiveUi extends BaseRequestUi<FsCamera,FavoriteLiveUiCallback> {

}
