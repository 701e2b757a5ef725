// Stand-in for Google Mobile Ads (AdMob) com.google.android.gms.ads.formats.UnifiedNativeAd: a plain
// placeholder ad (body text, solid-colour icon and image).
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import java.util.Collections;
import java.util.List;

public class UnifiedNativeAd {
    private final NativeAd.Image image = new NativeAd.Image() {
        @Override
        public Drawable getDrawable() {
            return new ColorDrawable(Color.rgb(0x33, 0x66, 0x99));
        }
    };

    public UnifiedNativeAd(Context context) {
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }

    public NativeAd.Image getIcon() {
        return image;
    }

    public List<NativeAd.Image> getImages() {
        return Collections.singletonList(image);
    }

    /**
     * Always "Ad", where the SDK gives the loaded ad's body text. The icon and the image are one
     * fixed colour.
     */
    public String getBody() {
        return "Ad";
    }
}
