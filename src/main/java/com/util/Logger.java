/*
 * Writes log text to the Android log under the tag Logger, at info level through i and at error
 * level through e.
 */
package com.util;

import android.util.Log;

/**
 * 日志管理类
 */
public class Logger {

    private static final String DOUBLE_DIVIDER = "==================================================================================================";
    private static final String SINGLE_DIVIDER = "--------------------------------------------------------------------------------------------------";
    private static final String TAG = "Logger";

    public static void di(String log){
    }
    public static void de(String error){
    }
    public static void i(String log){
            Log.i(TAG, formatLog(log));
    }

    public static void e(String error) {
            Log.e(TAG, formatLog(error));
    }

    private static String formatLog(String log) {
        // Example: "hi" becomes the double divider, a newline, hi, a newline, the single divider
        // and a final newline.
        return String.format("%s\n%s\n%s\n", DOUBLE_DIVIDER,log,SINGLE_DIVIDER);
    }
}
