/*
 * View contract for showing Card items or an empty state, with separate visibility toggles.
 */
package com.telronix.android.mvp.ui;

import com.telronix.android.base.fragment.BaseUi;
import com.telronix.android.entity.Card;
import com.telronix.android.mvp.ui.callback.CardPackageUiCallback;

import java.util.List;

public interface CardPackageUi extends BaseUi<CardPackageUiCallback> {
    void displayCards(List<Card> cards);

    void displayEmptyCard();

    /**
     * Visibility setters take an int flag rather than a boolean.
     */
    void setProgressBarVisibility(int visibility);

    void setEmptyLayoutVisibility(int visibility);

    void setRootViewVisibility(int visibility);
}
