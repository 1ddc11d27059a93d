/*
 * Callback with one method, getCards, which is handed the CardPackageUi as its argument.
 */
package com.telronix.android.mvp.ui.callback;

import com.telronix.android.mvp.ui.CardPackageUi;

public interface CardPackageUiCallback {
    /**
     * 获取卡包内容
     *
     * @param ui
     */
    void getCards(CardPackageUi ui);
}
