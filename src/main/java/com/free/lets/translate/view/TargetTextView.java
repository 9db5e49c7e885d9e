/*
 * Inflates the target-language panel and wires its taps: the text opens in ZoomActivity, while
 * speak, stop and more go to the OnTranslateAction given to setTranslateAction, and are ignored
 * while none is set. The owner drives what is shown through setText, setLoading and setTtsStatus;
 * the language name is filled from LanguageUtils at inflation and on setTargetCode.
 */
package com.free.lets.translate.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.free.lets.translate.R;
import com.free.lets.translate.data.bean.LanguageBean;
import com.free.lets.translate.ui.ZoomActivity;

import app.language.LanguageUtils;

/**
 * Target-language panel, the twin of SourceTextView: the language name, the translated text (a tap
 * opens it in ZoomActivity), a progress bar while translating, TTS start/stop and the more-menu
 * button. All actions go through OnTranslateAction.
 */
public class TargetTextView extends FrameLayout {

    public TextView tvTarget;
    public TextView tvTargetText;
    public View translateProgressBar;

    public OnTranslateAction translateAction;
    public View btnTtsStart;
    public View btnTtsStop;
    public View ttsProgressBar;
    public View btnMore;
    public int ttsStatus;

    public TargetTextView(Context context) {
        super(context);
        setupViews(context);
    }

    public TargetTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    public TargetTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context);
    }

    /**
     * Every constructor ends here, so the child views exist before any setter can be called.
     */
    private void setupViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_target_text, this);
        tvTarget = findViewById(R.id.tv_target_name);
        setTargetCode(LanguageUtils.getTargetCode());

        tvTargetText = findViewById(R.id.tv_target_text);
        tvTargetText.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), ZoomActivity.class);
            // Sends the text shown at tap time, so a later translation needs no new listener.
            intent.putExtra(ZoomActivity.KEY_TEXT, getText());
            getContext().startActivity(intent);
        });
        translateProgressBar = findViewById(R.id.progress_bar_translate);

        btnTtsStart = findViewById(R.id.btn_tts_start);
        btnTtsStart.setOnClickListener(view -> {
            if (translateAction != null) {
                // The code is read at click time, so a language change made since inflation is
                // used.
                translateAction.onTextToSpeech(getText(), LanguageUtils.getTargetCode());
            }
        });
        btnTtsStop = findViewById(R.id.btn_tts_stop);
        btnTtsStop.setOnClickListener(view -> {
            if (translateAction != null) {
                translateAction.onStopTts(LanguageUtils.getTargetCode());
            }
        });
        ttsProgressBar = findViewById(R.id.progress_bar_tts);

        btnMore = findViewById(R.id.btn_more);
        // The button itself is passed to the action.
        btnMore.setOnClickListener(view -> {
            if (translateAction != null) {
                translateAction.onShowTargetMoreDialog(view);
            }
        });
    }

    public String getText() {
        return tvTargetText.getText().toString();
    }

    /**
     * While loading, the progress bar stands in for the text and the buttons.
     */
    public void setLoading(boolean loading) {
        // Only the text and the more button hide; the TTS views keep whatever setTtsStatus last
        // set.
        translateProgressBar.setVisibility(loading ? VISIBLE : GONE);
        tvTargetText.setVisibility(loading ? GONE : VISIBLE);
        btnMore.setVisibility(loading ? GONE : VISIBLE);
    }

    /**
     * Re-reads the stored target language, as SourceTextView.setSourceCode does.
     */
    public void setTargetCode(String code) {
        LanguageBean targetLanguage = LanguageUtils.getTargetLanguage();
        if (targetLanguage != null) {
            tvTarget.setText(targetLanguage.getDisplayName());
        }
    }

    public void setText(String text) {
        tvTargetText.setText(text);
    }

    public void setTranslateAction(OnTranslateAction translateAction) {
        this.translateAction = translateAction;
    }

    /**
     * Same statuses as SourceTextView: 0, 3 and 4 show the start button, 1 only the progress bar,
     * 2 the stop button.
     */
    public void setTtsStatus(int ttsStatus) {
        // Stored before the switch, so even a value that changes no view is kept.
        this.ttsStatus = ttsStatus;
        switch (ttsStatus) {
            case 1:
                btnTtsStart.setVisibility(GONE);
                btnTtsStop.setVisibility(GONE);
                ttsProgressBar.setVisibility(VISIBLE);
                // Returns early so the progress bar stays visible; the other handled statuses
                // break out and hide it below.
                return;
            case 2:
                btnTtsStart.setVisibility(GONE);
                btnTtsStop.setVisibility(VISIBLE);
                break;
            case 0:
            case 3:
            case 4:
                btnTtsStart.setVisibility(VISIBLE);
                btnTtsStop.setVisibility(GONE);
                break;
            // Unknown values leave all three views as they are.
            default:
                return;
        }
        // Reached only for 0, 2, 3 and 4; e.g. status 2 ends with only the stop button showing.
        ttsProgressBar.setVisibility(GONE);
    }

    /**
     * Actions the panel forwards; each carries the target code or the view it needs.
     */
    public interface OnTranslateAction {

        void onTextToSpeech(String text, String code);

        void onStopTts(String code);

        void onShowTargetMoreDialog(View view);
    }
}
