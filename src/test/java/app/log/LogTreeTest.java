/*
 * Checks LogTree's routing and formatting with Robolectric's ShadowLog. A record goes to every
 * filter whose isLoggable accepts its level and tag. A tag set beforehand is used by only one
 * call. A throwable's trace is appended after " : " unless an UnknownHostException appears in its
 * cause chain.
 */
package app.log;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class LogTreeTest {

    /**
     * Accepts levels at or above minLevel, and only the tag onlyTag when it is given.
     */
    private static LogFilter filter(final int minLevel, final String onlyTag) {
        return new HandlerHolder(new LogPrinter()) {
            @Override
            public boolean isLoggable(int level, String tag) {
                return level >= minLevel && (onlyTag == null || onlyTag.equals(tag));
            }
        };
    }

    private static List<ShadowLog.LogItem> logs(String tag) {
        return ShadowLog.getLogsForTag(tag);
    }

    @Test
    public void formatsAndRoutesToEachAcceptingFilter() {
        LogTree tree = new LogTree();
        tree.filters.add(filter(Log.WARN, null));
        tree.filters.add(filter(Log.VERBOSE, "B"));

        // message only, formatted; the tag is used once
        tree.currentTag.set("B");
        // ERROR under tag B passes both filters, so the same message is printed twice.
        tree.logFormatted(Log.ERROR, null, "n=%d %s", 3, "x");
        assertEquals(2, logs("B").size());
        assertEquals("n=3 x", logs("B").get(0).msg);
        assertEquals(Log.ERROR, logs("B").get(1).type);
        assertNull(tree.currentTag.get());

        // With no tag set, DEBUG is below the first filter's level and lacks the second filter's
        // tag, so nothing is printed.
        tree.logFormatted(Log.DEBUG, null, "untagged");
        assertTrue(logs("NO_TAG").isEmpty());
        tree.currentTag.set("B");
        // Without arguments the message is printed as it stands; formatting a lone % would fail.
        tree.logFormatted(Log.DEBUG, null, "100%");
        assertEquals(3, logs("B").size());
        assertEquals("100%", logs("B").get(2).msg);

        // message with a throwable
        tree.log(Log.WARN, "T", "failed", new IOException("boom"));
        String msg = logs("T").get(0).msg;
        // The message, then " : ", then the stack trace text, which includes this test's frame.
        assertTrue(msg, msg.startsWith("failed : java.io.IOException: boom"));
        assertTrue(msg, msg.contains("LogTreeTest"));

        // a cause chain holding UnknownHostException drops the trace
        Throwable offline = new RuntimeException(new IOException(new UnknownHostException("host")));
        tree.log(Log.WARN, "U", null, offline);
        tree.log(Log.WARN, "U", "offline", offline);
        // With a null message and no trace, a fixed placeholder is printed.
        assertEquals("Empty/NULL log message", logs("U").get(0).msg);
        assertEquals("offline : ", logs("U").get(1).msg);

        try {
            // A null format string with a null tag must throw NullPointerException.
            tree.logFormatted(Log.WARN, null, null);
            fail();
        } catch (NullPointerException expected) {
        }
    }
}
