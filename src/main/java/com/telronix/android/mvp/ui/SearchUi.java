/*
 * View contract for search results of Voice items, adding a loading state and a way to clear
 * results.
 */
package com.telronix.android.mvp.ui;

import com.telronix.android.entity.Voice;
import com.telronix.android.mvp.BaseRequestUi;
import com.telronix.android.mvp.ui.callback.SearchUiCallback;

/**
 * @Description: 搜索界面
 */
public interface SearchUi extends BaseRequestUi<Voice,SearchUiCallback> {

	void showLoading();

	void clearData();
}
