// Stand-in for the analytics SDK (Flurry, not served here): the SDK's log, kept by f1.
package analytics.frames;

public final class SdkLogger {
    public static void log(int level, String tag, String message) {
        f1.b(level, tag, message);
    }
}
