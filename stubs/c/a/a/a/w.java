// Stand-in for the Play Billing library's BillingBroadcastManager (scrambled c.a.a.a.w): holds
// the context, the purchases-updated receiver and the purchases listener.
package c.a.a.a;

import android.content.Context;

public class w {
    public final Context a;
    public final x b;
    public final i listener;

    public w(Context context, i listener) {
        this.a = context;
        this.listener = listener;
        this.b = new x(this);
    }

    public i a() {
        return listener;
    }
}
