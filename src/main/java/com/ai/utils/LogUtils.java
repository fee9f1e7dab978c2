/*
 * Thin wrappers over android.util.Log. Each wrapper passes its tag and text straight through.
 */
package com.ai.utils;

import android.util.Log;

public class LogUtils {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, Throwable e) {
        // The throwable's message becomes the log text, and its stack trace is logged after it.
        Log.e(tag, e.getMessage(), e);
    }
}
