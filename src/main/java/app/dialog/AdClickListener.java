/*
 * Ad listener for the native ads in the wallpaper grid: a click prints one line to standard
 * output, and a failed load does nothing.
 */
package app.dialog;

import com.google.android.gms.ads.AdListener;

public class AdClickListener extends AdListener {
    public AdClickListener(WallpaperListFragment.WallpaperAdapter.WallpaperViewHolder holder) {
    }

    @Override
    public void onAdClicked() {
        System.out.println("ad clicked");
    }

    @Override
    public void onAdFailedToLoad(int i) {
    }
}
