/*
 * Shows a paged list of users in a BaseListFragment and loads each page through a
 * FavoriteAuthorUiCallback. The user id and list type come either from setId/setType or from the
 * arguments bundle; onActivityCreated builds the views and then reads the arguments, which replace
 * the setter values when their keys are present. onAttachUi requests data only when a user id is
 * set, and tapping a row opens that user's page.
 */
package com.telronix.android.modules.favorite.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.telronix.android.R;
import com.telronix.android.base.fragment.BaseListFragment;
import com.beldania.android.mvp.Presenter;
import com.telronix.android.entity.User;
import com.telronix.android.modules.favorite.adapter.FavoriteAuthorAdapter;
import com.telronix.android.mvp.presenter.FavoriteAuthorPresenter;
import com.telronix.android.mvp.ui.FavoriteAuthorUi;
import com.telronix.android.mvp.ui.callback.FavoriteAuthorUiCallback;
import com.telronix.android.utils.SkipUtils;

// 用户收藏页
public class FavoriteAuthorFragment extends BaseListFragment<User> implements
		FavoriteAuthorUi {
	public static final String EXTRA_USER_ID = "EXTRA_USER_ID";
	public static final String EXTRA_USER_TYPE = "EXTRA_USER_TYPE";
	public static final String EXTRA_USER_COUNT = "EXTRA_USER_COUNT";

	/**
	 * An empty id stops onAttachUi from requesting data.
	 */
	private String mUserId = "";
	private FavoriteAuthorUiCallback mCallback;
	/**
	 * Defaults to 1; FavoriteTabPagerAdapter passes 2. The value is sent with every page request.
	 */
	private int type = 1;

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
		// Runs after initViews, so the adapter already exists when the id and type are read.
		getExtraParams();
	}

	private void getExtraParams() {
		Bundle bundle = getArguments();
		Log.v("====", "getExtraParams11");
		if (bundle != null) {
			Log.v("====", "getExtraParams222");
			// Each key is checked separately, so a bundle that has only one of them keeps the
			// current value of the other field.
			if (bundle.containsKey(EXTRA_USER_ID)) {
				Log.v("====", "getExtraParams333");
				mUserId = bundle.getString(EXTRA_USER_ID);
			}

			if (bundle.containsKey(EXTRA_USER_TYPE)) {
				Log.v("====", "getExtraParams444");
				type = bundle.getInt(EXTRA_USER_TYPE);
			}
			Log.v("====", "getExtraParams5555");
		}
	}
	public void setId(String auserid) {
		mUserId = auserid;
	}

	public void setType(int atype) {
		type = atype;
	}
	public void SetType(int atype) {
		type = atype;
	}

	@Override
	public void onAttachUi() {
		super.onAttachUi();
		// With no user id, for example when no one was logged in when the pager created this
		// fragment, no request is made.
		if(!mUserId.isEmpty()){
			requestData();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void setUiCallback(FavoriteAuthorUiCallback favoriteUiCallback) {
		mCallback = favoriteUiCallback;
	}

	@Override
	public Presenter setPresenter() {
		// The presenter receives the activity and this fragment as its UI.
		return new FavoriteAuthorPresenter(getActivity(), this);
	}

	@Override
	public void initViews() {
		super.initViews();
		// The adapter shares the inherited data list, so pages added by the base class appear
		// after the adapter is notified.
		adapter = new FavoriteAuthorAdapter(getActivity(), data);
		setAdapter();

		setEmptyMessage(R.string.empty_favorite_author);
		setEmptyIcon(R.drawable.empty_fav);

		mListView.setDividerHeight(0);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				User item = data.get(position);

				// Opens the page of the user in the tapped row, identified by that user's id.
				SkipUtils.skipToNewUser(getActivity(),
						data.get(position).get_id());
			}
		});
	}

	@Override
	public void requestData() {
		super.requestData();
		// Asks the callback for page pageindex of the favorites of kind type; mCallback must have
		// been set through setUiCallback beforehand.
		mCallback.getFavorites(pageindex, type);
	}

}
