package net.britefen.app;

import android.util.Log;

/**
 * The app's log: messages go to logcat under the app's tag.
 */
public final class ErrorLogger {
    private ErrorLogger() {
    }

    public static void log(String message) {
        Log.i("BriteFen", message);
    }
}
