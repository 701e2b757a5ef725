/*
 * Sends a consume request for one purchase through BillingManager's client and settles a Boolean
 * task through PurchaseResponseListener: code 0 sets true, and any other code sets a
 * BillingException. When the client passes its checks, the request is scheduled and the listener
 * is called later. When a check fails, or scheduling returns null, the chosen result is given to
 * the listener at once on the calling thread.
 */
package app.billing.impl;

import android.text.TextUtils;

import app.task.ListenableTask;

import c.a.a.a.F;
import c.a.a.a.h;

public class ConsumePurchaseRunnable implements Runnable {

    @Override
    public void run() {
        final String purchaseToken = this.purchase.d();
        final String developerPayload = this.token;
        final c.a.a.a.a_2 consumeParams = new c.a.a.a.a_2(null);
        // Field a gets the token passed to the constructor and b gets purchase.d(); the emptiness
        // check below reads a() from these params.
        consumeParams.a = developerPayload;
        consumeParams.b = purchaseToken;
        final c.a.a.a.c_2 client = BillingManager.getBillingClient(billing);
        final PurchaseResponseListener listener = new PurchaseResponseListener(this);
        final c.a.a.a.d_2 clientImpl = (c.a.a.a.d_2) client;
        c.a.a.a.g_2 result;
        // The checks run in order and the first one that fails picks a preset result; that result
        // goes to the same listener at the end.
        if (!clientImpl.a()) {
            result = c.a.a.a.u.o;
        }
        else if (TextUtils.isEmpty(consumeParams.a())) {
            c.a.a.b.a_2.b("BillingClient", "Please provide a valid purchase token.");
            result = c.a.a.a.u.j;
        }
        else if (!clientImpl.n) {
            result = c.a.a.a.u.b;
        }
        else if (clientImpl.a(new c.a.a.a.C(clientImpl, consumeParams, listener), 30000L, new F(clientImpl, listener)) != null) {
            return;
        }
        else {
            result = clientImpl.b();
        }
        listener.a(result);
    }

    public ConsumePurchaseRunnable(final BillingManager billing, final h purchase, final String token, final ListenableTask<Boolean> listener) {
        this.billing = billing;
        this.purchase = purchase;
        this.token = token;
        this.listener = listener;
    }

    public final BillingManager billing;
    public final h purchase;
    public final String token;
    public final ListenableTask<Boolean> listener;
}
