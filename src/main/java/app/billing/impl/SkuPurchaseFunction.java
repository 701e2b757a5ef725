/*
 * Mapper from SKU details to a purchase task, so a details lookup can be chained into
 * launchPurchaseFlow using the activity, sku, oldSku and payload captured at construction. Null
 * details short-circuit into a task that has already failed with a BillingException carrying code
 * 4 and "Sku is not found", so the chain ends in a failure instead of a launch.
 */
package app.billing.impl;

import android.app.Activity;

import app.task.ListenableTask;

import c.a.a.a.h;
import c.a.a.a.j;

import java.util.List;

public class SkuPurchaseFunction implements ListenableTask.Mapper<ListenableTask<List<h>>, j> {

    @Override
    public ListenableTask<List<h>> apply(j skuDetails) {
        ListenableTask<List<h>> purchaseResult;
        if (skuDetails == null) {
            purchaseResult = new ListenableTask<>();
            purchaseResult.setException(new BillingException(4, "Sku is not found"));
        } else {
            purchaseResult = billing.launchPurchaseFlow(activity, skuDetails, sku,
                            oldSku, developerPayload);
        }
        return purchaseResult;
    }

    public SkuPurchaseFunction(BillingManager billing, Activity activity, String sku, String oldSku, String developerPayload) {
        this.billing = billing;
        this.activity = activity;
        this.sku = sku;
        this.oldSku = oldSku;
        this.developerPayload = developerPayload;
    }

    public final BillingManager billing;
    public final Activity activity;
    public final String sku;
    public final String oldSku;
    public final String developerPayload;
}
