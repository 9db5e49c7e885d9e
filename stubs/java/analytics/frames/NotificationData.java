// Stand-in for the analytics SDK (Flurry, not served here): what NotificationProvider publishes.
package analytics.frames;

public final class NotificationData {
    public final String key;
    public final boolean enabled;

    public NotificationData(String key, boolean enabled) {
        this.key = key;
        this.enabled = enabled;
    }
}
