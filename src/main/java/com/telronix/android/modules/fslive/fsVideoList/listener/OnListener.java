/*
 * Carries one fetched page of cameras, or a failure, from the model back to its caller.
 */
package com.telronix.android.modules.fslive.fsVideoList.listener;

import com.telronix.android.entity.FsCameraLists;

/**
 * file_name：OnListener.java
 */

public interface OnListener {
    void onSuccess(FsCameraLists fsCameraList);

    void onFailure();
}
