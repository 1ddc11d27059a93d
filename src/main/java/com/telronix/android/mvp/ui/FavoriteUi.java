package com.telronix.android.mvp.ui;

import com.telronix.android.entity.BookMark;
import com.telronix.android.mvp.BaseRequestUi;
import com.telronix.android.mvp.ui.callback.FavoriteUiCallback;

/**
 * @Description: 喜欢的语音
 */
public interface FavoriteUi extends BaseRequestUi<BookMark, FavoriteUiCallback> {

}
