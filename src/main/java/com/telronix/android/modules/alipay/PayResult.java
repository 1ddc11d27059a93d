package com.telronix.android.modules.alipay;

import android.text.TextUtils;

/**
 * The result string that PayTask.pay returns, in the form
 * resultStatus={9000};memo={...};result={...}. Only the status code is read by callers.
 */
public class PayResult {

    private String resultStatus;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String resultParam : rawResult.split(";")) {
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = getValue(resultParam, "resultStatus");
            }
        }
    }

    /**
     * The value between the braces after "key=": "resultStatus={9000}" gives "9000".
     */
    private String getValue(String content, String key) {
        String prefix = key + "={";
        int end = content.lastIndexOf("}");
        if (!content.startsWith(prefix) || end < prefix.length()) {
            return "";
        }
        return content.substring(prefix.length(), end);
    }

    /**
     * 9000 paid, 8000 being confirmed, anything else failed or cancelled. Never null: an
     * unreadable result gives "".
     */
    public String getResultStatus() {
        return resultStatus == null ? "" : resultStatus;
    }
}
