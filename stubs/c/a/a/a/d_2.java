// Stand-in for the Play Billing library's BillingClientImpl (scrambled c.a.a.a.d_2). There is no
// Play Store on this device: setup finds no billing service (BillingManager.startSetup), so the
// client never becomes ready; purchase queries answer none and a purchase flow fails. It never
// answers paid on its own.
package c.a.a.a;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.ResultReceiver;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class d_2 extends c_2 {
    /** Connection state: 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int a;
    /** Logging enabled. */
    public boolean b;
    public final w d;
    public final Context e;
    /** Child directed. */
    public final int f;
    /** Under age of consent. */
    public final int g;
    public a_2 i;
    /** Supports subscriptions, subscription updates, extra buy params, VR. */
    public boolean j, k, l, m;
    /** Pending purchases enabled. */
    public final boolean n;
    public boolean q;
    /** Account name. */
    public String s;
    /** Receives the result of ProxyBillingActivity; nothing sends one here. */
    public final ResultReceiver t;
    public ExecutorService executor;

    public d_2(String version, boolean enablePendingPurchases, int childDirected, Context context, i listener, int underAgeOfConsent) {
        this.n = enablePendingPurchases;
        this.f = childDirected;
        this.g = underAgeOfConsent;
        this.e = context.getApplicationContext();
        this.d = new w(this.e, listener);
        this.t = new ResultReceiver(new Handler(Looper.getMainLooper()));
    }

    @Override
    public boolean a() {
        return a == 2;
    }

    /** No store: no purchases. */
    @Override
    public h.a_2 a(String skuType) {
        return new h.a_2(a() ? u.c_4 : u.o, null);
    }

    /** Result when a job cannot be started. */
    public g_2 b() {
        return (a == 0 || a == 3) ? u.o : u.c_4;
    }

    /** isFeatureSupported for in-app items on VR. */
    public g_2 b(String skuType) {
        return u.i;
    }

    /** Runs job on a worker thread; onTimeout runs if it is not done after timeoutMillis. */
    public <T> Future<T> a(Callable<T> job, long timeoutMillis, final Runnable onTimeout) {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        final Future<T> future = executor.submit(job);
        if (onTimeout != null) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (!future.isDone()) {
                    future.cancel(true);
                    onTimeout.run();
                }
            }, timeoutMillis);
        }
        return future;
    }

    /** Reports a failed purchase flow to the purchases listener. */
    public g_2 a(g_2 result) {
        d.a().a(result, null);
        return result;
    }

    // Stand-in for the billing service connection; no billing service binds on this device.
    public class a_2 implements ServiceConnection {
        public final e_2 listener;

        public a_2(e_2 listener, Object unused) {
            this.listener = listener;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }
}
