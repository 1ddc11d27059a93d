package com.telronix.android.modules.myspace.Util.PhotoUtil;

import android.app.Activity;
import android.content.Intent;

/**
 * Asks for up to count photos. The result comes to the calling activity's onActivityResult under
 * the given request code: RESULT_OK with the file paths in the string list extra
 * PhotoPickActivity.EXTRA_RESULT ("select_result"), or RESULT_CANCELED when none was picked.
 */
public class PhotoRequest {

    private final Activity mActivity;
    /**
     * The most photos a footprint holds (UpdatePhotoAdapter fills up to 9).
     */
    private int count = 9;

    private PhotoRequest(Activity activity) {
        this.mActivity = activity;
    }

    public static PhotoRequest getInstance(Activity activity) {
        return new PhotoRequest(activity);
    }

    public PhotoRequest setCount(int count) {
        this.count = count;
        return this;
    }

    public void getPhoto(int requestCode) {
        Intent intent = new Intent(mActivity, PhotoPickActivity.class);
        intent.putExtra(PhotoPickActivity.EXTRA_COUNT, count);
        mActivity.startActivityForResult(intent, requestCode);
    }
}
