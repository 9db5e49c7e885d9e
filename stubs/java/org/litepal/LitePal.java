// Stand-in for LitePal (org.litepal, not served here): the app only initializes it; nothing stores
// through it.
package org.litepal;

import android.content.Context;

public class LitePal {

    public static void initialize(Context context) {
    }
}
