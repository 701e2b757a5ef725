/*
 * Passes a purchase-list task's outcome to the owner's result task. On success the list is also
 * handed to AdIdHolder.setPurchases; cancellation cancels the result, and anything else passes on
 * the exception.
 */
package app.billing.impl;

import app.task.ListenableTask;

import java.util.List;

public class PurchaseListCallback implements ListenableTask.ResultListener<List<c.a.a.a.h>> {
    public final PurchaseSyncHolder owner;

    public PurchaseListCallback(PurchaseSyncHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(ListenableTask<List<c.a.a.a.h>> task1) {
        if (task1.isSucceeded()) {
            owner.result.setResult(task1.result);
            AdIdHolder.setPurchases(owner.owner, task1.result);
        } else if (task1.cancelled) {
            owner.result.cancelTask();
        } else {
            owner.result.setException(task1.exception);
        }
    }
}
