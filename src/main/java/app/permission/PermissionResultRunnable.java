/*
 * Runnable that PermissionManager.requestPermissions posts to the main looper when every
 * permission is already granted, so the answer still arrives asynchronously. run casts the
 * listener to PermissionCallback and passes it the names and their current states.
 */
package app.permission;

public final class PermissionResultRunnable implements Runnable {
    public final PermissionManager.PermissionRequestCallback listener;
    public final String[] permissions;
    public final int[] results;

    public PermissionResultRunnable(final PermissionManager.PermissionRequestCallback listener, final String[] permissions,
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
