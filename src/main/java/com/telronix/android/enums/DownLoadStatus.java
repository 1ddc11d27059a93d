/*
 * Download state codes 0 to 4; because NOT_DOWNLOAD is zero, a default int field reads as
 * NOT_DOWNLOAD.
 */
package com.telronix.android.enums;

public class DownLoadStatus {
    public final static int NOT_DOWNLOAD = 0x0;
    public final static int SUCCESS = 0x1;
    public final static int START = 0x2;
    public final static int FAILED = 0x3;
    public final static int DOWNING= 0x4;

}
