package com.telronix.android.utils.blur;

import android.content.Context;
import android.graphics.Bitmap;

import com.telronix.android.utils.ImageStackBlur;

/**
 * 模糊处理
 */
public class Blur {

    /**
     * A blurred copy of sentBitmap with the given radius in pixels.
     */
    public static Bitmap apply(Context context, Bitmap sentBitmap, int radius) {
        return ImageStackBlur.getBlurBitmap(context, sentBitmap, radius);
    }
}
