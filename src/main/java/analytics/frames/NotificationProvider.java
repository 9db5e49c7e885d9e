/*
 * Republishes StateProvider events as NotificationData carrying the current notificationKey and
 * enabled flag. The constructor subscribes the listener to the given hub, so each state event
 * posts a ProviderNotifyTask.
 */
package analytics.frames;

public final class NotificationProvider extends DataProvider<NotificationData> {
    public String notificationKey;
    public StateProvider notificationHub;
    public EventListener<StateData> listener = new EventListener<StateData>() {
        @Override
        public final void onEvent(StateData data) {
            NotificationProvider provider = NotificationProvider.this;
            NotificationData notificationData = new NotificationData(provider.notificationKey, provider.enabled);
            provider.post(new ProviderNotifyTask(provider, notificationData));
        }
    };
    public boolean enabled = false;

    public NotificationProvider(StateProvider stateProvider) {
        super("NotificationProvider");
        this.notificationHub = stateProvider;
        stateProvider.subscribe(this.listener);
    }

    @Override
    public final void subscribe(EventListener<NotificationData> subscriber) {
        super.subscribe(subscriber);
        // The snapshot is taken at subscribe time with a null key, so a new subscriber first sees
        // only the enabled flag as it was then.
        NotificationData data = new NotificationData(null, this.enabled);
        post(new SafeRunnable() {
            @Override
            public final void safeRun() {
                subscriber.onEvent(data);
            }
        });
    }
}
