/*
 * Lists the user's favorited live cameras in a BaseListFragment, reusing FLiveListAdapter from the
 * live module. Every resume resets to the first page and requests it through
 * FavoriteLiveUiCallback.getLive, and loaded pages are handled by the base class. No row click
 * handler is set here.
 */
package com.telronix.android.modules.favorite.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.telronix.android.R;
import com.telronix.android.base.fragment.BaseListFragment;
import com.beldania.android.mvp.Presenter;
import com.telronix.android.entity.FsCamera;
import com.telronix.android.modules.fslive.adapter.FLiveListAdapter;
import com.telronix.android.mvp.presenter.FavoriteLivePresenter;
import com.telronix.android.mvp.ui.FavoriteLiveUi;
import com.telronix.android.mvp.ui.callback.FavoriteLiveUiCallback;

import java.util.List;

// 直播收藏页
public class FavoriteLiveFragment extends BaseListFragment<FsCamera> implements FavoriteLiveUi{
	
	private FavoriteLiveUiCallback mCallback;
	
	@Override
	public void setUiCallback(FavoriteLiveUiCallback callback) {
		mCallback = callback;
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
	}
	
	@Override
    public void onResume() {
    	super.onResume();
    	// Going back to page 1 on each resume reloads the list from the start.
    	pageindex = 1;
		requestData();
    }

	@Override
	public Presenter setPresenter() {
		return new FavoriteLivePresenter(getActivity(), this);
	}

	@Override
	public void initViews() {
		super.initViews();
		
		// The adapter shares the inherited data list that the base class fills with each loaded
		// page.
		adapter = new FLiveListAdapter(getActivity(), data);
		setAdapter();

		setEmptyMessage(R.string.empty_favorite_live);
		setEmptyIcon(R.drawable.empty_fav);

		mListView.setDividerHeight(0);
	}
	
	@Override
	public void requestData() {
		super.requestData();
		// Requests page pageindex; mCallback must have been set through setUiCallback beforehand.
		mCallback.getLive(pageindex);
	}
	
	@Override
	public void requestSuccess(List<FsCamera> newData) {
		// Only passes the page to the base class; no download check is done for cameras.
		super.requestSuccess(newData);
	}
}
