/*
 * Keeps one lazily created shared holder that starts an AdIdFetchTask in the background and sends
 * purchase requests through BillingManager. Each request carries a JSON payload and two prefixed
 * Base64 payloads built from advertisingId and the adChannel preference. fetchPurchases defers the
 * call through PurchaseSyncHolder until pendingResult is done, so those payloads are built only
 * after that task object finishes; once it is done, the call goes to BillingManager at once.
 * Successful purchase lists are posted on EventBus and logged as a Branch event, and setPurchases
 * stores a list and notifies the single listener. The static accessors at the end let helper
 * classes in this package reach one holder's methods and state.
 */
package app.billing.impl;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;

import app.dialog.PurchaseStateListener;
import app.task.ListenableTask;
import app.task.TaskScheduler;

import c.a.a.a.h;

import com.prisanex.pluto.app.PlutoApplication;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.BRANCH_STANDARD_EVENT;
import io.branch.referral.util.BranchEvent;
import io.branch.referral.util.CurrencyType;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class AdIdHolder {
    /**
     * Index i holds the digit for value i; the static block inverts this table into HEX_LOOKUP.
     */
    public static final String[] HEX_DIGITS = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F"};
    /**
     * Maps a character code to its hex value in either case; every other character reads as 0, and
     * a char above 255 would be out of range for this array.
     */
    public static final int[] HEX_LOOKUP = new int[256];
    /**
     * Assigned once, under the class lock, by getInstance.
     */
    public static AdIdHolder instance;
    /**
     * Passed to BillingManager.getInstance when the holder is first created.
     */
    public static String publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAiZZAOY+viBpbIzu+kvk5mTXcyT4oCjDdQuFP4wX/4Y8opz6YCuqMoOX9vKwM9ebkh39Q2hvfD39H1wx/B+JUfGPzIJNOArfojcsZLc/eD9JjBXg2G06suPEeW12Fyjp8EWbRIUOq6pkH8Xj3941O0mIC/aLX9oUQdIXgIq2U0MUa+TZMDdM+Mg6kIJx2P0hn6Y5WX5oQ1FJlv2Fr6wvifYinZwghRhX+PowJnrR99l6Rk7GElb5SCaoSlooruIUsQSGdR/3gWY3wvR4xF185Tu1/NfdNB3Ne+cQbR6FAhh+AXxTowjO0ASbO4pnftP5yTzJ9N+r03ebmzYjDkjwKiwIDAQAB";
    public static String advertisingId;
    /**
     * Created in the constructor; fetchPurchases reads its done flag to decide whether the
     * payloads can be built yet.
     */
    public ListenableTask<String> pendingResult;
    public List<h> purchases;
    /**
     * Single observer told by setPurchases; when null, nobody is notified.
     */
    public PurchaseStateListener listener;

    /**
     * Posted by logPurchaseEvent; the constructor keeps none of its argument, so subscribers
     * receive only the notification itself.
     */
    public static class PurchaseEvent {
        public PurchaseEvent(List<h> purchases) {
        }
    }

    static {
        // the compiled pattern is not kept
        Pattern.compile("[^ \u3000\\x01-\\x1f\\x7f\\u205f-\\u206f\\u2028-\\u202f\\u2000-\\u200f]+");
        // Zero-filled first, so any character that is not a hex digit decodes as 0.
        Arrays.fill(HEX_LOOKUP, (byte) 0);
        for (int i = 0, n = HEX_DIGITS.length; i < n; ++i) {
            // Both cases map to the same value, e.g. 'A' and 'a' both map to 10.
            HEX_LOOKUP[HEX_DIGITS[i].charAt(0)] = (byte) i;
            HEX_LOOKUP[HEX_DIGITS[i].toLowerCase().charAt(0)] = (byte) i;
        }
    }

    /**
     * Starts the background task immediately, so pendingResult is set before any caller can reach
     * this holder.
     */
    public AdIdHolder() {
        pendingResult = new ListenableTask<>();
        TaskScheduler.getInstance().runInBackground(
                new AdIdFetchTask(this));
    }

    public static AdIdHolder getInstance() {
        // Double-checked: the outer test skips the lock once the holder exists, and the inner test
        // stops two threads from both constructing it.
        if (instance == null) {
            synchronized (AdIdHolder.class) {
                if (instance == null) {
                    instance = new AdIdHolder();
                    try {
                        // The return value is discarded; an exception is printed and does not stop
                        // the new holder from being returned.
                        BillingManager.getInstance(PlutoApplication.instance, publicKey);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return instance;
    }

    public boolean hasActivePurchases() {
        // Returns true at the first cache entry whose list is non-empty, and false for an empty
        // cache or one with only empty lists; BillingManager.instance must already exist.
        Iterator i = BillingManager.instance.purchasesCache.entrySet().iterator();

        Map.Entry e;
        do {
            if (!i.hasNext()) {
                return false;
            }

            e = (Map.Entry) i.next();
        } while (((List) e.getValue()).isEmpty());

        return true;
    }

    public final void logPurchaseEvent(List<h> purchases) {
        // Posts first, then joins each element's f() with a trailing underscore, e.g. values "a"
        // and "b" give "a_b_".
        EventBus.getDefault().post(new PurchaseEvent(purchases));
        StringBuffer buf = new StringBuffer();
        for (h purchaseInfo : purchases) {
            buf.append(purchaseInfo.f() + "_");
        }
        BranchUniversalObject buo = new BranchUniversalObject();
        // Logged as a standard Branch event in USD, with the joined string under the custom key
        // productId and an empty universal object as its content item.
        new BranchEvent(BRANCH_STANDARD_EVENT.START_TRIAL)
                .setCurrency(CurrencyType.USD)
                .setSearchQuery("productIds")
                .addCustomDataProperty("productId", buf.toString())
                .addContentItems(buo)
                .logEvent(PlutoApplication.instance);
    }

    public ListenableTask<List<h>> fetchPurchases(Activity activity, String sku) {
        // While the background task is still running, the request is queued on pendingResult
        // through PurchaseSyncHolder, and the caller gets a separate task object.
        if (!pendingResult.done) {
            ListenableTask<List<h>> result = new ListenableTask<>();
            pendingResult.addCompleteListener(new PurchaseSyncHolder(this, activity, sku, result));
            return result;
        } else {
            // Payloads are built now, so they read advertisingId and the preference as they stand
            // at call time.
            ListenableTask<List<h>> purchases = BillingManager.instance.initiatePurchase(activity, sku, buildJsonPayload(), buildAaidPayload(), buildChannelPayload());
            // Only successful lists are then logged, through PurchaseListHandler.
            purchases.addCompleteListener(new PurchaseListHandler(this));
            return purchases;
        }
    }

    public final String buildJsonPayload() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(PlutoApplication.instance);
        // A missing preference is sent as the literal string NULL.
        String channel = pref.getString("adChannel", "NULL");
        JSONObject object = new JSONObject();
        try {
            object.put("adChannel", channel);
            object.put("aaid", advertisingId);
            // advertisingId may be null here; any exception from put or toString falls back to an
            // empty JSON object.
            return object.toString();
        } catch (Exception e) {
            return "{}";
        }
    }

    public final String buildAaidPayload() {
        if (!TextUtils.isEmpty(advertisingId)) {
            // Dashes are stripped and the rest is read as hex, e.g. "12-ab" becomes "12ab", which
            // decodes to bytes 0x12 0xAB before Base64 encoding and the "A:" prefix.
            String hex = advertisingId.replace("-", "");
            return "A:" + encodeStringToB64(hex);
        }
        // Null when no advertisingId is known, so callers must accept a missing AAID payload.
        return null;
    }

    public final String buildChannelPayload() {
        // Package name plus "_preferences" in private mode is the file that
        // getDefaultSharedPreferences opens, so this reads the same adChannel value as
        // buildJsonPayload.
        SharedPreferences pref = PlutoApplication.instance.getSharedPreferences(PlutoApplication.instance.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        String channel = pref.getString("adChannel", "NULL");
        // getBytes uses the platform default charset before encoding; the result is prefixed with
        // "C:".
        return "C:" + Base64.encodeToString(channel.getBytes(), 3);
    }

    public ListenableTask<Boolean> checkPremiumStatus() {
        ListenableTask<Boolean> result = new ListenableTask<>();
        // The query result feeds PurchaseMapCallback, and is also passed through then() with
        // NonEmptyMapPredicate to complete the returned Boolean task.
        ListenableTask<Map<String, List<h>>> pendingResult = BillingManager.instance.queryPurchases(false);
        pendingResult.addCompleteListener(new PurchaseMapCallback(this));
        pendingResult.then(result, new NonEmptyMapPredicate(this));
        return result;
    }

    private static String encodeStringToB64(String string) {
        return Base64.encodeToString(hexToByte(string), 3);
    }

    private static byte[] hexToByte(String hex) {
        int size = hex == null ? 0 : hex.length();
        // Null or empty input gives an empty array.
        if (size == 0) return new byte[0];

        // Odd lengths are padded with a trailing '0', e.g. "abc" is decoded as "abc0" into bytes
        // 0xAB 0xC0.
        if (size % 2 != 0) {
            hex = hex + "0";
            size++;
        }

        byte[] bytes = new byte[size / 2];
        for (int i = 0; i<size; i+=2) {
            char high = hex.charAt(i);
            char low = hex.charAt(i+1);
            // i>>1 is the output index, and the high nibble is shifted four bits, e.g. '1','f'
            // gives (1<<4)|15 = 0x1F.
            bytes[i>>1] = (byte) ((HEX_LOOKUP[high]<<4) | HEX_LOOKUP[low]);
        }
        return bytes;
    }

    /**
     * Keeps one listener; a later call replaces it.
     */
    public void setListener(PurchaseStateListener listener) {
        this.listener = listener;
    }

    public static void setPurchases(AdIdHolder adIdHolder, List<h> purchases) {
        // Stored before notifying, so the listener already sees the updated field.
        adIdHolder.purchases = purchases;
        if (adIdHolder.listener != null) {
            adIdHolder.listener.onPurchasesChanged(purchases);
        }
    }

    public static ListenableTask<String> getPendingResult(AdIdHolder adIdHolder) {
        return adIdHolder.pendingResult;
    }

    public static void logPurchases(AdIdHolder adIdHolder, List<h> purchases) {
        adIdHolder.logPurchaseEvent(purchases);
    }

    /**
     * Lets PurchaseSyncHolder build the same three payloads that fetchPurchases builds on its
     * direct path.
     */
    public static String getJsonPayload(AdIdHolder adIdHolder) {
        return adIdHolder.buildJsonPayload();
    }

    public static String getAaidPayload(AdIdHolder adIdHolder) {
        return adIdHolder.buildAaidPayload();
    }

    public static String getChannelPayload(AdIdHolder adIdHolder) {
        return adIdHolder.buildChannelPayload();
    }
}
