/*
 * Shows a static intro screen whose only interaction is the back image, which finishes the
 * activity. onCreate inflates the layout, makes the status bar translucent, then looks up and
 * wires the back image.
 */
package com.telronix.android.modules.main;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telronix.android.R;
import com.telronix.android.base.BaseActivity;

public class IBeaconIntroActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ibeacon);

        setStatusBarTranslucent();
        initPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            default:
                break;
        }
    }

    private void initPresenter() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);

        // Below API 19 the back button gets no top offset
        if (Build.VERSION.SDK_INT < 19) {
            // The params are edited in place during onCreate, before the first layout pass, so the
            // zero margin takes effect without a setLayoutParams call.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)backButton.getLayoutParams();
            params.topMargin = 0;
        }
    }
}
