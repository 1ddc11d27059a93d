package com.telronix.android.act.base;

import android.support.v7.app.t;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;

import com.telronix.android.R;
import com.beldania.android.mvp.Presenter;

/**
 * Like BaseActivity, but wraps every layout in act_base and creates the presenter when content is
 * set.
 */
public class BaseCompatActivity extends t {

    private RelativeLayout contentContainer;
    private Presenter presenter;

    /**
     * Initializes the presenter, and override the {@link #createPresenter()}
     * method in subclass. This method is called automatically, and do not call
     * it.
     */
    private void initPresenter() {
        presenter = createPresenter();
    }

    /**
     * Attach presenter to the user interface, and override the
     * {@link #onPresenterAttached()} method in subclass. This method is called
     * automatically, and do not call it.
     */
    private void attachPresenter() {
        if (presenter != null && !presenter.isAttachedUi()) {
            presenter.attach();
            onPresenterAttached();
        }
    }

    /**
     * Creates a presenter. The subclass should create a {@link Presenter}, but
     * don't init it.
     */
    public Presenter createPresenter() {
        return null;
    }

    /**
     * The presenter is attached, and you can initialize your user interface
     * here.
     */
    public void onPresenterAttached() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        attachPresenter();
        JPushInterface.onResume(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The subclass layout is inflated with no parent, so the root's XML layout params are
        // dropped when it is added to rl_content.
        super.setContentView(R.layout.act_base);

        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(layoutResID, null);

        contentContainer = (RelativeLayout) findViewById(R.id.rl_content);
        contentContainer.addView(view);

        // createPresenter runs here, so setContentView(int) must be called before the first
        // onResume, or attachPresenter finds no presenter.
        initPresenter();
    }
}
