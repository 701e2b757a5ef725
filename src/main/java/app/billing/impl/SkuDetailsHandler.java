/*
 * Listener for a SKU details task that always calls runWhenResumed on the progress dialog first,
 * then shows a toast only on failure. A BillingException with an empty message becomes "Query
 * Failed: " plus its code, e.g. "Query Failed: 4"; any other exception shows its own message.
 * Successful details need nothing further here.
 */
package app.billing.impl;

import android.text.TextUtils;

import app.log.Analytics;
import app.task.ListenableTask;
import app.ui.ProgressDialogFragment;

import c.a.a.a.j;

public class SkuDetailsHandler implements ListenableTask.ResultListener<j> {

    @Override
    public void onResult(ListenableTask<j> result) {
        loadingIndicator.runWhenResumed();
        if (result.hasException()) {
            Exception exception = result.exception;
            String message = null;
            if (exception instanceof BillingException) {
                BillingException e = (BillingException) exception;
                message = TextUtils.isEmpty(e.getMessage()) ? "Query Failed: "
                        + e.responseCode : e.getMessage();
            } else {
                message = exception.getMessage();
            }
            Analytics.showToast(message);
        }
    }

    public SkuDetailsHandler(BillingManager billing, ProgressDialogFragment loadingIndicator) {
        this.loadingIndicator = loadingIndicator;
    }

    public final ProgressDialogFragment loadingIndicator;
}
