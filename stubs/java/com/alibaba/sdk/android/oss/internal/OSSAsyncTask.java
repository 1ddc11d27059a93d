// Stand-in for the Aliyun OSS SDK's OSSAsyncTask: a running upload that can be cancelled. Once
// cancelled, it sends no more bytes and calls back no more.
package com.alibaba.sdk.android.oss.internal;

public class OSSAsyncTask {
    private volatile boolean canceled;
    private Thread worker;

    public void start(Thread worker) {
        this.worker = worker;
        worker.start();
    }

    public void cancel() {
        canceled = true;
        if (worker != null) {
            worker.interrupt();
        }
    }

    public boolean isCanceled() {
        return canceled;
    }
}
