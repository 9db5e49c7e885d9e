// Stand-in for the analytics SDK (Flurry, not served here): the agent App initializes. k guards
// the init, j holds the registered modules, f posts an init step to the SDK's worker.
package analytics.frames;

import e.c.a.d_2;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class a {
    public static final AtomicBoolean k = new AtomicBoolean();
    private static final a INSTANCE = new a();

    public List<d_2> j;

    public static a l() {
        return INSTANCE;
    }

    public void f(SafeRunnable step) {
        DataProvider.worker.execute(step);
    }
}
