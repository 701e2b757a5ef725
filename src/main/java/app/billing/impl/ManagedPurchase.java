/*
 * Wraps another h and forwards a() through f(), equals, hashCode and toString to it; only g() can
 * differ, returning the override when one is set. The superclass is built from an empty JSON
 * object and an empty string, and none of the methods shown read that inherited state.
 */
package app.billing.impl;

import c.a.a.a.h;

import org.json.JSONException;

public class ManagedPurchase extends h {

    public h purchase;
    public Boolean autoRenewingOverride;

    /**
     * Declares JSONException for the superclass constructor; a null override means g() follows the
     * wrapped value.
     */
    public ManagedPurchase(h source, Boolean autoRenewingOverride) throws JSONException {
        super("{}", "");
        this.purchase = source;
        this.autoRenewingOverride = autoRenewingOverride;
    }

    @Override
    public String a() {
        return purchase.a();
    }

    @Override
    public String b() {
        return purchase.b();
    }

    @Override
    public int c() {
        return purchase.c();
    }

    @Override
    public String d() {
        return purchase.d();
    }

    @Override
    public String e() {
        return purchase.e();
    }

    @Override
    public boolean equals(Object obj) {
        return purchase.equals(obj);
    }

    @Override
    public String f() {
        return purchase.f();
    }

    @Override
    public boolean g() {
        // Null keeps the wrapped result; e.g. Boolean.FALSE forces false even when the wrapped g()
        // returns true.
        return autoRenewingOverride == null ?
                purchase.g() :
                autoRenewingOverride;
    }

    @Override
    public int hashCode() {
        return purchase.hashCode();
    }

    @Override
    public String toString() {
        return purchase.toString();
    }
}
