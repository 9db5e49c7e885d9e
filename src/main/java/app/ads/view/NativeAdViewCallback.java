/*
 * Listener for one native ad load that passes the loaded ad, together with the medium view given
 * at construction, to AdvNativeAdViewMedium.showAd.
 */
package app.ads.view;

import com.free.lets.translate.audience.view.AdvNativeAdViewMedium;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import timber.log.Timber;

/**
 * Hands a loaded ad to the medium ad view that asked for it.
 */
public class NativeAdViewCallback implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    private final AdvNativeAdViewMedium view;
    private final String unitId;

    /**
     * Both values are held until the load answers; unitId serves only the log line.
     */
    public NativeAdViewCallback(AdvNativeAdViewMedium view, String unitId) {
        this.view = view;
        this.unitId = unitId;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        Timber.d("native ad loaded, unitId = " + unitId);
        AdvNativeAdViewMedium.showAd(view, ad);
    }
}
