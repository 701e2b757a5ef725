package app.log;

public abstract class HandlerHolder implements LogFilter {

	public final LogHandler handler;

	/**
	 * A null handler fails here, so handler is never null once constructed.
	 */
	public HandlerHolder(LogHandler handler) {
		validateHandler(handler);

		this.handler = handler;
	}

	private void validateHandler(LogHandler handler) {
		if (handler == null) throw new NullPointerException();
	}

}
