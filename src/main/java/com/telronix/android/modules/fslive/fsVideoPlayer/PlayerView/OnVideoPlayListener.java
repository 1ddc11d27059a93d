/*
 * Actions player controls request from the host: full screen, back, switching camera.
 */
package com.telronix.android.modules.fslive.fsVideoPlayer.PlayerView;

import com.telronix.android.entity.FsCamera;

public interface OnVideoPlayListener {
    void enterFullScreen();
    void back();
    void changeLive(FsCamera fsCamera);
}
