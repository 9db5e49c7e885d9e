/*
 * Runs the home screen of a translator: the user types or speaks source text, and the screen sends
 * it for translation, shows the result, can speak either side aloud, and lists the two newest
 * saved translations. The source view, target view, a promotion card and a history heading are all
 * header views of one history list adapter. The views do not hold state themselves: every input
 * path writes into HomeViewModel, and observers registered in setupViews copy each LiveData value
 * back into the matching view. Each new request replaces currentTranslation, its callbacks fill in
 * the target text and audio path, and saveTranslateRecord persists it through DbHelper. Language
 * codes are read from LanguageUtils at the moment each call runs, and the screen reacts when the
 * preference keys for those codes change.
 */
package com.free.lets.translate.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.free.lets.translate.R;
import com.free.lets.translate.adapter.HistoryListAdapter;
import com.free.lets.translate.base.BaseActivity;
import com.free.lets.translate.data.bean.LanguageBean;
import com.free.lets.translate.data.bean.TranslationParse;
import com.free.lets.translate.data.model.HistoryViewModel;
import com.free.lets.translate.data.model.HomeViewModel;
import com.free.lets.translate.data.persistence.model.LanguagePair;
import com.free.lets.translate.data.persistence.model.Translation;
import com.free.lets.translate.speech.ui.SpeechProgressView;
import com.free.lets.translate.view.ConversationPromotionView;
import com.free.lets.translate.view.LanguageSwitchView;
import com.free.lets.translate.view.SourceTextView;
import com.free.lets.translate.view.TargetTextView;
import com.lxj.xpopup.impl.AttachListPopupView;

import androidx.lifecycle.ViewModelProvider;

import app.core.BaseApplication;
import common.util.DbHelper;
import app.language.LanguageUtils;
import android.Manifest;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import app.translate.TranslateApi;
import app.translate.callback.AudioCallback;
import app.translate.callback.TranslateCallback;
import app.translate.callback.TtsCallback;
import com.free.lets.translate.speech.LocalTtsEngine;
import com.free.lets.translate.speech.LocalTtsListener;
import com.free.lets.translate.speech.TranslateListener;

import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.interfaces.OnSelectListener;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;
import timber.log.Timber;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A single instance takes preference changes, clicks, actions from the source and target views,
 * and speech callbacks, and routes all of them into homeViewModel or TranslateApi.
 */
