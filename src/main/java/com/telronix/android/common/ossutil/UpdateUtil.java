/*
 * Uploads one or more local files to an OSS bucket with temporary STS credentials, showing a
 * horizontal progress dialog and a retry dialog while it works. A caller gets an instance from
 * getInstance, which builds the client from the cached token, and may call setProgressDialog
 * before update. update shows the dialog, checks login and refreshes the token if needed, then
 * updaters compresses and rotates JPG items before updater uploads the items one at a time, each
 * success starting the next. The object keys collected in keyList reach the listener after the
 * last item. updateCount, keyList and mUpdateBeanList keep their values across a retry, so
 * reUpdate resumes at the item that failed.
 */
package com.telronix.android.common.ossutil;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.telronix.android.R;
import com.telronix.android.entity.OSSStsToken;
import com.telronix.android.entity.OSSStsTokenCache;
import com.telronix.android.entity.UpdateBean;
import com.telronix.android.entity.UpdateType;
import com.telronix.android.utils.FileUtils;
import com.telronix.android.utils.ImageUtil;
import com.telronix.android.utils.LoginManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import rx.Observable;

public class UpdateUtil {
    private final String TAG = UpdateUtil.class.getName();
    private List<UpdateBean> mUpdateBeanList = new ArrayList<>();
    /**
     * Object keys of finished uploads, in upload order; handed to the listener on success.
     */
    private List<String> keyList = new ArrayList<>();
    private OSS oss;
    private String objectKey;
    private ProgressDialog progressDialog;
    private ProgressDialog updateErrDialog;
    private OnUpdaterListener mListener;
    private OSSAsyncTask task;
    private PutObjectRequest put;
    private ObjectMetadata metadata;

    private String dialogTitle;
    private String dialogFirstButton;
    private String dialogScendButton;

    /**
     * Last overall percentage computed by the progress callback, reused to position the retry
     * dialog after a failure.
     */
    private int progress;

    private OSSStsTokenCache mOssStsTokenCache;
    private OSSStsToken ossToken;

    private String endpoint = "https://oss-cn-hangzhou.aliyuncs.com";
    private final String bucketName = "yushuo-ugc";

    private Activity mActivity;

    /**
     * Index of the next item to upload; it only grows, which is what lets a retry skip items
     * already sent.
     */
    private int updateCount = 0;

    private UpdateUtil(Activity activity, OnUpdaterListener listener) {
        mActivity = activity;
        mListener = listener;
        init();
    }

    /**
     * Creates a new instance on every call rather than sharing one, so each upload batch keeps its
     * own counters and key list.
     */
    public static UpdateUtil getInstance(Activity activity, OnUpdaterListener listener) {
        UpdateUtil updateUtil = new UpdateUtil(activity, listener);
        return updateUtil;
    }

