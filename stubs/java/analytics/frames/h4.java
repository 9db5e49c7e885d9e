// Stand-in for the analytics SDK (Flurry, not served here): the listeners App subscribes to n6's
// providers. g and h are the app's frame listeners; the others, whose frames the app does not
// carry, only log what reaches them.
package analytics.frames;

public final class h4 {
    public static h4 p;

    private static final EventListener<Object> LOG = data -> f1.b(3, "h4", "Event: " + data);

    public final EventListener g = new ConsentFrameListener(), h = new SessionEventDispatcher();
    public final EventListener a = LOG, b = LOG, c = LOG, d = LOG, e = LOG, f = LOG, i = LOG, j = LOG,
            k = LOG, l = LOG, m = LOG, n = LOG, o = LOG;
}
