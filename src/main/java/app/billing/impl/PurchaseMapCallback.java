/*
 * On a successful purchases query, acknowledges the unacknowledged entries of every list in the
 * map through BillingManager.instance, with an empty payload. When the map is non-empty it also
 * calls AdIdHolder.setPurchases. Failures and cancellation are ignored.
 */
package app.billing.impl;

import app.task.ListenableTask;

import java.util.List;
import java.util.Map;

/**
 * 查询订单回调
 */
public class PurchaseMapCallback implements ListenableTask.ResultListener<Map<String, List<c.a.a.a.h>>> {
    public final AdIdHolder owner;

    public PurchaseMapCallback(AdIdHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(ListenableTask<Map<String, List<c.a.a.a.h>>> task1) {
        if (task1.isSucceeded()) {

            if (task1.result != null) {
                for (String type : task1.result.keySet()) {
                    List<c.a.a.a.h> purchases = task1.result.get(type);
                    // Requires BillingManager.instance to exist. acknowledgeAll returns at once
                    // for null or empty lists and skips entries already acknowledged.
                    BillingManager.instance.acknowledgeAll(purchases, "");
                }
            }

            if (task1.result != null && task1.result.size() > 0) {
                AdIdHolder.setPurchases(owner, task1.result.get(0));
            }
        }
    }
}
