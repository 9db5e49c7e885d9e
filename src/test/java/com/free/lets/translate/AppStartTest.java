/*
 * Resolves the launcher activity from the manifest and starts it against a local
 * TranslationServer. It then checks the home screen's views and the splash activity it starts, and
 * draws the whole window into a bitmap file.
 */
package com.free.lets.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import com.free.lets.translate.app.App;
import com.free.lets.translate.ui.MainActivity;
import com.free.lets.translate.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import server.TranslationServer;

/**
 * The app as the launcher starts it. Also the README's start command: it saves a picture of
 * the home screen as target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherActivityShowsTheHomeScreenAndTheSplash() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        // The server listens on the port in translate_base_url, which must carry an explicit port,
        // since getPort returns -1 otherwise.
        TranslationServer.start(Uri.parse(app.getString(R.string.translate_base_url)).getPort());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        // asSubclass throws ClassCastException if the launcher entry names a class that is not an
        // Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        assertEquals(MainActivity.class, launcher);

        // setup runs create, start and resume and makes the window visible, so the views are laid
        // out and isShown can be true.
        Activity home = Robolectric.buildActivity(launcher, launch).setup().get();
        for (int id : new int[]{R.id.lsv_code, R.id.rv_item, R.id.iv_talk, R.id.iv_favorites,
                R.id.iv_settings, R.id.iv_home_banner_root}) {
            // isShown also needs every ancestor to be visible; an id missing from the layout fails
            // as a NullPointerException.
            assertTrue(home.findViewById(id).isShown());
        }
        // the coloured view behind the status bar outlives the screen's setContentView
        assertTrue(home.getWindow().getDecorView().findViewWithTag("TAG_STATUS_BAR").isShown());
        // A cold start covers the home screen with the splash.
        assertEquals(SplashActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        View root = home.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which is only non-zero after setup has
        // measured it.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The target directory must already exist, or FileOutputStream throws
        // FileNotFoundException; PNG ignores the quality value 100.
        try (FileOutputStream out = new FileOutputStream(new File("target", "home.png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
