package com.telronix.android.utils.SyncDownload.core;

/**
 * 异步下载：把文件下载到指定路径，经监听器报告进度与结果
 */
public class AsyncDownload {

    private static final AsyncDownload INSTANCE = new AsyncDownload();

    private DownloadConfiguration configuration;

    private AsyncDownload() {
    }

    public static AsyncDownload getInstance() {
        return INSTANCE;
    }

    /**
     * Sets the thread pool and timeouts for later downloads. Without it the default
     * configuration is used.
     */
    public synchronized void init(DownloadConfiguration configuration) {
        this.configuration = configuration;
    }

    /**
     * Starts downloading params' url to its save path.
     */
    public synchronized void download(DownloadParams params, AbstractDownloadListener listener) {
        if (configuration == null) {
            configuration = new DownloadConfiguration.Builder().build();
        }
        DownloadTask task = new DownloadTask(params, listener, configuration);
        configuration.getExecutor().execute(task);
    }
}
