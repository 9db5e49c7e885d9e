package app.ads;

import com.blankj.utilcode.util.Utils;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.HashMap;
import java.util.Map;

/**
 * Native ads by unit id. A view takes a cached ad, or asks for a load and gets the ad through its
 * callback; each load also keeps one more ad for the next view.
 */
public class AdCache {

    private static final AdCache INSTANCE = new AdCache();

    private final Map<String, UnifiedNativeAd> ads = new HashMap<>();

    public static AdCache getInstance() {
        return INSTANCE;
    }

    /** The cached ad of the unit, which leaves the cache, or null. */
    public UnifiedNativeAd takeAd(String unitId) {
        return ads.remove(unitId);
    }

    public void loadNativeAd(String unitId, UnifiedNativeAd.OnUnifiedNativeAdLoadedListener callback) {
        load(unitId, callback);
        if (!ads.containsKey(unitId)) {
            load(unitId, ad -> ads.put(unitId, ad));
        }
    }

    private void load(String unitId, UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
        new AdLoader.Builder(Utils.getApp(), unitId)
                .forUnifiedNativeAd(listener)
                .build()
                .loadAd(new AdRequest.Builder().build());
    }
}
