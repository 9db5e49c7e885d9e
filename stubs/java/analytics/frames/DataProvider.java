// Stand-in for the analytics SDK (Flurry, not served here): a named source of events. Posted tasks
// run in order on the SDK's one worker thread; ProviderNotifyTask hands data to every subscriber.
package analytics.frames;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class DataProvider<T> {
    static final Executor worker = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "analytics");
        thread.setDaemon(true);
        return thread;
    });

    private final List<EventListener<T>> subscribers = new CopyOnWriteArrayList<>();

    public DataProvider(String name) {
    }

    public void subscribe(EventListener<T> subscriber) {
        subscribers.add(subscriber);
    }

    // App's name for subscribe
    public final void k(EventListener<T> subscriber) {
        subscribe(subscriber);
    }

    public final void post(SafeRunnable task) {
        worker.execute(task);
    }

    public final void notifySubscribers(T data) {
        for (EventListener<T> subscriber : subscribers) {
            subscriber.onEvent(data);
        }
    }
}
