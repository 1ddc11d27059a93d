/*
 * Lists the user's bookmarked voices in a BaseListFragment and loads pages through a
 * FavoriteUiCallback. Every resume resets to the first page and requests it again. Each page that
 * loads successfully is passed to AsyncChkDownload, and the list is redrawn when that check
 * finishes. downloadSuccess lets outside code mark one voice as downloaded by its id, and tapping
 * a row with a voice opens the player for it.
 */
package com.telronix.android.modules.favorite.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;

import com.telronix.android.R;
import com.telronix.android.base.fragment.BaseListFragment;
import com.beldania.android.mvp.Presenter;
import com.telronix.android.common.async.AsyncChkDownload;
import com.telronix.android.entity.BookMark;
import com.telronix.android.entity.Voice;
import com.telronix.android.modules.favorite.adapter.FavoriteAdapter;
import com.telronix.android.mvp.presenter.FavoritePresenter;
import com.telronix.android.mvp.ui.FavoriteUi;
import com.telronix.android.mvp.ui.callback.FavoriteUiCallback;
import com.telronix.android.utils.SkipUtils;

import java.util.List;

public class FavoriteFragment extends BaseListFragment<BookMark> implements FavoriteUi{
	
	private FavoriteUiCallback mCallback;
    
    @Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
	}
    
    @Override
    public void onResume() {
    	super.onResume();
    	// Resetting the page index makes each return to this screen reload from the first page
    	// instead of continuing from the last page loaded.
    	pageindex = 1;
		requestData();
    }
	
    @Override
    public void setUiCallback(FavoriteUiCallback favoriteUiCallback) {
    	mCallback = favoriteUiCallback;
    }
    
	@Override
	public Presenter setPresenter() {
		return new FavoritePresenter(getActivity(), this);
	}
	
	@Override
	public void initViews() {
		super.initViews();
		adapter = new FavoriteAdapter(getActivity(), data);
		setAdapter();

		setEmptyMessage(R.string.empty_favorite);
		setEmptyIcon(R.drawable.empty_fav);

		mListView.setDividerHeight(0);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Voice voice = data.get(position).voice;
				// Rows whose bookmark has no voice do nothing when tapped.
				if (voice != null) {
					// The voice is marked as bookmarked before it is handed to the player.
					voice.setBookmarked(true);
					SkipUtils.skipToPlayer(getActivity(), data.get(position).voice);
				}
				
			}
		});
	}

	@Override
	public void requestData() {
		super.requestData();
		mCallback.getFavorites(pageindex);
	}
	
	@Override
	public void requestSuccess(List<BookMark> newData) {
		super.requestSuccess(newData);
		// The base class handles the page first, then that same page is checked for downloads in
		// the background.
		chkDownload(newData);
	}

	private void chkDownload(List<BookMark> list) {
		new AsyncChkDownload(list, new AsyncChkDownload.OnCheckListener() {
			@Override
			public void onSuccess() {
				// Redraws the rows once the check completes so the download markers are shown.
				adapter.notifyDataSetChanged();
			}
		}, true).execute();
	}
	
	public void downloadSuccess(String voiceId) {
		// A linear scan updates only the first bookmark whose voice id matches and then stops;
		// entries without a voice are skipped, and an unmatched id changes nothing.
		if (!data.isEmpty()) {
			for (int i = 0; i < data.size(); i++) {
				if (data.get(i).voice != null && data.get(i).voice.getId().equals(voiceId)) {
					data.get(i).voice.download = true;
					adapter.notifyDataSetChanged();
					break;
				}
			}
		}
	}

}
