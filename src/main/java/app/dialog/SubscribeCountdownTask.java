package app.dialog;

import android.os.Message;

import com.prisanex.pluto.SubscribeActivity;

import java.util.TimerTask;

/**
 * Runs on the Timer thread, so it posts to the subscribe screen's handler to reach the UI.
 */
public class SubscribeCountdownTask extends TimerTask {

    public final SubscribeActivity activity;

    @Override
    public void run() {
        // Message.obtain reuses a pooled message instead of allocating one per tick.
        Message message = Message.obtain();
        // what 1 is the code the handler reacts to.
        message.what = 1;
        activity.countdownHandler.sendMessage(message);
    }

    public SubscribeCountdownTask(SubscribeActivity activity) {
        super();
        this.activity = activity;
    }
}
