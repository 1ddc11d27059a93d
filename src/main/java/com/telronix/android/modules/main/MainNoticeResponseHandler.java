package com.telronix.android.modules.main;

import com.telronix.android.entity.MainNotice;
import com.telronix.android.utils.LocationCache;
import com.telronix.android.utils.http.JsonResponseHandler;

/**
 * Keeps the day's home notice, for the link it opens and for showing it again on return, and
 * shows it.
 */
class MainNoticeResponseHandler extends JsonResponseHandler<MainNotice> {

	private final MainActivity activity;

	MainNoticeResponseHandler(MainActivity activity, Class<MainNotice> classOf) {
		super(classOf);
		this.activity = activity;
	}

	@Override
	public void onSuccess(MainNotice notice) {
		if (notice != null) {
			LocationCache.setNotice(notice);
			activity.noticeUrl = notice.getUrl();
			activity.noticeType = notice.getType();
			activity.showNotice(notice);
		}
	}
}
