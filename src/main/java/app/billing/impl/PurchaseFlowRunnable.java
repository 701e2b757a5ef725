/*
 * Launches a purchase through BillingManager's client for one set of SKU details and settles the
 * caller's task from the outcome. run builds the flow params, checks them against the client's
 * flags, waits up to 5000 ms for a buy-intent bundle from the client's executor, and starts
 * ProxyBillingActivity with the bundle's pending intent. Every path leaves the labelled block with
 * a result, and its code decides the task. Code 0 hands the task and developer payload to
 * BillingManager without completing it, code 1 cancels the task, and any other code fails it with
 * a BillingException.
 */
package app.billing.impl;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.task.ListenableTask;

import c.a.a.a.h;

import com.android.billingclient.api.ProxyBillingActivity;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class PurchaseFlowRunnable implements Runnable {

    @Override
    public void run() {
        c.a.a.a.g_2 result;
        final c.a.a.a.j skuDetails = this.skuDetails;
        final String sku = this.sku;
        // accountId is passed only when a sku string was given; with a null sku it is dropped as
        // well.
        final String accountId = (sku == null) ? null : this.accountId;
        final String oldSkuPurchaseToken = null;
        final String originalExternalTransactionId = null;
        final String paramsInArrayList = null;
        final int prorationMode = 0;
        final boolean isSkuDetailsToken = false;
        // params.b gets the sku string, e the account id and g the details; the other fields take
        // the fixed values set above, with f at zero.
        final c.a.a.a.f_2 params = new c.a.a.a.f_2();
        params.a = paramsInArrayList;
        params.b = sku;
        params.e = accountId;
        params.c = oldSkuPurchaseToken;
        params.d = originalExternalTransactionId;
        params.f = prorationMode;
        params.g = skuDetails;
        params.h = isSkuDetailsToken;
        final c.a.a.a.c_2 billingClient = BillingManager.getBillingClient(billing);
        final Activity activity = this.activity;
        // The client is used through its d_2 type so that the flags j, k, l and n can be checked
        // below.
        final c.a.a.a.d_2 clientImpl = (c.a.a.a.d_2) billingClient;
        // leaving this block early skips reporting the result back to the client
        flow:
        {
            // If a() is false on the client, the result is u.o and no request is made.
            if (!clientImpl.a()) {
                result = c.a.a.a.u.o;
            }
            else {
                // optString returns an empty string, not null, when the "type" key is missing.
                final String skuType = (skuDetails == null) ? null : skuDetails.b.optString("type");
                final String skuName = (params.g == null) ? null : params.g.a();
                final c.a.a.a.j paramSkuDetails = params.g;
                // True only when the details JSON has a rewardToken key; it triggers a check on
                // flag l and adds reward fields to the bundle.
                final boolean hasReward = paramSkuDetails != null && paramSkuDetails.b.has("rewardToken");
                // The checks run in order and the first failure wins; each one logs, picks a
                // preset result, and then reaches clientImpl.a(result) at the end of the block.
                if (skuName == null) {
                    c.a.a.b.a_2.b("BillingClient", "Please fix the input params. SKU can't be null.");
                    result = c.a.a.a.u.l;
                }
                else if (skuType == null) {
                    c.a.a.b.a_2.b("BillingClient", "Please fix the input params. SkuType can't be null.");
                    result = c.a.a.a.u.m;
                }
                else if (skuType.equals("subs") && !clientImpl.j) {
                    c.a.a.b.a_2.b("BillingClient", "Current client doesn't support subscriptions.");
                    result = c.a.a.a.u.q;
                }
                else if (params.c != null && !clientImpl.k) {
                    c.a.a.b.a_2.b("BillingClient", "Current client doesn't support subscriptions update.");
                    result = c.a.a.a.u.r;
                }
                else if (((params.h || params.b != null || params.a != null || params.e != null || params.f != 0 || params.g.b() != null) && !clientImpl.l) || (hasReward && !clientImpl.l)) {
                    c.a.a.b.a_2.b("BillingClient", "Current client doesn't support extra params for buy intent.");
                    result = c.a.a.a.u.h;
                }
                else {
                    // The capacity of 41 covers the fixed text: "Constructing buy intent for " is
                    // 28 characters and ", item type: " is 13.
                    c.a.a.b.a_2.a("BillingClient", new StringBuilder(41 + skuName.length() + skuType.length()).append("Constructing buy intent for ").append(skuName).append(", item type: ").append(skuType).toString());
                    Bundle bundle;
                    Callable<Bundle> callable;
                    Future submit;
                    // With l set, the bundle is built from the params and client flags, and each
                    // extra key is added only when its value is present.
                    if (clientImpl.l) {
                        final boolean enablePendingPurchases = clientImpl.n;
                        final boolean clientOption = clientImpl.q;
                        final boolean mEnableLogging = clientImpl.b;
                        final c.a.a.a.f_2 flowParams = params;
                        bundle = c.a.a.b.a_2.a(flowParams, enablePendingPurchases, clientOption, mEnableLogging);
                        if (!params.g.c().isEmpty()) {
                            bundle.putString("skuDetailsToken", params.g.c());
                        }
                        if (!TextUtils.isEmpty(params.g.b())) {
                            bundle.putString("skuPackageName", params.g.b());
                        }
                        if (hasReward) {
                            bundle.putString("rewardToken", params.g.b.optString("rewardToken"));
                            if (clientImpl.f != 0) {
                                bundle.putInt("childDirected", clientImpl.f);
                            }
                            if (clientImpl.g != 0) {
                                bundle.putInt("underAgeOfConsent", clientImpl.g);
                            }
                        }
                        if (!TextUtils.isEmpty(clientImpl.s)) {
                            bundle.putString("accountName", clientImpl.s);
                        }
                        int n;
                        // The value passed to the buy-intent call is chosen in this order of
                        // precedence: 9 if flag n is set, otherwise 7 if params.a() is true,
                        // otherwise 6.
                        if (clientImpl.n) {
                            n = 9;
                        }
                        else if (params.a()) {
                            n = 7;
                        }
                        else {
                            n = 6;
                        }
                        callable = new c.a.a.a.n(clientImpl, n, skuName, skuType, bundle);
                        submit = clientImpl.a(callable, 5000L, null);
                    }
                    else if (params.c != null) {
                        submit = clientImpl.a(new c.a.a.a.m(clientImpl, params, skuName), 5000L, null);
                    }
                    else {
                        callable = new c.a.a.a.p(clientImpl, skuName, skuType);
                        submit = clientImpl.a(callable, 5000L, null);
                    }
                    try {
                        // Blocks up to 5000 ms for the bundle; a timeout or cancellation maps to
                        // u.p, and any other exception, including a failed cast inside this try,
                        // maps to u.o.
                        bundle = (Bundle) submit.get(5000L, TimeUnit.MILLISECONDS);
                        final int buyResponseCode = c.a.a.b.a_2.b(bundle, "BillingClient");
                        final String debugMessage = c.a.a.b.a_2.a(bundle, "BillingClient");
                        // A non-zero code is built into a result, passed to BillingManager.a with
                        // no purchases, and then the task below still fails with that same code.
                        if (buyResponseCode != 0) {
                            c.a.a.b.a_2.b("BillingClient", new StringBuilder(52).append("Unable to buy item, Error response code: ").append(buyResponseCode).toString());
                            final c.a.a.a.g_2.a_2 resultBuilder = c.a.a.a.g_2.a();
                            resultBuilder.a = buyResponseCode;
                            resultBuilder.b = debugMessage;
                            result = resultBuilder.a();
                            ((BillingManager) clientImpl.d.a()).a(result, null);
                            break flow;
                        }
                        // The activity receives the client's t as result_receiver and the bundle's
                        // BUY_INTENT, and the task is then settled from u.n's code.
                        final Intent intent = new Intent(activity, ProxyBillingActivity.class);
                        intent.putExtra("result_receiver", clientImpl.t);
                        intent.putExtra("BUY_INTENT", (PendingIntent) bundle.getParcelable("BUY_INTENT"));
                        activity.startActivity(intent);
                        result = c.a.a.a.u.n;
                        break flow;
                    }
                    catch (TimeoutException | CancellationException e) {
                        c.a.a.b.a_2.b("BillingClient", new StringBuilder(68 + skuName.length()).append("Time out while launching billing flow: ; for sku: ").append(skuName).append("; try to reconnect").toString());
                        result = c.a.a.a.u.p;
                    }
                    catch (Exception e) {
                        c.a.a.b.a_2.b("BillingClient", new StringBuilder(69 + skuName.length()).append("Exception while launching billing flow: ; for sku: ").append(skuName).append("; try to reconnect").toString());
                        result = c.a.a.a.u.o;
                    }
                }
            }
            clientImpl.a(result);
        }
        // Worked case: a timeout gives u.p, whose code is neither 0 nor 1, so the task fails with
        // a BillingException that holds u.p's message b.
        final int responseCode = result.a;
        if (responseCode == 0) {
            BillingManager.setPurchaseCallback(billing, (ListenableTask<List<h>>) listener);
            BillingManager.setDeveloperPayload(billing, developerPayload);
        }
        else if (1 == responseCode) {
            listener.cancelTask();
        }
        else {
            listener.setException(new BillingException(responseCode, result.b));
        }
    }

    /**
     * result is kept as listener; developerPayload is only handed on when the outcome code is 0.
     */
    public PurchaseFlowRunnable(BillingManager billing, c.a.a.a.j skuDetails, String sku, String accountId, Activity activity, ListenableTask<List<h>> result, String developerPayload) {
        this.billing = billing;
        this.skuDetails = skuDetails;
        this.sku = sku;
        this.accountId = accountId;
        this.activity = activity;
        this.listener = result;
        this.developerPayload = developerPayload;
    }

    public final BillingManager billing;
    public final c.a.a.a.j skuDetails;
    public final String sku;
    public final String accountId;
    public final Activity activity;
    public final ListenableTask<List<h>> listener;
    public final String developerPayload;
}
