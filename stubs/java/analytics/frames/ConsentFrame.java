// Stand-in for the analytics SDK (Flurry, not served here): the consent frame.
package analytics.frames;

import java.util.Map;

public final class ConsentFrame extends BaseFrame {
    public final boolean gdprScope;
    public final Map<String, String> consentStrings;

    public ConsentFrame(boolean gdprScope, Map<String, String> consentStrings) {
        this.gdprScope = gdprScope;
        this.consentStrings = consentStrings;
    }
}
