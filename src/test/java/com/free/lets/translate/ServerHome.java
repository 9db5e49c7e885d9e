package com.free.lets.translate;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.free.lets.translate.ui.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import server.TranslationServer;

/** The home screen against the translation server stand-in, for the tests that translate. */
public final class ServerHome {

    /** Starts the server on translate_base_url's port, then the home screen. */
    public static MainActivity start() throws Exception {
        String url = RuntimeEnvironment.getApplication().getString(R.string.translate_base_url);
        TranslationServer.start(Uri.parse(url).getPort());
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(home).clearNextStartedActivities();
        return home;
    }

    /** Runs the main looper until done: answers come from background threads through it. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; !done.getAsBoolean(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
