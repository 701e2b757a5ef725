/*
 * Receives the response of a SKU details query. Code 0 hands the list to a background
 * PurchaseMapTask, which builds the callback's map. Any other code fails the callback with a
 * BillingException carrying the code and message.
 */
package app.billing.impl;

import app.task.ListenableTask;
import app.task.TaskScheduler;

import java.util.List;

public class PurchasesListener implements c.a.a.a.k {
    public final ListenableTask callback;

    public void a(c.a.a.a.g_2 result, List<c.a.a.a.j> list) {
        int responseCode = result.a;
        if (responseCode == 0) {
            TaskScheduler.getInstance().execute(null, new PurchaseMapTask(this, list));
        } else {
            callback.setException(new BillingException(responseCode, result.b));
        }
    }

    public PurchasesListener(BillingManager manager, ListenableTask callback) {
        this.callback = callback;
    }
}
