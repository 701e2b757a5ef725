/*
 * Runnable that calls BillingManager.startSetup on the given manager each time it runs, so setup
 * can be scheduled again.
 */
package app.billing.impl;

public class ReconnectRunnable implements Runnable {

    @Override
    public void run() {
        BillingManager.startSetup(billing);
    }

    public ReconnectRunnable(BillingManager billing) {
        this.billing = billing;
    }

    public final BillingManager billing;
}
