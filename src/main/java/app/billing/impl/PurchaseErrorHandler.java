/*
 * Turns a finished purchase task's exception into a toast. A BillingException with an empty
 * message shows the fixed prefix plus its code, e.g. code 3 gives "Google Play Error: 3"; any
 * other exception shows its own message.
 */
package app.billing.impl;

import android.text.TextUtils;

import app.log.Analytics;
import app.task.ListenableTask;

import java.util.List;

import c.a.a.a.h;

public class PurchaseErrorHandler implements ListenableTask.ResultListener<List<h>> {

    @Override
    public void onResult(ListenableTask<List<h>> result) {

        String message = null;
        Exception exception = result.exception;
        if (exception instanceof BillingException) {
            BillingException e = (BillingException) exception;
            message = TextUtils.isEmpty(e.getMessage()) ? "Google Play Error: "
                    + e.responseCode : e.getMessage();
        } else {
            message = exception.getMessage();
        }
        Analytics.showToast(message);
    }

    public PurchaseErrorHandler(BillingManager billing) {
    }
}
