package app.dialog;

import app.log.Analytics;
import app.task.ListenableTask;

import java.util.List;

/**
 * Handles the purchase started by PromoDialog. On success it finishes the host activity. On
 * failure that was not a cancel it calls runWhenResumed.
 */
public class PromoResultCallback implements ListenableTask.ResultListener<List<c.a.a.a.h>> {

    public final PromoDialog dialog;

    @Override
    public void onResult(ListenableTask<List<c.a.a.a.h>> task) {
        if (task.isSucceeded()) {
            // The dialog may be detached when the result arrives; then success is neither logged
            // nor acted on.
            if (dialog.getActivity() != null) {
                Analytics.logBranchEvent("PromoDialog");
                dialog.getActivity().finish();
            }
        } else if (!task.cancelled) {
            dialog.runWhenResumed();
        }
    }

    public PromoResultCallback(PromoDialog dialog) {
        this.dialog = dialog;
    }
}
