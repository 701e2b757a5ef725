/*
 * Turns permission result codes into a yes-or-no answer for a PermissionHelper listener, and shows
 * an explanation dialog when the answer is no. PermissionResultRunnable and
 * DelayedPermissionResult call handleResult on the main thread.
 */
package app.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import com.prisanex.pluto.R;

public final class PermissionCallback implements PermissionManager.PermissionRequestCallback {
    public final PermissionHelper.PermissionListener listener;
    public final Context context;

    public PermissionCallback(final PermissionHelper.PermissionListener listener, final Context context) {
        this.listener = listener;
        this.context = context;
    }

    public void handleResult(final String[] permissions, final int[] results) {
        // Only indices 0 and 1 are read, so results must have at least two entries, one for each
        // of the two storagePermissions. A shorter array throws ArrayIndexOutOfBoundsException.
        if (results[0] == PackageManager.PERMISSION_GRANTED &&
                results[1] == PackageManager.PERMISSION_GRANTED) {
            if (listener != null) {
                listener.onResult(true);
            }
        } else {
            if (listener != null) {
                listener.onResult(false);
            }
            // The listener hears false before the dialog opens on the top activity, with the
            // permission_002 title and permission_001 message.
            PermissionHelper.showPermissionDialog(
                    context.getString(R.string.permission_002),
                    context.getString(R.string.permission_001), true);
            return;
        }
    }
}
