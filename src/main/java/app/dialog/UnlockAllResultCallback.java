/*
 * On a successful purchase task, logs an "UnlockAllDialog" branch event and finishes the host
 * activity. On a failure that is not a cancellation, it calls the dialog's runWhenResumed.
 */
package app.dialog;

import app.task.ListenableTask;

import app.log.Analytics;

import java.util.List;

public class UnlockAllResultCallback implements ListenableTask.ResultListener<List<c.a.a.a.h>> {

    public final UnlockAllDialog dialog;

    @Override
    public void onResult(ListenableTask<List<c.a.a.a.h>> task) {
        if (task.isSucceeded()) {
            Analytics.logBranchEvent("UnlockAllDialog");
            dialog.getActivity().finish();
        } else if (!task.cancelled) {
            dialog.runWhenResumed();
        }
    }

    public UnlockAllResultCallback(UnlockAllDialog dialog) {
        this.dialog = dialog;
    }
}
