/*
 * Base for log filters that carry the printer LogTree uses; a null printer is rejected at
 * construction.
 */
package app.log;

public abstract class HandlerHolder implements LogFilter {

	public final LogPrinter handler;

	public HandlerHolder(LogPrinter handler) {
		validateHandler(handler);

		this.handler = handler;
	}

	private void validateHandler(LogPrinter handler) {
		if (handler == null) throw new NullPointerException();
	}

}
