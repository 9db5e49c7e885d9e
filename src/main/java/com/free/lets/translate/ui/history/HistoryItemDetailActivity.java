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

import d.o.b0;
import d.o.c0;
import d.o.p;
import d.o.w;
import d.o.y;
import d.o.z;

import app.language.LanguageUtils;
import app.speech.LocalTtsEngine;
import app.speech.LocalTtsListener;
import app.translate.TranslateApi;
import app.translate.tts.TtsCallback;
import log.Logger;

import java.util.List;
import java.util.Locale;

/**
 * Shows one saved translation looked up by id, with speech for both texts and favorite, share,
 * copy, close and web-search actions.
 */
public class HistoryItemDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra holding the translation id. onCreate falls back to -1 when it is absent.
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

    public Translation translation;
    public HistoryDetailViewModel historyDetailViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_detail_view);

        // Look the view model up in the store, creating and storing it when missing
        c0 viewModelStore = getViewModelStore();
        y factory = getDefaultViewModelProviderFactory();
        String canonicalName = HistoryDetailViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // Default provider key, so a model kept in this activity's store across recreation is
        // reused.
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
        w viewModel = viewModelStore.a.get(key);
        if (HistoryDetailViewModel.class.isInstance(viewModel)) {
            if (factory instanceof b0) {
                ((b0) factory).b(viewModel);
            }
        }
        else {
            viewModel = factory instanceof z
                    ? ((z) factory).c(key, HistoryDetailViewModel.class)
                    : factory.a(HistoryDetailViewModel.class);
            // A displaced object under the same key is cleared once replaced.
            w oldViewModel = viewModelStore.a.put(key, viewModel);
            if (oldViewModel != null) {
                oldViewModel.onCleared();
            }
        }
        historyDetailViewModel = (HistoryDetailViewModel) viewModel;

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

        long id = getIntent().getLongExtra(KEY_ID, -1);

        btnLike = findViewById(R.id.btn_like);
        btnLike.setOnClickListener(this);
        findViewById(R.id.btn_close).setOnClickListener(this);
        findViewById(R.id.btn_share).setOnClickListener(this);
        findViewById(R.id.btn_search_internet).setOnClickListener(this);
        findViewById(R.id.btn_copy).setOnClickListener(this);

        btnTargetTextToSpeech = findViewById(R.id.btn_target_text_to_speech);
        btnSourceTextToSpeech = findViewById(R.id.btn_source_text_to_speech);

        btnTargetTextToSpeech.setTtsPlayAction(new TtsPlayView.OnTtsPlayAction() {
            @Override
            public void onStartTts() {
                // Taps before the first lookup result arrives do nothing, because translation is
                // still null.
                if (translation != null) {
                    LanguagePair targetLanguagePair = translation.getLanguagePair().getTarget();
                    onTextToSpeech(translation.getTargetText(), targetLanguagePair.getTargetCode());
                }
            }
            @Override
            public void onStopTts() {
                try {
                    // The engine is a single shared instance, so stopping from either button ends
                    // whatever it is speaking. Failures are only printed.
                    LocalTtsEngine.getInstance().stop();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        btnSourceTextToSpeech.setTtsPlayAction(new TtsPlayView.OnTtsPlayAction() {
            @Override
            public void onStartTts() {
                if (translation != null) {
                    // The source text is spoken with the source code taken from the same target
                    // pair.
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
            }
        });

        historyDetailViewModel.getTranslationLiveData(id).e(this, new p() {
            @Override
            public void a(Object o) {
                List<Translation> translations = (List<Translation>) o;
                // Only the first row is shown. An empty result closes the screen.
                if (!translations.isEmpty()) {
                    translation = translations.get(0);
                    updateViews(translation);
                }
                else {
                    finish();
                }
            }
        });

        // Button states follow these status streams only. The speech callbacks never touch the
        // buttons directly.
        historyDetailViewModel.getSourceTtsStatus().e(this, status -> btnSourceTextToSpeech.setTtsStatus(status));
        historyDetailViewModel.getTargetTtsStatus().e(this, status -> btnTargetTextToSpeech.setTtsStatus(status));
    }

    /**
     * Speaks text with the device engine when it supports the language, otherwise through
     * TranslateApi.playAudio. Status goes to the source button when languageCode equals
     * LanguageUtils.getSourceCode() and to the target button otherwise, so equal source and target
     * codes both land on the source. Both paths set 2 on start, 4 when done and 3 on error; only
     * the fallback reports a stop, as 1. Codes rejected by isTranslatable do nothing, and any
     * exception is printed and leaves statuses unchanged.
     */
    public void onTextToSpeech(String text, String languageCode) {
        try {
            if (LanguageUtils.isTranslatable(languageCode)) {
                LocalTtsEngine ttsEngine = LocalTtsEngine.getInstance();
                boolean languageAvailable;
                // The device engine has to be ready and support the language's locale
                if (ttsEngine.initialized && !TextUtils.isEmpty(languageCode)) {
                    // Hyphens become underscores before building the locale, e.g. "zh-CN" becomes
                    // "zh_CN".
                    Locale locale = new Locale(languageCode.replace("-", "_"));
                    int availability = ttsEngine.textToSpeech.isLanguageAvailable(locale);
                    // Any availability result other than these two counts as usable.
                    languageAvailable = availability != TextToSpeech.LANG_MISSING_DATA
                            && availability != TextToSpeech.LANG_NOT_SUPPORTED;
                }
                else {
                    languageAvailable = false;
                }
                Logger.log("languageCode = " + languageCode + " languageAvailable = " + languageAvailable);
                if (languageAvailable) {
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
                        public void onDone() {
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
                    // The fallback gets a lowercased code, e.g. "en-US" becomes "en-us".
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
                        public void onStop() {
                            if (TextUtils.equals(languageCode, LanguageUtils.getSourceCode())) {
                                historyDetailViewModel.setSourceTtsStatus(1);
                            }
                            else {
                                historyDetailViewModel.setTargetTtsStatus(1);
                            }
                        }

                        @Override
                        public void onProgress(String text) {

                        }

                        @Override
                        public void onDone() {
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

    private void updateViews(Translation translation) {
        if (translation != null) {
            Logger.log("isFavorite = " + translation.isFavorite());
            LanguagePair pair = translation.getLanguagePair().getTarget();
            // Language names keep their previous text when the pair has no target.
            if (pair != null) {
                tvSource.setText(pair.getSourceName());
                tvTarget.setText(pair.getTargetName());
            }

            tvSourceText.setText(translation.getSourceText());
            tvTargetText.setText(translation.getTargetText());

            btnLike.setSelected(translation.isFavorite());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_like) {
            // btnLike is not changed here. Its selected state is set only in updateViews.
            if (translation != null) {
                // The flag is flipped on the held object before it is handed to d.v.a.V.
                translation.setFavorite(!translation.isFavorite());
                d.v.a.V(translation);
            }
        }
        else if (id == R.id.btn_share) {
            if (translation != null) {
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
                d.v.a.C(translation);
            }
        }
        else if (id == R.id.btn_search_internet) {
            if (translation != null) {
                d.v.a.d0(this, translation.getTargetText());
            }
        }
    }
}
