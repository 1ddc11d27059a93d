/*
 * An abstract error screen. Each constructor inflates a shared frame that holds a back button and
 * a container. It then inflates the subclass's layout, given by getViewId, into that container.
 * The back button calls the callback's onClose when a callback has been set.
 */
package com.telronix.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telronix.android.R;

public abstract class ErrorView extends RelativeLayout {

    private View back;

    private LinearLayout container;

    private ErroViewCallBack callBack;

    public ErrorView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_error_view, this);


        initView();
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_error_view, this);

        initView();
    }

    private void initView() {
        container = (LinearLayout) findViewById(R.id.error_view_container);
        back = findViewById(R.id.error_view_back);

        back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {

                // When no callback has been set, a tap on the back button does nothing.
                if (callBack != null) {
                    callBack.onClose();
                }
            }
        });

        // getViewId is called during construction, before the subclass's fields are initialised,
        // so it should return a constant layout id.
        LayoutInflater.from(getContext()).inflate(getViewId(), container);
    }

    public void setCallBack(ErroViewCallBack callBack) {
        this.callBack = callBack;
    }


    public interface ErroViewCallBack {
        public void onClose();
    }

    public abstract int getViewId();
}
