/*
 * Shows a small popup whose text and image depend on an integer "type" extra, and closes on a tap
 * on the view_click area or on back. onCreate sets the layout, binds the views with ButterKnife,
 * and then fills them in initData. Binding has to come first, because initData writes to the
 * injected fields. Back also posts "closePop" on the default EventBus, which a tap does not.
 */
package com.telronix.android.modules.myspace;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.telronix.android.R;
import com.telronix.android.base.BaseActivity;

import de.greenrobot.event.EventBus;

public class PopWindowActivity extends BaseActivity {


    @InjectView(R.id.view_click)
    View viewClick;

    @InjectView(R.id.tv_pop_desc)
    TextView tvPopDesc;

    @InjectView(R.id.iv_cover)
    ImageView ivCover;

    /**
     * These are the accepted values of the "type" extra. They are constant so they can serve as
     * switch case labels.
     */
    private final int verified = 0;
    private final int creator = 1;
    private final int creative = 2;

    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_view);
        ButterKnife.inject(this);
        initData();
        viewClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();

        // With no "type" key nothing is set, so the layout's own text and image stay on screen.
        if (bundle.containsKey("type")) {
            type = bundle.getInt("type");
            switch (type) {
                case verified:
                    tvPopDesc.setText(getResources().getString(R.string.v_creator));
                    ivCover.setImageResource(R.drawable.ic_verified);
                    break;
                case creator:
                    tvPopDesc.setText(getResources().getString(R.string.normal_creator));
                    ivCover.setImageResource(R.drawable.v_normal_creator);
                    break;
                case creative:
                    tvPopDesc.setText(getResources().getString(R.string.normal_creative));
                    ivCover.setImageResource(R.drawable.v_normal_creative);
                    break;

                // A type outside 0 to 2, for example 5, falls through here and leaves the views as
                // the layout defines them.
                default:
                    break;
            }
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finish();
        // Subscribers to the default bus receive the string event "closePop" only on this back
        // path, after finish has been requested.
        EventBus.getDefault().post("closePop");
    }

}
