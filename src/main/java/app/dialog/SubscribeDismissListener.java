package app.dialog;

import android.content.DialogInterface;

import com.prisanex.pluto.SubscribeActivity;

/**
 * Closing the SubscribeDialog opened by back leaves the subscribe screen.
 */
public class SubscribeDismissListener implements DialogInterface.OnDismissListener {
    public final SubscribeActivity activity;

    public SubscribeDismissListener(SubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        activity.finish();
    }
}
