// Stand-in for QuPai's QupaiService (video recording with the camera, a device). There is no
// recorder here: the record page never opens, so the caller gets no recording result.
package com.duanqu.qupai.sdk.android;

import android.app.Activity;
import android.util.Log;

public class QupaiService {
    public void showRecordPage(Activity activity, int requestCode, boolean showGuide) {
        Log.w("QupaiService", "no video recorder: record page " + requestCode + " not opened");
    }
}
