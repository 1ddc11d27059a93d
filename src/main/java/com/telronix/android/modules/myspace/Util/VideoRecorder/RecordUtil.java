/*
 * Opens the Qupai video recording page from an activity after checking camera permission.
 * getInstance stores the activity in a static field shared by all instances, so each call replaces
 * the activity that every existing instance uses. openRecord fetches the service on first use,
 * then either shows a toast or opens the recording page with the given request code.
 */
package com.telronix.android.modules.myspace.Util.VideoRecorder;

import android.app.Activity;

import com.duanqu.qupai.sdk.android.QupaiManager;
import com.duanqu.qupai.sdk.android.QupaiService;
import com.telronix.android.R;
import com.telronix.android.utils.PermissionUtil;
import com.beldania.common.utils.ToastUtils;

public class RecordUtil {

    private static final String TAG = RecordUtil.class.getName();

    private static Activity mActivity;

    private QupaiService qupaiService;

    private RecordUtil(){

    }

    public static RecordUtil getInstance(Activity activity){

        mActivity = activity;

        RecordUtil util = new RecordUtil();

        return util;

    }

    public void openRecord(int RequestCode){//StartCamera

        if (qupaiService == null) {
            qupaiService = QupaiManager.getQupaiService(mActivity);
        }

        boolean isCameraCanUse = PermissionUtil.isCameraCanUse();

        if (!isCameraCanUse){

            ToastUtils.show(mActivity,R.string.no_camera_permission);

        }else {

            qupaiService.showRecordPage(mActivity, RequestCode, false);

        }

    }


}
