/*
 * Switches a voice price area between a pay label, a discount block or neither, according to the
 * value passed to changeState.
 */
package com.telronix.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telronix.android.R;

/**
 * 景点语音折扣控件
 * 
 */
public class VoiceStateView extends LinearLayout {

	public VoiceStateView(Context context) {
		super(context);
		init(context);
	}

	public VoiceStateView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public VoiceStateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private TextView tvPay;
	private LinearLayout llVoicePay;
	private TextView tvDiscount;

	private void init(Context mContext) {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.view_voice_state, this, true);
		tvPay = (TextView) view.findViewById(R.id.tv_pay);
		llVoicePay=(LinearLayout)view.findViewById(R.id.ll_voice_pay);
		tvDiscount = (TextView) view.findViewById(R.id.tv_discount);
		ButterKnife.inject(this, view);
	}

	public void changeState(double data) {
		// Both views are hidden first, so a value of 0 leaves nothing visible.
		llVoicePay.setVisibility(View.GONE);
		tvPay.setVisibility(View.GONE);
		if (data == 0) {

		} else if (data == 100) {
			llVoicePay.setVisibility(View.GONE);
			tvPay.setVisibility(View.VISIBLE);
		} else {
			// Other values are shown divided by 100; for example, 85 gives "0.85" and 80 gives
			// "0.8".
			String nDiscount = String.valueOf(data / 100f);
			tvDiscount.setText(nDiscount);
			llVoicePay.setVisibility(View.VISIBLE);
			tvPay.setVisibility(View.GONE);
		}
	}
}
