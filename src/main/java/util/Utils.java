/*
 * Static helpers that write Android log messages under one shared tag and show toasts of short or
 * long duration.
 */
package util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class Utils {
    /**
     * Every log helper uses this tag, so all their messages can be filtered together in logcat.
     */
    static final String TAG = "GameCenter";
    public static final boolean isTest = false;
    public static boolean colaEnabled = false;

    public static void logs_i(String log) {
        Log.i(TAG, log);
    }

    public static void logs_d(String log) {
        Log.d(TAG, log);
    }

    public static void logErrors(String error) {
        Log.e(TAG, error);
    }

    /**
     * Toast.makeText needs a thread with a Looper, usually the UI thread.
     */
    public static void toastShort(Context context, String show) {
        Toast.makeText(context, show, Toast.LENGTH_SHORT).show();
    }

    public static void toastLong(Context context, String show) {
        Toast.makeText(context, show, Toast.LENGTH_LONG).show();
    }
}
