/*
 * Handles a tap on a wallpaper grid cell. An unlocked wallpaper, or any wallpaper while active
 * purchases exist, opens the preview directly. Otherwise it shows a rewarded ad through the shared
 * Analytics.tracker, passing an UnlockCallback wrapped in a PurchaseListener.
 * UnlockCallback.onSuccess then calls purchase back here to save the unlock.
 */
package app.dialog;

import android.view.View;

import app.ads.PurchaseListener;
import app.ads.RewardedAdManager;
import app.billing.impl.AdIdHolder;
import app.database.DaoManager;
import app.database.WallpaperDao;

import app.log.Analytics;

import com.prisanex.pluto.PreviewActivity;
import com.prisanex.pluto.entity.WallpaperInfo;

public class WallpaperClickListener implements View.OnClickListener {

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        WallpaperInfo info = holder.item;
        if (info.isUnlocked() || AdIdHolder.getInstance().hasActivePurchases()) {
            PreviewActivity.launch(info);
            return;
        }
        UnlockCallback callback = new UnlockCallback(this, info);
        // Always false at this point, because the check above returned on purchase, so the ad
        // branch is the only path taken.
        boolean checkBuy = AdIdHolder.getInstance().hasActivePurchases();
        if (checkBuy) {
            callback.onSuccess(null);
        } else {
            Analytics.voidFuture = callback;
            // The tracker is shared across taps: only the first tap creates it and starts loading.
            // Later taps reuse it and replace its callback with one for the newly tapped
            // wallpaper.
            if (Analytics.tracker == null) {
                Analytics.tracker = new RewardedAdManager();
                Analytics.tracker.loadRewardedAd();
            }
            Analytics.tracker.callback = new PurchaseListener(callback);
            Analytics.tracker.show();
        }
    }

    public final WallpaperListFragment.WallpaperAdapter.WallpaperViewHolder holder;
    public final WallpaperListFragment.WallpaperAdapter adapter;

    public WallpaperClickListener(WallpaperListFragment.WallpaperAdapter.WallpaperViewHolder holder, WallpaperListFragment.WallpaperAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }


    /**
     * Queues an UnlockPurchaseTask on the WallpaperDao manager to save info; nothing is returned
     * or reported back to this listener.
     */
    public void purchase(WallpaperInfo info) {
        DaoManager.get(WallpaperDao.class)
                .execute(null, new UnlockPurchaseTask(this, info));
    }
}
