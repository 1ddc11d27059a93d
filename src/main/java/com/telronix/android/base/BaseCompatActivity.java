/*
 * AppCompat base that places each screen's layout inside a shared shell and runs an optional
 * presenter. setContentView inflates the shell, adds the requested layout to its container and
 * creates the presenter; onResume attaches it and reports the resume to JPush.
 */
package com.telronix.android.base;

import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;

import com.telronix.android.R;
import com.beldania.android.mvp.Presenter;

public class BaseCompatActivity extends AppCompatActivity {

    private Presenter presenter;
    private RelativeLayout layoutContainer;

    /**
     * The presenter is created here, not in onCreate, so a subclass must call setContentView(int)
     * to get one. Inflating with a null parent drops the child root's layout_ attributes, so it
     * gets the container's default layout params.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.activity_base_compat);
        View v = LayoutInflater.from(this).inflate(layoutResID, null);
        layoutContainer = (RelativeLayout) findViewById(R.id.layout_container);
        layoutContainer.addView(v);

        initPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        attachUi();

        JPushInterface.onResume(this);
    }

    private void initPresenter() {
        presenter = setPresenter();
    }

    public Presenter setPresenter() {
        return null;
    }

    /**
     * Attaches only a non-null presenter not yet attached, then calls the onAttachUi hook.
     */
    private void attachUi() {
        if (presenter != null && !presenter.isAttachedUi()) {
            presenter.attach();
            onAttachUi();
        }
    }

    public void onAttachUi() {
    }


    private String acivityTag;

    public void setAcitivityTag(String tag) {
        this.acivityTag = tag;
    }

}
