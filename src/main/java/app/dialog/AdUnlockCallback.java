package app.dialog;

import android.content.DialogInterface;

import com.prisanex.pluto.SubscribeActivity;

/**
 * Runs when the subscribe screen's AdUnlockDialog closes; a watched ad lets the user past the
 * subscribe screen.
 */
public class AdUnlockCallback implements DialogInterface.OnDismissListener {
    public final SubscribeActivity activity;

    public AdUnlockCallback(SubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Dismissing without unlocking leaves the subscribe screen open; only an unlocked
        // dismissal finishes the activity.
        if (activity.adUnlockDialog.unlocked) {
            activity.finish();
        }
    }
}
