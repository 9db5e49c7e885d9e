/*
 * Wraps the ObjectBox store for translations and language pairs, and builds the Android intents
 * the screens start. Every query and write goes through the static boxStore, so it must be set
 * before any store method here runs. The intent helpers use only the Context or Activity they are
 * given and touch no shared state. saveTranslation also bumps a counter in AppPreferences, but
 * only for translations not yet stored.
 */
package common.util;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;
import android.speech.RecognizerIntent;

import com.free.lets.translate.data.persistence.model.LanguagePair;
import com.free.lets.translate.data.persistence.model.LanguagePair_;
import com.free.lets.translate.data.persistence.model.Translation;
import com.free.lets.translate.data.persistence.model.Translation_;
import com.free.lets.translate.ui.history.HistoryActivity;
import com.free.lets.translate.ui.history.HistoryItemDetailActivity;

import app.common.utils.AppPreferences;
import io.objectbox.BoxStore;
import io.objectbox.query.QueryBuilder;

import java.util.List;

/**
 * The store of translations and language pairs, and the intents the screens start.
 */
public class DbHelper {

    /**
     * Built by BaseApplication.onCreate.
     */
    public static BoxStore boxStore;

    /**
     * Puts a new or changed translation. A new one (id 0) also counts under key_translate_count,
     * which checkShowRateUs reads.
     */
    public static void saveTranslation(Translation translation) {
        // The id is checked before put because ObjectBox's put assigns a fresh id to a new entity;
        // checked afterwards, every call would look like an update and nothing would be counted.
        if (translation.getId() == 0) {
            SharedPreferences prefs = AppPreferences.getInstance().prefs;
            // Reads the count, using 0 when it is unset, and writes it back plus one, e.g. 4
            // becomes 5; apply writes to disk in the background.
            prefs.edit().putInt("key_translate_count", prefs.getInt("key_translate_count", 0) + 1).apply();
        }
        boxStore.boxFor(Translation.class).put(translation);
    }

    public static void deleteTranslation(Translation translation) {
        boxStore.boxFor(Translation.class).remove(translation);
    }

    public static LanguagePair findLanguagePair(String sourceCode, String targetCode) {
        // Both codes must match with exact case; findFirst gives null when no pair matches and a
        // single row when several do.
        return boxStore.boxFor(LanguagePair.class).query()
                .equal(LanguagePair_.sourceCode, sourceCode, QueryBuilder.StringOrder.CASE_SENSITIVE)
                .equal(LanguagePair_.targetCode, targetCode, QueryBuilder.StringOrder.CASE_SENSITIVE)
                .build().findFirst();
    }

    /**
     * Newest first, like the history screen.
     */
    public static List<Translation> getAllTranslations() {
        // Loads every stored translation into memory at once; an empty store gives an empty list.
        return boxStore.boxFor(Translation.class).query().orderDesc(Translation_.updateTime).build().find();
    }

    public static List<Translation> getFavoriteTranslations() {
        // Same ordering as getAllTranslations, limited to rows whose favorite flag is true.
        return boxStore.boxFor(Translation.class).query().equal(Translation_.favorite, true)
                .orderDesc(Translation_.updateTime).build().find();
    }

    /**
     * The pair of the latest translation, or null with no translation.
     */
    public static LanguagePair getLastLanguagePair() {
        // Only the newest row by updateTime is fetched, not the whole list.
        Translation last = boxStore.boxFor(Translation.class).query().orderDesc(Translation_.updateTime).build().findFirst();
        return last == null ? null : last.getLanguagePair().getTarget();
    }

    public static void openFavorites(Context context) {
        context.startActivity(new Intent(context, HistoryActivity.class));
    }

    public static void openTranslationDetail(Context context, long id) {
        Intent intent = new Intent(context, HistoryItemDetailActivity.class);
        // The id travels as a long extra under the detail activity's own key constant.
        intent.putExtra(HistoryItemDetailActivity.KEY_ID, id);
        context.startActivity(intent);
    }

    public static void searchWeb(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
        intent.putExtra(SearchManager.QUERY, text);
        // No handler check is made: on a device with nothing for ACTION_WEB_SEARCH, startActivity
        // throws ActivityNotFoundException to the caller.
        context.startActivity(intent);
    }

    public static void openInGoogleTranslate(Context context, String text) {
        // Uri.encode percent-escapes the text so a space or '&' cannot cut the query parameter
        // short, e.g. "a b&c" becomes "a%20b%26c"; sl=auto leaves the source language to the page.
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://translate.google.com/?sl=auto&text=" + Uri.encode(text))));
    }

    public static void openVoiceTypingSettings(Context context) {
        context.startActivity(new Intent(Settings.ACTION_VOICE_INPUT_SETTINGS));
    }

    /**
     * Shares an audio file through a content uri (the app's FileProvider).
     */
    public static void shareAudio(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("audio/mpeg");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Without the read grant, the receiving app could not open the content uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // A null title gives the chooser its default heading, and the chooser is shown even when
        // only one app can handle the send.
        context.startActivity(Intent.createChooser(intent, null));
    }

    /**
     * Starts the system recognizer; its results come back to the activity's onActivityResult
     * under requestCode.
     */
    public static void startSpeechInput(Activity activity, String locale, String prompt, int requestCode) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // Free-form model, with the language given as a locale string; the prompt is text the
        // recognizer shows while it listens.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, locale);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, prompt);
        activity.startActivityForResult(intent, requestCode);
    }
}
