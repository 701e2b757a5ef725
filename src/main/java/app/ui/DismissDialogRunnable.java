/*
 * Queued by BaseDialogFragment.runWhenResumed. It dismisses the dialog, allowing state loss, only
 * while it is not detached, not being removed and still has a fragment manager.
 */
package app.ui;

public class DismissDialogRunnable implements Runnable {
    public final BaseDialogFragment dialog;

    public DismissDialogRunnable(final BaseDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (!dialog.isDetached() && !dialog.isRemoving() && dialog.getFragmentManager() != null) {
            dialog.dismissAllowingStateLoss();
        }
    }
}
