/*
 * Timer task that sends a message with what = 1 to the guide dialog's handler, so the update runs
 * on that handler's thread, not the timer's.
 */
package app.dialog;

import android.os.Message;

import java.util.TimerTask;

public class TickTask extends TimerTask {

    public final GuideDialog dialog;

    @Override
    public void run() {
        Message message = Message.obtain();
        message.what = 1;
        GuideDialog.getHandler(dialog)
                .sendMessage(message);
    }

    public TickTask(GuideDialog dialog) {
        super();
        this.dialog = dialog;
    }
}
