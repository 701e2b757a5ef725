// Stand-in for the Play Billing library's getBuyIntentExtraParams job (scrambled c.a.a.a.n). No
// store: the answer bundle says billing unavailable.
package c.a.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

public class n implements Callable<Bundle> {
    /**
     * Arguments are ignored here; the library job passes them to the billing service.
     */
    public n(d_2 client, int apiVersion, String sku, String skuType, Bundle extras) {
    }

    @Override
    public Bundle call() {
        return u.unavailableBundle();
    }
}
