// Stand-in for the Branch SDK's io.branch.referral.util.BranchEvent: no server; logEvent writes
// the event as a log line.
package io.branch.referral.util;

import android.content.Context;
import android.util.Log;

import io.branch.indexing.BranchUniversalObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class BranchEvent {

    private final String name;
    private CurrencyType currency;
    private String searchQuery;
    private final Map<String, String> customData = new LinkedHashMap<>();
    private int contentItems;

    public BranchEvent(String eventName) {
        this.name = eventName;
    }

    public BranchEvent(BRANCH_STANDARD_EVENT event) {
        this.name = event.name();
    }

    public BranchEvent setCurrency(CurrencyType currency) {
        this.currency = currency;
        return this;
    }

    public BranchEvent setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
        return this;
    }

    public BranchEvent addCustomDataProperty(String key, String value) {
        customData.put(key, value);
        return this;
    }

    public BranchEvent addContentItems(BranchUniversalObject... items) {
        // Only the number of items is kept, where the SDK keeps the items and sends their fields
        // with the event.
        contentItems += items.length;
        return this;
    }

    public boolean logEvent(Context context) {
        Log.i("BranchEvent", name + " currency=" + currency + " query=" + searchQuery
                + " data=" + customData + " items=" + contentItems);
        return true;
    }
}
