/*
 * Shows a horizontal row of short texts inside an inner layout and reacts to taps on that row. The
 * first tap strikes through and greys the second text, and reveals an extra text taken from
 * SurpriseUtil.getDeveloperName(). Each later tap sets that extra text again from the same call.
 * The first-tap flag is the only state shared between init and the click listener.
 */
package com.telronix.android.views;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.utils.SurpriseUtil;

/**
 * 数据出错彩蛋
 */
public class ErrEggsView extends LinearLayout {

    // 是否为第一次点击
    private boolean isFirstClick = true;

    public ErrEggsView(Context context) {
        super(context);

        init();
    }

    public ErrEggsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public ErrEggsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        // The texts go into an inner wrap-content row, which is added to this view at the end. The
        // click listener is on this inner row, so taps outside it do nothing.
        LinearLayout layout = new LinearLayout(getContext());

        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        layout.setOrientation(LinearLayout.HORIZONTAL);

        // 第一个彩蛋
        TextView text = new TextView(getContext());

        // setTextSize with one argument uses sp units, so the size 16 scales with the user's font
        // setting.
        text.setTextSize(16);
        text.setTextColor(getResources().getColor(R.color.gray_middle));
        text.setText(R.string.err_egg_1);

        layout.addView(text);

        // 第二个彩蛋
        final TextView text2 = new TextView(getContext());

        text2.setTextSize(16);
        text2.setTextColor(getResources().getColor(R.color.gray_middle));
        text2.setText(R.string.err_egg_2);

        layout.addView(text2);

        // 额外添加一个组件用于显示开发者名字
        final TextView devNameText = new TextView(getContext());

        devNameText.setTextSize(16);
        devNameText.setTextColor(getResources().getColor(R.color.gray_middle));
        devNameText.setText(SurpriseUtil.getDeveloperName());
        // Starts as GONE, so it takes no space until the first tap.
        devNameText.setVisibility(View.GONE);

        layout.addView(devNameText);

        // 第三个彩蛋
        TextView text3 = new TextView(getContext());

        text3.setTextSize(16);
        text3.setTextColor(getResources().getColor(R.color.gray_middle));
        text3.setText(R.string.err_egg_3);

        layout.addView(text3);

        // 给最底层的容器添加点击事件
        layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // isFirstClick is a field of the view, so the reveal happens once per view
                // instance.
                if (isFirstClick) {
                    // 第一次点击
                    isFirstClick = false;

                    // Strike-through is added to the existing paint flags, which are kept.
                    text2.getPaint().setFlags(text2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
                    text2.setTextColor(getResources().getColor(R.color.gray_light));
                    devNameText.setVisibility(View.VISIBLE);
                } else {
                    // The text is fetched again on every later tap, so the view shows whatever the
                    // call returns each time.
                    devNameText.setText(SurpriseUtil.getDeveloperName());
                }
            }
        });

        addView(layout);
    }
}
