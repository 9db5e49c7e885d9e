package com.free.lets.translate.speech;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.free.lets.translate.speech.ui.SpeechProgressView;

import java.util.ArrayList;
import java.util.Locale;

import app.translate.TranslateApi;

/**
 * The device's own speech engines: TextToSpeech for speaking and SpeechRecognizer for listening.
 * MainActivity creates the one instance; release() drops it.
 */
public class LocalTtsEngine {

    public static LocalTtsEngine instance;

    public Context context;
    public String packageName;
    public TextToSpeech textToSpeech;
    /**
     * True once the TextToSpeech engine reported a successful start.
     */
    public boolean initialized;
    public SpeechRecognizer speechRecognizer;
    public boolean isListening;
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public LocalTtsEngine(Context context, String packageName) {
        this.context = context.getApplicationContext();
        this.packageName = packageName;
        textToSpeech = new TextToSpeech(this.context, status -> initialized = status == TextToSpeech.SUCCESS);
    }

    public static LocalTtsEngine getInstance() {
        return instance;
    }

    /**
     * Speaks text in the language of code (e.g. "zh-CN" as locale zh_CN), replacing anything being
     * spoken.
     */
    public void speak(String text, String code, LocalTtsListener listener) {
        textToSpeech.setLanguage(Locale.forLanguageTag(code));
        // The engine reports on its own thread; the listener hears on the main thread.
        textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                mainHandler.post(listener::onStart);
            }

            @Override
            public void onDone(String utteranceId) {
                mainHandler.post(listener::onComplete);
            }

            @Override
            public void onError(String utteranceId) {
                mainHandler.post(listener::onError);
            }
        });
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, String.valueOf(text.hashCode()));
    }

    /**
     * Stops the device's speech and the server audio that TranslateApi plays.
     */
    public void stop() {
        textToSpeech.stop();
        TranslateApi.stop();
    }

    public void release() {
        reset();
        textToSpeech.shutdown();
        initialized = false;
        instance = null;
    }

    /**
     * Drops the recognizer, so the next startListening begins with a new one.
     */
    public void reset() {
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
            speechRecognizer = null;
        }
        isListening = false;
    }

    /**
     * Listens in the given locale (e.g. "en-US"). The progress view follows the voice level; the
     * listener hears the start, levels, partial results and the final result.
     */
    public void startListening(SpeechProgressView progressView, String locale, TranslateListener listener)
            throws SpeechRecognitionNotAvailable, GoogleVoiceTypingDisabledException {
        if (!SpeechRecognizer.isRecognitionAvailable(context)) {
            throw new SpeechRecognitionNotAvailable();
        }
        if (speechRecognizer == null) {
            speechRecognizer = SpeechRecognizer.createSpeechRecognizer(context);
        }
        speechRecognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onReadyForSpeech(Bundle params) {
                listener.onStartOfSpeech();
            }

            @Override
            public void onBeginningOfSpeech() {
            }

            @Override
            public void onRmsChanged(float rmsdB) {
                progressView.onRmsChanged(rmsdB);
                listener.onSpeechRmsChanged(rmsdB);
            }

            @Override
            public void onBufferReceived(byte[] buffer) {
            }

            @Override
            public void onEndOfSpeech() {
            }

            @Override
            public void onError(int error) {
                isListening = false;
                listener.onSpeechResult("");
            }

            @Override
            public void onResults(Bundle results) {
                isListening = false;
                ArrayList<String> list = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                listener.onSpeechResult(list == null || list.isEmpty() ? "" : list.get(0));
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
                ArrayList<String> list = partialResults.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                if (list != null) {
                    listener.onSpeechPartialResults(list);
                }
            }

            @Override
            public void onEvent(int eventType, Bundle params) {
            }
        });
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, locale);
        intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, packageName);
        try {
            speechRecognizer.startListening(intent);
        } catch (SecurityException e) {
            // Recognition is refused while Google voice typing is switched off.
            throw new GoogleVoiceTypingDisabledException();
        }
        isListening = true;
    }

    public void stopListening() {
        if (speechRecognizer != null) {
            speechRecognizer.stopListening();
        }
        isListening = false;
    }
}
