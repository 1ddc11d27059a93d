package com.beldania.common.utils.images;

import android.graphics.Bitmap;

public class ImageUtils {

    /**
     * A copy of bitmap scaled to newWidth x newHeight pixels.
     */
    public static Bitmap scaleImage(Bitmap bitmap, double newWidth, double newHeight) {
        return Bitmap.createScaledBitmap(bitmap, (int) newWidth, (int) newHeight, true);
    }
}
