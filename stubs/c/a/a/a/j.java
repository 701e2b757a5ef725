// Stand-in for the Play Billing library's SkuDetails (scrambled c.a.a.a.j): reads the store's
// SKU JSON held in b.
package c.a.a.a;

import org.json.JSONException;
import org.json.JSONObject;

public class j {
    public final String a;
    public final JSONObject b;

    public j(String json) throws JSONException {
        this.a = json;
        this.b = new JSONObject(json);
    }

    /** Product id. */
    public String a() {
        return b.optString("productId");
    }

    /** SKU package name. */
    public String b() {
        return b.optString("packageName");
    }

    /** SKU details token. */
    public String c() {
        return b.optString("skuDetailsToken");
    }
}
