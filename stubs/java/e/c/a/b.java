// Stand-in for the analytics SDK (Flurry, not served here): whether the SDK runs on this device;
// the stand-in runs everywhere.
package e.c.a;

public final class b {
    public static boolean a() {
        return true;
    }
}
