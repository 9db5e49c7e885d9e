// Stand-in for the analytics SDK (Flurry, not served here): sets up FrameSender's rules, here the
// app's SessionPropertiesDropRule.
package analytics.frames;

public final class i2 {
    public static void a() {
        FrameSender.getInstance().rules.add(new SessionPropertiesDropRule());
    }
}
