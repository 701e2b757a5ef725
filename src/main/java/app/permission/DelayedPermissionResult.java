/*
 * Runnable that PermissionManager.onPermissionsResult posts to the main looper 400 ms after a
 * system permission result arrives. run hands the permission names and result codes to the
 * listener, which must be a PermissionCallback because of the cast; any other
 * PermissionRequestCallback type throws ClassCastException.
 */
package app.permission;

public final class DelayedPermissionResult implements Runnable {
    public final PermissionManager.PermissionRequestCallback listener;
    public final String[] permissions;
    public final int[] results;

    public DelayedPermissionResult(final PermissionManager.PermissionRequestCallback listener, final String[] permissions,
                                   final int[] results) {
        this.listener = listener;
        this.permissions = permissions;
        this.results = results;
    }

    @Override
    public void run() {
        ((PermissionCallback) listener).handleResult(permissions, results);
    }
}
