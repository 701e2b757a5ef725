// Stand-in for the Play Billing library's getBuyIntent job (scrambled c.a.a.a.p). No store: the
// answer bundle says billing unavailable.
package c.a.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

public class p implements Callable<Bundle> {
    /**
     * Arguments are ignored here; the library job passes them to the billing service.
     */
    public p(d_2 client, String sku, String skuType) {
    }

    @Override
    public Bundle call() {
        return u.unavailableBundle();
    }
}
