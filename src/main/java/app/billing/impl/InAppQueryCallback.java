/*
 * Last step of a SKU detail lookup. It merges the inapp query's map into the shared results that
 * already hold the subs entries, then stores that map and the current time as the detail cache.
 * Finally it resolves the original callback with the requested SKU's entry, which is null when
 * neither query returned it. Errors and cancellation pass straight to that callback.
 */
package app.billing.impl;

import app.task.ListenableTask;

import java.util.Map;

/**
 * 普通商品查询回调
 */
public class InAppQueryCallback implements ListenableTask.ResultListener<Map<String, c.a.a.a.j>> {
    public final QueryPurchasesTask task;
    public final Map results;

    public InAppQueryCallback(QueryPurchasesTask task, Map results) {
        this.task = task;
        this.results = results;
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
            BillingManager.setSkuDetailsMap(task.manager, results);
            BillingManager.setSkuDetailsTime(task.manager, System.currentTimeMillis());
            task.callback.setResult(results.get(task.sku));
        }
    }
}
