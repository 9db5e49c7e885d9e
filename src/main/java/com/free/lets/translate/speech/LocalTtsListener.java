package com.free.lets.translate.speech;

/**
 * Progress of one LocalTtsEngine.speak call, reported on the main thread.
 */
public interface LocalTtsListener {

    void onStart();

    void onComplete();

    void onError();
}
