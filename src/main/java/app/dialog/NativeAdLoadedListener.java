/*
 * Stores a freshly loaded native ad on the wallpaper item that requested it, and binds it into the
 * view holder that started the request.
 */
package app.dialog;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.prisanex.pluto.entity.WallpaperInfo;

public class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final WallpaperListFragment.WallpaperAdapter.WallpaperViewHolder holder;
    public final WallpaperInfo info;

    public NativeAdLoadedListener(WallpaperListFragment.WallpaperAdapter.WallpaperViewHolder holder,
                                  WallpaperInfo info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd mUnifiedNativeAd) {
        info.mUnifiedNativeAd = mUnifiedNativeAd;
        // The holder may be recycled for another row while the ad loads; the identity check keeps
        // the ad out of the wrong row, and the stored ad is bound later when onBindViewHolder
        // shows this item again.
        if (info == holder.item) {
            holder.bindNativeAd();
        }
    }
}
