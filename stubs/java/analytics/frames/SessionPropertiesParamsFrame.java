// Stand-in for the analytics SDK (Flurry, not served here): one session property, by its key.
package analytics.frames;

public final class SessionPropertiesParamsFrame extends BaseFrame {
    public final String key;

    public SessionPropertiesParamsFrame(String key) {
        this.key = key;
    }
}
