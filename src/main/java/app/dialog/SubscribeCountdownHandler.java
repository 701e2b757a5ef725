package app.dialog;

import android.os.Handler;
import android.os.Message;

import com.prisanex.pluto.SubscribeActivity;

/**
 * Receives SubscribeCountdownTask messages on the main looper and refreshes the day, hour and
 * minute views of the subscribe screen.
 */
public class SubscribeCountdownHandler extends Handler {

    public final SubscribeActivity activity;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Other message codes go to the base class only and change nothing here.
        if (msg.what == 1) {
            SubscribeActivity.countDown(activity);
            activity.dayText.setText(activity.padTime(activity.days));
            activity.hourText.setText(activity.padTime(activity.hours));
            activity.minuteText.setText(activity.padTime(activity.minutes));

            // Cancels the timer once the countdown has reached zero.
            if (activity.minutes == 0L && activity.seconds == 0L
                    && activity.days == 0L && activity.hours == 0L) {
                activity.countdownTimer.cancel();
            }
        }
    }

    public SubscribeCountdownHandler(SubscribeActivity activity) {
        super();
        this.activity = activity;
    }
}
