// Stand-in for the analytics SDK (Flurry, not served here): the application context App hands it.
package analytics.frames;

import android.content.Context;

public final class c0 {
    public static Context a;
}
