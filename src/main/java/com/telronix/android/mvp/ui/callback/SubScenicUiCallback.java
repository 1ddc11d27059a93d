/*
 * Callback with one method loading the sub scenic areas of the given scenicId.
 */
package com.telronix.android.mvp.ui.callback;

public interface SubScenicUiCallback {
    /**
     * 获取子景区
     */
    void getSubScenics(String scenicId);
}
