/*
 * Handles the purchase task started from the guide dialog. On success, if the dialog still has an
 * activity, it logs a "MainAppDialog" branch event and finishes that activity. On a failure that
 * is not a cancellation, it calls the dialog's runWhenResumed.
 */
package app.dialog;

import app.task.ListenableTask;

import app.log.Analytics;

import java.util.List;

public class MainResultCallback implements ListenableTask.ResultListener<List<c.a.a.a.h>> {

    public final GuideDialog dialog;

    @Override
    public void onResult(ListenableTask<List<c.a.a.a.h>> task) {
        if (task.isSucceeded()) {
            if (dialog.getActivity() != null) {
                Analytics.logBranchEvent("MainAppDialog");
                dialog.getActivity().finish();
            }
        } else if (!task.cancelled) {
            dialog.runWhenResumed();
        }
    }

    public MainResultCallback(GuideDialog dialog) {
        this.dialog = dialog;
    }
}
