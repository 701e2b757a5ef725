package app.util;

import android.util.Log;

import app.log.Logs;

public final class LogUtils {

    /**
     * Logs at debug level through the app's log tree, so it prints through the registered filters.
     */
    public static void log(String tag, String msg) {
        // No throwable is passed, so only the message text is logged.
        Logs.logTree.log(Log.DEBUG, tag, msg, null);
    }
}
