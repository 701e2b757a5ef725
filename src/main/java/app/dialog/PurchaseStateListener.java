package app.dialog;

import app.billing.impl.AdIdHolder;

import com.prisanex.pluto.SubscribeActivity;

import java.util.List;

/**
 * Told by AdIdHolder.setPurchases when purchases arrive; closes the subscribe screen once the user
 * holds an active purchase.
 */
public class PurchaseStateListener {
    public final SubscribeActivity activity;

    public PurchaseStateListener(SubscribeActivity activity) {
        this.activity = activity;
    }

    public void onPurchasesChanged(List<c.a.a.a.h> purchases) {
        // The list argument is not read; only AdIdHolder's current state decides.
        if (AdIdHolder.getInstance().hasActivePurchases()) {
            activity.finish();
        }
    }
}
