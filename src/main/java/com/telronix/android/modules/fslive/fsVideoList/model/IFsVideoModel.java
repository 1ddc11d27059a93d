/*
 * Fetches one page of the camera list and reports the result through OnListener.
 */
package com.telronix.android.modules.fslive.fsVideoList.model;

import com.telronix.android.modules.fslive.fsVideoList.listener.OnListener;

/**
 * file_name：IFsVideoModel.java
 */

public interface IFsVideoModel {
    void getData(int index,OnListener onGetDataListener);
}