    /**
     * Builds the OSS client from the STS token already held in the cache; a refreshed token is
     * later swapped in through updateCredentialProvider instead of rebuilding the client.
     */
    private void init() {
        OSSLog.enableLog();
        mOssStsTokenCache = OSSStsTokenCache.getInstance(mActivity);

        ossToken = mOssStsTokenCache.getmOssStsTokenUgc();
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ossToken.getAccessKeyId(), ossToken.getAccessKeySecret(), ossToken.getSecurityToken());
        oss = new OSSClient(mActivity, endpoint, credentialProvider);
    }

    /**
     * Wraps a single item in a list so it follows the same path as a batch.
     */
    public void update(UpdateBean updateBean) {
        List<UpdateBean> updateBeanList = new ArrayList<>();
        updateBeanList.add(updateBean);
        update(updateBeanList);
    }

    public void update(List<UpdateBean> updateBeanList) {
        initDialog();
        progressDialog.show();
        // When every item is already uploaded, for example on a retry after the last upload
        // succeeded, the existing keys are reported at once and nothing is sent again.
        if (updateCount == updateBeanList.size()) {
            mListener.success(keyList);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } else if (updateBeanList != null && !updateBeanList.isEmpty()) {
            // A logged-out user ends the batch through stopUpdate, which tells the listener via
            // quiteUpdate.
            if (!LoginManager.checkIsLogin(mActivity)) {
                stopUpdate();
            } else {
                if (mOssStsTokenCache.ugctOKENisInvalid()) {
                    // The refreshed token replaces the client's credentials before any upload
                    // starts; if the refresh fails, the retry dialog is shown instead.
                    mOssStsTokenCache.updateTokenUgc(new OSSStsTokenCache.OnUpdateTokenListener() {
                        @Override
                        public void success(OSSStsToken ossStsToken) {
                            ossToken = ossStsToken;
                            oss.updateCredentialProvider(new OSSStsTokenCredentialProvider(ossToken.getAccessKeyId(), ossToken.getAccessKeySecret(), ossToken.getSecurityToken()));
                            updaters(updateBeanList);
                        }

                        @Override
                        public void onFailure() {
                            updateFailure();
                        }
                    });
                } else {
                    updaters(updateBeanList);
                }

            }

        }

    }

    /**
     * Runs each item through updateWithCheckPhoto and collects the results; only when the
     * collected count equals the input size is mUpdateBeanList replaced and the first upload
     * started.
     */
    private void updaters(List<UpdateBean> updateBeanList) {

        List<UpdateBean> list = new ArrayList<>();
        Observable.from(updateBeanList).flatMap(s -> Observable.just(updateWithCheckPhoto(s)))
                .subscribe(s1 -> {
                    list.add(s1);
                    if (list.size() == updateBeanList.size()) {
                        mUpdateBeanList = list;
                        updater();
                    }
                });
    }

    /**
     * Only JPG items change: the image is loaded at 720p, rotated by its stored orientation and
     * saved under a random name in the cache directory, and the bean's path is updated to that
     * copy. Other types pass through untouched.
     */
    private UpdateBean updateWithCheckPhoto(UpdateBean updateBean) {

        if (updateBean.getUpdateType().equals(UpdateType.JPG)) {
            Bitmap bitmap = ImageUtil.getBitmapCompress720P(updateBean.getPatch());
            bitmap = ImageUtil.readPictureDegree(updateBean.getPatch(), bitmap);
            String path = ImageUtil.save(bitmap
                    , FileUtils.getCacheFilePath(UUID.randomUUID().toString()));
            updateBean.setPatch(path);
        }
        return updateBean;
    }

    /**
     * Uploads the item at updateCount; the completion callback calls this again for the next
     * index, so uploads run strictly one after another.
     */
    private void updater() {
        UpdateBean updateBean = mUpdateBeanList.get(updateCount);
        if (updateBean != null) {
            String patch = updateBean.getPatch();
            // Types other than JPG, MP4 and VOICE keep an empty content type.
            String contentType = "";
            if (updateBean.getUpdateType().equals(UpdateType.JPG)) {
                contentType = "image/jpeg";
            } else if (updateBean.getUpdateType().equals(UpdateType.MP4)) {
                contentType = "video/mp4";
            } else if (updateBean.getUpdateType().equals(UpdateType.VOICE)) {
                contentType = "audio/x-m4a";
            }

            // Each attempt gets a fresh key of the user id, a slash and a dashless random UUID, so
            // a retried file is stored under a new name.
            String fileName = UUID.randomUUID().toString().replace("-", "");
            objectKey = LoginManager.getUser().get_id() + "/" + fileName;
            put = new PutObjectRequest(bucketName, objectKey, patch);
            Log.d(TAG, bucketName);
            Log.d(TAG, objectKey);
            Log.d(TAG, patch);
            Log.d(TAG, "AA:" + ossToken.getAccessKeyId());
            metadata = new ObjectMetadata();
            metadata.setContentType(contentType);
            put.setMetadata(metadata);
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                    // Splits 99 points evenly across items, e.g. with 3 items each is worth 33.0,
                    // and the second item (updateCount 1) half sent gives 33 + 16.5 = 49.5, shown
                    // as 49; reaching 100 is left to updateComplete.
                    double itemCount = (double) 99 / mUpdateBeanList.size();
                    progress = (int) (updateCount * itemCount + ((double) currentSize / totalSize) * itemCount);
                    Log.d(TAG, progress + "");
                    setDialogPragress(progress);
                }
            });

            task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    // Counting and recording the key before the size check means the last success
                    // reports a key list that includes this upload.
                    updateCount++;
                    keyList.add(request.getObjectKey());
                    if (mUpdateBeanList.size() > updateCount) {
                        updater();
                    }
                    else {
                        mListener.success(keyList);
                    }
                    Log.d("PutObject", "UploadSuccess");
                    Log.d("ETag", result.getETag());
                    Log.d("RequestId", result.getRequestId());
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    // Dialogs are changed on the UI thread, because this callback is run by the
                    // SDK outside the caller's flow.
                    mActivity.runOnUiThread(() -> updateFailure());
                    if (clientExcepion != null) {
                        clientExcepion.printStackTrace();
                    }
                    if (serviceException != null) {
                        // A service error drops the cached token, so a later attempt does not
                        // reuse the same credentials.
                        mOssStsTokenCache.clearToken();
                        Log.e("ErrorCode", serviceException.getErrorCode());
                        Log.e("RequestId", serviceException.getRequestId());
                        Log.e("HostId", serviceException.getHostId());
                        Log.e("RawMessage", serviceException.getRawMessage());

                    }
                }
            });
        }

    }

    /**
     * Closes the progress dialog and reports the errPatch event to the listener.
     */
    private void patchErr() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        mListener.errPatch();
    }

    /**
     * Swaps the progress dialog for the retry dialog, placing the retry dialog's bar at the last
     * known progress.
     */
    public void updateFailure() {
        updateErrDialog.show();
        updateErrDialog.setProgress(progress);
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Both dialogs are kept at the same value so switching to the retry dialog shows where the
     * upload stopped.
     */
    private void setDialogPragress(int progress) {
        if (updateErrDialog != null) {
            updateErrDialog.setProgress(progress);
        }
        if (progressDialog != null) {
            progressDialog.setProgress(progress);
        }
    }

    /**
     * Notifies the listener first, then closes whichever dialogs exist and cancels the upload in
     * flight, if one was started.
     */
    public void stopUpdate() {
        mListener.quiteUpdate();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (updateErrDialog != null) {
            updateErrDialog.dismiss();
        }
        if (task != null) {
            task.cancel();
        }

    }

    /**
     * The success path does not close the dialogs itself, so the caller uses this to fill the bar
     * and dismiss both.
     */
    public void updateComplete() {
        if (progressDialog != null) {
            progressDialog.setProgress(100);
            progressDialog.dismiss();
        }
        if (updateErrDialog != null) {
            updateErrDialog.setProgress(100);
            updateErrDialog.dismiss();
        }
    }


    /**
     * Reuses the prepared list, not the caller's original one, so JPG copies are processed again
     * from their cached paths and counting resumes at updateCount.
     */
    private void reUpdate() {
        update(mUpdateBeanList);
    }

    /**
     * Values are read by initDialog on the next update; the title overrides both dialogs' titles
     * and the second label replaces the retry button text.
     */
    public void setProgressDialog(String title, String firstButton, String scendButton) {
        dialogTitle = title;
        dialogFirstButton = firstButton;
        dialogScendButton = scendButton;
    }

    /**
     * Both dialogs are rebuilt on every update call and are not cancelable, so they close only
     * through their buttons or this class.
     */
    private void initDialog() {
        // 进度条框
        progressDialog = new ProgressDialog(mActivity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle(R.string.updateloading);
        if (dialogTitle != null) progressDialog.setTitle(dialogTitle);
        progressDialog.setMax(100);

        progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, mActivity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                stopUpdate();
            }
        });
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);

        // 失败进度框
        updateErrDialog = new ProgressDialog(mActivity);
        updateErrDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        updateErrDialog.setTitle(R.string.updateloading);
        if (dialogTitle != null) updateErrDialog.setTitle(dialogTitle);
        updateErrDialog.setMax(100);
        updateErrDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, mActivity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                stopUpdate();
            }
        });
        String buttonName = mActivity.getString(R.string.reload_update);
        if (dialogScendButton != null) buttonName = dialogScendButton;
        updateErrDialog.setButton(ProgressDialog.BUTTON_POSITIVE, buttonName, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                reUpdate();
            }
        });
        updateErrDialog.setIndeterminate(false);
        updateErrDialog.setCancelable(false);
    }

    /**
     * Callback for the batch outcome: success receives the uploaded object keys, quiteUpdate
     * follows stopUpdate, and errPatch is raised by patchErr.
     */
    public interface OnUpdaterListener {
        void success(List<String> key);

        void errPatch();

        void quiteUpdate();
    }
}
