/*
 * View contract for a list of SubScenic items, adding nothing beyond BaseRequestUi.
 */
package com.telronix.android.mvp.ui;

import com.telronix.android.entity.SubScenic;
import com.telronix.android.mvp.BaseRequestUi;
import com.telronix.android.mvp.ui.callback.SubScenicUiCallback;

public interface SubScenicUi extends BaseRequestUi<SubScenic,SubScenicUiCallback> {


}
