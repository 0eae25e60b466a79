/*
 * Stand-in for the Alipay SDK's payment task (com.alipay.sdk.app.PayTask), which is not part of this build.
 * Payment is a plain stand-in here: no payment is made, every payment answers "failed" (result status 4000)
 * and nothing is ever reported as paid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "");
        return result;
    }
}
