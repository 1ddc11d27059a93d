/*
 * Shows the invite screen in two phases. initPresenter looks up the views, fills the tip from the
 * config and wires the clicks. On the first window focus, the capture image's drawing cache is
 * handed to a BlurTask. Pressing invite tracks the event and cross-fades phase one out and phase
 * two plus the share icon in over 300 ms. The back image finishes the activity.
 */
package com.telronix.android.act;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.act.base.BaseActivity;
import com.telronix.android.config.AppSettings;
import com.telronix.android.task.BlurTask;
import com.telronix.android.util.trace.Analytics;
import com.telronix.android.util.ui.AnimationUtil;

public class InviteActivity extends BaseActivity implements View.OnClickListener {

    RelativeLayout layoutPhase1;

    private RelativeLayout layoutPhase2;

    Button btnInvite;

    private ImageView ivCapture;

    ImageView ivShareIcon;

    private TextView tvInviteTip;

    /**
     * Makes the blur run only on the first focus gain, not on every return to the window.
     */
    private boolean hasCaptured = false;

    private ImageView ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        setTitle("邀请好友");

        setTransparentStatusBar();
        initPresenter();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // By the time the window gains focus, the views have been laid out and drawn, so the
        // drawing cache has content to blur.
        if (hasFocus && !hasCaptured) {
            hasCaptured  = true;

            attachPresenter();
        }
    }

    private void initPresenter() {
        tvInviteTip = (TextView)findViewById(R.id.tv_invite_tip);
        if (AppSettings.hasConfig()) {
            // Both config values are divided by 60 with integer division, so 125 gives 2; with no
            // config the tip keeps its layout text.
            String tips = getString(R.string.invite_tip,
                    AppSettings.getConfig().reg_time / 60,
                    AppSettings.getConfig().invite_time / 60);
            tvInviteTip.setText(tips);
        }

        layoutPhase1 = (RelativeLayout)findViewById(R.id.ll_invite_page1);
        layoutPhase2 = (RelativeLayout)findViewById(R.id.ll_invite_page2);
        btnInvite = (Button)findViewById(R.id.btn_invite);
        btnInvite.setOnClickListener(this);
        ivCapture = (ImageView)findViewById(R.id.iv_change);
        ivShareIcon = (ImageView)findViewById(R.id.iv_share_icon);

        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);

        // Below API 19 the back button gets no top offset
        if (Build.VERSION.SDK_INT < 19) {
            // The params are changed in place during onCreate, before the first layout, so no
            // setLayoutParams call is needed.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)ivBack.getLayoutParams();
            params.topMargin = 0;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.btn_invite:
                Analytics.trackInvite(this);
                // Runs the fade from phase one to phase two.
                registerExitReceiver();
                break;

            default:
                break;
        }
    }

    private void attachPresenter() {
        // Enabling the cache lets getDrawingCache return a bitmap of the view as currently drawn.
        ivCapture.setDrawingCacheEnabled(true);

        // The task gets the application context, a BlurCallback for this activity and the value
        // 30.
        BlurTask task = new BlurTask(getApplicationContext(), new BlurCallback(this), 30);
        task.execute(ivCapture.getDrawingCache());
    }

    private void registerExitReceiver() {
        AnimationUtil.animateAlpha(layoutPhase1, 300, 1f, 0f,
                new FadeOutListener(this));

        // Phase two and the share icon are made visible before their alpha runs from 0 to 1, so
        // the fade-in is seen.
        layoutPhase2.setVisibility(View.VISIBLE);
        AnimationUtil.animateAlpha(layoutPhase2, 300, 0f, 1f, null);
        ivShareIcon.setVisibility(View.VISIBLE);
        AnimationUtil.animateAlpha(ivShareIcon, 300, 0f, 1f, null);
    }
}
