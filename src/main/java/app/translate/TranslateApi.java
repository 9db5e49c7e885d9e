/*
 * translate and fetchAudio each start a new thread that calls get and post the outcome back
 * through onMainThread. playAudio builds on fetchAudio and plays the saved file, while
 * downloadAudio only reports the path. The static player links playAudio with stop and release, so
 * stop acts on the player that field holds.
 */
package app.translate;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.free.lets.translate.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import app.translate.callback.AudioCallback;
import app.translate.callback.TranslateCallback;
import app.translate.callback.TtsCallback;
import timber.log.Timber;

/**
 * Client of the translation server at R.string.translate_base_url: GET translate?from=&to=&text=
 * answers {"code","msg","data":{"text"}}, GET tts?lang=&text= answers MP3 audio, any other status
 * than 200 is an error. Requests run on a background thread; callbacks come on the main thread.
 */
public class TranslateApi {

    /**
     * The player of the audio being played, which stop() ends.
     */
    private static MediaPlayer player;

    public static void translate(String from, String to, String text, TranslateCallback callback) {
        // onStart runs on the calling thread, before the request thread starts.
        callback.onStart();
        new Thread(() -> {
            try {
                final ByteArrayOutputStream out = new ByteArrayOutputStream();
                get("translate?from=" + encode(from) + "&to=" + encode(to) + "&text=" + encode(text), out);
                // The body is passed on as the raw text the server sent, without parsing.
                final String result = out.toString("UTF-8");
                // Success and finish share one posted runnable, so they run back to back on the
                // main thread.
                onMainThread(() -> {
                    callback.onSuccess(result);
                    callback.onFinish();
                });
            } catch (Exception e) {
                // Any exception, from a bad status to a network or encoding error, ends in onError
                // followed by onFinish.
                Timber.w("translate failed: " + e);
                onMainThread(() -> {
                    callback.onError();
                    callback.onFinish();
                });
            }
        }).start();
    }

    /**
     * Fetches and saves the audio of text (onLoading, onAudioSaved), then plays it (onStart,
     * onComplete); a failure on either step calls onError.
     */
    public static void playAudio(String text, String code, TtsCallback callback) {
        callback.onLoading();
        fetchAudio(text, code, new AudioCallback() {
            @Override
            public void onAudioSaved(String audioPath) {
                callback.onAudioSaved(audioPath);
                final MediaPlayer mediaPlayer = new MediaPlayer();
                // Stored before preparing, so stop() can release the player while it is still
                // loading.
                player = mediaPlayer;
                // The player is created inside onAudioSaved, which runs on the main thread, so its
                // listeners are called there too.
                mediaPlayer.setOnPreparedListener(mp -> {
                    mp.start();
                    callback.onStart();
                });
                mediaPlayer.setOnCompletionListener(mp -> {
                    release(mp);
                    callback.onComplete();
                });
                mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                    release(mp);
                    callback.onError();
                    // Returning true marks the error as handled, so the completion listener does
                    // not run after it and onComplete does not follow onError.
                    return true;
                });
                try {
                    mediaPlayer.setDataSource(audioPath);
                    mediaPlayer.prepareAsync();
                } catch (Exception e) {
                    Timber.w("play failed: " + e);
                    release(mediaPlayer);
                    callback.onError();
                }
            }
        }, callback::onError);
    }

    /**
     * Stops and releases the audio being played; it calls back no more.
     */
    public static void stop() {
        if (player != null) {
            release(player);
        }
    }

    private static void release(MediaPlayer mediaPlayer) {
        mediaPlayer.release();
        // A player stored by a later playAudio is left in place when an older one is released.
        if (player == mediaPlayer) {
            player = null;
        }
    }

    public static void downloadAudio(String text, String code, AudioCallback callback) {
        // Failures are only logged: the callback hears nothing when the download fails.
        fetchAudio(text, code, callback, () -> {
        });
    }

    /**
     * Saves the audio of text in the cache dir, one file per language and text.
     */
    private static void fetchAudio(String text, String code, AudioCallback saved, Runnable failed) {
        new Thread(() -> {
            try {
                // The name depends only on code and the text's hash, in the form en_<hex hash>.mp3
                // for code "en", so fetching the same text again overwrites the same file.
                final File file = new File(Utils.getApp().getCacheDir(),
                        code + "_" + Integer.toHexString(text.hashCode()) + ".mp3");
                // The stream is closed before the path is posted, so the file is fully written
                // when onAudioSaved receives it.
                try (OutputStream out = new FileOutputStream(file)) {
                    get("tts?lang=" + encode(code) + "&text=" + encode(text), out);
                }
                onMainThread(() -> saved.onAudioSaved(file.getPath()));
            } catch (Exception e) {
                Timber.w("audio failed: " + e);
                onMainThread(failed);
            }
        }).start();
    }

    private static void get(String path, OutputStream out) throws IOException {
        final URL url = new URL(Utils.getApp().getString(R.string.translate_base_url) + path);
        final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            // getResponseCode sends the request; any status but 200 becomes an IOException for the
            // callers' catch blocks.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            final InputStream in = connection.getInputStream();
            final byte[] buffer = new byte[8192];
            // Copies 8 KB at a time until read signals the end of the body.
            for (int count; (count = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, count);
            }
        } finally {
            // Runs whether the copy succeeds or throws.
            connection.disconnect();
        }
    }

    private static String encode(String value) throws IOException {
        // Form encoding: a space becomes "+" and "&" becomes "%26", so the text cannot split the
        // query into extra parameters.
        return URLEncoder.encode(value, "UTF-8");
    }

    private static void onMainThread(Runnable runnable) {
        // The runnable runs on the main thread after the work already queued there.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
