/*
 * Queued work item that, when the queue drains it, starts the asynchronous purchase query with its
 * callback; queryPurchases queues it on a stale cache or a forced refresh.
 */
package app.billing.impl;

import app.task.ListenableTask;

/**
 * 刷新已购订单
 */
public class PurchasesRefreshTask implements Runnable {
    public final BillingManager manager;
    public final ListenableTask callback;

    public PurchasesRefreshTask(BillingManager manager, ListenableTask callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        BillingManager.startQueryPurchases(manager, callback);
    }
}
