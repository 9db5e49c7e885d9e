// Stand-in for the analytics SDK (Flurry, not served here): the session info frame.
package analytics.frames;

public final class SessionInfoFrame extends BaseFrame {
}
