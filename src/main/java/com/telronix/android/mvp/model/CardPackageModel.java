/*
 * Loads the logged-in user's card package in one request and shows it on CardPackageUi, merging
 * repeated cards into one entry with a count. On success, getCards takes the Card out of each
 * returned item and lets cardFilter merge duplicates in place. It then hands the shortened list to
 * the UI. A zero total shows the empty layout, while a null result or a failure shows the
 * empty-card view.
 */
package com.telronix.android.mvp.model;

import android.util.Log;
import android.view.View;

import com.telronix.android.entity.Card;
import com.telronix.android.entity.CardInfo;
import com.telronix.android.entity.CardList;
import com.telronix.android.mvp.ui.CardPackageUi;
import com.telronix.android.utils.ApiBuilderNew;
import com.telronix.android.utils.LoginManager;
import com.telronix.android.utils.http.FHttpClient;
import com.telronix.android.utils.http.FRequestParams;
import com.telronix.android.utils.http.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

public class CardPackageModel {

	public void getCards(final CardPackageUi cardPackageUi) {
		// With nobody logged in, nothing is requested and the UI is left untouched.
		if (LoginManager.getUser() == null)
			return;
		String url = ApiBuilderNew.getApiCardPackage(LoginManager.getUser()
				.get_id());
		FRequestParams params = new FRequestParams();
		// Page 1 with a limit of 1000 is meant to fetch the whole package in one call, filtered by
		// sold = 0.
		params.setLimit(1000);
		params.setPage(1);
		params.put("sold", 0);
		Log.v("=====getCards", " 获取卡片");
		FHttpClient.get(url, params, new JsonResponseHandler<CardList>(
				CardList.class) {
			@Override
			public void onSuccess(CardList result) {
				// The progress bar is hidden before any branch, so it goes away on every
				// successful response, including empty and null ones.
				cardPackageUi.setProgressBarVisibility(View.GONE);
				if (null != result) {
					if (result.total > 0) {
						List<CardInfo> mCardListsInfo = result.items;
						List<Card> mCardLists = new ArrayList<Card>();
						int len = mCardListsInfo.size();
						for (int i = 0; i < len; i++) {
							mCardLists.add(mCardListsInfo.get(i).card);
						}
						cardFilter(mCardLists);
						cardPackageUi.setRootViewVisibility(View.VISIBLE);
						cardPackageUi.displayCards(mCardLists);
					} else {
						cardPackageUi.setEmptyLayoutVisibility(View.VISIBLE);
					}
				} else
					cardPackageUi.displayEmptyCard();
			}

			@Override
			public void onFailure(String msg) {
				super.onFailure(msg);
				cardPackageUi.displayEmptyCard();
			}
		});
	}

	/**
	 * Merges cards with equal ids in place: the first occurrence keeps its position, gains one num
	 * per later duplicate, and each duplicate is removed. For ids [a, b, a, a], index 0 absorbs
	 * indexes 2 and 3, a's num rises by 2, and the list becomes [a, b]. It compares every pair, so
	 * the cost grows with the square of the list length.
	 */
	private void cardFilter(List<Card> mCardLists) {
		String card_id_one = "";
		int len = mCardLists.size();
		for (int i = 0; i < len - 1; i++) {
			card_id_one = mCardLists.get(i).get_id();
			for (int j = i + 1; j < len; j++) {
				String card_id_two = mCardLists.get(j).get_id();
				if (card_id_one.equals(card_id_two)) {
					mCardLists.get(i).num++;
					mCardLists.remove(j);
					// len shrinks with each removal so neither loop reads past the end of the
					// shortened list.
					len--;
					j--;// 移去一个元素后，游标要前移 否则该元素就不被比较了
				}
			}
		}
	}
}
