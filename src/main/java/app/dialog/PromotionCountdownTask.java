/*
 * Timer task that, on each run, sends a message with what 1 to the promotion dialog's handler,
 * where CountdownHandler steps the countdown.
 */
package app.dialog;

import android.os.Message;

import java.util.TimerTask;

public class PromotionCountdownTask extends TimerTask {
    public final PromotionDialog dialog;

    public PromotionCountdownTask(PromotionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        Message message = Message.obtain();
        message.what = 1;
        PromotionDialog.getHandler(this.dialog).sendMessage(message);
    }
}
