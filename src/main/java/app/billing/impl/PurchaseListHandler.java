/*
 * Completion listener that passes a successful purchase task's list to the holder's
 * logPurchaseEvent; any other outcome is ignored.
 */
package app.billing.impl;

import app.task.ListenableTask;

import c.a.a.a.h;

import java.util.List;

public class PurchaseListHandler implements ListenableTask.ResultListener<List<h>> {

    @Override
    public void onResult(ListenableTask<List<h>> result) {
        if (result.isSucceeded()) {
            AdIdHolder.logPurchases(owner, result.result);
        }
    }

    public PurchaseListHandler(AdIdHolder adIdHolder) {
        this.owner = adIdHolder;
    }

    public final AdIdHolder owner;
}
