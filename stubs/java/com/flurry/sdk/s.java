// Stand-in for the analytics SDK (Flurry, not served here): a session event; a ends a session, b
// starts one, c reports its info (see SessionEventDispatcher).
package com.flurry.sdk;

public final class s {
    public enum Kind { a, b, c }

    public final Kind a;

    public s(Kind kind) {
        this.a = kind;
    }
}
