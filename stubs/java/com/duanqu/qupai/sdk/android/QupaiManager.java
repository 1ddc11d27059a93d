// Stand-in for QuPai's QupaiManager: hands out the recording service (see QupaiService).
package com.duanqu.qupai.sdk.android;

import android.content.Context;

public class QupaiManager {
    private static final QupaiService service = new QupaiService();

    public static QupaiService getQupaiService(Context context) {
        return service;
    }
}
