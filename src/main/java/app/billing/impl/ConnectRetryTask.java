/*
 * Forces a purchase reload with queryPurchases(true), bypassing the cache; BillingManager posts it
 * 5 minutes before the cache expires.
 */
package app.billing.impl;

/**
 * 订单缓存到期前强制刷新订单
 */
public class ConnectRetryTask implements Runnable {
    public final BillingManager manager;

    public ConnectRetryTask(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.queryPurchases(true);
    }
}
