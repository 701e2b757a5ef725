/*
 * Dismiss listener created with the preview activity; its callback takes no action when a dialog
 * is dismissed.
 */
package app.dialog;

import android.content.DialogInterface;

import com.prisanex.pluto.PreviewActivity;

public class DismissListener implements DialogInterface.OnDismissListener {
    public DismissListener(PreviewActivity activity) {
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
    }
}
