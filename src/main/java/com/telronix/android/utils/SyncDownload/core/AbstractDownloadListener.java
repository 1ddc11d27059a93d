package com.telronix.android.utils.SyncDownload.core;

/**
 * 文件下载结果监听器
 * <p>
 * All calls come on the main thread: onStart, then onProgressUpdate (0 to 100) as the file
 * arrives, then one of onSuccess, onFailure or onCancel, and last onFinish.
 */
public abstract class AbstractDownloadListener {

    public abstract void onStart();

    public abstract void onSuccess();

    public abstract void onProgressUpdate(int progress);

    public abstract void onFailure(String msg);

    public abstract void onFinish();

    public abstract void onCancel();
}
