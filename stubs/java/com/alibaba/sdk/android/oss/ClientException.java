// Stand-in for the Aliyun OSS SDK's ClientException: the upload never got an answer from the
// server (file unreadable, connection failed, cancelled).
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {
    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
