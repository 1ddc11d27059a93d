/*
 * Holds a single boolean, fixed at construction and exposed only through isReload().
 */
package com.telronix.android.utils.event;

/**
 * 重载card
 */
public class ReloadCardEvent {

    private boolean isReload;

    public ReloadCardEvent(boolean isReload) {
        this.isReload = isReload;
    }

    public boolean isReload() {
        return isReload;
    }
}
