package app.translate.callback;

/**
 * Events of TranslateApi.playAudio, all on the main thread: onLoading while the audio is fetched,
 * onAudioSaved with the saved file, onStart when playback starts, onComplete when it ends, and
 * onError when fetching or playing fails.
 */
public interface TtsCallback {

    default void onLoading() {
    }

    default void onAudioSaved(String audioPath) {
    }

    default void onStart() {
    }

    default void onComplete() {
    }

    default void onError() {
    }
}
