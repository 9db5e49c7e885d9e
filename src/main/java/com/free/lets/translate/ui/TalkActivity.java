/*
 * Runs a two-sided spoken conversation screen. The user picks the speaking language with a sliding
 * selector and speaks. The recognized phrase is translated into the other language, shown, played
 * as audio and saved to history. Speech comes either from the system recognizer dialog, returned
 * to onActivityResult under code 1001, or from LocalTtsEngine's TranslateListener callbacks, and
 * both paths end in getTranslate. Observers set in onCreate on ConversationViewModel's LiveData
 * show the source and target text and swap the start and stop buttons with a pulse animation.
 * sliderAlignStart is shared state that picks the recognition language, the translation direction
 * and the playback language.
 */
package com.free.lets.translate.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.fastjson.JSON;
import timber.log.Timber;
import com.free.lets.translate.R;
import com.free.lets.translate.base.BaseActivity;
import com.free.lets.translate.data.bean.LanguageBean;
import com.free.lets.translate.data.bean.TranslationParse;
import com.free.lets.translate.data.model.ConversationViewModel;
import com.free.lets.translate.data.persistence.model.LanguagePair;
import com.free.lets.translate.data.persistence.model.Translation;
import app.language.LanguageUtils;
import app.translate.TranslateApi;
import app.translate.callback.TranslateCallback;
import app.translate.callback.TtsCallback;
import android.Manifest;
import com.free.lets.translate.speech.GoogleVoiceTypingDisabledException;
import com.free.lets.translate.speech.LocalTtsEngine;
import com.free.lets.translate.speech.LocalTtsListener;
import com.free.lets.translate.speech.SpeechRecognitionNotAvailable;
import com.free.lets.translate.speech.TranslateListener;
import com.free.lets.translate.speech.ui.SpeechProgressView;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.VibrateUtils;
import common.util.DbHelper;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for every button it wires up and as the TranslateListener handed to
 * LocalTtsEngine.startListening, so recognizer callbacks arrive on the methods below.
 */
public class TalkActivity extends BaseActivity implements View.OnClickListener, TranslateListener {

    public TextView btnLanguageSource;
    public TextView btnLanguageTarget;

    public View slideView;
    public View slideBar;
    public View centerBtn;
    /**
     * Both widths stay 0 until the post in onCreate runs after layout, so a slide animation
     * started before then moves the bar by 0 pixels.
     */
    public int slideViewWidth;
    public int slideBarWidth;
    /**
     * True while the left (source) language is the speaking side; it picks the recognition
     * language, the translation direction and the playback language.
     */
    public boolean sliderAlignStart = true;

