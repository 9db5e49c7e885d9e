/*
 * Limits distinct session property parameter keys using a static set shared by every instance and
 * cleared by a().
 */
package analytics.frames;

import com.flurry.sdk.fu;
import com.flurry.sdk.jo;

import java.util.HashSet;
import java.util.Set;

public final class SessionPropertiesDropRule implements fu {

    public static final Set<String> paramNames = new HashSet<>();

    @Override
    public final void a() {
        paramNames.clear();
    }

    // Drops session properties params once 10 distinct ones have been seen
    @Override
    public final fu.a b(Frame frame) {
        // Other frame types return fu.a without touching the set.
        if (!frame.getType().equals(jo.SESSION_PROPERTIES_PARAMS)) {
            return fu.a;
        }
        String str = ((SessionPropertiesParamsFrame) frame.getData()).key;
        // At the limit, a key already in the set still gets fu.a; only new keys beyond the first
        // ten get fu.d.
        if (paramNames.size() >= 10 && !paramNames.contains(str)) {
            SdkLogger.log(5, "SessionPropertiesParamsDropRule", "MaxSessionPropertiesParams exceeded: 10");
            return fu.d;
        }
        paramNames.add(str);
        return fu.a;
    }
}
