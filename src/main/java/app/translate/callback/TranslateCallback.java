package app.translate.callback;

/**
 * Events of TranslateApi.translate, all on the main thread: onStart before the request, then
 * onSuccess with the server's answer or onError, then onFinish.
 */
public interface TranslateCallback {

    default void onStart() {
    }

    default void onSuccess(String result) {
    }

    default void onError() {
    }

    default void onFinish() {
    }
}
