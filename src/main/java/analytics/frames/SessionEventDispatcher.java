/*
 * Turns session events into frames sent through the shared FrameSender: case a sends a session
 * state frame with false, case b one with true, and case c a session info frame; any other value
 * sends nothing.
 */
package analytics.frames;

import com.flurry.sdk.s;

public final class SessionEventDispatcher implements EventListener {
    @Override
    public final void onEvent(Object obj) {
        s event = (s) obj;
        switch (event.a) {
            case a:
                FrameSender.getInstance().send(new SessionStateRequestFrame(new SessionStateFrame(false)));
                return;
            case b:
                FrameSender.getInstance().send(new SessionStateRequestFrame(new SessionStateFrame(true)));
                return;
            case c:
                FrameSender.getInstance().send(new SessionInfoRequestFrame(new SessionInfoFrame()));
                return;
            default:
                return;
        }
    }
}
