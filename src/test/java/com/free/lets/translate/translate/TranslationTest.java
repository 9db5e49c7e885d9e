/*
 * Exercises the home screen end to end under Robolectric against the translation server that
 * ServerHome works with, plus ZoomActivity on its own. Each test gets a fresh MainActivity from
 * setUp, drives its views by clicking them, and waits with await for work that finishes off the
 * click. Results are checked in the visible views, in the ObjectBox store behind DbHelper, and in
 * the intents the activity starts. The translate and clickMenuItem helpers carry the shared steps.
 * The server is stopped once, after the last test.
 */
package com.free.lets.translate.translate;

import static com.free.lets.translate.ServerHome.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.free.lets.translate.R;
import com.free.lets.translate.ServerHome;
import com.free.lets.translate.data.persistence.model.Translation;
import com.free.lets.translate.ui.MainActivity;
import com.free.lets.translate.ui.ZoomActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import app.language.LanguageUtils;
import common.util.DbHelper;
import server.TranslationServer;

/** The home screen against the translation server stand-in (stubs/server). */
@RunWith(RobolectricTestRunner.class)
public class TranslationTest {

    /**
     * Replaced before every test, so no view state carries from one test to the next.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Tests change the static languages (a swap, a switch to ja), so each test resets them to
        // en to es before the activity starts.
        LanguageUtils.setSourceCode("en");
        LanguageUtils.setTargetCode("es");
        activity = ServerHome.start();
    }

    @AfterClass
    public static void stopServer() {
        TranslationServer.stop();
    }


    /**
     * The assertTrue right after the click requires the request to still be pending when
     * performClick returns; the await then holds the test until loading reports false, success or
     * error alike.
     */
    private void translate(String text) throws InterruptedException {
        activity.sourceTextView.etInputText.setText(text);
        activity.sourceTextView.btnTranslate.performClick();
        assertTrue(activity.homeViewModel.getLoadingTranslate().getValue());
        await(() -> !activity.homeViewModel.getLoadingTranslate().getValue());
    }

    /**
     * Each call taps btnMore again, because a tap on a menu item closes the menu. The item is
     * found by its visible label, so a label change such as favorite to unfavorite is followed. If
     * no view carries the text, items.get(0) throws.
     */
    private void clickMenuItem(int title) {
        activity.targetTextView.btnMore.performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        ArrayList<View> items = new ArrayList<>();
        menu.getWindow().getDecorView().findViewsWithText(items, activity.getString(title),
                View.FIND_VIEWS_WITH_TEXT);
        items.get(0).performClick();
    }

