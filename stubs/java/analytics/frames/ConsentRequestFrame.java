// Stand-in for the analytics SDK (Flurry, not served here).
package analytics.frames;

import com.flurry.sdk.jo;

public final class ConsentRequestFrame extends RequestFrame {
    public ConsentRequestFrame(BaseFrame baseFrame) {
        super(baseFrame);
    }

    @Override
    public jo getType() {
        return jo.CONSENT;
    }
}
