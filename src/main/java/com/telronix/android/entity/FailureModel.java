package com.telronix.android.entity;

/**
 * The body of a failed request: {"code": 401, "message": "..."}.
 */
public class FailureModel {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
