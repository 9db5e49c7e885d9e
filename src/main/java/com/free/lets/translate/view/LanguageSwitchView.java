/*
 * Shows the current source and target language names, with a button that swaps them. The layout is
 * inflated in setupViews, but the child lookups happen in onFinishInflate, which also fills both
 * names from LanguageUtils unless running in the layout editor. A tap on the switch button rotates
 * it and swaps the stored codes in LanguageUtils. The labels change only when onCodeChanged is
 * later called with the matching property key, which animates the relevant TextView to the new
 * display name.
 */
package com.free.lets.translate.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.free.lets.translate.R;
import com.free.lets.translate.data.bean.LanguageBean;

import androidx.transition.TransitionManager;
import com.blankj.utilcode.util.VibrateUtils;

import app.language.LanguageUtils;
import com.transitionseverywhere.ChangeText;
import com.transitionseverywhere.Rotate;

public class LanguageSwitchView extends RelativeLayout {

    public TextView tvSource;
    public TextView tvTarget;
    public View btnSwitch;
    public FrameLayout switchLayout;
    /**
     * Grows by 180 on each tap and is never reduced, so after three taps the button rotation is
     * set to 540 degrees.
     */
    public int rotateDegree;

    public LanguageSwitchView(@NonNull Context context) {
        super(context);
        setupViews(context);
    }

    public LanguageSwitchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    public LanguageSwitchView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context);
    }

    private void setupViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_language_switch, this);
    }

    /**
     * Android calls this after XML inflation, so the lookups below assume the view is declared in
     * a layout; a view built only in code leaves these fields null.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        switchLayout = findViewById(R.id.switch_layout);
        tvSource = findViewById(R.id.tv_source_name);
        tvTarget = findViewById(R.id.tv_target_name);

        btnSwitch = findViewById(R.id.btn_switch);
        btnSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startSwitch();
            }
        });

        // The layout editor has no app state, so the language lookup is skipped there while the
        // click listener is still attached.
        if (isInEditMode()) {
            return;
        }

        LanguageBean sourceLanguage = LanguageUtils.getSourceLanguage();
        LanguageBean targetLanguage = LanguageUtils.getTargetLanguage();

        // If either language is missing, neither label is set and both keep their layout text.
        if (sourceLanguage == null || targetLanguage == null) {
            return;
        }

        tvSource.setText(sourceLanguage.getDisplayName());
        tvTarget.setText(targetLanguage.getDisplayName());
    }

    private void startSwitch() {
        rotateDegree += 180;

        // The transition must begin before setRotation so that Rotate captures both the old and
        // the new angle and animates the change within switchLayout.
        TransitionManager.beginDelayedTransition(switchLayout, new Rotate());

        btnSwitch.setRotation(rotateDegree);

        // Both codes are read before either setter runs, because writing first would lose one of
        // them; for example, source en and target fr become source fr and target en.
        String sourceCode = LanguageUtils.getSourceCode();
        String targetCode = LanguageUtils.getTargetCode();

        // swap source and target languages
        LanguageUtils.setTargetCode(sourceCode);
        LanguageUtils.setSourceCode(targetCode);

        // A one-millisecond vibration serves as tap feedback.
        VibrateUtils.vibrate(1);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Expects the changed property key from whoever observes the stored codes; other keys are
     * ignored, so after a swap the labels follow only once both keys have been reported.
     */
    public void onCodeChanged(String property) {
        if (TextUtils.equals("key_source_code", property)) {
            updateSourceView();
        } else if (TextUtils.equals("key_target_code", property)) {
            updateTargetView();
        }
    }

    private void updateSourceView() {
        LanguageBean sourceLanguage = LanguageUtils.getSourceLanguage();

        if (sourceLanguage == null) {
            return;
        }

        // OUT_IN fades the old text out before fading the new text in; the transition starts on
        // the whole view before setText so the change is captured.
        ChangeText changeText = new ChangeText();
        changeText.setChangeBehavior(ChangeText.CHANGE_BEHAVIOR_OUT_IN);
        TransitionManager.beginDelayedTransition(this, changeText);

        tvSource.setText(sourceLanguage.getDisplayName());
    }

    private void updateTargetView() {
        LanguageBean targetLanguage = LanguageUtils.getTargetLanguage();

        if (targetLanguage == null) {
            return;
        }

        tvTarget.getText();

        // The same animated replacement as updateSourceView, applied to the target label.
        ChangeText changeText = new ChangeText();
        changeText.setChangeBehavior(ChangeText.CHANGE_BEHAVIOR_OUT_IN);
        TransitionManager.beginDelayedTransition(this, changeText);

        tvTarget.setText(targetLanguage.getDisplayName());
    }
}
