package app.dialog;

import android.view.View;

/**
 * Shows the reward ad held by the AdUnlockDialog.
 */
public class WatchClickListener implements View.OnClickListener {

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        // adManager is set only by setupAdManager, so that method must run before this click.
        AdUnlockDialog.getAdManager(dialog)
                .show();
    }

    public final AdUnlockDialog dialog;

    public WatchClickListener(AdUnlockDialog dialog) {
        this.dialog = dialog;
    }
}
