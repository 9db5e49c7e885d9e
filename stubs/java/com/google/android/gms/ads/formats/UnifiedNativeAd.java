// Stand-in for Google Mobile Ads' UnifiedNativeAd (com.google.android.gms.ads.formats, not served
// here): a plain placeholder ad.
package com.google.android.gms.ads.formats;

public class UnifiedNativeAd {

    public String getHeadline() {
        return "Ad";
    }

    /** The placeholder holds nothing to release. */
    public void destroy() {
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
