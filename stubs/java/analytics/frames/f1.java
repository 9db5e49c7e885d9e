// Stand-in for the analytics SDK (Flurry, not served here): its log. a turns it on; b is the lowest
// android.util.Log level written (App sets 5, warnings and up).
package analytics.frames;

import timber.log.Timber;

public final class f1 {
    public static boolean a;
    public static int b;

    public static void b(int level, String tag, String message) {
        if (a && level >= b) {
            Timber.tag(tag).log(level, message);
        }
    }
}
