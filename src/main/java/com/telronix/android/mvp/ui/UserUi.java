/*
 * Standalone contract, not extending BaseUi, for showing a User.
 */
package com.telronix.android.mvp.ui;

import com.telronix.android.entity.User;

public interface UserUi {

	void showUser(User user);
}
