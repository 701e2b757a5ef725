// Stand-in for the Play Billing library's BillingClientStateListener (scrambled c.a.a.a.e_2).
// No store answers on this device, so nothing calls it and it declares no methods.
package c.a.a.a;

public interface e_2 {
}
