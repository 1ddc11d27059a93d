// Stand-in for QuPai's ToastUtils: shows a short toast with a string resource.
package com.duanqu.qupai.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
