package com.free.lets.translate.speech;

import java.util.List;

/**
 * Events of one LocalTtsEngine.startListening session.
 */
public interface TranslateListener {

    void onStartOfSpeech();

    void onSpeechRmsChanged(float rmsdB);

    void onSpeechPartialResults(List<String> results);

    /**
     * The best match, or an empty string when nothing was recognised.
     */
    void onSpeechResult(String result);
}
