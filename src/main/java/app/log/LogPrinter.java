/*
 * Writes to the Android log, using "NO_TAG" when the tag is null; a null message throws.
 */
package app.log;

import android.util.Log;

public class LogPrinter {

	public void println(int level, String tag, String message) {
		if (message == null) throw new NullPointerException();

		if (tag == null) {
			tag = "NO_TAG";
		}

		Log.println(level, tag, message);
	}

}