    @Test
    public void translatesTypedTextAndSavesIt() throws Exception {
        translate("Hello my friend");
        assertEquals(View.VISIBLE, activity.targetTextView.getVisibility());
        assertEquals("Hola my amigo", activity.targetTextView.getText());
        // The row is read back by the id of currentTranslation, which proves the translation was
        // stored and not only shown.
        Translation saved = DbHelper.boxStore.boxFor(Translation.class).get(activity.currentTranslation.getId());
        assertEquals("Hello my friend", saved.getSourceText());
        assertEquals("Hola my amigo", saved.getTargetText());

        // a tap on the translation opens it in ZoomActivity
        activity.targetTextView.tvTargetText.performClick();
        // getNextStartedActivity consumes the intent, so a later check would see only activities
        // started after this one.
        Intent zoom = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZoomActivity.class.getName(), zoom.getComponent().getClassName());
        assertEquals("Hola my amigo", zoom.getStringExtra(ZoomActivity.KEY_TEXT));
    }

    @Test
    public void whitespaceOnlyInputShowsHint() {
        activity.sourceTextView.etInputText.setText("   ");
        activity.sourceTextView.btnTranslate.performClick();
        assertEquals(activity.getString(R.string.hint_input_error),
                activity.sourceTextView.etInputText.getError().toString());
        // Blank input is rejected before any request is made, so no translation object is created.
        assertNull(activity.currentTranslation);
    }

    @Test
    public void serverErrorShowsTranslateError() throws Exception {
        // the server's dictionary has no Japanese: it answers HTTP 400
        LanguageUtils.setTargetCode("ja");
        translate("Hello");
        // Even on an error answer, translate's await returns, because loading is switched off; the
        // error text takes the place of a translation.
        assertEquals(activity.getString(R.string.translate_error), activity.targetTextView.getText());
    }

    @Test
    public void targetMenuActsOnCurrentTranslationInTheSwappedLanguage() throws Exception {
        activity.languageSwitchView.findViewById(R.id.btn_switch).performClick();
        // After the swap the source is es and the target en, so "hola amigo" is expected to come
        // back as "hello friend".
        translate("hola amigo");
        clickMenuItem(R.string.action_copy);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello friend", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        clickMenuItem(R.string.action_tofavorite);
        // The id is read after favoriting and reused, so both checks look at the same stored row.
        long id = activity.currentTranslation.getId();
        assertTrue(DbHelper.boxStore.boxFor(Translation.class).get(id).isFavorite());
        clickMenuItem(R.string.action_unfavorite);
        assertFalse(DbHelper.boxStore.boxFor(Translation.class).get(id).isFavorite());

        // no audio yet: it is fetched in the new target language, saved and shared through the file provider
        clickMenuItem(R.string.action_save_mp3);
        // Audio is fetched off the click. peekNextStartedActivity waits without consuming, and the
        // next line takes the intent.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The share intent travels inside the chooser's EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri audio = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.free.lets.translate.provider", audio.getAuthority());
        // The file name begins with the target code, now en after the swap.
        assertTrue(audio.getLastPathSegment().startsWith("en_"));
    }

    @Test
    public void speaksTargetTextWithButtonsFollowingStatus() throws Exception {
        translate("hello world");
        // playback lasts a second for any saved file
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ArrayList<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects the shadow of every MediaPlayer created, in order. Index 1 is the player of the
        // second playback.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        activity.targetTextView.btnTtsStart.performClick();
        assertEquals(View.VISIBLE, activity.targetTextView.ttsProgressBar.getVisibility());
        assertEquals(View.GONE, activity.targetTextView.btnTtsStart.getVisibility());

        // The test treats ttsStatus 2 as playing and 3 as finished.
        await(() -> activity.targetTextView.ttsStatus == 2);
        assertEquals(View.VISIBLE, activity.targetTextView.btnTtsStop.getVisibility());
        assertEquals(View.GONE, activity.targetTextView.ttsProgressBar.getVisibility());
        File audio = new File(activity.currentTranslation.getAudioPath());
        // the server's audio grows with the text: 4 frames of 417 bytes a character
        assertEquals(4 * "hola mundo".length() * 417, audio.length());
        assertNotNull(DbHelper.boxStore.boxFor(Translation.class).get(activity.currentTranslation.getId()).getAudioPath());

        // Advancing the main looper by the full 1000 ms lets playback complete, so the buttons
        // return to start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(3, activity.targetTextView.ttsStatus);
        assertEquals(View.VISIBLE, activity.targetTextView.btnTtsStart.getVisibility());
        assertEquals(View.GONE, activity.targetTextView.btnTtsStop.getVisibility());

        // stop ends the audio that plays
        activity.targetTextView.btnTtsStart.performClick();
        await(() -> activity.targetTextView.ttsStatus == 2);
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());
        activity.targetTextView.btnTtsStop.performClick();
        // Stop must release the player (END), not merely pause it.
        assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
        assertEquals(View.VISIBLE, activity.targetTextView.btnTtsStart.getVisibility());
    }

    @Test
    public void zoomShowsGivenTextAndClosesOnNone() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZoomActivity.class)
                .putExtra(ZoomActivity.KEY_TEXT, "Hola");
        ZoomActivity zoom = Robolectric.buildActivity(ZoomActivity.class, intent).setup().get();
        assertEquals("Hola", zoom.textView.getText().toString());
        assertFalse(zoom.isFinishing());
        // Started without KEY_TEXT, ZoomActivity finishes itself during setup.
        assertTrue(Robolectric.buildActivity(ZoomActivity.class).setup().get().isFinishing());
    }
}
