/*
 * Holds the single LogTree, created when the class loads; addFilter appends non-null filters to
 * it.
 */
package app.log;

public final class Logs {

	public static LogTree logTree;

	static {
		logTree = new LogTree();
	}

	public static void addFilter(LogFilter filter) {
		if (filter == null) throw new NullPointerException();
		logTree.filters.add(filter);
	}

}
