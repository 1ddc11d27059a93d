/*
 * Base fragment that builds its presenter and an older UI object from overridable hooks once the
 * host activity exists. It then attaches the presenter on every resume and calls onAttachUi after
 * each attach.
 */
package com.telronix.android.base.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.beldania.android.mvp.Presenter;

public class BaseFragment extends Fragment {

    private Presenter presenter;
    private BaseUi baseUi;
    /**
     * Makes the attach(baseUi) branch run once per fragment instance, however many times the
     * fragment resumes.
     */
    private boolean hasAttached = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = setPresenter();
        baseUi = setUi();
    }

    public Presenter setPresenter() {
        return null;
    }

    @Deprecated
    public BaseUi setUi() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        attach();
    }

    private void attach() {
        if (presenter != null && baseUi != null && !hasAttached) {
            hasAttached = true;
            presenter.attach(baseUi);
            onAttachUi();
        }
        // Runs on each resume whenever the presenter reports no attached UI, so it is attached
        // again and onAttachUi runs again.
        if (presenter != null && !presenter.isAttachedUi()) {
            presenter.attach();
            onAttachUi();
        }
    }

    public void onAttachUi() {
    }

    public <T extends View> T findById(int id) {
        // Needs getView() to be non-null, that is, after onCreateView. The cast to T is unchecked.
        return (T) getView().findViewById(id);
    }
}
