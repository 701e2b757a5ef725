package app.support;

public class SetTextRunnable implements Runnable {
    public final ProtocolLoader activity;
    public final String text;

    public SetTextRunnable(ProtocolLoader activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        // Runs on the main looper, since views may only be changed on that thread.
        activity.activity.textView.setText(text);
    }
}
