/*
 * Listener for one native ad load that passes the loaded ad, together with the small view given at
 * construction, to AdvNativeAdViewSmall.showAd.
 */
package app.ads.view;

import com.free.lets.translate.audience.view.AdvNativeAdViewSmall;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import timber.log.Timber;

/**
 * Hands a loaded ad to the small ad view that asked for it.
 */
public class SmallNativeAdViewCallback implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    private final AdvNativeAdViewSmall view;
    private final String unitId;

    /**
     * Both values are held until the load answers; unitId serves only the log line.
     */
    public SmallNativeAdViewCallback(AdvNativeAdViewSmall view, String unitId) {
        this.view = view;
        this.unitId = unitId;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        Timber.d("small native ad loaded, unitId = " + unitId);
        AdvNativeAdViewSmall.showAd(view, ad);
    }
}
