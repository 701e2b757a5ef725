// Stand-in for the Play Billing library's fixed BillingResult constants (scrambled c.a.a.a.u).
// Codes: 0 OK, -1 service disconnected, -2 feature not supported, -3 timeout, 3 billing
// unavailable, 5 developer error.
package c.a.a.a;

import android.os.Bundle;

/**
 * Holds fixed billing results, each built once at class load. unavailableBundle has no counterpart
 * in the library, whose jobs return the answer of the Play billing service.
 */
public class u {
    public static final g_2 b = make(5, "Pending purchases are not enabled for this client.");
    public static final g_2 c_4 = make(3, "Billing service unavailable on device.");
    public static final g_2 d = make(5, "Client is already in the process of connecting to billing service.");
    public static final g_2 g = make(5, "SKU type can't be empty.");
    public static final g_2 h = make(-2, "Client does not support extra params.");
    public static final g_2 i = make(-2, "Client does not support the feature.");
    public static final g_2 j = make(5, "Invalid purchase token.");
    public static final g_2 l = make(5, "SKU can't be null.");
    public static final g_2 m = make(5, "SKU type can't be null.");
    public static final g_2 n = make(0, "");
    public static final g_2 o = make(-1, "Service connection is disconnected.");
    public static final g_2 p = make(-3, "Timeout communicating with service.");
    public static final g_2 q = make(-2, "Client does not support subscriptions.");
    public static final g_2 r = make(-2, "Client does not support subscriptions update.");
    public static final g_2 s = make(5, "Unknown feature");

    /** The service's answer bundle when no store is there. */
    static Bundle unavailableBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", c_4.a);
        bundle.putString("DEBUG_MESSAGE", c_4.b);
        return bundle;
    }

    private static g_2 make(int code, String message) {
        g_2.a_2 builder = g_2.a();
        builder.a = code;
        builder.b = message;
        return builder.a();
    }
}
