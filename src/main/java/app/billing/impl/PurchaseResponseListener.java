/*
 * Settles the owning consume runnable's Boolean task from the result: code 0 sets true, and any
 * other code sets a BillingException with the code and message b.
 */
package app.billing.impl;

public class PurchaseResponseListener implements c.a.a.a.b_2 {
    public void a(c.a.a.a.g_2 result) {
        final int responseCode = result.a;
        if (responseCode == 0) {
            owner.listener.setResult(true);
        }
        else {
            owner.listener.setException(new BillingException(responseCode, result.b));
        }
    }

    public PurchaseResponseListener(ConsumePurchaseRunnable consumeTask) {
        this.owner = consumeTask;
    }

    public final ConsumePurchaseRunnable owner;
}