public class MainActivity extends BaseActivity implements
        SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener,
        SourceTextView.OnTranslateAction,
        TargetTextView.OnTranslateAction,
        TranslateListener {

    /**
     * Holds the LiveData for both language codes, both texts, the loading flag and both TTS
     * statuses; only the menu and the preference handler read it directly, through getValue.
     */
    public HomeViewModel homeViewModel;
    /**
     * Supplies the saved translations list that setupViews trims to two rows.
     */
    public HistoryViewModel historyViewModel;
    /**
     * Kept as a field so onDestroy can unregister the same listener that onCreate registered.
     */
    public SharedPreferences sharedPreferences;

    public LanguageSwitchView languageSwitchView;
    public SourceTextView sourceTextView;
    public TargetTextView targetTextView;
    public LinearLayout speechProgressLayout;
    public SpeechProgressView speechProgressView;
    public NestedScrollView scrollView;
    public FrameLayout homeBannerLayout;


    /**
     * Null means no footer is attached; addViewAllFooterView and removeFooterView use this as
     * their toggle.
     */
    public View footerView;
    /**
     * Heading shown above the history rows; the history observer hides it when no rows are shown.
     */
    public View itemHeaderView;
    public HistoryListAdapter historyListAdapter;

    /**
     * Record for the most recent request, replaced on each getTranslate call; callbacks read this
     * field when they fire, not the object that existed when their request began.
     */
    public Translation currentTranslation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Looks up the view model in the store under its default key, creating it if missing
        homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);

        // Both view models come from this activity's store, so they outlive a configuration change
        // and keep the texts and codes.
        historyViewModel = new ViewModelProvider(this).get(HistoryViewModel.class);
        // Must run after both view models exist, because it registers observers on them.
        setupViews();

        // Language codes changed in this preferences file reach the screen through
        // onSharedPreferenceChanged; only two keys there are acted on.
        sharedPreferences = getSharedPreferences("spUtils", MODE_PRIVATE);
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        final String packageName = getPackageName();
        // The engine lives in a static field and is built only while that field is null, so a
        // later onCreate reuses the existing engine.
        if (LocalTtsEngine.instance == null) {
            LocalTtsEngine.instance = new LocalTtsEngine(this, packageName);
        }
        homeBannerLayout = findViewById(R.id.iv_home_banner_root);
    }

    @Override
    public void onStartSpeech() {
        // Speech input is skipped when the source code has no recognizer locale; otherwise the
        // recognizer is launched with REQ_CODE_SPEECH_INPUT, which onActivityResult matches.
        final String code = LanguageUtils.getSourceCode();
        if (!LanguageUtils.hasLocale(code)) {
            Timber.d("current code = " + code + " not support recognize");
            return;
        }
        DbHelper.startSpeechInput(this, LanguageUtils.getLocaleForCode(code), getString(R.string.speak_now),
                REQ_CODE_SPEECH_INPUT);
    }

    @Override
    public void onStart() {
        Timber.d("MainActivity onStart foreground = " + (BaseApplication.activeActivityCount > 0));
        // A count of zero or less is taken to mean the app is entering from the background, and
        // the splash screen is launched; the check runs before super.onStart.
        if (BaseApplication.activeActivityCount <= 0) {
            SplashActivity.startActivity(this);
        }
        super.onStart();
    }

    private void setupViews() {
        speechProgressLayout = findViewById(R.id.ll_speech_progress);
        speechProgressView = findViewById(R.id.spv_speech);
        // The progress view gets one color per entry, and all five entries are the primary color.
        final int[] colors = new int[]{
                ContextCompat.getColor(this, R.color.colorPrimary),
                ContextCompat.getColor(this, R.color.colorPrimary),
                ContextCompat.getColor(this, R.color.colorPrimary),
                ContextCompat.getColor(this, R.color.colorPrimary),
                ContextCompat.getColor(this, R.color.colorPrimary)
        };
        speechProgressView.setColors(colors);

        languageSwitchView = findViewById(R.id.lsv_code);
        languageSwitchView.setOnClickListener(this);

        // Source and target views are built in code rather than found in the layout, because they
        // are added below as list headers.
        sourceTextView = new SourceTextView(this);
        sourceTextView.setTranslateAction(this);

        targetTextView = new TargetTextView(this);
        // The target view stays hidden until the loading observer first receives true;
        // onClearTranslation hides it again.
        targetTextView.setVisibility(View.GONE);
        targetTextView.setTranslateAction(this);

        scrollView = findViewById(R.id.sv_root);

        findViewById(R.id.iv_talk).setOnClickListener(this);
        findViewById(R.id.iv_favorites).setOnClickListener(this);
        findViewById(R.id.iv_settings).setOnClickListener(this);

        final RecyclerView recyclerView = findViewById(R.id.rv_item);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        historyListAdapter = new HistoryListAdapter();
        recyclerView.setAdapter(historyListAdapter);

        historyListAdapter.setOnItemClickListener((adapter, view, position) -> {
            final Translation translation = historyListAdapter.getData().get(position);
            DbHelper.openTranslationDetail(MainActivity.this, translation.getId());
        });
        // Returning true consumes the long press so it does not also count as a click; a null
        // entry opens no dialog.
        historyListAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            final Translation translation = historyListAdapter.getData().get(position);
            if (translation != null) {
                showMoreDialog(translation);
            }
            return true;
        });

        // Headers are added in the order source, target, promotion card, history heading, all
        // above the history rows.
        historyListAdapter.addHeaderView(sourceTextView);
        historyListAdapter.addHeaderView(targetTextView);

        final ConversationPromotionView promotionView = new ConversationPromotionView(this);
        promotionView.setOnClickListener(this::openTalkActivity);
        historyListAdapter.addHeaderView(promotionView);

        // With a non-null root, inflate attaches the layout to the new FrameLayout and returns
        // that FrameLayout, so itemHeaderView is the wrapper; findViewById still reaches the
        // button inside it.
        itemHeaderView = LayoutInflater.from(this)
                .inflate(R.layout.activity_translate_item_header, new FrameLayout(this));
        final View btnMore = itemHeaderView.findViewById(R.id.btn_more_result);
        btnMore.setOnClickListener(v -> DbHelper.openFavorites(MainActivity.this));
        historyListAdapter.addHeaderView(itemHeaderView);

        // True shows the target view and starts its spinner; false only stops the spinner, so the
        // target view stays visible after a translation finishes.
        homeViewModel.getLoadingTranslate().observe(this, isLoading -> {
            if (isLoading) {
                targetTextView.setVisibility(View.VISIBLE);
            }
            targetTextView.setLoading(isLoading);
        });
        // Each of the following observers mirrors one LiveData value into the matching view.
        homeViewModel.getSourceCode().observe(this, code -> {
            if (sourceTextView != null) {
                sourceTextView.setSourceCode(code);
            }
        });
        homeViewModel.getTargetCode().observe(this, code -> {
            if (targetTextView != null) {
                targetTextView.setTargetCode(code);
            }
        });
        homeViewModel.getSourceText().observe(this, sourceText -> {
            if (sourceTextView != null) {
                sourceTextView.setText(sourceText);
            }
        });
        homeViewModel.getTargetText().observe(this, targetText -> {
            if (targetTextView != null) {
                targetTextView.setText(targetText);
            }
        });
        homeViewModel.getSourceTtsStatus().observe(this, status -> {
            if (sourceTextView != null) {
                sourceTextView.setTtsStatus(status);
            }
        });
        homeViewModel.getTargetTtsStatus().observe(this, status -> {
            if (targetTextView != null) {
                targetTextView.setTtsStatus(status);
            }
        });

        // Only the first two translations are shown; subList gives a view over the emitted list,
        // not a copy. With five saved translations, indices 0 and 1 are shown; with none, the
        // heading is hidden.
        historyViewModel.getTranslationLiveData().observe(this, translations -> {
            final int count = translations.size();
            List<Translation> data = translations;
            if (count > 2) {
                data = translations.subList(0, 2);
            }
            historyListAdapter.replaceData(data);
            if (itemHeaderView != null) {
                itemHeaderView.setVisibility(data.isEmpty() ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // When the source code changes and nothing is loading, the current target text is written
        // into the source view; the target-code branch mirrors this, writing the source text into
        // the target view. After "hola" is translated to "hello", a source-code change puts
        // "hello" in the source view.
        if (TextUtils.equals(key, "key_source_code")) {
            if (sourceTextView != null) {
                homeViewModel.setSourceCode(LanguageUtils.getSourceCode());
            }
            final String currentText = homeViewModel.getTargetText().getValue();
            // getValue is unboxed to a primitive boolean, so the loading LiveData must already
            // hold a value before either key changes.
            final boolean isLoading = homeViewModel.getLoadingTranslate().getValue();

            if (!isLoading && !TextUtils.isEmpty(currentText)) {
                sourceTextView.setText(currentText);
            }
        } else if (TextUtils.equals(key, "key_target_code")) {
            if (targetTextView != null) {
                homeViewModel.setTargetCode(LanguageUtils.getTargetCode());
            }
            final String currentText = homeViewModel.getSourceText().getValue();
            final boolean isLoading = homeViewModel.getLoadingTranslate().getValue();

            if (!isLoading && !TextUtils.isEmpty(currentText)) {
                targetTextView.setText(currentText);
            }
        }
        // Every changed key is passed on, including keys neither branch handles; the view decides
        // what to do with each one.
        if (languageSwitchView != null) {
            languageSwitchView.onCodeChanged(key);
        }
    }

    @Override
    public void onClearTranslation() {
        // Only hides the view; the target text stays in the view model.
        targetTextView.setVisibility(View.GONE);
    }

    @Override
    public void onStartOfSpeech() {
        // Shown here and hidden again in onSpeechResult.
        speechProgressLayout.setVisibility(View.VISIBLE);
        Timber.d("onStartOfSpeech");
    }

    @Override
    public void onSpeechRmsChanged(float rmsdB) {
    }

    @Override
    public void onSpeechPartialResults(List<String> results) {
        Timber.d("onSpeechPartialResults results = " + results);
        // Partial results are joined with no separator, so ["hel", "lo"] becomes "hello"; they
        // fill the source text without starting a translation.
        final StringBuilder builder = new StringBuilder();
        for (String result : results) {
            builder.append(result);
        }
        homeViewModel.setSourceText(builder.toString());
    }

    @Override
    public void onSpeechResult(String result) {
        speechProgressLayout.setVisibility(View.GONE);
        Timber.d("onSpeechResult result = " + result);

        // The progress layout is hidden even for an empty result, but only a non-empty result is
        // translated.
        if (!TextUtils.isEmpty(result)) {
            homeViewModel.setSourceText(result);
            // getTranslate also sets the source text and starts a new record.
            getTranslate(result);
        }
    }

    @Override
    public void onTranslate(String source) {
        getTranslate(source);
    }

    @Override
    public void onTextToSpeech(String text, String code) {
        try {
            // Only codes accepted by isTranslatable are spoken. With empty text, the display name
            // of the language is spoken instead, taken from the source language, the target
            // language, or a lookup by code in that order; if no name is found, nothing plays. Any
            // exception is printed and swallowed.
            final boolean translatable = LanguageUtils.isTranslatable(code);

            if (translatable) {
                if (TextUtils.isEmpty(text)) {
                    if (TextUtils.equals(code, LanguageUtils.getSourceCode())) {
                        final LanguageBean languageBean = LanguageUtils.getSourceLanguage();
                        if (languageBean == null) {
                            text = null;
                        } else {
                            text = languageBean.getDisplayName();
                        }

                    } else if (TextUtils.equals(code, LanguageUtils.getTargetCode())) {
                        final LanguageBean languageBean = LanguageUtils.getTargetLanguage();
                        if (languageBean == null) {
                            text = null;
                        } else {
                            text = languageBean.getDisplayName();
                        }
                    } else {
                        final LanguageBean languageBean = LanguageUtils.findLanguageByCode(code);
                        if (languageBean == null) {
                            text = null;
                        } else {
                            text = languageBean.getDisplayName();
                        }
                    }
                    if (TextUtils.isEmpty(text)) {
                        return;
                    }
                }
                // Playback goes through TranslateApi, and status updates come back through its
                // callbacks.
                ttsOnline(text, code);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStopTts(String code) {
        try {
            // The engine is stopped first; its exception is swallowed so the status below is still
            // reset.
            LocalTtsEngine.getInstance().stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Status 3 is the value the completion callbacks also set. When the source and target
        // codes are equal only the source status changes, and a code matching neither leaves both
        // unchanged.
        if (TextUtils.equals(code, LanguageUtils.getSourceCode())) {
            homeViewModel.setSourceTtsStatus(3);
        } else if (TextUtils.equals(code, LanguageUtils.getTargetCode())) {
            homeViewModel.setTargetTtsStatus(3);
        }
    }

    @Override
    public void onShowTargetMoreDialog(View view) {
        final PopupInfo popupInfo = new PopupInfo();
        popupInfo.atView = view;

        // currentTranslation is dereferenced directly here, so this menu expects a translation
        // started through getTranslate.
        final boolean favorite = currentTranslation.isFavorite();
        final String languageCode = homeViewModel.getTargetCode().getValue();
        final boolean supportTTS = LanguageUtils.isTranslatable(languageCode);
        Timber.d("languageCode = " + languageCode + " supportTTS = " + supportTTS);

        // Icons and labels are parallel arrays; the TTS variant appends a fifth save-audio entry,
        // so list position equals array index: 0 copy, 1 share, 2 search, 3 favorite, 4 save
        // audio.
        final int[] drawables = new int[]{
                R.drawable.ic_action_copy,
                R.drawable.ic_action_menu_share,
                R.drawable.ic_action_google,
                favorite ? R.drawable.ic_action_star : R.drawable.ic_action_star_0
        };
        final int[] drawablesSupportTTS = new int[]{
                R.drawable.ic_action_copy,
                R.drawable.ic_action_menu_share,
                R.drawable.ic_action_google,
                favorite ? R.drawable.ic_action_star : R.drawable.ic_action_star_0,
                R.drawable.ic_action_save_mp3
        };
        // The favorite icon and title reflect the state when the menu opens; toggling changes them
        // only the next time it opens.
        final String title4Favorite = getString(
                favorite ? R.string.action_unfavorite : R.string.action_tofavorite);
        final String[] items = new String[]{
                getString(R.string.action_copy),
                getString(R.string.action_share),
                getString(R.string.action_search),
                title4Favorite
        };
        final String[] itemSupportTTS = new String[]{
                getString(R.string.action_copy),
                getString(R.string.action_share),
                getString(R.string.action_search),
                title4Favorite,
                getString(R.string.action_save_mp3)
        };
        final int[] showDrawableArray = supportTTS ? drawablesSupportTTS : drawables;
        final String[] showItemArray = supportTTS ? itemSupportTTS : items;

        // The target text is read when an entry is picked, not when the menu was built.
        final OnSelectListener listener = (position, text) -> {
            if (position == 0) {
                copyToClipboard(homeViewModel.getTargetText().getValue());
            } else if (position == 1) {
                startShare(homeViewModel.getTargetText().getValue());
            } else if (position == 2) {
                DbHelper.searchWeb(MainActivity.this, homeViewModel.getTargetText().getValue());
            } else if (position == 3) {
                if (currentTranslation != null) {
                    // The toggled flag is saved at once through DbHelper.
                    currentTranslation.setFavorite(!currentTranslation.isFavorite());
                    DbHelper.saveTranslation(currentTranslation);
                }
            } else if (position == 4) {
                if (currentTranslation != null) {
                    // A stored path whose file exists is shared as a content URI; a stored path
                    // whose file is gone does nothing; with no stored path the audio is downloaded
                    // and then shared.
                    final String audioPath = currentTranslation.getAudioPath();

                    if (!TextUtils.isEmpty(audioPath)) {
                        final File file = new File(audioPath);
                        if (file.exists()) {
                            final Context context = Utils.getApp();
                            final String authority = "com.free.lets.translate.provider";
                            // The authority string has to match the FileProvider authority the app
                            // declares, or getUriForFile throws, which this listener does not
                            // catch.
                            final Uri fileUri = FileProvider.getUriForFile(context, authority, file);
                            grantUriPermission(getPackageName(), fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                            DbHelper.shareAudio(MainActivity.this, fileUri);
                        }
                    } else {
                        getAndShareMP3();
                    }
                }
            }
        };
        final AttachListPopupView listPopupView = new AttachListPopupView(this);
        listPopupView.setStringData(showItemArray, showDrawableArray);
        listPopupView.setOnSelectListener(listener);
        // popupInfo is set directly so the popup attaches to the tapped view.
        listPopupView.popupInfo = popupInfo;
        listPopupView.show();
    }

    @Override
    public void onClick(View view) {
        // Views are dispatched by id; ids not listed here are ignored.
        final int id = view.getId();
        if (id == R.id.lsv_code) {
            startActivity(new Intent(this, ChooseLanguageActivity.class));
        } else if (id == R.id.iv_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
        } else if (id == R.id.iv_talk) {
            startActivity(new Intent(this, TalkActivity.class));
        } else if (id == R.id.iv_favorites) {
            DbHelper.openFavorites(this);
        }
    }

    /**
     * Used as a method reference for the promotion card and opens the same screen as iv_talk.
     */
    public void openTalkActivity(View view) {
        startActivity(new Intent(this, TalkActivity.class));
    }

    /**
     * The status goes to the source side only when languageCode equals the current source code;
     * any other code updates the target status. It sets 2 on start, 4 on error and 3 on
     * completion.
     */
    private void ttsLocal(final String text, final String languageCode) {
        try {
            LocalTtsEngine.getInstance().speak(text, languageCode, new LocalTtsListener() {
                @Override
                public void onStart() {
                    if (TextUtils.equals(languageCode, LanguageUtils.getSourceCode())) {
                        homeViewModel.setSourceTtsStatus(2);
                    } else {
                        homeViewModel.setTargetTtsStatus(2);
                    }
                }

                @Override
                public void onError() {
                    if (TextUtils.equals(languageCode, LanguageUtils.getSourceCode())) {
                        homeViewModel.setSourceTtsStatus(4);
                    } else {
                        homeViewModel.setTargetTtsStatus(4);
                    }
                }

                @Override
                public void onComplete() {

                    if (TextUtils.equals(languageCode, LanguageUtils.getSourceCode())) {

                        homeViewModel.setSourceTtsStatus(3);
                    } else {
                        homeViewModel.setTargetTtsStatus(3);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void ttsOnline(String text, String languageCode) {
        // The code is lowercased only for the request, so "ZH-CN" is sent as "zh-cn", while the
        // status checks below compare the original string.
        TranslateApi.playAudio(text, languageCode.toLowerCase(),
                new TtsCallback() {

                    @Override
                    public void onStart() {
                        if (TextUtils.equals(languageCode, LanguageUtils.getSourceCode())) {
                            homeViewModel.setSourceTtsStatus(2);
                        } else {
                            homeViewModel.setTargetTtsStatus(2);
                        }
                    }

                    @Override
                    public void onAudioSaved(String audioPath) {
                        Timber.d("audio path = " + audioPath);
                        if (currentTranslation != null) {
                            currentTranslation.setAudioPath(audioPath);
                            DbHelper.saveTranslation(currentTranslation);
                        }
                    }

                    @Override
                    public void onLoading() {
                        // Status sequence for online playback: 1 while loading, 2 when playing
                        // starts, 3 on completion, 4 on error.
                        if (TextUtils.equals(languageCode, LanguageUtils.getSourceCode())) {
                            homeViewModel.setSourceTtsStatus(1);
                        } else {
                            homeViewModel.setTargetTtsStatus(1);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (TextUtils.equals(languageCode, LanguageUtils.getSourceCode())) {
                            homeViewModel.setSourceTtsStatus(3);
                        } else {
                            homeViewModel.setTargetTtsStatus(3);
                        }
                    }

                    @Override
                    public void onError() {
                        // A toast is shown before the status is set, so the user sees the failure
                        // even when the matching view is off screen.
                        ToastUtils.showShort(R.string.not_found_mp3);

                        if (TextUtils.equals(languageCode, LanguageUtils.getSourceCode())) {
                            homeViewModel.setSourceTtsStatus(4);
                        } else {
                            homeViewModel.setTargetTtsStatus(4);
                        }
                    }
                });
    }

    private void addViewAllFooterView() {
        // The null check makes repeated calls a no-op; after removeFooterView clears the field,
        // the next call inflates a fresh footer.
        if (footerView == null) {
            footerView = LayoutInflater.from(this)
                    .inflate(R.layout.activity_translate_item_header_footer,
                            new FrameLayout(this));
            historyListAdapter.addFooterView(footerView);
            footerView.setOnClickListener(view -> DbHelper.openFavorites(MainActivity.this));
        }
    }

    private void removeFooterView() {
        historyListAdapter.removeFooterView(footerView);
        footerView = null;
    }

    private void getTranslate(final String sourceText) {
        // A fresh Translation holding only the source text is created before the request, so later
        // callbacks fill in this new record.
        if (homeViewModel != null) {
            homeViewModel.setSourceText(sourceText);
            currentTranslation = new Translation();
            currentTranslation.setSourceText(sourceText);
        }
        // Codes are read when the request is sent; saveTranslateRecord reads them again when the
        // result arrives, so a change in between links the record to the newer pair.
        final String targetCode = LanguageUtils.getTargetCode();

        TranslateApi.translate(LanguageUtils.getSourceCode(), targetCode, sourceText, new TranslateCallback() {

            @Override
            public void onError() {
                // On failure the error message becomes the target text and the loading flag is
                // cleared.
                ToastUtils.showShort(R.string.translate_error);
                if (homeViewModel != null) {
                    homeViewModel.setLoadingTranslate(false);
                    homeViewModel.setTargetText(getString(R.string.translate_error));
                }
            }

            @Override
            public void onStart() {
                if (homeViewModel != null) {
                    homeViewModel.setLoadingTranslate(true);
                }
            }

            @Override
            public void onSuccess(String result) {
                try {
                    // The response is parsed as JSON into TranslationParse; a result with no
                    // translation bean leaves the target text unchanged, yet the record below is
                    // still saved with only its source text.
                    final TranslationParse translationModel = JSON.parseObject(
                            result, TranslationParse.class);

                    if (translationModel != null && translationModel.getTranslationBean() != null
                            && homeViewModel != null) {
                        final String targetResult = translationModel.getTranslationBean().getText();
                        if (currentTranslation != null) {
                            currentTranslation.setTargetText(targetResult);
                        }
                        homeViewModel.setTargetText(targetResult);
                    }
                    saveTranslateRecord();
                    checkShowRateUs();
                } catch (Exception e) {
                    e.printStackTrace();
                    onError();
                } finally {
                    if (homeViewModel != null) {
                        homeViewModel.setLoadingTranslate(false);
                    }
                }
            }
        });
    }

    private void getAndShareMP3() {
        // The text comes from the target view and the code from the view model; the downloaded
        // path is not stored on currentTranslation, so every share through this path downloads
        // again.
        TranslateApi.downloadAudio(targetTextView.getText(), homeViewModel.getTargetCode().getValue(),
                new AudioCallback() {
                    @Override
                    public void onAudioSaved(String audioPath) {
                        // Shared as the menu's save-MP3 entry shares a stored file.
                        final Uri fileUri = FileProvider.getUriForFile(MainActivity.this,
                                "com.free.lets.translate.provider", new File(audioPath));
                        grantUriPermission(getPackageName(), fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        DbHelper.shareAudio(MainActivity.this, fileUri);
                    }
                });
    }

    private void saveTranslateRecord() {
        if (currentTranslation != null) {
            // Looks up a stored pair for the current codes; when none exists, one is built from
            // the current source and target languages and put into the box before the translation
            // links to it.
            LanguagePair languagePair = DbHelper.findLanguagePair(
                    LanguageUtils.getSourceCode(), LanguageUtils.getTargetCode());
            Timber.d("languagePair = " + languagePair);

            if (languagePair == null) {
                languagePair = new LanguagePair();
                final LanguageBean source = LanguageUtils.getSourceLanguage();
                languagePair.setSourceCode(source.getLanguageCode());
                languagePair.setSourceName(source.getDisplayName());

                final LanguageBean target = LanguageUtils.getTargetLanguage();
                languagePair.setTargetCode(target.getLanguageCode());
                languagePair.setTargetName(target.getDisplayName());

                DbHelper.boxStore.boxFor(LanguagePair.class).put(languagePair);
            }
            // Links the translation to the pair through its relation target, then saves the
            // translation.
            currentTranslation.getLanguagePair().setTarget(languagePair);
            DbHelper.saveTranslation(currentTranslation);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the speech request with RESULT_OK and data is handled; the first recognizer result
        // is translated through onTranslate.
        if (requestCode == REQ_CODE_SPEECH_INPUT) {
            if (resultCode == RESULT_OK && data != null) {
                final ArrayList<String> results = data.getStringArrayListExtra(
                        RecognizerIntent.EXTRA_RESULTS);
                if (results != null && !results.isEmpty()) {
                    onTranslate(results.get(0));
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Engine errors are swallowed so the preference listener is still unregistered.
        super.onDestroy();
        try {
            LocalTtsEngine.getInstance().release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (sharedPreferences != null) {
            sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Speech from the shared engine stops whenever the screen leaves the foreground.
            LocalTtsEngine.getInstance().stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkSpeechToTextSupportLanguages() {
        // Logs the version of each installed package whose name contains the recognizer package,
        // then asks that package for its language details by ordered broadcast; the receiver logs
        // the supported list or its absence.
        final Intent detailsIntent = new Intent(RecognizerIntent.ACTION_GET_LANGUAGE_DETAILS);
        detailsIntent.setPackage("com.google.android.googlequicksearchbox");

        final List<PackageInfo> packages = getPackageManager().getInstalledPackages(0);
        for (PackageInfo info : packages) {
            if (info.packageName.contains("com.google.android.googlequicksearchbox")) {
                Timber.d(info.packageName + ", " + info.versionName);
            }
        }
        sendOrderedBroadcast(detailsIntent, null,
                new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        final Bundle results = getResultExtras(true);
                        if (results != null) {
                            if (results.containsKey(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES)) {
                                Timber.d("onReceive: EXTRA_SUPPORTED_LANGUAGES present");
                                Timber.d("onReceive: EXTRA_SUPPORTED_LANGUAGES : " +
                                        results.getStringArrayList(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES));
                            } else {
                                Timber.w("onReceive: missing EXTRA_SUPPORTED_LANGUAGES");
                            }
                        } else {
                            Timber.w("onReceive: Bundle null");
                        }
                    }
                }, null, 1234, null, null);
    }

    /**
     * Shared by startRecord, onStartSpeech and onActivityResult so the recognizer result can be
     * matched.
     */
    private static final int REQ_CODE_SPEECH_INPUT = 1001;

    /**
     * Same check and launch as onStartSpeech, with the chosen recognizer locale logged afterwards.
     */
    public void startRecord() {
        final String code = LanguageUtils.getSourceCode();
        if (!LanguageUtils.hasLocale(code)) {
            Timber.d("current code = " + code + " not support recognize");
            return;
        }
        final String recognizeCode = LanguageUtils.getLocaleForCode(code);
        DbHelper.startSpeechInput(this, recognizeCode, getString(R.string.speak_now), REQ_CODE_SPEECH_INPUT);
        Timber.d("recognizeCode = " + recognizeCode);
    }

    public void ShowRationaleForRecord(final PermissionRequest request) {
        Timber.d("ShowRationaleForRecord");
        // The rationale step shows nothing and proceeds with the request at once.
        request.proceed();
    }

    public void onRecordDenied() {
        Timber.d("onRecordDenied");
    }

    public void onRecordNeverAskAgain() {
        Timber.d("onRecordNeverAskAgain");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 0 is handled. When permission is granted recording starts; on denial,
        // a false rationale flag is treated as never-ask-again and a true flag as a plain denial.
        if (requestCode == 0) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                startRecord();
            } else {
                final boolean shouldShowRationale = PermissionUtils.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.RECORD_AUDIO);
                if (!shouldShowRationale) {
                    onRecordNeverAskAgain();
                } else {
                    onRecordDenied();
                }
            }
        }
    }
}
