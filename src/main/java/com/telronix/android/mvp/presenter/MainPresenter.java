/*
 * Presenter that checks for an app update at most once per flag setting. populateUi and
 * checkUpadate both call checkAppUpdate, which acts only when startup data is cached and
 * enableCheckUpdate is still true.
 */
package com.telronix.android.mvp.presenter;

import android.content.Context;

import com.beldania.android.mvp.Presenter;
import com.telronix.android.constant.AppCache;
import com.telronix.android.mvp.model.MainModel;
import com.telronix.android.mvp.ui.MainUi;
import com.telronix.android.mvp.ui.callback.MainUiCallback;

public class MainPresenter extends Presenter<MainUi, MainUiCallback> {
	private Context mContext;
	MainModel mMainModel ;
	/**
	 * Public flag that is cleared once a check runs with startup data present, so later calls do
	 * nothing unless something sets it back to true.
	 */
	public boolean enableCheckUpdate = true;

	public MainPresenter(Context context, MainUi ui) {
		super(ui);
		mContext = context;
		mMainModel = new MainModel();
	}

	@Override
	protected void populateUi(MainUi ui) {
		checkAppUpdate(ui);
	}

	@Override
	protected MainUiCallback createUiCallback(final MainUi ui) {
		return new MainUiCallback() {
			@Override
			public void checkUpadate() {
				checkAppUpdate(ui);
			}
		};
	}

	public void checkAppUpdate(MainUi ui) {
		// If startup data is not cached yet, the flag stays true and a later call can still check.
		// The flag is cleared whether or not the update prompt was shown. For example, if
		// showUpdate returns false on the first call, nothing is shown and the second call does
		// nothing.
		if (AppCache.hasStartup() && enableCheckUpdate) {
			if (mMainModel.showUpdate(mContext)) {
				ui.showUpdate(AppCache.getStartups().update.getDownload_link(), 
						AppCache.getStartups().update.getDescription(),
						AppCache.getStartups().update.isForce_update());
			}
			enableCheckUpdate = false;
		}
	}
}
