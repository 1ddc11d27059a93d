/*
 * Shows a non-cancelable loading panel with a spinning logo while it asks VoiceProvider for a
 * region voice, then reports the outcome to an OnSmartLoadingListner. Each show() starts a fetch
 * tagged with a fresh token in pendingFetch. The cancel button clears the token, so any reply to
 * an older or abandoned fetch is dropped. The logo's rotation starts when the logo is attached to
 * a window and is cancelled on detach.
 */
package com.telronix.android.views.dialogs;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.entity.Voice;
import com.telronix.android.utils.play.VoiceProvider;
import com.telronix.android.views.dialogs.base.BaseDialog;
import com.telronix.android.views.dialogs.base.FishDialog;
import com.beldania.common.utils.CommonUtils;
import com.beldania.common.utils.ToastUtils;

public class SmartLoadingDialog extends BaseDialog {
    private TextView tvStart;
    private Activity mAct;
    private OnSmartLoadingListner listener;
    private ImageView ivSmartLogo;
    private ObjectAnimator rotationAnim;
    /**
     * Token of the latest fetch; null once the user has cancelled.
     */
    private Object pendingFetch;

    public SmartLoadingDialog(Activity c, final OnSmartLoadingListner listener) {
        mAct = c;
        this.listener = listener;
        dialog = new FishDialog(c);
        dialog.setBackground(R.drawable.transparent_bg);
        View view = LayoutInflater.from(c).inflate(R.layout.dialog_l_smart_loading, null);
        tvStart = (TextView) view.findViewById(R.id.tv_btn_start);

        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared before dismissing, so an answer arriving afterwards does nothing.
                pendingFetch = null;
                if (listener != null) {
                    listener.onCancle();
                }
                dialog.dismiss();
            }
        });
        ivSmartLogo = (ImageView) view.findViewById(R.id.iv_smart_logo);
        ivSmartLogo.clearAnimation();
        // Runs while the logo is attached to a window and repeats: one full turn about the Y axis
        // every 1500 ms, at a steady rate.
        ivSmartLogo.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                rotateLogo();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Cancelling on detach stops the endless animator; a new one is made on the next
                // attach.
                if (rotationAnim != null) {
                    rotationAnim.cancel();
                    rotationAnim = null;
                }
            }
        });
        dialog.addView(view);
        // The back key and outside taps don't close it; only the button does.
        dialog.setCancelable(false);
    }

    private void rotateLogo() {
        rotationAnim = ObjectAnimator.ofFloat(ivSmartLogo, "rotationY", 0f, 360f);
        rotationAnim.setInterpolator(new LinearInterpolator());
        rotationAnim.setRepeatCount(ObjectAnimator.INFINITE);
        rotationAnim.setDuration(1500);
        rotationAnim.start();
    }

    @Override
    public void show() {
        // A new fetch on each show replaces the previous token, so only the most recent request
        // can reach the listener.
        super.show();
        getVoice();
    }

    private void getVoice() {
        final Object token = new Object();
        pendingFetch = token;

        VoiceProvider.getInstance().pullRegionVoices(new VoiceProvider.OnPullRegionVoiceListener() {
                    @Override
                    public void onSuccess(Voice voice) {
                        if (pendingFetch != token) {
                            return;
                        }
                        // A success with no voice only shows a toast; the listener isn't called
                        // and the dialog stays open.
                        if (voice == null) {
                            ToastUtils.show(mAct, mAct.getString(R.string.without_smart_voice));
                        } else {
                            listener.onSuccess();
                        }
                    }

                    @Override
                    public void onFailed() {
                        // Stale failures are ignored in the same way, before any sound or toast.
                        if (pendingFetch != token) {
                            return;
                        }
                        // 无可播放音频
                        CommonUtils.playNotificationVoice(mAct, R.raw.without_voice);
                        ToastUtils.show(mAct, R.string.without_smart_voice);
                        listener.onFailure();
                    }
                });

    }

    public interface OnSmartLoadingListner {
        public void onSuccess();

        public void onCancle();

        public void onFailure();
    }
}
