/*
 * Queries in-app purchases, and subscriptions when the manager supports them, in doInBackground,
 * and merges both lists into one map through BillingManager.runFillPurchaseMap. onPostExecute then
 * updates BillingManager's cache and completes the task with that map. A failed in-app query only
 * leaves those entries out. A failed subscription query sets the task's exception and returns
 * null.
 */
package app.billing.impl;

import app.task.BackgroundTask;
import app.task.ListenableTask;

import c.a.a.a.h;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueryPurchasesTask2 extends BackgroundTask<Void, Map<String, List<h>>> {
    public final BillingManager billing;
    public final ListenableTask<Map<String, List<h>>> resultHandler;

    @Override
    public Map<String, List<h>> doInBackground(Void params) {
        Map<String, List<h>> purchases = new HashMap<>();
        h.a_2 purchasesResult = BillingManager.getBillingClient(billing).a("inapp");
        int responseCode = purchasesResult.c();
        if (responseCode == 0) {
            List<h> inAppPurchases = purchasesResult.b();
            BillingManager.runFillPurchaseMap(billing, "inapp", inAppPurchases, purchases);
        }

        if (BillingManager.isSubscriptionSupported(billing)) {
            purchasesResult = BillingManager.getBillingClient(billing).a("subs");
            responseCode = purchasesResult.c();
            if (responseCode == 0) {
                List<h> subscriptions = purchasesResult.b();
                BillingManager.runFillPurchaseMap(billing, "subs", subscriptions, purchases);
            } else {
                resultHandler.setException(new BillingException(responseCode, purchasesResult.a().b));
                purchases = null;
            }
        }
        return purchases;
    }

    @Override
    public void onPostExecute(Map<String, List<h>> result) {
        // Null means the subscription query already failed the task, so the cache is left alone
        // and the task is not completed a second time.
        if (result != null) {
            BillingManager.runUpdatePurchasesCache(billing, result);
            resultHandler.setResult(result);
        }
    }

    public QueryPurchasesTask2(BillingManager billingManager, ListenableTask<Map<String, List<h>>> result) {
        super();
        this.billing = billingManager;
        this.resultHandler = result;
    }
}
