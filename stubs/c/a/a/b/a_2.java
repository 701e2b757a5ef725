// Stand-in for the Play Billing library's log and bundle helpers (scrambled c.a.a.b.a_2).
package c.a.a.b;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import c.a.a.a.f_2;

public class a_2 {
    public static void a(String tag, String message) {
        Log.v(tag, message);
    }

    public static void b(String tag, String message) {
        Log.w(tag, message);
    }

    /** Extra params for the buy intent. */
    public static Bundle a(f_2 params, boolean enablePendingPurchases, boolean clientOption, boolean enableLogging) {
        Bundle bundle = new Bundle();
        if (params.f != 0) {
            bundle.putInt("prorationMode", params.f);
        }
        if (!TextUtils.isEmpty(params.e)) {
            bundle.putString("accountId", params.e);
        }
        if (params.h) {
            bundle.putBoolean("vr", true);
        }
        if (enablePendingPurchases) {
            bundle.putBoolean("enablePendingPurchases", true);
        }
        return bundle;
    }

    /** Response code of a service answer; a missing bundle is an error (6). */
    public static int b(Bundle bundle, String tag) {
        if (bundle == null) {
            b(tag, "Unexpected null bundle received!");
            return 6;
        }
        return bundle.getInt("RESPONSE_CODE", 0);
    }

    /** Debug message of a service answer. */
    public static String a(Bundle bundle, String tag) {
        if (bundle == null) {
            return "";
        }
        String message = bundle.getString("DEBUG_MESSAGE");
        return message == null ? "" : message;
    }
}
