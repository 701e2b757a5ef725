// Stand-in for the Play Billing library's BillingFlowParams (scrambled c.a.a.a.f_2).
package c.a.a.a;

public class f_2 {
    public String a;
    /** Old sku. */
    public String b;
    /** Old sku purchase token. */
    public String c;
    public String d;
    /** Account id. */
    public String e;
    /** Proration mode. */
    public int f;
    public j g;
    /** VR purchase flow. */
    public boolean h;

    public boolean a() {
        return h;
    }
}
