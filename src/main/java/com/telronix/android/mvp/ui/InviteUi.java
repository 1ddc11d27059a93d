/*
 * Marker view contract that only binds InviteUiCallback to BaseUi.
 */
package com.telronix.android.mvp.ui;

import com.telronix.android.base.fragment.BaseUi;
import com.telronix.android.mvp.ui.callback.InviteUiCallback;

public interface InviteUi extends BaseUi<InviteUiCallback> {

}
