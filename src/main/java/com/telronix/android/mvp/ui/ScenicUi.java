/*
 * View contract for a scenic page with Voice and FsCamera lists, each with a total, plus errors,
 * loading and empty states.
 */
package com.telronix.android.mvp.ui;

import com.telronix.android.base.fragment.BaseUi;
import com.telronix.android.entity.FsCamera;
import com.telronix.android.entity.Scenic;
import com.telronix.android.entity.Voice;
import com.telronix.android.mvp.ui.callback.ScenicUiCallback;

import java.util.List;

public interface ScenicUi extends BaseUi<ScenicUiCallback> {

    void showScenic(Scenic data);

    /**
     * total comes with the list as a separate count.
     */
    void showVoices(List<Voice> data, int total);

    void showLive(List<FsCamera> data, int total);

    void showResultErr(int code, String errMsg);

    void hideLoading();

    void removeFooter(boolean isLive);

    void showNoVoice();

    void showNoLive();
}
