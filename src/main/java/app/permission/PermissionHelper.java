/*
 * Entry point for the storage permission flow. requestStoragePermission hands the read and write
 * storage permissions to PermissionManager with a PermissionCallback. When the callback reports a
 * denial, it uses showPermissionDialog to explain on the top activity.
 */
package app.permission;

import android.Manifest;
import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import app.support.ActivityTracker;

import com.prisanex.pluto.R;
import com.prisanex.pluto.app.PlutoApplication;

public class PermissionHelper {
    public static final String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /** Callback for permission request result */
    public static interface PermissionListener {
        void onResult(boolean result);
    }

    /**
     * Uses the application instance as context for the message string and the callback. The
     * rationale dialog, if shown, gets an empty title. The boolean returned by requestPermissions
     * is dropped, so when no activity is on top the listener is not called.
     */
    public static void requestStoragePermission(final PermissionListener listener) {
        final PlutoApplication context = PlutoApplication.instance;
        PermissionManager.requestPermissions(storagePermissions, "",
                context.getString(R.string.permission_001),
                new PermissionCallback(listener, context));
    }

    public static void showPermissionDialog(final String title, final String message, final boolean checked) {
        // An AlertDialog needs an activity context, so the builder uses whatever ActivityTracker
        // reports as the top activity.
        final Activity activity = ActivityTracker.instance.getTopActivity();
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(message);
        final ConfirmClickListener clickListener = new ConfirmClickListener(checked);
        builder.setNeutralButton(R.string.ok, clickListener);
        builder.show();
    }

}
