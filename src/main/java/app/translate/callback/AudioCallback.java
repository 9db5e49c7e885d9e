package app.translate.callback;

/**
 * Event of TranslateApi.downloadAudio, on the main thread, once the audio file is saved.
 */
public interface AudioCallback {

    void onAudioSaved(String audioPath);
}
