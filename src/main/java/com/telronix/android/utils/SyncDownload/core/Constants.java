/*
 * Holds the download user agent and the timeouts in milliseconds: 10 seconds to connect, 60
 * seconds on the socket.
 */
package com.telronix.android.utils.SyncDownload.core;

/**
 * 异步下载常量类
 */
public class Constants {

    public static final String USER_AGENT = "ASYNC_DOWNLOAD";

    // 超时常量
    public static final int DEFAULT_TIMEOUT_CONNECTION = 10 * 1000;
    public static final int DEFAULT_TIMEOUT_SOCKET = 60 * 1000;
}
