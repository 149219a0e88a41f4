/*
 * Stand-in for Alipay's PayTask (billing is not rebuilt; the SDK's pay page needs the Alipay app
 * or Alipay's gateway): every payment answers 6001, cancelled by the user, unless a test has set
 * another answer. On 9000, paid, it tells the order's notify_url that the trade succeeded, as
 * Alipay does.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.net.Uri;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static String testResultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /**
     * For tests only: the resultStatus that the next payments answer.
     */
    public static void setResultStatusForTest(String resultStatus) {
        testResultStatus = resultStatus;
    }

    /**
     * Returns at once, showing no pay page, unlike Alipay's.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        String resultStatus = testResultStatus;
        Uri order = Uri.parse("?" + orderInfo);
        if ("9000".equals(resultStatus) && !notifyPaid(order)) {
            resultStatus = "6002";
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        // Alipay gives a signed response here; the stub gives only out_trade_no.
        result.put("result", "9000".equals(resultStatus) ? "out_trade_no=" + order.getQueryParameter("out_trade_no") : "");
        result.put("memo", "");
        return result;
    }

    private static boolean notifyPaid(Uri order) {
        String notifyUrl = order.getQueryParameter("notify_url");
        if (notifyUrl == null) {
            return false;
        }
        String body = "trade_status=TRADE_SUCCESS&out_trade_no=" + Uri.encode(order.getQueryParameter("out_trade_no"));
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(notifyUrl).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes("UTF-8"));
            }
            return connection.getResponseCode() == 200;
        } catch (IOException e) {
            return false;
        }
    }
}
