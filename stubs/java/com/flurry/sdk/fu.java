// Stand-in for the analytics SDK (Flurry, not served here): a rule FrameSender asks about each
// frame. b answers a (keep) or d (drop); a() clears what the rule has counted.
package com.flurry.sdk;

import analytics.frames.Frame;

public interface fu {
    final class a {
    }

    a a = new a(), d = new a();

    void a();

    a b(Frame frame);
}
