package com.telronix.android.utils.SyncDownload.core;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 一个下载任务：在线程池中把一个地址的内容写入保存路径
 */
public class DownloadTask implements Runnable {

    private final DownloadParams params;
    private final AbstractDownloadListener listener;
    private final DownloadConfiguration configuration;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled = false;

    public DownloadTask(DownloadParams params, AbstractDownloadListener listener,
            DownloadConfiguration configuration) {
        this.params = params;
        this.listener = listener;
        this.configuration = configuration;
    }

    public DownloadParams getDownloadParams() {
        return params;
    }

    /**
     * Stops the download at its next chunk; the part written so far is deleted.
     */
    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
            }
        });
        String error = null;
        try {
            download();
        } catch (IOException | RuntimeException e) {
            error = e.getMessage() != null ? e.getMessage() : e.toString();
        }
        if (cancelled) {
            new File(params.getSavePath()).delete();
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onCancel();
                    listener.onFinish();
                }
            });
        } else if (error != null) {
            final String msg = error;
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onFailure(msg);
                    listener.onFinish();
                }
            });
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess();
                    listener.onFinish();
                }
            });
        }
    }

    private void download() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(params.getUrl()).openConnection();
        connection.setConnectTimeout(configuration.getConnectTimeout());
        connection.setReadTimeout(configuration.getReadTimeout());
        connection.setRequestProperty("User-Agent", Constants.USER_AGENT);
        try {
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new IOException("HTTP " + status + " for " + params.getUrl());
            }
            long total = connection.getContentLength();
            File file = new File(params.getSavePath());
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastProgress = -1;
                int read;
                while (!cancelled && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    if (total > 0) {
                        final int progress = (int) (done * 100 / total);
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onProgressUpdate(progress);
                                }
                            });
                        }
                    }
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    private void post(Runnable runnable) {
        if (listener != null) {
            mainHandler.post(runnable);
        }
    }
}
