// Stand-in for the Play Billing library's SkuDetailsResponseListener (scrambled c.a.a.a.k).
package c.a.a.a;

import java.util.List;

public interface k {
    void a(g_2 result, List<j> skuDetailsList);
}
