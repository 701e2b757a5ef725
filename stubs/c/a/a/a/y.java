// Stand-in for the Play Billing library's querySkuDetails job (scrambled c.a.a.a.y). No store:
// answers billing unavailable.
package c.a.a.a;

import java.util.List;
import java.util.concurrent.Callable;

public class y implements Callable<Void> {
    public final k listener;

    public y(d_2 client, String skuType, List<String> skuList, Object unused, k listener) {
        this.listener = listener;
    }

    @Override
    public Void call() {
        // Skus and type are ignored; listeners always get code 3 and a null list.
        listener.a(u.c_4, null);
        return null;
    }
}
