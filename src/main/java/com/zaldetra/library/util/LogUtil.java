/*
 * Writes messages to the error log under one fixed tag.
 */
package com.zaldetra.library.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "Zaldetra";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
