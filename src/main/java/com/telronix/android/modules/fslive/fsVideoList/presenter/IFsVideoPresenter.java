/*
 * Asks for the camera page at the given index.
 */
package com.telronix.android.modules.fslive.fsVideoList.presenter;

/**
 * file_name：IFsVideoPresenter.java
 */

public interface IFsVideoPresenter {

    void getData(int index);
}
