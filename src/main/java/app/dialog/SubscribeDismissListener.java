package app.dialog;

import android.content.DialogInterface;

import com.prisanex.pluto.SubscribeActivity;

/**
 * Closing the SubscribeDialog opened by back offers the subscribe screen's ad-unlock dialog.
 */
public class SubscribeDismissListener implements DialogInterface.OnDismissListener {
    public final SubscribeActivity activity;

    public SubscribeDismissListener(SubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Runs on every dismissal, however the dialog was closed, so the ad-unlock offer always
        // follows.
        activity.adUnlockDialog.showSafely();
    }
}
