/*
 * On dialog dismissal, opens the preview for the callback's wallpaper and has the tapped list's
 * adapter redraw, so the wallpaper's new unlocked state shows.
 */
package app.dialog;

import android.content.DialogInterface;

import com.prisanex.pluto.PreviewActivity;

public class AdDismissListener implements DialogInterface.OnDismissListener {

    public final UnlockCallback callback;

    @Override
    public void onDismiss(DialogInterface dialog) {
        PreviewActivity.launch(callback.info);
        callback.clickListener.adapter.notifyDataSetChanged();
    }

    public AdDismissListener(UnlockCallback callback) {
        this.callback = callback;
    }
}
