/*
 * Sets the text read by ProtocolLoader on the activity's text view; ProtocolLoader posts it to the
 * main looper to run there.
 */
package app.support;

public class SetTextRunnable implements Runnable {
    public final ProtocolLoader loader;
    public final String text;

    public SetTextRunnable(ProtocolLoader loader, String text) {
        this.loader = loader;
        this.text = text;
    }

    @Override
    public void run() {
        loader.activity.textView.setText(text);
    }
}
