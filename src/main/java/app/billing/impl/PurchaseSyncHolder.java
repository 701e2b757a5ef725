/*
 * Waits on the holder's pendingResult and, when it completes, starts the deferred purchase with
 * payloads built at that moment, so they read advertisingId as it stands then. The new purchase
 * task is watched by PurchaseListCallback, which receives this object and so can reach its result,
 * activity and sku.
 */
package app.billing.impl;

import android.app.Activity;

import app.task.ListenableTask;

import c.a.a.a.h;

import java.util.List;

public class PurchaseSyncHolder implements ListenableTask.ResultListener<String> {

    @Override
    public void onResult(ListenableTask<String> result) {
        BillingManager.instance.initiatePurchase(activity, sku,
                AdIdHolder.getJsonPayload(owner),
                AdIdHolder.getAaidPayload(owner),
                AdIdHolder.getChannelPayload(owner))
                .addCompleteListener(new PurchaseListCallback(PurchaseSyncHolder.this));
    }

    public PurchaseSyncHolder(AdIdHolder adIdHolder, Activity activity, String sku, ListenableTask<List<h>> result) {
        this.owner = adIdHolder;
        this.activity = activity;
        this.sku = sku;
        this.result = result;
    }

    public final AdIdHolder owner;
    public final Activity activity;
    public final String sku;
    public final ListenableTask<List<h>> result;
}
