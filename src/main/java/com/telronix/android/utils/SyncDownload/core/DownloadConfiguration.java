package com.telronix.android.utils.SyncDownload.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载配置：执行下载任务的线程池与超时
 */
public class DownloadConfiguration {

    private final ExecutorService executor;
    private final int connectTimeout;
    private final int readTimeout;

    private DownloadConfiguration(Builder builder) {
        this.executor = builder.executor != null ? builder.executor : Executors.newSingleThreadExecutor();
        this.connectTimeout = Constants.DEFAULT_TIMEOUT_CONNECTION;
        this.readTimeout = Constants.DEFAULT_TIMEOUT_SOCKET;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public static class Builder {

        private ExecutorService executor;

        /**
         * Every download runs at once on a thread of its own (threads are reused when free). Without
         * this, downloads run one after another.
         */
        public Builder setCachedThreadPool() {
            executor = Executors.newCachedThreadPool();
            return this;
        }

        public DownloadConfiguration build() {
            return new DownloadConfiguration(this);
        }
    }
}
