/*
 * Static wrappers over android.util.Log that choose the level per call; each Throwable form logs
 * at error level with the stack trace attached.
 */
package net.britefen.app;

import android.util.Log;

/**
 * The app's log: messages, warnings and errors go to logcat under one tag.
 */
public final class ErrorLogger {
    private static final String TAG = "app";

    private ErrorLogger() {
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void log(Throwable error) {
        // getMessage may be null, and String.valueOf then logs the text "null"; a null error
        // throws here.
        Log.e(TAG, String.valueOf(error.getMessage()), error);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void logMessage(String message) {
        Log.i(TAG, message);
    }

    public static void logException(Throwable error) {
        Log.e(TAG, "Exception", error);
    }

    public static void recordError(Throwable error) {
        Log.e(TAG, "Error", error);
    }
}
