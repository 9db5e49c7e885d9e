// Stand-in for the analytics SDK (Flurry, not served here).
package analytics.frames;

import com.flurry.sdk.jo;

public final class SessionStateRequestFrame extends RequestFrame {
    public SessionStateRequestFrame(BaseFrame baseFrame) {
        super(baseFrame);
    }

    @Override
    public jo getType() {
        return jo.SESSION_STATE;
    }
}
