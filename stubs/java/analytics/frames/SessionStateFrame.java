// Stand-in for the analytics SDK (Flurry, not served here): whether a session runs.
package analytics.frames;

public final class SessionStateFrame extends BaseFrame {
    public final boolean active;

    public SessionStateFrame(boolean active) {
        this.active = active;
    }
}
