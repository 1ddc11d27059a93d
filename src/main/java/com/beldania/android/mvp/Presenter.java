package com.beldania.android.mvp;

import com.telronix.android.base.fragment.BaseUi;

/**
 * Drives one UI: attach() hands the UI the callback built by createUiCallback, then lets
 * populateUi fill it, and from then on the presenter counts as attached.
 *
 * @param <U>  the UI
 * @param <UC> the callback through which the UI reports user actions
 */
public abstract class Presenter<U extends BaseUi<UC>, UC> {

    private U ui;
    private boolean attachedUi;

    public Presenter(U ui) {
        this.ui = ui;
    }

    /**
     * Puts ui in place of the one given to the constructor; attach() then attaches it.
     */
    public void attach(U ui) {
        this.ui = ui;
    }

    public void attach() {
        ui.setUiCallback(createUiCallback(ui));
        populateUi(ui);
        attachedUi = true;
    }

    public boolean isAttachedUi() {
        return attachedUi;
    }

    protected abstract void populateUi(U ui);

    protected abstract UC createUiCallback(U ui);
}
