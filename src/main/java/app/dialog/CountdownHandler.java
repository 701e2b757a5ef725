/*
 * Handler that turns each tick message from PromotionCountdownTask into one step of the promotion
 * dialog's countdown and then rewrites its hour, minute and second labels.
 */
package app.dialog;

import android.os.Handler;
import android.os.Message;

public class CountdownHandler extends Handler {
    public final PromotionDialog dialog;

    public CountdownHandler(PromotionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only what 1 is handled, which is the code PromotionCountdownTask puts on every message
        // it sends.
        if (msg.what == 1) {

            PromotionDialog.countDown(this.dialog);
            PromotionDialog.getHoursText(this.dialog).setText(PromotionDialog
                    .formatTime(this.dialog, PromotionDialog.getHours(this.dialog)));
            PromotionDialog.getMinutesText(this.dialog).setText(PromotionDialog
                    .formatTime(this.dialog, PromotionDialog.getMinutes(this.dialog)));
            PromotionDialog.getSecondsText(this.dialog).setText(PromotionDialog
                    .formatTime(this.dialog, PromotionDialog.getSeconds(this.dialog)));
            // Once all four units read zero the dialog's timer is cancelled, so no further tick
            // messages are posted.
            if (PromotionDialog.getSeconds(this.dialog) == 0L && PromotionDialog.getDays(this.dialog) == 0L
                    && PromotionDialog.getHours(this.dialog) == 0L && PromotionDialog.getMinutes(this.dialog) == 0L) {
                PromotionDialog.getTimer(this.dialog).cancel();
            }
        }
    }
}
