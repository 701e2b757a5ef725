/*
 * Looks up details for one SKU by querying the subs type first and then inapp, linking the two
 * through completion listeners that share one results map. The inapp query starts only after the
 * subs query succeeds, so an error or cancellation in the first step ends the lookup.
 */
package app.billing.impl;

import app.task.ListenableTask;

import java.util.HashMap;

/**
 * 查询可购的商品详细信息
 */
public class QueryPurchasesTask implements Runnable {
    public final BillingManager manager;
    public final String sku;
    public final ListenableTask callback;

    public QueryPurchasesTask(BillingManager manager, String sku, ListenableTask callback) {
        this.manager = manager;
        this.sku = sku;
        this.callback = callback;
    }

    @Override
    public void run() {
        HashMap results = new HashMap<>();

        ListenableTask subsTask = new ListenableTask<>();
        ListenableTask inAppTask = new ListenableTask<>();

        // 查询订阅
        BillingManager.runQuerySkuDetails(manager, subsTask, sku, "subs");

        // 当订阅完成的回调切换到查询普通商品
        subsTask.addCompleteListener(new SubsQueryCallback(this, results, inAppTask));

        // 当查询普通商品完成时同步结果到缓存
        inAppTask.addCompleteListener(new InAppQueryCallback(this, results));
    }
}
