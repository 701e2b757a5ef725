// Stand-in for the Play Billing library's BillingBroadcastReceiver (scrambled c.a.a.a.x). No store
// on this device sends the purchases-updated broadcast, so it receives nothing.
package c.a.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class x extends BroadcastReceiver {
    /** Registered. */
    public boolean b;
    public final w c_4;

    public x(w owner) {
        this.c_4 = owner;
    }

    /**
     * Empty here; the library's receiver hands the broadcast's purchases to the listener.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
