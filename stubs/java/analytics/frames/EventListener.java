// Stand-in for the analytics SDK (Flurry, not served here): receives what a DataProvider publishes.
package analytics.frames;

public interface EventListener<T> {
    void onEvent(T data);
}
