/*
 * Forwards listing, deleting and clearing of offline voices to the OfflineManager singleton. The
 * list it returns is handed straight to OfflineUi.
 */
package com.telronix.android.mvp.model;

import android.content.Context;

import com.telronix.android.mvp.ui.OfflineUi;
import com.telronix.android.utils.offline.OfflineManager;

public class OfflineModel {

	/**
	 * 获取离线的语音，以供显示。
	 * 
	 * @param ui
	 *            获取数据后需要在UI中显示。
	 */
	public void getOfflines(OfflineUi ui) {
		// Runs synchronously: whatever getAll returns is shown right away, with no network call.
		ui.showOffline(OfflineManager.getInstance().getAll());
	}

	/**
	 * 删除一个离线语音或专辑（所有语音）。
	 * 
	 * @param groupPosition
	 *            组的位置（或者位置组，即专辑）。
	 */
	public void delete(Context context, int groupPosition) {
		OfflineManager.getInstance().delete(context, groupPosition);
	}

	/**
	 * 删除一个专辑中的某个语音。
	 * 
	 * @param groupPosition
	 *            组的位置（或者位置组，即专辑）。
	 * @param childPosition
	 *            子元素的位置，即语音。
	 */
	public void delete(Context context, int groupPosition, int childPosition) {
		OfflineManager.getInstance().delete(context, groupPosition,
				childPosition);
	}

	/**
	 * 清空所有下载的语音。
	 */
	public void clearAll(Context context) {
		OfflineManager.getInstance().clear(context);
	}

}
