// Stand-in for the analytics SDK (Flurry, not served here): the init steps App posts to the agent
// (analytics.frames.a.f); each runs on the SDK's worker and logs what it was given.
package e.c.b;

import analytics.frames.EventListener;
import analytics.frames.SafeRunnable;
import analytics.frames.f1;
import android.content.Context;

import e.c.a.d_2;

import java.util.List;

public final class a {
    static class Step extends SafeRunnable {
        private final String given;

        Step(String given) {
            this.given = given;
        }

        @Override
        public void safeRun() {
            f1.b(3, "FlurryAgentImpl", "Init step " + given);
        }
    }

    public static final class b extends Step {
        public b(analytics.frames.a agent, Context context, List<d_2> modules) {
            super("b: " + modules.size() + " modules");
        }
    }

    public static final class c extends Step {
        public c(analytics.frames.a agent, long value, EventListener<?> listener) {
            super("c: " + value);
        }
    }

    public static final class e extends Step {
        public e(analytics.frames.a agent, int value, Context context) {
            super("e: " + value);
        }
    }

    public static final class f extends Step {
        public f(analytics.frames.a agent, boolean value) {
            super("f: " + value);
        }
    }

    public static final class g extends Step {
        public g(analytics.frames.a agent, boolean first, boolean second) {
            super("g: " + first + ", " + second);
        }
    }
}
