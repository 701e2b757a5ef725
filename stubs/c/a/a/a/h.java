// Stand-in for the Play Billing library's Purchase (scrambled c.a.a.a.h): reads the purchase
// JSON the store signed. Nothing on this device makes one; only a test's own call delivers it.
package c.a.a.a;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class h {
    public final String originalJson;
    public final String signature;
    public final JSONObject json;

    public h(String originalJson, String signature) throws JSONException {
        this.originalJson = originalJson;
        this.signature = signature;
        this.json = new JSONObject(originalJson);
    }

    /** Order id. */
    public String a() {
        return json.optString("orderId");
    }

    /** The signed JSON. */
    public String b() {
        return originalJson;
    }

    /** Purchase state: 1 purchased, 2 pending (store state 4). */
    public int c() {
        return json.optInt("purchaseState", 1) == 4 ? 2 : 1;
    }

    /** Purchase token. */
    public String d() {
        return json.optString("token", json.optString("purchaseToken"));
    }

    /** Signature of the JSON. */
    public String e() {
        return signature;
    }

    /** Product id. */
    public String f() {
        return json.optString("productId");
    }

    /** Acknowledged. */
    public boolean g() {
        return json.optBoolean("acknowledged", true);
    }

    // Stand-in for Purchase.PurchasesResult.
    public static class a_2 {
        public final g_2 result;
        public final List<h> purchases;

        public a_2(g_2 result, List<h> purchases) {
            this.result = result;
            this.purchases = purchases;
        }

        public g_2 a() {
            return result;
        }

        public List<h> b() {
            return purchases;
        }

        public int c() {
            return result.a;
        }
    }
}
