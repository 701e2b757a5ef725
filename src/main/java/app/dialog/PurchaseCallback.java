package app.dialog;

import app.log.Analytics;
import app.task.ListenableTask;

import com.prisanex.pluto.SubscribeActivity;

import java.util.List;

/**
 * Purchase result for the subscribe screen's buy button. Success closes the screen; failures are
 * toasted by BillingManager's PurchaseErrorHandler.
 */
public class PurchaseCallback implements ListenableTask.ResultListener<List<c.a.a.a.h>> {

    public final SubscribeActivity activity;

    @Override
    public void onResult(ListenableTask<List<c.a.a.a.h>> task) {
        // Only success acts here; a failed or cancelled purchase leaves the screen open and logs
        // no event.
        if (task.isSucceeded()) {
            Analytics.logBranchEvent("SubscribeActivity");
            activity.finish();
        }
    }

    public PurchaseCallback(SubscribeActivity activity) {
        this.activity = activity;
    }
}
