/*
 * Shows the payment state of an item after ButterKnife binds the inflated layout. changeState
 * picks between a free panel and a charge panel from discount. It can also show a patron line and
 * make the free panel open a scheme URL.
 */
package com.telronix.android.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.telronix.android.R;
import com.telronix.android.utils.SkipUtils;

public class VoiceStateBView extends LinearLayout{

    private Context mContext;

    @InjectView(R.id.ll_charge_info)
    LinearLayout llChargeInfo;
    @InjectView(R.id.ll_free_info)
    LinearLayout llFreeInfo;
    @InjectView(R.id.tv_patron)
    TextView tvPatron;
    @InjectView(R.id.tv_discount)
    TextView tvDiscount;

    public VoiceStateBView(Context context) {
        super(context);
        init(context);
    }

    public VoiceStateBView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public VoiceStateBView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context){
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_voice_b_state, this, true);
        ButterKnife.inject(this, view);
    }

    public void changeState(double discount,String patron,final String patron_url){
        Log.v("+++++","1111   "+discount+"   "+patron+"   "+patron_url);
        // An empty or null patron leaves tvPatron as it was, because nothing here sets it to GONE.
        // One specific patron literal also removes the label's compound drawables.
        if (!TextUtils.isEmpty(patron)){
            if (patron.equals("鱼说")){
                tvPatron.setCompoundDrawables(null,null,null,null);
            }
            tvPatron.setText(mContext.getString(R.string.pay_patron_format,patron));
            tvPatron.setVisibility(VISIBLE);
        }
        // A click on the free panel passes patron_url to SkipUtils.skipByScheme; if the URL is
        // empty, any listener set by an earlier call stays in place.
        if (!TextUtils.isEmpty(patron_url)){
            llFreeInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SkipUtils.skipByScheme(mContext, patron_url);
                }
            });
        }

        // Exactly 0 selects the free panel; every other value, including negatives, selects the
        // charge panel.
        if (discount == 0) {
            llFreeInfo.setVisibility(VISIBLE);
            llChargeInfo.setVisibility(GONE);
        }else {
            if (discount !=100){
                // Discount is treated as a percentage and shown divided by 100, so 80 becomes
                // "0.8" and 85 becomes "0.85"; exactly 100 hides the label.
                String discountStr = String.valueOf(discount/100d);
                tvDiscount.setText(mContext.getString(R.string.pay_discount_format, discountStr));
                tvDiscount.setVisibility(VISIBLE);
            }else {
                tvDiscount.setVisibility(GONE);
            }
            llFreeInfo.setVisibility(GONE);
            llChargeInfo.setVisibility(VISIBLE);

        }
    }
}
