/*
 * Shows a static intro screen. onCreate inflates the layout, binds the views, makes the status bar
 * transparent, then fills the intro text from the app config when one is loaded. The back image
 * closes the screen.
 */
package com.telronix.android.act;

import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.telronix.android.R;
import com.telronix.android.act.base.BaseActivity;
import com.telronix.android.config.AppSettings;

public class FreeIntroActivity extends BaseActivity {

    @InjectView(R.id.tv_free_intro)
    TextView tvFreeIntro;

    @InjectView(R.id.iv_back)
    ImageView ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_free_intro);

        // Injection must follow setContentView, because the bound views are looked up in the
        // inflated layout; initPresenter uses them right after.
        ButterKnife.inject(this);
        setTransparentStatusBar();
        initPresenter();
    }

    private void initPresenter() {
        // Below API 19 the back button gets no top offset
        if (Build.VERSION.SDK_INT < 19) {
            // The params are changed in place during onCreate, before the first layout pass, so no
            // setLayoutParams call follows.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)ivBack.getLayoutParams();
            params.topMargin = 0;
        }

        if (AppSettings.hasConfig()) {
            // extra_point is divided by 60 with integer division before formatting, so 150 yields
            // 2; with no config the text keeps its layout default.
            String content = String.format(getString(R.string.vip_free_intro), AppSettings.getConfig().extra_point / 60);
            tvFreeIntro.setText(content);
        }
    }

    @OnClick(R.id.iv_back)
    public void onClickBack() {
        finish();
    }
}
