/*
 * Fetches the unread notification total for the Me screen and builds the Me menu from a string
 * array. Each menu title gets an icon chosen by its position, and the fifth entry is marked to
 * show a divider.
 */
package com.telronix.android.mvp.model;

import android.content.Context;
import android.util.Log;

import com.telronix.android.R;
import com.telronix.android.entity.MenuItem;
import com.telronix.android.entity.MessageTotal;
import com.telronix.android.mvp.ui.MeUi;
import com.telronix.android.utils.ApiBuilderNew;
import com.telronix.android.utils.http.FHttpClient;
import com.telronix.android.utils.http.JsonResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class MeModel {
	public void getNewMessageTotal(String id, final MeUi ui) {
		RequestParams params = new RequestParams();
		String url = ApiBuilderNew.getApiMessage_total(id);
		Log.v("=====getNewMessageTotal", "获取通知信息总数");
		FHttpClient.get(url, params, new JsonResponseHandler<MessageTotal>(
				MessageTotal.class) {
			@Override
			public void onSuccess(MessageTotal result) {
				// A null response makes no UI call, so the screen keeps whatever total it already
				// shows.
				if (null != result) {
					ui.showMsgTotal(result.total);
				}
			}
		});
	}

	public List<MenuItem> getMenuItems(Context context) {
		String[] menusTitles = context.getResources().getStringArray(
				R.array.me_menu_titles);
		List<MenuItem> list = new ArrayList<MenuItem>();
		// i tracks the position of each title: positions 0 to 6 get icons in a fixed order, and
		// any title past the seventh gets no icon set.
		int i = 0;
		for (String name : menusTitles) {
			MenuItem item = new MenuItem();
			item.setTitle(name);
			switch (i) {
			case 0:
				item.setIcon_id(R.drawable.mic);
				break;
			case 1:
				item.setIcon_id(R.drawable.like_user);
				break;
			case 2:
				item.setIcon_id(R.drawable.download_user);
				break;
			case 3:
				item.setIcon_id(R.drawable.card);
				break;

			case 4:
				item.setIcon_id(R.drawable.invite);
				break;
			case 5:
				item.setIcon_id(R.drawable.notification_user);
				break;

			case 6:
				item.setIcon_id(R.drawable.setting);
				break;

			}
			list.add(item);
			i++;
		}
		// Requires at least five titles, or get(4) throws IndexOutOfBoundsException; the divider
		// lands on the fifth item, the one given the invite icon.
		list.get(4).showDivider = true;
		return list;
	}

}
