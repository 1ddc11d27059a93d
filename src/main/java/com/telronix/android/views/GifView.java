package com.telronix.android.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The loading animation view: the GIF view (com.ant.liao.GifView) with the call that the guide
 * map uses to set its picture.
 */
public class GifView extends com.ant.liao.GifView {

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGifResource(int resId) {
        setGifImage(resId);
    }
}
