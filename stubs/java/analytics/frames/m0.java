// Stand-in for the analytics SDK (Flurry, not served here): holds the API key; b is the key given
// at init, a the one in use.
package analytics.frames;

public final class m0 {
    private static final m0 INSTANCE = new m0();

    public String a;
    public String b;

    public static m0 a() {
        return INSTANCE;
    }
}
