/*
 * Receives the guide dialog's what = 1 tick messages on its looper. Each one advances the dialog's
 * countdown and writes the formatted days, hours and minutes to their text views. It cancels the
 * dialog's timer once all four parts reach zero.
 */
package app.dialog;

import android.os.Handler;
import android.os.Message;

public class TimerHandler extends Handler {

    public final GuideDialog owner;

    @Override
    public void handleMessage(Message msg) {
        // Other message codes fall through with nothing done beyond the base handling.
        super.handleMessage(msg);
        if (msg.what == 1) {
            GuideDialog.countDown(owner);
            GuideDialog.getDaysText(owner)
                    .setText(GuideDialog.formatTime(owner, GuideDialog.getDays(owner)));
            GuideDialog.getHoursText(owner)
                    .setText(GuideDialog.formatTime(owner, GuideDialog.getHours(owner)));
            GuideDialog.getMinutesText(owner)
                    .setText(GuideDialog.formatTime(owner, GuideDialog.getMinutes(owner)));

            // Seconds take part in the stop test even though no seconds view is updated here, so
            // the timer keeps running until the last second is counted down.
            if (GuideDialog.getMinutes(owner) == 0L
                    && GuideDialog.getSeconds(owner) == 0L
                    && GuideDialog.getDays(owner) == 0L
                    && GuideDialog.getHours(owner) == 0L) {
                GuideDialog.getTimer(owner)
                        .cancel();
            }
        }
    }

    public TimerHandler(GuideDialog owner) {
        super();
        this.owner = owner;
    }
}
