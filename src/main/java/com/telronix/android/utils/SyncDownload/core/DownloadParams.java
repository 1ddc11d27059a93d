package com.telronix.android.utils.SyncDownload.core;

/**
 * 下载参数：下载地址和保存路径
 */
public class DownloadParams {

    private final String url;
    private final String savePath;
    private Object tag;

    public DownloadParams(String url, String savePath) {
        this.url = url;
        this.savePath = savePath;
    }

    public String getUrl() {
        return url;
    }

    public String getSavePath() {
        return savePath;
    }

    /**
     * Any object the caller wants to find the download by, e.g. the voice id.
     */
    public void setTag(Object tag) {
        this.tag = tag;
    }
}
