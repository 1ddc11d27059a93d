/*
 * Integer error codes; NORMAL is zero and the off-shelf codes for scenic, guide and voice are
 * three separate values.
 */
package com.telronix.android.enums;

public class ErrCode {
    public final static int NORMAL = 0;
    public final static int NOT_FOUND = 400;
    public final static int SCENIC_OFF_SHELVE = 1003;
    public final static int GUIDE_OFF_SHELVE = 7202;
    public final static int VOICE_OFF_SHELVE = 4002;
}
