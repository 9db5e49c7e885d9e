/*
 * Four static start overloads, each forwarding to the inherited four-argument start. Each passes
 * null for the activity and/or callback it doesn't take, and always passes this class, so the
 * launched activity is this subclass.
 */
package com.free.lets.translate.utils.helper;

import android.app.Activity;
import android.content.Intent;

import com.blankj.utilcode.util.Utils.Consumer;
import com.blankj.utilcode.util.UtilsTransActivity;

public class UtilsTransActivity4MainProcess extends UtilsTransActivity {

    public static void start(TransActivityDelegate delegate) {
        start(null, null, delegate, UtilsTransActivity4MainProcess.class);
    }

    public static void start(Consumer<Intent> callback, TransActivityDelegate delegate) {
        start(null, callback, delegate, UtilsTransActivity4MainProcess.class);
    }

    public static void start(Activity activity, TransActivityDelegate delegate) {
        start(activity, null, delegate, UtilsTransActivity4MainProcess.class);
    }

    /**
     * The full form: supplies activity, callback and delegate unchanged, plus this class.
     */
    public static void start(Activity activity, Consumer<Intent> callback, TransActivityDelegate delegate) {
        start(activity, callback, delegate, UtilsTransActivity4MainProcess.class);
    }
}
