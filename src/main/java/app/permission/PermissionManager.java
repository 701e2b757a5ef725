/*
 * Runs Android runtime permission requests and delivers their results to a callback
 * asynchronously. requestPermissions checks each permission. If all are granted, it posts the
 * result at once. Otherwise it stores the callback in pendingCallbacks under a key built from the
 * names, then shows a rationale dialog or asks the system directly. onPermissionsResult later
 * takes the callback out by the same key and posts the system's answer 400 ms later.
 */
package app.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.support.ActivityTracker;

import com.prisanex.pluto.R;
import com.prisanex.pluto.app.PlutoApplication;

import java.util.HashMap;

public class PermissionManager {
    /**
     * Holds one callback per key from toKey. A second request for the same names before the answer
     * arrives replaces the first callback, so the first is never called. Access is synchronized on
     * the map itself.
     */
    public static HashMap<String, PermissionRequestCallback> pendingCallbacks = new HashMap<>();

    /**
     * Returns false only when no activity is on top, and then the listener is not called. Every
     * other path returns true, and the listener is reached later on the main looper.
     */
    public static boolean requestPermissions(String[] permissions, String promptTitle, String promptText, PermissionManager.PermissionRequestCallback listener) {
        Activity cur = ActivityTracker.instance.getTopActivity();
        if (cur == null) {
            return false;
        } else {
            PlutoApplication context = PlutoApplication.instance;
            // Collects the current state of each permission at the same index, so an all-granted
            // result can be delivered without asking.
            int[] results = new int[permissions.length];
            boolean granted = true;
            boolean showRationale = false;

            for(int i = 0; i < permissions.length; ++i) {
                String permission = permissions[i];
                int grantedState = ContextCompat.checkSelfPermission(context, permission);
                results[i] = grantedState;
                // Any state other than denied counts as granted here.
                if (grantedState == PackageManager.PERMISSION_DENIED) {
                    granted = false;
                    if (ActivityCompat.shouldShowRequestPermissionRationale(cur, permission)) {
                        showRationale = true;
                    }
                }
            }

            // Even when nothing needs asking, the result is posted rather than delivered directly,
            // so the callback never runs inside this call.
            if (granted) {
                (new Handler(Looper.getMainLooper())).post(new PermissionResultRunnable(listener, permissions, results));
                return true;
            } else {
                // The callback is registered before any dialog or system prompt opens, so
                // onPermissionsResult can find it however fast the answer comes.
                synchronized(pendingCallbacks) {
                    pendingCallbacks.put(toKey(permissions), listener);
                }

                // The rationale dialog appears only when the system asks for one and promptText is
                // non-empty. It cannot be cancelled, so the OK button, which asks the system via
                // RequestPermissionClickListener, is the only way forward.
                if (showRationale && !TextUtils.isEmpty(promptText)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(cur);
                    builder.setTitle(promptTitle);
                    builder.setMessage(promptText);
                    builder.setCancelable(false);
                    builder.setPositiveButton(R.string.ok, new RequestPermissionClickListener(cur, permissions));
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    return true;
                } else {
                    // Request code 1001 is the same one RequestPermissionClickListener uses.
                    ActivityCompat.requestPermissions(cur, permissions, 1001);
                    return true;
                }
            }
        }
    }

    /**
     * Called with the names and grant results of an answered request. Removing the entry means
     * each stored callback fires at most once. Names in another order than the request give
     * another key and find nothing.
     */
    public static void onPermissionsResult(String[] permissions, int[] grantedState) {
        synchronized (pendingCallbacks) {
            if (pendingCallbacks.size() == 0) {
                return;
            }

            PermissionManager.PermissionRequestCallback callback = pendingCallbacks.remove(toKey(permissions));
            if (callback == null) {
                return;
            }

            (new Handler(Looper.getMainLooper())).postDelayed(new DelayedPermissionResult(callback, permissions, grantedState), 400L);
        }
    }

    /** Joins the last dot-separated segment of every permission name. */
    public static String toKey(String[] arr) {
        // Example: the two storagePermissions give "READ_EXTERNAL_STORAGEWRITE_EXTERNAL_STORAGE".
        // Empty entries add nothing, and a null or empty array gives "".
        if (arr != null && arr.length != 0) {
            StringBuilder builder = new StringBuilder();
            String[] values = arr;
            int count = arr.length;

            for(int i = 0; i < count; ++i) {
                String str = values[i];
                if (!TextUtils.isEmpty(str)) {
                    // arr is reused for the split parts. The loop keeps reading from values, which
                    // still holds the original array.
                    arr = str.split("\\.");
                    if (arr.length != 0) {
                        builder.append(arr[arr.length - 1]);
                    }
                }
            }

            return builder.toString();
        } else {
            return "";
        }
    }

    public interface PermissionRequestCallback {
    }
}
