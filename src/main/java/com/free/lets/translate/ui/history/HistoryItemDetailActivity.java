/*
 * Shows one saved translation, chosen by the id passed under KEY_ID and loaded through
 * HistoryDetailViewModel's LiveData; an empty result closes the screen. Two TtsPlayView buttons
 * speak the source or target text through onTextToSpeech. Each button's displayed state follows a
 * status LiveData in the view model, which the speech callbacks and the stop actions write. The
 * favorite, share, copy, delete and web-search buttons all act on the currently held translation.
 * They do nothing until the first load has set it.
 */
package com.free.lets.translate.ui.history;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.free.lets.translate.R;
import com.free.lets.translate.base.BaseActivity;
import com.free.lets.translate.data.model.HistoryDetailViewModel;
import com.free.lets.translate.data.persistence.model.LanguagePair;
import com.free.lets.translate.data.persistence.model.Translation;
import com.free.lets.translate.view.TtsPlayView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.language.LanguageUtils;
import com.free.lets.translate.speech.LocalTtsEngine;
import com.free.lets.translate.speech.LocalTtsListener;
import app.translate.TranslateApi;
import app.translate.callback.TtsCallback;
import common.util.DbHelper;
import timber.log.Timber;

import java.util.List;
import java.util.Locale;

public class HistoryItemDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra holding the translation id; when it is absent the id is read as -1.
     */
    public static final String KEY_ID = "key_id";

    public Toolbar toolbar;

    public TextView tvSource;
    public TextView tvSourceText;

    public TextView tvTarget;
    public TextView tvTargetText;

    public View btnLike;
    public TtsPlayView btnSourceTextToSpeech;
    public TtsPlayView btnTargetTextToSpeech;

    /**
     * Set only by the translation observer and null until its first non-empty emission; every
     * action checks it first.
     */
    public Translation translation;
    public HistoryDetailViewModel historyDetailViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_detail_view);

        // Look the view model up in the store, creating and storing it when missing
        // Default provider key, so a model kept in this activity's store across recreation is
        // reused.
        historyDetailViewModel = new ViewModelProvider(this).get(HistoryDetailViewModel.class);

        toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvSource = findViewById(R.id.tv_source);
        tvSourceText = findViewById(R.id.tv_source_text);

        tvTarget = findViewById(R.id.tv_target);
        tvTargetText = findViewById(R.id.tv_target_text);

        // A missing extra yields -1, which is passed unchanged to getTranslationLiveData.
        long id = getIntent().getLongExtra(KEY_ID, -1);

        btnLike = findViewById(R.id.btn_like);
        btnLike.setOnClickListener(this);
        findViewById(R.id.btn_close).setOnClickListener(this);
        findViewById(R.id.btn_share).setOnClickListener(this);
        findViewById(R.id.btn_search_internet).setOnClickListener(this);
        findViewById(R.id.btn_copy).setOnClickListener(this);

        btnTargetTextToSpeech = findViewById(R.id.btn_target_text_to_speech);
        btnSourceTextToSpeech = findViewById(R.id.btn_source_text_to_speech);

        // Speaks the target text in the target code of the pair returned by
        // getLanguagePair().getTarget().
        btnTargetTextToSpeech.setTtsPlayAction(new TtsPlayView.OnTtsPlayAction() {
            @Override
            public void onStartTts() {
                if (translation != null) {
                    LanguagePair targetLanguagePair = translation.getLanguagePair().getTarget();
                    onTextToSpeech(translation.getTargetText(), targetLanguagePair.getTargetCode());
                }
            }
            @Override
            public void onStopTts() {
                // Any failure while stopping is printed and swallowed, so the status below is
                // still reset.
                try {
                    LocalTtsEngine.getInstance().stop();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                // 4 is the same value the speech callbacks set on completion, so a manual stop
                // leaves the button as after finished playback.
                historyDetailViewModel.setTargetTtsStatus(4);
            }
        });

        btnSourceTextToSpeech.setTtsPlayAction(new TtsPlayView.OnTtsPlayAction() {
            @Override
            public void onStartTts() {
                if (translation != null) {
                    // Reads the same pair object as the target button, but takes its source code.
                    LanguagePair targetLanguagePair = translation.getLanguagePair().getTarget();
                    onTextToSpeech(translation.getSourceText(), targetLanguagePair.getSourceCode());
                }
            }
            @Override
            public void onStopTts() {
                try {
                    LocalTtsEngine.getInstance().stop();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                historyDetailViewModel.setSourceTtsStatus(4);
            }
        });

        // The observer is raw, so each emission is cast to a list of Translation. The first
        // element is kept and shown, and an empty list closes the screen.
        historyDetailViewModel.getTranslationLiveData(id).observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                List<Translation> translations = (List<Translation>) o;
                if (!translations.isEmpty()) {
                    translation = translations.get(0);
                    updateViews(translation);
                }
                else {
                    finish();
                }
            }
        });

        // Button states are driven only by these two LiveData values, never set directly by the
        // speech code.
        historyDetailViewModel.getSourceTtsStatus().observe(this, status -> btnSourceTextToSpeech.setTtsStatus(status));
        historyDetailViewModel.getTargetTtsStatus().observe(this, status -> btnTargetTextToSpeech.setTtsStatus(status));
    }

    /**
     * Speaks text with the device engine when it supports the language, otherwise through
     * TranslateApi.playAudio. Status goes to the source button when languageCode equals
     * LanguageUtils.getSourceCode() and to the target button otherwise, so equal source and target
     * codes both land on the source. Both paths set 2 on start, 4 when done and 3 on error; only
     * the fallback reports loading, as 1. Codes rejected by isTranslatable do nothing, and any
     * exception is printed and leaves statuses unchanged.
     */
    public void onTextToSpeech(String text, String languageCode) {
        try {
            if (LanguageUtils.isTranslatable(languageCode)) {
                LocalTtsEngine ttsEngine = LocalTtsEngine.getInstance();
                boolean languageAvailable;
                // The device engine has to be ready and support the language's locale
                if (ttsEngine.initialized && !TextUtils.isEmpty(languageCode)) {
                    // Read as a language tag, so the region stays a region, e.g. "zh-CN" becomes
                    // "zh_CN".
                    Locale locale = Locale.forLanguageTag(languageCode);
                    // Every availability result except missing data and not supported counts as
                    // usable, including the results for a language with or without a matching
                    // country.
                    int availability = ttsEngine.textToSpeech.isLanguageAvailable(locale);
                    languageAvailable = availability != TextToSpeech.LANG_MISSING_DATA
                            && availability != TextToSpeech.LANG_NOT_SUPPORTED;
                }
                else {
                    languageAvailable = false;
                }
                Timber.d("languageCode = " + languageCode + " languageAvailable = " + languageAvailable);
                if (languageAvailable) {
                    // The engine gets the original code string rather than the Locale built above.
                    LocalTtsEngine.getInstance().speak(text, languageCode, new LocalTtsListener() {
                        @Override
                        public void onStart() {
                            if (TextUtils.equals(languageCode, LanguageUtils.getSourceCode())) {
                                historyDetailViewModel.setSourceTtsStatus(2);
                            }
                            else {
                                historyDetailViewModel.setTargetTtsStatus(2);
                            }
                        }
                        @Override
                        public void onComplete() {
                            if (TextUtils.equals(languageCode, LanguageUtils.getSourceCode())) {
                                historyDetailViewModel.setSourceTtsStatus(4);
                            }
                            else {
                                historyDetailViewModel.setTargetTtsStatus(4);
                            }
                        }
                        @Override
                        public void onError() {
                            if (TextUtils.equals(languageCode, LanguageUtils.getSourceCode())) {
                                historyDetailViewModel.setSourceTtsStatus(3);
                            }
                            else {
                                historyDetailViewModel.setTargetTtsStatus(3);
                            }
                        }
                    });
                }
                else {
                    // The fallback receives the lower-cased code, e.g. "zh-CN" as "zh-cn", while
                    // the status routing below still compares the original, unchanged code.
                    TranslateApi.playAudio(text, languageCode.toLowerCase(), new TtsCallback() {
                        @Override
                        public void onStart() {
                            if (TextUtils.equals(languageCode, LanguageUtils.getSourceCode())) {
                                historyDetailViewModel.setSourceTtsStatus(2);
                            }
                            else {
                                historyDetailViewModel.setTargetTtsStatus(2);
                            }
                        }

                        @Override
                        public void onLoading() {
                            if (TextUtils.equals(languageCode, LanguageUtils.getSourceCode())) {
                                historyDetailViewModel.setSourceTtsStatus(1);
                            }
                            else {
                                historyDetailViewModel.setTargetTtsStatus(1);
                            }
                        }

                        @Override
                        public void onAudioSaved(String audioPath) {

                        }

                        @Override
                        public void onComplete() {
                            if (TextUtils.equals(languageCode, LanguageUtils.getSourceCode())) {
                                historyDetailViewModel.setSourceTtsStatus(4);
                            }
                            else {
                                historyDetailViewModel.setTargetTtsStatus(4);
                            }
                        }
                        @Override
                        public void onError() {
                            if (TextUtils.equals(languageCode, LanguageUtils.getSourceCode())) {
                                historyDetailViewModel.setSourceTtsStatus(3);
                            }
                            else {
                                historyDetailViewModel.setTargetTtsStatus(3);
                            }
                        }
                    });
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the labels and the like state from one translation. A null translation changes
     * nothing.
     */
    private void updateViews(Translation translation) {
        if (translation != null) {
            Timber.d("isFavorite = " + translation.isFavorite());
            // Language names come from the target pair; when it is null, both name labels keep
            // their previous text while the texts below still update.
            LanguagePair pair = translation.getLanguagePair().getTarget();
            if (pair != null) {
                tvSource.setText(pair.getSourceName());
                tvTarget.setText(pair.getTargetName());
            }

            tvSourceText.setText(translation.getSourceText());
            tvTargetText.setText(translation.getTargetText());

            // The like button's selected state mirrors the stored favorite flag and is set only
            // here.
            btnLike.setSelected(translation.isFavorite());
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view, covering the five buttons registered in
        // onCreate.
        int id = v.getId();
        if (id == R.id.btn_like) {
            if (translation != null) {
                // The flag is flipped on the held object before it is handed to saveTranslation.
                translation.setFavorite(!translation.isFavorite());
                // btnLike is not toggled here; it changes only when updateViews runs again.
                DbHelper.saveTranslation(translation);
            }
        }
        else if (id == R.id.btn_share) {
            if (translation != null) {
                // Share, copy and web search all use the target text only.
                startShare(translation.getTargetText());
            }
        }
        else if (id == R.id.btn_copy) {
            if (translation != null) {
                copyToClipboard(translation.getTargetText());
            }
        }
        else if (id == R.id.btn_close) {
            if (translation != null) {
                // Deleting does not close the screen here; it closes only if the observer then
                // delivers an empty list.
                DbHelper.deleteTranslation(translation);
            }
        }
        else if (id == R.id.btn_search_internet) {
            if (translation != null) {
                DbHelper.searchWeb(this, translation.getTargetText());
            }
        }
    }
}
