// Stand-in for the analytics SDK (Flurry, not served here): a user's consent, published to
// ConsentFrameListener, whose frame carries it on.
package analytics.consent;

import java.util.Map;

public class Consent {
    public final boolean gdprScope;
    public final Map<String, String> consentStrings;

    public Consent(boolean gdprScope, Map<String, String> consentStrings) {
        this.gdprScope = gdprScope;
        this.consentStrings = consentStrings;
    }
}
