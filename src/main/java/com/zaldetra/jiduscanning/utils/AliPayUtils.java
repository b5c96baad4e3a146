package com.zaldetra.jiduscanning.utils;

import java.util.Map;

/**
 * Reads the result map of an Alipay payment: resultStatus ("9000" is paid) and result.
 */
public class AliPayUtils {
    private String resultStatus;
    private String result;

    public AliPayUtils(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
            result = rawResult.get("result");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
