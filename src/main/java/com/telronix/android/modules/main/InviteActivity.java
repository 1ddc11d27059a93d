/*
 * Shows an invitation message over a background image. Tapping the invite button fades the message
 * out and fades the invite panel in over a blurred copy of the background. The blur is computed
 * once, asynchronously, the first time the window gains focus, from the background view's drawing
 * cache. inviteShown decides whether the blurred image stays visible when the result arrives,
 * because the button may be tapped before the blur finishes.
 */
package com.telronix.android.modules.main;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.base.BaseActivity;
import com.telronix.android.common.async.AsyncBlurTask;
import com.telronix.android.constant.AppCache;
import com.telronix.android.utils.uMengLog.UMengLogUtil;
import com.telronix.android.utils.ui.AnimUtils;

/**
 * 好友邀请.
 */
public class InviteActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack;
    private RelativeLayout layoutInvite;
    private RelativeLayout layoutMsg;
    private Button btnInvite;
    private ImageView ivInviteBgBlur;
    private ImageView ivInivteBg;
    /**
     * Makes sure the blur runs only on the first focus gain, not on every later one.
     */
    private boolean hasInited = false;
    /**
     * Set by showInvite and read by the blur callback to decide whether to hide the blurred view.
     */
    private boolean inviteShown = false;
    private TextView tvInviteMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        setTitle("邀请好友");
        this.setStatusBarTranslucent();
        initViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_invite:
                UMengLogUtil.clickInviteButton(this);
                showInvite();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Waiting for window focus lets the background view be drawn first, so its drawing cache
        // can be captured.
        if (hasFocus && !hasInited) {
            hasInited = true;
            blurBg();
        }
    }

    private void initViews() {
        tvInviteMsg = (TextView) findViewById(R.id.tv_invite_msg);

        if (AppCache.hasStartup()) {
            // Both startup values are divided by 60 before formatting; for example, 600 and 1200
            // give 10 and 20.
            tvInviteMsg.setText(getString(R.string.format_invite_msg,
                    AppCache.getStartups().reg_time / 60, AppCache.getStartups().invite_time / 60));
        }

        layoutMsg = (RelativeLayout) findViewById(R.id.layout_message);
        layoutInvite = (RelativeLayout) findViewById(R.id.layout_invite);
        btnInvite = (Button) findViewById(R.id.btn_invite);
        btnInvite.setOnClickListener(this);
        ivInivteBg = (ImageView) findViewById(R.id.iv_invite_bg);
        ivInviteBgBlur = (ImageView) findViewById(R.id.iv_invite_blur);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivBack.getLayoutParams();
            params.topMargin = 0;
        }
    }

    private void blurBg() {
        ivInivteBg.setDrawingCacheEnabled(true);
        AsyncBlurTask asycBlurTask = new AsyncBlurTask(getApplicationContext(), new AsyncBlurTask.OnBlurListener() {

            @Override
            public void onSuccess(Bitmap bm) {
                ivInviteBgBlur.setImageBitmap(bm);
                // If the blur finishes before the tap, the blurred view is hidden until showInvite
                // reveals it; if it finishes after, it stays visible because showInvite already
                // made it so.
                if (!inviteShown) {
                    ivInviteBgBlur.setVisibility(View.GONE);
                }
            }
        }, 30);
        asycBlurTask.execute(ivInivteBg.getDrawingCache());
    }

    private void showInvite() {
        inviteShown = true;
        // Fades the message out over 300 ms; the message and button are removed only when the
        // animation ends, so they stay visible during the fade.
        AnimUtils.setAlpha(layoutMsg, 300, 1f, 0f, new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                layoutMsg.setVisibility(View.GONE);
                btnInvite.setVisibility(View.GONE);
            }
        });
        // The panel must be VISIBLE before its fade-in can be seen; the blurred background fades
        // in alongside it.
        layoutInvite.setVisibility(View.VISIBLE);
        AnimUtils.setAlpha(layoutInvite, 300, 0f, 1f, null);
        ivInviteBgBlur.setVisibility(View.VISIBLE);
        AnimUtils.setAlpha(ivInviteBgBlur, 300, 0, 1, null);
    }
}
