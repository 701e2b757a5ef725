/*
 * Decides, per level and tag, whether LogTree passes a message on.
 */
package app.log;

public interface LogFilter {

	boolean isLoggable(int level, String tag);

}
