/*
 * Action strings shared by FishLogUtil's broadcasts and FishLogService's intent filter.
 */
package com.telronix.android.modules.fishlog;

public class LogAction {
    public static final String UPDATE_LOG = "com.telronix.android.action.UPDATE_LOG";
    public static final String ADD_LOG = "com.telronix.android.action.ADD_LOG";
}
