/*
 * Builds a message from text and an optional throwable, then prints it through the handler of
 * every filter that accepts the level and tag. logFormatted takes a one-shot tag from the calling
 * thread, formats, and then calls log. Both methods lock the tree, so calls from different threads
 * do not interleave.
 */
package app.log;

import java.util.ArrayList;
import java.util.List;

public class LogTree {

    /**
     * A tag set here applies only to the next logFormatted call on the same thread, which removes
     * it.
     */
    public final ThreadLocal<String> currentTag = new ThreadLocal<>();
    public final List<LogFilter> filters = new ArrayList<>();

    public LogTree() {
    }

    public synchronized void log(int level, String tag, String message, Throwable t) {
        if (t != null && message != null) {
            // Example: message "failed" and an IOException give "failed : " followed by the trace.
            // The trace is empty when the chain contains an UnknownHostException.
            message = message + " : " + Analytics.stackTraceToString(t);
        }

        if (t != null && message == null) {
            message = Analytics.stackTraceToString(t);
        }

        // Null or empty text, including an empty trace with no message, becomes a fixed
        // placeholder, because println rejects null.
        if (message == null || message.length() == 0) {
            message = "Empty/NULL log message";
        }

        for (LogFilter filter : filters) {
            if (filter.isLoggable(level, tag)) {
                // Each filter must be a HandlerHolder, or this cast throws ClassCastException.
                LogPrinter handler = ((HandlerHolder) filter).handler;
                handler.println(level, tag, message);
            }
        }
    }

    public final synchronized void logFormatted(int level, Throwable t, String format, Object... args) {
        if (format == null) throw new NullPointerException();

        String tag = currentTag.get();
        if (tag != null) {
            currentTag.remove();
        }

        String message;

        // Without args, format is used as it is, so a literal % in it is never parsed.
        if (args != null && args.length != 0) {
            message = String.format(format, args);
        } else {
            message = format;
        }

        log(level, tag, message, t);
    }

}
