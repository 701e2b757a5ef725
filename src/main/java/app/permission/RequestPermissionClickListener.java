/*
 * Positive-button handler of the rationale dialog from PermissionManager.requestPermissions. A
 * click asks the system for the stored permissions on the stored activity with request code 1001,
 * the same code as the path that asks directly.
 */
package app.permission;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

public final class RequestPermissionClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final String[] permissions;

    public RequestPermissionClickListener(final Activity activity, final String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(activity, permissions, 1001);
    }
}
