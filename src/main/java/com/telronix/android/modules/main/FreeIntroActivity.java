/*
 * Shows an intro text under a translucent status bar, with a back image that closes the screen.
 * The text is filled only when startup data is cached, using extra_point divided by 60 (1800 gives
 * 30) in the format string; otherwise the layout's own text stays.
 */
package com.telronix.android.modules.main;

import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.telronix.android.R;
import com.telronix.android.base.BaseActivity;
import com.telronix.android.constant.AppCache;

/**
 * 免费说明.
 */
public class FreeIntroActivity extends BaseActivity {
    @InjectView(R.id.tv_free_intro)
    TextView tvFreeIntro;
    @InjectView(R.id.iv_back)
    ImageView ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_intro);
        ButterKnife.inject(this);
        this.setStatusBarTranslucent();
        initViews();
    }

    @OnClick(R.id.iv_back)
    public void onClickBack() {
        finish();
    }

    private void initViews() {
        // On releases before KITKAT the back image's top margin is set to 0, so it sits at the top
        // edge.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivBack.getLayoutParams();
            params.topMargin = 0;
        }

        if (AppCache.hasStartup()) {
            tvFreeIntro.setText(String.format(getString(R.string.format_free_intro), AppCache.getStartups().extra_point / 60));
        }
    }
}
