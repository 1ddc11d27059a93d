/*
 * View contract that lists Offline entries or shows an empty state, paired with OfflineUiCallback.
 */
package com.telronix.android.mvp.ui;

import com.telronix.android.base.fragment.BaseUi;
import com.telronix.android.entity.Offline;
import com.telronix.android.mvp.ui.callback.OfflineUiCallback;

import java.util.List;

public interface OfflineUi extends BaseUi<OfflineUiCallback> {

	void showOffline(List<Offline> list);

	void showEmpty();
}
