// Stand-in for the Play Billing library's getBuyIntentToReplaceSkus job (scrambled c.a.a.a.m). No
// store: the answer bundle says billing unavailable.
package c.a.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

public class m implements Callable<Bundle> {
    /**
     * Arguments are ignored here; the library job passes them to the billing service.
     */
    public m(d_2 client, f_2 params, String sku) {
    }

    @Override
    public Bundle call() {
        return u.unavailableBundle();
    }
}
