/*
 * Contract through which a model hands a loaded list to the screen and then reports that the
 * request has ended.
 */
package com.telronix.android.mvp;

import com.telronix.android.base.fragment.BaseUi;

import java.util.List;

public interface BaseRequestUi<T, UC> extends BaseUi<UC> {

    public void requestFinished();

    public void requestSuccess(List<T> datas);
}
