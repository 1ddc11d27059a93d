/*
 * Keeps download tasks in a list, newest first, and lets callers read its size and cancel tasks by
 * url.
 */
package com.telronix.android.utils.SyncDownload.core;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 下载队列
 * <p>
 * 功能：
 * <p>
 * :1.保存下载任务，提供给调取者获取队列大小，是否为空
 * <p>
 * :2.供{@link SyncDownloader}类管理下载队列
 */
public class DownloadQueue {

    private static final String TAG = "DownloadQueue";
    /**
     * 保存下载任务
     */
    private List<DownloadTask> queue = new ArrayList<DownloadTask>();

    /**
     * 返回下载队列的大小
     * 
     * @return
     */
    public int size() {
        // A null list counts as empty, so the size is 0 rather than an exception.
        return isEmpty() ? 0 : queue.size();
    }

    /**
     * 判断队列是否为空
     * 
     * @return
     */
    public boolean isEmpty() {
        return queue == null ? true : queue.isEmpty();
    }

    /**
     * 队列头部添加新下载任务
     * 
     * @param asyncTask
     *            下载任务对象
     */
    public void add(DownloadTask asyncTask) {
        if (null != queue) {
            // Inserting at index 0 keeps the newest task at the head; the same task can be added
            // more than once.
            queue.add(0, asyncTask);
        }
    }

    /**
     * 根据下载地址，取消队列中对应的下载任务
     * 
     * @param downloadUrl
     */
    public void cancel(String downloadUrl) {
        if (!isEmpty()) {
            // Cancels every task whose url matches, not just the first, and leaves the tasks in
            // the list.
            for (DownloadTask task : queue)
                if (task.getDownloadParams().getUrl().equals(downloadUrl))
                    task.cancel();
        }
    }
}
