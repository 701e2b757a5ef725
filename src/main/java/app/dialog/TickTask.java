package app.dialog;

import android.os.Message;

import java.util.TimerTask;

/**
 * Runs on the Timer thread, so it posts to the handler to reach the UI.
 */
public class TickTask extends TimerTask {

    public final GuideDialog view;

    @Override
    public void run() {
        // Message.obtain reuses pooled messages.
        Message message = Message.obtain();
        message.what = 1;
        GuideDialog.getHandler(view)
                .sendMessage(message);
    }

    public TickTask(GuideDialog view) {
        super();
        this.view = view;
    }
}
