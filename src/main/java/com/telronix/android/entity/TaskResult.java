/*
 * Holds a task's duration in seconds, starting at zero, and a description read through
 * CommUtil.GetEmptyString.
 */
package com.telronix.android.entity;

import com.telronix.android.utils.CommUtil;

public class TaskResult {

    public int seconds = 0;
    private String description;
    public String getDescription(){
        return CommUtil.GetEmptyString(description);
    }
}
