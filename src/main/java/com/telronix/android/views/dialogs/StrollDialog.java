/*
 * Shows a non-cancelable loading panel with a logo on a transparent background and a button that
 * closes it. The button dismisses the dialog and then calls the listener's onCancle; the back key
 * and outside taps don't close it. rotateLogo can spin the logo, while show() only defers to
 * BaseDialog.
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
import com.telronix.android.modules.main.MainActivity;
import com.telronix.android.views.dialogs.base.BaseDialog;
import com.telronix.android.views.dialogs.base.FishDialog;

public class StrollDialog extends BaseDialog {
    private TextView tvStart;
    private Activity mAct;
    private StrollDialogListner listener;
    private ImageView ivSmartLogo;

    public StrollDialog(MainActivity mainActivity, Activity c, final StrollDialogListner listener) {
        mAct = c;
        this.listener = listener;
        dialog = new FishDialog(c);
        dialog.setBackground(R.drawable.transparent_bg);
        View view = LayoutInflater.from(c).inflate(R.layout.dialog_l_stroll_loading, null);
        tvStart = (TextView) view.findViewById(R.id.tv_btn_start);

        // The listener is called without a null check, so a non-null one must be passed to the
        // constructor.
        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onCancle();
            }
        });
        ivSmartLogo = (ImageView) view.findViewById(R.id.iv_smart_logo);
        ivSmartLogo.clearAnimation();
        dialog.addView(view);
        dialog.setCancelable(false);
    }

    private void rotateLogo() {
        // The animator is local: one full turn about the Y axis every 1500 ms, repeated without
        // end at a linear rate, with no reference kept here to stop it.
        ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(ivSmartLogo, "rotationY", 0f, 360f);
        rotationAnim.setInterpolator(new LinearInterpolator());
        rotationAnim.setRepeatCount(ObjectAnimator.INFINITE);
        rotationAnim.setDuration(1500);
        rotationAnim.start();
    }

    @Override
    public void show() {
        super.show();
    }

    public interface StrollDialogListner {
        public void onCancle();
    }
}
