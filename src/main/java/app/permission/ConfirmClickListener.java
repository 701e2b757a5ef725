/*
 * Click handler for the neutral OK button of the dialog built by
 * PermissionHelper.showPermissionDialog, holding the checked flag passed to that method.
 */
package app.permission;

import android.content.DialogInterface;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final boolean checked;

    public ConfirmClickListener(final boolean checked) {
        this.checked = checked;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        boolean checked = this.checked;
    }
}