    public View btnStartSpeech;
    public View btnStopSpeech;
    public TextView tvHintTextView;
    public ConversationViewModel conversationViewModel;
    public View bgStopSpeech;
    /**
     * Holds the current infinite pulse on bgStopSpeech; each start replaces it, and it stops only
     * through cancel.
     */
    public AnimatorSet bgStopAnimatorSet;
    /**
     * Local toggle behind the start and stop buttons, kept apart from the ViewModel's listening
     * LiveData; checkStartOrStopSpeech flips it and onActivityResult clears it.
     */
    public boolean isListening;
    public TextView targetTextView;
    public TextView sourceTextView;
    public ViewGroup contentLayout;
    public LinearLayout speechProgressLayout;
    public SpeechProgressView speechProgressView;
    /**
     * History record for the latest phrase: getTranslate creates it, the response fills its target
     * text and saveTranslateRecord stores it.
     */
    public Translation currentTranslation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talk);

        // Scoping the ViewModel to this activity's store keeps its LiveData across configuration
        // changes.
        conversationViewModel = new ViewModelProvider(getViewModelStore(), getDefaultViewModelProviderFactory())
                .get(ConversationViewModel.class);

        slideView = findViewById(R.id.slideView);
        slideBar = findViewById(R.id.slideBar);
        centerBtn = findViewById(R.id.centerBtn);
        btnLanguageSource = findViewById(R.id.btnLanguageSource);
        btnLanguageTarget = findViewById(R.id.btnLanguageTarget);
        // Widths are read inside post because views report 0 before their first layout pass. The
        // bar spans half the selector plus half the centre button, so a 400 px selector with an 80
        // px button gives 200 + 40 = 240 px, and the bar slides 400 - 240 = 160 px to reach the
        // right side.
        slideView.post(() -> {
            slideViewWidth = slideView.getWidth();
            int centerBtnWidth = centerBtn.getWidth();
            Log.i(MainActivity.class.getSimpleName(), "slideViewWidth = " + slideViewWidth + " centerBtnWidth = " + centerBtnWidth);
            ViewGroup.LayoutParams layoutParams = slideBar.getLayoutParams();
            slideBarWidth = slideViewWidth / 2 + centerBtnWidth / 2;
            layoutParams.width = slideBarWidth;
            slideBar.setLayoutParams(layoutParams);
            // Selecting the source button here matches sliderAlignStart starting as true.
            btnLanguageSource.setSelected(true);
        });
        btnLanguageSource.setOnClickListener(this);
        btnLanguageTarget.setOnClickListener(this);
        centerBtn.setOnClickListener(this);

        btnStartSpeech = findViewById(R.id.btnStartSpeech);
        btnStopSpeech = findViewById(R.id.btnStopSpeech);
        btnStartSpeech.setOnClickListener(this);
        btnStopSpeech.setOnClickListener(this);
        tvHintTextView = findViewById(R.id.tvHintTextView);
        bgStopSpeech = findViewById(R.id.bgStopSpeech);

        speechProgressLayout = findViewById(R.id.speechProgressLayout);
        speechProgressView = findViewById(R.id.speechProgressView);
        int[] colors = {
                ContextCompat.getColor(this, R.color.speechColor),
                ContextCompat.getColor(this, R.color.speechColor),
                ContextCompat.getColor(this, R.color.speechColor),
                ContextCompat.getColor(this, R.color.speechColor),
                ContextCompat.getColor(this, R.color.speechColor)
        };
        speechProgressView.setColors(colors);

        LanguageBean sourceLanguage = LanguageUtils.getSourceLanguage();
        // Without a saved language the button keeps its layout text.
        if (sourceLanguage != null) {
            btnLanguageSource.setText(sourceLanguage.getFormatDisplayName());
        }
        LanguageBean targetLanguage = LanguageUtils.getTargetLanguage();
        if (targetLanguage != null) {
            btnLanguageTarget.setText(targetLanguage.getFormatDisplayName());
        }

        findViewById(R.id.btnBack).setOnClickListener(v -> finish());
        targetTextView = findViewById(R.id.targetTextView);
        sourceTextView = findViewById(R.id.sourceTextView);
        contentLayout = findViewById(R.id.contentLayout);

        // A translation reveals the target text. beginDelayedTransition must be called before the
        // visibility change so the layout shift animates, and the source text then fades from
        // transparent to white.
        conversationViewModel.getTargetText().observe(this, s -> {
            TransitionManager.beginDelayedTransition(contentLayout);
            targetTextView.setVisibility(View.VISIBLE);
            targetTextView.setText(s);
            startSourceTextAnim();
        });
        // Each source text update hides the hint line and replaces the displayed phrase.
        conversationViewModel.getSourceText().observe(this, s -> {
            sourceTextView.setVisibility(View.VISIBLE);
            onHideHint();
            sourceTextView.setText(s);
        });
        // The button swap and the pulse follow the ViewModel flag, so recognizer callbacks and
        // onActivityResult only need to set that flag.
        conversationViewModel.getListening().observe(this, aBoolean -> {
            if (aBoolean) {
                btnStartSpeech.setVisibility(View.GONE);
                btnStopSpeech.setVisibility(View.VISIBLE);
                startRecordStopAnim();
            } else {
                btnStartSpeech.setVisibility(View.VISIBLE);
                btnStopSpeech.setVisibility(View.GONE);
                if (bgStopAnimatorSet != null && bgStopAnimatorSet.isRunning()) {
                    bgStopAnimatorSet.cancel();
                }
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled. verifyPermissions needs every result granted, and a
        // denial is split by whether the system would still show a rationale.
        if (requestCode == 1) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                startRecord();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                // 用户点了“不再提醒”
                onRecordNeverAskAgain();
            } else {
                onRecordDenied();
            }
        }
    }

    public void ShowRationaleForRecord(PermissionRequest request) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The flag and buttons are reset for every result, including a cancelled or failed
        // recognition, so the next tap starts listening again.
        isListening = false;
        // The buttons and the pulse follow the flag back to idle.
        conversationViewModel.setListening(false);
        Timber.d("onActivityResult requestCode =" + requestCode + " resultCode = " + resultCode);
        // 1001 is the request code onStartSpeechDialog passes to DbHelper.startSpeechInput; other
        // codes and non-OK results stop here.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                ArrayList<String> resultList = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                if (resultList != null && !resultList.isEmpty()) {
                    // Only the first entry is used, which the recognizer intent lists as its best
                    // match.
                    String value = resultList.get(0);
                    getTranslate(value);
                }
            }
        }
    }


    @Override
    public void onStartOfSpeech() {
        Timber.d("onStartOfSpeech");
        speechProgressLayout.setVisibility(View.VISIBLE);
        conversationViewModel.setListening(true);
    }

    @Override
    public void onSpeechRmsChanged(float rmsdB) {
    }

    @Override
    public void onSpeechPartialResults(List<String> results) {
        Timber.d("onSpeechPartialResults results = " + results);
        // Partial pieces are joined with no separator, so ["hel", "lo"] shows as "hello".
        StringBuilder sb = new StringBuilder();
        for (String result : results) {
            sb.append(result);
        }
        conversationViewModel.setSourceText(sb.toString());
    }

    @Override
    public void onSpeechResult(String result) {
        speechProgressLayout.setVisibility(View.GONE);
        conversationViewModel.setListening(false);
        Timber.d("onSpeechResult result = " + result);
        // With the left side speaking, the phrase goes to the source line, otherwise to the target
        // line; getTranslate then writes it as source text in both cases.
        if (sliderAlignStart) {
            conversationViewModel.setSourceText(result);
        } else {
            conversationViewModel.setTargetText(result);
        }
        getTranslate(result);
    }


    @Override
    public void onClick(View v) {
        int selectedColor = ContextCompat.getColor(this, R.color.white_selected);
        int textUnselectedColor = ContextCompat.getColor(this, R.color.white_100_30);
        VibrateUtils.vibrate(10L);
        switch (v.getId()) {
            case R.id.btnLanguageSource:
                if (!sliderAlignStart) {
                    // Sliding back to the left runs the bar from 160 px (in the example above) to
                    // 0 with an overshoot over 300 ms. The target label dims in 100 ms at the same
                    // time, and the source label brightens over 150 ms only after both finish.
                    int translationX = slideViewWidth - slideBarWidth;
                    ObjectAnimator slideAnim = ObjectAnimator.ofFloat(slideBar, "translationX", translationX, 0);
                    slideAnim.setDuration(300);
                    slideAnim.setInterpolator(new OvershootInterpolator());

                    ObjectAnimator textUnselectedAnim = ObjectAnimator.ofInt(btnLanguageSource, "textColor", textUnselectedColor, selectedColor);
                    textUnselectedAnim.setDuration(150);
                    // ArgbEvaluator interpolates each colour channel separately; plain int
                    // interpolation of packed colours would pass through unrelated colours.
                    textUnselectedAnim.setEvaluator(new ArgbEvaluator());

                    ObjectAnimator textSelectedAnim = ObjectAnimator.ofInt(btnLanguageTarget, "textColor", selectedColor, textUnselectedColor);
                    textSelectedAnim.setDuration(100);
                    textSelectedAnim.setEvaluator(new ArgbEvaluator());

                    AnimatorSet partAnimatorSet = new AnimatorSet();
                    AnimatorSet totalAnimatorSet = new AnimatorSet();
                    partAnimatorSet.playTogether(slideAnim, textSelectedAnim);
                    totalAnimatorSet.playSequentially(partAnimatorSet, textUnselectedAnim);
                    totalAnimatorSet.start();
                    sliderAlignStart = true;
                }
                // This runs even when the tapped side was already selected, so tapping a language
                // both selects it and toggles listening.
                checkStartOrStopSpeech();
                break;
            case R.id.btnLanguageTarget:
                if (sliderAlignStart) {
                    // Mirror case: the bar moves right by the same distance while the source label
                    // dims, then the target label brightens.
                    int translationX = slideViewWidth - slideBarWidth;
                    ObjectAnimator slideAnim = ObjectAnimator.ofFloat(slideBar, "translationX", 0, translationX);
                    slideAnim.setDuration(300);
                    slideAnim.setInterpolator(new OvershootInterpolator());

                    ObjectAnimator textUnselectedAnim = ObjectAnimator.ofInt(btnLanguageSource, "textColor", selectedColor, textUnselectedColor);
                    textUnselectedAnim.setDuration(100);
                    textUnselectedAnim.setEvaluator(new ArgbEvaluator());

                    ObjectAnimator textSelectedAnim = ObjectAnimator.ofInt(btnLanguageTarget, "textColor", textUnselectedColor, selectedColor);
                    textSelectedAnim.setDuration(150);
                    textSelectedAnim.setEvaluator(new ArgbEvaluator());

                    AnimatorSet partAnimatorSet = new AnimatorSet();
                    AnimatorSet totalAnimatorSet = new AnimatorSet();
                    partAnimatorSet.playTogether(slideAnim, textUnselectedAnim);
                    totalAnimatorSet.playSequentially(partAnimatorSet, textSelectedAnim);
                    totalAnimatorSet.start();
                    sliderAlignStart = false;
                }
                checkStartOrStopSpeech();
                break;
            case R.id.btnStartSpeech:
            case R.id.btnStopSpeech:
                checkStartOrStopSpeech();
                break;
            // The centre button gets only the 10 ms vibration from the top of this method.
            case R.id.centerBtn:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pulse repeats forever, so it is cancelled here to stop it running after the screen
        // is gone.
        if (bgStopAnimatorSet != null) {
            bgStopAnimatorSet.cancel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stop and reset sit in separate try blocks, so a failing stop still lets reset run.
        try {
            LocalTtsEngine.getInstance().stopListening();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            LocalTtsEngine.getInstance().reset();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Listens in-app through LocalTtsEngine rather than the system dialog. It is called from
     * onRequestPermissionsResult once every permission is granted, and calling it while the engine
     * is listening stops the engine instead.
     */
    public void startRecord() {
        try {
            String languageCode;
            if (sliderAlignStart) {
                // 选中的是左边
                languageCode = LanguageUtils.getSourceCode();
            } else {
                languageCode = LanguageUtils.getTargetCode();
            }
            // Both texts are cleared before the locale check, so an unsupported language still
            // leaves the screen blank.
            conversationViewModel.setTargetText(null);
            conversationViewModel.setSourceText(null);
            boolean hasLocale = LanguageUtils.hasLocale(languageCode);
            if (!hasLocale) {
                Timber.d("current code = " + languageCode + " not support recognize");
                conversationViewModel.setListening(false);
                return;
            }
            String recognizeCode = LanguageUtils.getLocaleForCode(languageCode);
            Timber.d("recognizeCode = " + recognizeCode);
            if (LocalTtsEngine.getInstance().isListening) {
                LocalTtsEngine.getInstance().stopListening();
            } else {
                try {
                    // The engine is reset before each start; results come back through
                    // onStartOfSpeech, onSpeechPartialResults and onSpeechResult on this activity.
                    LocalTtsEngine.getInstance().reset();
                    LocalTtsEngine.getInstance().startListening(speechProgressView, recognizeCode, this);
                } catch (SpeechRecognitionNotAvailable speechRecognitionNotAvailable) {
                    showSpeechNotSupportedDialog();
                } catch (GoogleVoiceTypingDisabledException googleVoiceTypingDisabledException) {
                    showEnableGoogleVoiceTyping();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onRecordDenied() {

    }

    public void onRecordNeverAskAgain() {

    }


    /**
     * Flips isListening. Stopping only restores the buttons and cancels the pulse. Starting shows
     * the listening hint and opens the system speech dialog, whose result lands in
     * onActivityResult.
     */
    private void checkStartOrStopSpeech() {
        if (isListening) {
            btnStartSpeech.setVisibility(View.VISIBLE);
            btnStopSpeech.setVisibility(View.GONE);
            if (bgStopAnimatorSet != null && bgStopAnimatorSet.isRunning()) {
                bgStopAnimatorSet.cancel();
            }
            isListening = false;
        } else {
            btnStartSpeech.setVisibility(View.GONE);
            btnStopSpeech.setVisibility(View.VISIBLE);
            startRecordStopAnim();
            isListening = true;
            onListeningHint();
            onStartSpeechDialog();
        }
    }


    /**
     * The speaking side sets the direction. With source en and target fr, the left side translates
     * en to fr and plays French audio, and the right side translates fr to en and plays English
     * audio.
     */
    private void getTranslate(String keywords) {
        if (conversationViewModel != null) {
            conversationViewModel.setSourceText(keywords);
            // A fresh record is started for each phrase, but only when the ViewModel exists.
            currentTranslation = new Translation();
            currentTranslation.setSourceText(keywords);
        }
        TranslateApi.translate(sliderAlignStart ? LanguageUtils.getSourceCode() : LanguageUtils.getTargetCode(),
                sliderAlignStart ? LanguageUtils.getTargetCode() : LanguageUtils.getSourceCode(),
                keywords, new TranslateCallback() {
                    @Override
                    public void onStart() {
                        if (conversationViewModel != null) {
                            conversationViewModel.setLoadingTranslate(true);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            TranslationParse translationParse = JSON.parseObject(response, TranslationParse.class);
                            if (translationParse != null && translationParse.getTranslationBean() != null) {
                                if (conversationViewModel != null) {
                                    String text = translationParse.getTranslationBean().getText();
                                    if (currentTranslation != null) {
                                        currentTranslation.setTargetText(text);
                                    }
                                    // sliderAlignStart is read when the response arrives, so
                                    // playback follows the side selected at that moment.
                                    String languageCode = sliderAlignStart ?
                                            LanguageUtils.getTargetCode() : LanguageUtils.getSourceCode();
                                    onTextToSpeech(text, languageCode);
                                    conversationViewModel.setTargetText(text);
                                }
                            }
                            // Saving and the rate-us check run after the text is shown, inside the
                            // try, so an exception from either is caught.
                            saveTranslateRecord();
                            checkShowRateUs();
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        } finally {
                            // The loading flag is cleared here even when parsing throws; onFinish
                            // clears it as well.
                            if (conversationViewModel != null) {
                                conversationViewModel.setLoadingTranslate(false);
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (conversationViewModel != null) {
                            conversationViewModel.setLoadingTranslate(false);
                        }
                    }
                });
    }

    private void onDefaultHint() {
        sourceTextView.setVisibility(View.GONE);
        targetTextView.setVisibility(View.GONE);
        tvHintTextView.setVisibility(View.VISIBLE);
        tvHintTextView.setText(R.string.tap_to_speak);
    }

    private void onHideHint() {
        tvHintTextView.setVisibility(View.GONE);
    }

    /**
     * Hides both text lines and shows the listening prompt until the next source text update,
     * which hides the prompt through the observer.
     */
    private void onListeningHint() {
        sourceTextView.setVisibility(View.GONE);
        targetTextView.setVisibility(View.GONE);
        tvHintTextView.setVisibility(View.VISIBLE);
        tvHintTextView.setText(R.string.listening);
    }


    /**
     * Opens the system speech dialog for the selected side. An unsupported language shows a toast
     * and lowers the listening flag, which puts the start button back through the observer.
     */
    private void onStartSpeechDialog() {
        String languageCode;
        if (sliderAlignStart) {
            // 选中的是左边
            languageCode = LanguageUtils.getSourceCode();
        } else {
            languageCode = LanguageUtils.getTargetCode();
        }
        boolean hasLocale = LanguageUtils.hasLocale(languageCode);
        if (!hasLocale) {
            Timber.d("current code = " + languageCode + " not support recognize");
            ToastUtils.showShort(R.string.speech_not_support);
            conversationViewModel.setListening(false);
            return;
        }
        conversationViewModel.setTargetText(null);
        conversationViewModel.setSourceText(null);
        // Request code 1001 must match the check in onActivityResult.
        DbHelper.startSpeechInput(this, LanguageUtils.getLocaleForCode(languageCode),
                getString(R.string.start_speak), 1001);
    }


    private void startRecordStopAnim() {
        // An earlier set still pulsing is cancelled first, or nothing could stop it.
        if (bgStopAnimatorSet != null) {
            bgStopAnimatorSet.cancel();
        }
        // Scale runs from 1.0 to 1.2 in 500 ms and back again, so one pulse lasts 1 s and repeats
        // until cancelled; X and Y are played together so the view grows evenly.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(bgStopSpeech, View.SCALE_X, 1.0f, 1.2f);
        animatorX.setDuration(500);
        animatorX.setRepeatCount(ValueAnimator.INFINITE);
        animatorX.setRepeatMode(ValueAnimator.REVERSE);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(bgStopSpeech, View.SCALE_Y, 1.0f, 1.2f);
        animatorY.setDuration(500);
        animatorY.setRepeatCount(ValueAnimator.INFINITE);
        animatorY.setRepeatMode(ValueAnimator.REVERSE);
        bgStopAnimatorSet = new AnimatorSet();
        bgStopAnimatorSet.play(animatorX).with(animatorY);
        bgStopAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        // The listener only logs; cancelling the set delivers both the cancel and the end
        // callback.
        bgStopAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                Timber.d("onAnimationCancel");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Timber.d("onAnimationEnd");
            }
        });
        bgStopAnimatorSet.start();
    }

    /**
     * Fades the source phrase from transparent to white over 300 ms each time a translation
     * arrives.
     */
    private void startSourceTextAnim() {
        int sFrom = ContextCompat.getColor(this, R.color.transparent);
        int sTo = ContextCompat.getColor(this, R.color.white);
        ObjectAnimator sourceAnimator = ObjectAnimator.ofInt(sourceTextView, "textColor", sFrom, sTo);
        sourceAnimator.setDuration(300);
        sourceAnimator.setEvaluator(new ArgbEvaluator());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(sourceAnimator);
        animatorSet.start();
    }


    /**
     * Playback happens only for codes LanguageUtils reports as translatable, and always goes
     * through the online path.
     */
    public void onTextToSpeech(String text, String languageCode) {
        if (LanguageUtils.isTranslatable(languageCode)) {
            ttsOnline(text, languageCode);
        }
    }

    private void ttsLocal(String text, String code) {
        try {
            LocalTtsEngine.getInstance().speak(text, code, new LocalTtsListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onError() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void ttsOnline(String text, String languageCode) {
        // The language code is lowercased before playback, and each callback ignores its event.
        TranslateApi.playAudio(text, languageCode.toLowerCase(), new TtsCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onAudioSaved(String audioPath) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * The language pair is looked up by the current source and target codes, whichever side spoke.
     */
    private void saveTranslateRecord() {
        if (currentTranslation != null) {
            String sourceCode = LanguageUtils.getSourceCode();
            String targetCode = LanguageUtils.getTargetCode();
            LanguagePair languagePair = DbHelper.findLanguagePair(sourceCode, targetCode);
            Timber.d("languagePair = " + languagePair);
            // A missing pair is built from the current languages and put into its ObjectBox box,
            // so later phrases in the same pair find it.
            if (languagePair == null) {
                languagePair = new LanguagePair();
                LanguageBean sourceLanguage = LanguageUtils.getSourceLanguage();
                languagePair.setSourceCode(sourceLanguage.getLanguageCode());
                languagePair.setSourceName(sourceLanguage.getDisplayName());
                LanguageBean targetLanguage = LanguageUtils.getTargetLanguage();
                languagePair.setTargetCode(targetLanguage.getLanguageCode());
                languagePair.setTargetName(targetLanguage.getDisplayName());
                DbHelper.boxStore.boxFor(LanguagePair.class).put(languagePair);
            }
            // Links the record to the pair through its relation before the record is saved.
            currentTranslation.getLanguagePair().setTarget(languagePair);
            DbHelper.saveTranslation(currentTranslation);
        }
    }
}
