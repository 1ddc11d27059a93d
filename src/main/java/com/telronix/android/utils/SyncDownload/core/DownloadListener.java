/*
 * Gives each listener callback it overrides an empty body, so a subclass need override only the
 * events it uses.
 */
package com.telronix.android.utils.SyncDownload.core;

/**
 * 文件下载结果监听器的默认空实现
 */
public class DownloadListener extends AbstractDownloadListener {

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onProgressUpdate(int progress) {
    }

    @Override
    public void onFailure(String msg) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onCancel() {
    }
}
