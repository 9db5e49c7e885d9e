// Stand-in for the analytics SDK (Flurry, not served here): the SDK's providers. a publishes
// consent, b session events, f state changes, g (the app's NotificationProvider) follows f.
package analytics.frames;

import analytics.consent.Consent;

import com.flurry.sdk.s;

public final class n6 {
    private static final n6 INSTANCE = new n6();

    public final DataProvider<Consent> a = new DataProvider<>("ConsentProvider");
    public final DataProvider<s> b = new DataProvider<>("SessionProvider");
    public final StateProvider f = new StateProvider();
    public final NotificationProvider g = new NotificationProvider(f);
    public final DataProvider<Object> c = new DataProvider<>("c"), d = new DataProvider<>("d"),
            e = new DataProvider<>("e"), h = new DataProvider<>("h"), i = new DataProvider<>("i"),
            j = new DataProvider<>("j"), k = new DataProvider<>("k"), l = new DataProvider<>("l"),
            n = new DataProvider<>("n"), o = new DataProvider<>("o"), p = new DataProvider<>("p");

    public static n6 a() {
        return INSTANCE;
    }
}
