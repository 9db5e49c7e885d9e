// Stand-in for the analytics SDK (Flurry, not served here): a posted task that publishes data to
// the provider's subscribers.
package analytics.frames;

public final class ProviderNotifyTask<T> extends SafeRunnable {
    private final DataProvider<T> provider;
    private final T data;

    public ProviderNotifyTask(DataProvider<T> provider, T data) {
        this.provider = provider;
        this.data = data;
    }

    @Override
    public void safeRun() {
        provider.notifySubscribers(data);
    }
}
