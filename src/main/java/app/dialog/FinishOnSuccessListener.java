/*
 * Closes the promotion dialog's host activity when a boolean task succeeds with a true result;
 * nothing happens when the dialog is no longer attached to an activity.
 */
package app.dialog;

import app.task.ListenableTask;

public class FinishOnSuccessListener implements ListenableTask.ResultListener<Boolean> {
    public final PromotionDialog dialog;

    public FinishOnSuccessListener(PromotionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(ListenableTask<Boolean> task) {
        if (task.isSucceeded() && task.result && dialog.getActivity() != null)
            dialog.getActivity().finish();
    }
}
