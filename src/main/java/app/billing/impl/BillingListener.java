/*
 * Holds a BillingManager reference while implementing c.a.a.a.e_2, and adds no methods of its own.
 */
package app.billing.impl;

public class BillingListener implements c.a.a.a.e_2 {

    public BillingListener(BillingManager billing) {
        this.billing = billing;
    }

    public final BillingManager billing;
}
