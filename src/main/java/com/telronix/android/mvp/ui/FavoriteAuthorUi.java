package com.telronix.android.mvp.ui;

import com.telronix.android.entity.User;
import com.telronix.android.mvp.BaseRequestUi;
import com.telronix.android.mvp.ui.callback.FavoriteAuthorUiCallback;

/**
 * @Description: 喜欢的主播界面
 */
public interface FavoriteAuthorUi extends BaseRequestUi<User,FavoriteAuthorUiCallback> {

}
