// Stand-in for the Play Billing library's BillingClient (scrambled c.a.a.a.c_2).
package c.a.a.a;

public abstract class c_2 {
    /** isReady. */
    public abstract boolean a();

    /** queryPurchases(skuType). */
    public abstract h.a_2 a(String skuType);
}
