/*
 * Receives a loaded camera page, or notice that loading failed.
 */
package com.telronix.android.modules.fslive.fsVideoList.view;

import com.telronix.android.entity.FsCameraLists;

/**
 * file_name：IFsVideoView.java
 */

public interface IFsVideoView {
    void showListWithResult(FsCameraLists fsCameraList);

    void showErr();
}
