/*
 * View contract for a scenic area page: shows a Scenic, its ScenicAreaData and FsCamera live
 * items, plus errors, loading and empty states.
 */
package com.telronix.android.mvp.ui;

import com.telronix.android.base.fragment.BaseUi;
import com.telronix.android.entity.FsCamera;
import com.telronix.android.entity.Scenic;
import com.telronix.android.entity.ScenicAreaData;
import com.telronix.android.mvp.ui.callback.ScenicAreaUiCallback;

import java.util.List;

public interface ScenicAreaUi extends BaseUi<ScenicAreaUiCallback> {

    void showScenic(Scenic data);
    void showScenicData(ScenicAreaData data);

    void showLive(List<FsCamera> data, int total);

    void showResultErr(int code, String errMsg);

    void hideLoading();

    /**
     * isLive tells which list's footer to remove.
     */
    void removeFooter(boolean isLive);

    void showNoVoice();

    void showNoLive();
}
