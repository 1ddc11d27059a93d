package com.telronix.android.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Which activity of this task is on top.
 */
public class ActivityUtil {

    /**
     * The class name of the top activity, or "" when the system reports no task.
     */
    public static String getTopActivity(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return "";
        }
        return tasks.get(0).topActivity.getClassName();
    }
}
