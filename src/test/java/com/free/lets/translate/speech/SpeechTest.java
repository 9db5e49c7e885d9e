/*
 * Checks speech in and out. The home mic and TalkActivity either start a recognizer intent or
 * drive a SpeechRecognizer; the recognized text is translated through the server, and TalkActivity
 * also speaks the result. HistoryItemDetailActivity's TtsPlayView buttons speak with the device
 * TextToSpeech when its language is available, and otherwise play audio fetched from the server.
 * setUp fixes the languages to en→es, records each data source the shadow media player gets into
 * played, resets LocalTtsEngine's instance and starts the server and home. Tests wait for
 * translations and playback with await, and answer recognizer intents through answerRecognizer.
 */
package com.free.lets.translate.speech;

import static com.free.lets.translate.ServerHome.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognitionService;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import com.free.lets.translate.R;
import com.free.lets.translate.ServerHome;
import com.free.lets.translate.ui.MainActivity;
import com.free.lets.translate.ui.TalkActivity;
import com.free.lets.translate.ui.history.HistoryItemDetailActivity;
import com.free.lets.translate.view.TtsPlayView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import app.language.LanguageUtils;
import server.TranslationServer;

/** Speech input on home and in conversation, speaking in the detail screen. */
@RunWith(RobolectricTestRunner.class)
public class SpeechTest {

    private static final int GRANTED = PackageManager.PERMISSION_GRANTED;
    private static final int DENIED = PackageManager.PERMISSION_DENIED;

