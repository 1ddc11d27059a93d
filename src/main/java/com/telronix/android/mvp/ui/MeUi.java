/*
 * View contract for a profile screen: shows or clears a User, lists MenuItem entries and shows a
 * message count.
 */
package com.telronix.android.mvp.ui;

import com.telronix.android.base.fragment.BaseUi;
import com.telronix.android.entity.MenuItem;
import com.telronix.android.entity.User;
import com.telronix.android.mvp.ui.callback.MeUiCallback;

import java.util.List;

public interface MeUi extends BaseUi<MeUiCallback> {

	void showUser(User user);

	void clearUser();

	void setItems(List<MenuItem> list);

	void showMsgTotal(int total);

}
