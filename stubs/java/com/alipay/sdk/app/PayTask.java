// Stand-in for the Alipay SDK's PayTask (a billing service). No payment is ever made: pay
// answers, always, that the user cancelled (resultStatus 6001), so the order stays unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** The result string: resultStatus={...};memo={...};result={...}. */
    public String pay(String orderInfo) {
        return "resultStatus={6001};memo={cancelled};result={}";
    }
}