    private MainActivity home;
    /**
     * Each data source the app hands to MediaPlayer; comparing with audioOf shows which server
     * audio was played.
     */
    private final ArrayList<DataSource> played = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        LanguageUtils.setSourceCode("en");
        LanguageUtils.setTargetCode("es");
        // Called for each source the shadow player is given: records it and reports 100 ms of
        // audio prepared with no delay, so playback can proceed.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(100, 0);
        });
        // the engine of an earlier test's home screen belongs to an earlier application
        LocalTtsEngine.instance = null;
        // Started after the languages and the TTS reset, so home and its engine see them.
        home = ServerHome.start();
    }

    @AfterClass
    public static void stopServer() {
        TranslationServer.stop();
    }


    /** The recognizer intent the activity started for result 1001, answered with results. */
    private static String answerRecognizer(Activity activity, String... results) {
        // Takes the app's next start-for-result, answers it with RESULT_OK and the given results,
        // and returns the requested recognition locale for the caller to check.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, intent.getAction());
        Intent data = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList(results)));
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, data);
        return intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE);
    }

    /**
     * Packs results the way SpeechRecognizer hands them to its listener.
     */
    private static Bundle recognized(String... results) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(results)));
        return bundle;
    }

    private DataSource audioOf(String code, String text) {
        // The expected cache file: language code, underscore, the hex of the text's hashCode, then
        // .mp3.
        File file = new File(home.getCacheDir(), code + "_" + Integer.toHexString(text.hashCode()) + ".mp3");
        return DataSource.toDataSource(file.getPath());
    }

    @Test
    public void homeMicTranslatesFirstResultInSourceLocale() throws Exception {
        home.sourceTextView.btnStartSpeech.performClick();
        // Only the first result, "hello world", is translated, and recognition uses en-US for
        // "en".
        assertEquals("en-US", answerRecognizer(home, "hello world", "hello word"));
        await(() -> "hola mundo".equals(home.targetTextView.getText()));

        // a language without a recognition locale starts nothing
        LanguageUtils.setSourceCode("cy");
        home.sourceTextView.btnStartSpeech.performClick();
        // Null shows that no recognizer intent was started.
        assertNull(shadowOf(home).getNextStartedActivityForResult());
    }

    @Test
    public void homePermissionResultStartsRecordOnlyWhenGranted() {
        String[] record = {Manifest.permission.RECORD_AUDIO};
        // A denied record permission starts nothing; a granted one starts recognition in the
        // source locale.
        home.onRequestPermissionsResult(0, record, new int[]{DENIED});
        assertNull(shadowOf(home).getNextStartedActivityForResult());
        home.onRequestPermissionsResult(0, record, new int[]{GRANTED});
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals("en-US", intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
    }

    @Test
    public void talkLabelsRecognizeTranslateAndSpeakInTheirDirection() throws Exception {
        TalkActivity talk = Robolectric.buildActivity(TalkActivity.class).setup().get();
        // The source button listens in en-US, translates into Spanish and plays the Spanish audio
        // of the result.
        talk.btnLanguageSource.performClick();
        assertEquals("en-US", answerRecognizer(talk, "good night"));
        await(() -> "buenos noche".equals(talk.targetTextView.getText().toString()));
        await(() -> played.contains(audioOf("es", "buenos noche")));
        // the recognizer's answer ends listening: speak shows again, the pulse stops
        assertEquals(View.VISIBLE, talk.btnStartSpeech.getVisibility());
        assertEquals(View.GONE, talk.btnStopSpeech.getVisibility());
        // The pulse animation is stopped too, not only hidden.
        assertFalse(talk.bgStopAnimatorSet.isRunning());

        // The target button reverses the direction: it listens in es-ES, translates into English
        // and plays the English audio.
        talk.btnLanguageTarget.performClick();
        assertEquals("es-ES", answerRecognizer(talk, "hola mundo"));
        await(() -> "hello world".equals(talk.targetTextView.getText().toString()));
        await(() -> played.contains(audioOf("en", "hello world")));
        // The saved translation now has the Spanish input as its source.
        assertEquals("hola mundo", talk.currentTranslation.getSourceText());
    }

    @Test
    public void talkPermissionListensWithEngineOrShowsNotSupported() throws Exception {
        TalkActivity talk = Robolectric.buildActivity(TalkActivity.class).setup().get();
        String[] record = {Manifest.permission.RECORD_AUDIO};
        // Request code 1 is TalkActivity's; when denied, no recognizer is created.
        talk.onRequestPermissionsResult(1, record, new int[]{DENIED});
        assertNull(ShadowSpeechRecognizer.getLatestSpeechRecognizer());

        // no recognition service on the device
        talk.onRequestPermissionsResult(1, record, new int[]{GRANTED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(talk.getString(R.string.message_speech_not_supported),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.dismiss();

        // Registering a service for RecognitionService.SERVICE_INTERFACE makes speech recognition
        // available, so the next grant creates a recognizer.
        ResolveInfo service = new ResolveInfo();
        service.serviceInfo = new ServiceInfo();
        service.serviceInfo.packageName = "recognizer";
        service.serviceInfo.name = "recognizer.Service";
        shadowOf(talk.getPackageManager()).addResolveInfoForIntent(
                new Intent(RecognitionService.SERVICE_INTERFACE), service);
        talk.onRequestPermissionsResult(1, record, new int[]{GRANTED});
        ShadowSpeechRecognizer recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        assertEquals("en-US", recognizer.getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        // The engine marks itself listening until results arrive.
        assertTrue(LocalTtsEngine.getInstance().isListening);

        recognizer.triggerOnReadyForSpeech(new Bundle());
        assertEquals(View.VISIBLE, talk.speechProgressLayout.getVisibility());
        assertTrue(talk.conversationViewModel.getListening().getValue());
        // An RMS value of 10 shows as a level of 1 in the progress view.
        recognizer.triggerOnRmsChanged(10f);
        assertEquals(1f, talk.speechProgressView.level, 0f);
        // The partial pieces are joined into one source text, "good" plus " night".
        recognizer.triggerOnPartialResults(recognized("good", " night"));
        assertEquals("good night", talk.conversationViewModel.getSourceText().getValue());
        // Final results end listening, hide the progress and translate the first result.
        recognizer.triggerOnResults(recognized("good night", "good knight"));
        assertEquals(View.GONE, talk.speechProgressLayout.getVisibility());
        assertEquals(false, LocalTtsEngine.getInstance().isListening);
        await(() -> "buenos noche".equals(talk.targetTextView.getText().toString()));
    }

    @Test
    public void detailSpeaksEachSideInItsLanguageWithButtonsFollowingStatus() throws Exception {
        home.onTranslate("hello");
        await(() -> !home.homeViewModel.getLoadingTranslate().getValue());
        Intent intent = new Intent(home, HistoryItemDetailActivity.class)
                .putExtra(HistoryItemDetailActivity.KEY_ID, home.currentTranslation.getId());
        HistoryItemDetailActivity detail = Robolectric.buildActivity(HistoryItemDetailActivity.class, intent).setup().get();
        await(() -> detail.translation != null);

        // the device engine is ready and speaks Spanish: the target side is spoken on the device
        TextToSpeech tts = LocalTtsEngine.getInstance().textToSpeech;
        ShadowTextToSpeech shadowTts = shadowOf(tts);
        shadowTts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        ShadowTextToSpeech.addLanguageAvailability(new Locale("es"));
        TtsPlayView target = detail.btnTargetTextToSpeech;
        target.btnTtsStart.performClick();
        assertEquals("hola", shadowTts.getLastSpokenText());
        // The engine is switched to the target's locale before speaking.
        assertEquals(new Locale("es"), shadowTts.getCurrentLanguage());
        // the shadow engine reports the start, then the end, through the main looper
        shadowOf(Looper.getMainLooper()).runOneTask();
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(View.VISIBLE, target.btnTtsStop.getVisibility());
        assertEquals(View.GONE, target.btnTtsStart.getVisibility());
        // Stop halts the engine; idling delivers the stop so the buttons swap back.
        target.btnTtsStop.performClick();
        assertTrue(shadowTts.isStopped());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, target.btnTtsStart.getVisibility());
        assertEquals(View.GONE, target.btnTtsStop.getVisibility());

        // English is not on the device: the source side comes from the server
        TtsPlayView source = detail.btnSourceTextToSpeech;
        // English is not added to the engine, so the server audio is fetched while a progress bar
        // shows.
        source.btnTtsStart.performClick();
        assertEquals(View.VISIBLE, source.ttsProgressBar.getVisibility());
        await(() -> played.contains(audioOf("en", "hello")));
        await(() -> source.btnTtsStop.getVisibility() == View.VISIBLE);
        // Once playback starts, the progress bar hides and stop takes its place.
        assertEquals(View.GONE, source.ttsProgressBar.getVisibility());
        source.btnTtsStop.performClick();
        // Stopping playback swaps the buttons back after the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, source.btnTtsStart.getVisibility());
        assertEquals(View.GONE, source.btnTtsStop.getVisibility());
    }
}
