/*
 * Handles the subs step of a SKU lookup. Its entries go into the shared map, and the inapp query
 * for the same SKU starts with the next callback, whose listener finishes the lookup. An error or
 * cancellation ends the lookup on the original callback without querying inapp.
 */
package app.billing.impl;

import app.task.ListenableTask;

import java.util.Map;

/**
 * 订阅查询回调
 */
public class SubsQueryCallback implements ListenableTask.ResultListener<Map<String, c.a.a.a.j>> {
    public final QueryPurchasesTask task;
    public final Map results;
    public final ListenableTask callback;

    public SubsQueryCallback(QueryPurchasesTask task, Map results, ListenableTask callback) {
        this.task = task;
        this.results = results;
        this.callback = callback;
    }

    @Override
    public void onResult(ListenableTask<Map<String, c.a.a.a.j>> task1) {
        if (task1.hasException()) {
            task.callback.setException(task1.exception);
        } else if (task1.cancelled) {
            task.callback.cancelTask();
        } else {
            if (task1.result != null && task1.result.size() > 0) {
                results.putAll(task1.result);
            }
            BillingManager.runQuerySkuDetails(task.manager, callback, task.sku, "inapp");
        }
    }
}
