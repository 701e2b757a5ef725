/*
 * Handles the purchase task started from SubscribeDialog. On success, if the dialog still has an
 * activity, it logs a "SubscriptDialog" branch event and finishes that activity. On a failure that
 * is not a cancellation, it calls the dialog's runWhenResumed.
 */
package app.dialog;

import app.task.ListenableTask;

import app.log.Analytics;

import java.util.List;

public class SubscribeResultCallback implements ListenableTask.ResultListener<List<c.a.a.a.h>> {

    public final SubscribeDialog dialog;

    @Override
    public void onResult(ListenableTask<List<c.a.a.a.h>> task) {
        if (task.isSucceeded()) {
            if (dialog.getActivity() != null) {
                Analytics.logBranchEvent("SubscriptDialog");
                dialog.getActivity().finish();
            }
        } else if (!task.cancelled) {
            dialog.runWhenResumed();
        }
    }

    public SubscribeResultCallback(SubscribeDialog dialog) {
        this.dialog = dialog;
    }
}
