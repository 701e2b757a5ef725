// Stand-in for the Play Billing library's PurchasesUpdatedListener (scrambled c.a.a.a.i).
package c.a.a.a;

import java.util.List;

public interface i {
    void a(g_2 result, List<h> purchases);
}
