/*
 * Manages the source-text panel of the translator, switching between an editable input state and a
 * read-only preview state. setupViews inflates the layout, shows the source language name, wires
 * the speech, text-to-speech, translate and clear buttons, and hides the translate button and
 * preview text until there is input. Translating trims the input, moves to the preview through
 * showPreviewView and reports the preview text to OnTranslateAction; clear returns to the input
 * state through showInputView. The host reports text-to-speech progress through setTtsStatus,
 * which toggles the start and stop buttons and the progress bar.
 */
package com.free.lets.translate.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.free.lets.translate.R;
import com.free.lets.translate.data.bean.LanguageBean;

import app.language.LanguageUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import timber.log.Timber;

public class SourceTextView extends FrameLayout {

    public View btnClear;
    public TextView tvSource;
    public View btnTranslate;

    public EditText etInputText;
    public TextView tvInputText;

    public OnTranslateAction translateAction;
    public View btnTtsStart;
    public View btnTtsStop;
    public View btnStartSpeech;
    public View ttsProgressBar;
    /**
     * The last status passed to setTtsStatus and read by updateTtsViews; it is 0 before any call.
     */
    public int ttsStatus;

    public SourceTextView(Context context) {
        super(context);
        setupViews(context);
    }

    public SourceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    public SourceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context);
    }

    private void setupViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_source_text, this);
        tvSource = findViewById(R.id.tv_source_name);
        LanguageBean sourceLanguage = LanguageUtils.getSourceLanguage();
        if (sourceLanguage != null) {
            tvSource.setText(sourceLanguage.getDisplayName());
        }

        etInputText = findViewById(R.id.et_input_text);
        tvInputText = findViewById(R.id.tv_input_text);

        btnTtsStart = findViewById(R.id.btn_tts_start);
        btnTtsStart.setOnClickListener(view -> {
            if (translateAction == null) {
                return;
            }

            // Speaks the preview text rather than the editable field, using the source code read
            // at click time.
            CharSequence text = tvInputText.getText();
            String sourceCode = LanguageUtils.getSourceCode();
            translateAction.onTextToSpeech(text.toString(), sourceCode);
        });
        btnTtsStop = findViewById(R.id.btn_tts_stop);
        btnTtsStop.setOnClickListener(view -> {
            if (translateAction == null) {
                return;
            }

            String sourceCode = LanguageUtils.getSourceCode();
            translateAction.onStopTts(sourceCode);
        });

        ttsProgressBar = findViewById(R.id.progress_bar_tts);

        btnTranslate = findViewById(R.id.btn_translate);
        btnTranslate.setOnClickListener(view -> {
            // Whitespace-only input counts as empty after trim; for example, three spaces go to
            // onInputError instead of being translated.
            String text = etInputText.getText().toString().trim();

            if (TextUtils.isEmpty(text) == false) {
                KeyboardUtils.hideSoftInput(etInputText);

                // The preview is shown before the callback so that getText returns the trimmed
                // text just copied into tvInputText.
                showPreviewView(text);

                if (translateAction != null) {
                    translateAction.onTranslate(getText());
                }

            } else {
                onInputError();
            }
        });
        // The panel starts in the input state, with no translate button and no preview until text
        // is typed.
        btnTranslate.setVisibility(View.GONE);
        tvInputText.setVisibility(View.GONE);

        btnClear = findViewById(R.id.btn_clear);
        btnClear.setOnClickListener(view -> showInputView());

        etInputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();

                // Mirrors every edit into tvInputText untrimmed, so the preview view always holds
                // the latest typed text even while it is hidden.
                tvInputText.setText(text);

                // Typed text swaps the speech button for the translate button, and an empty field
                // swaps them back.
                if (TextUtils.isEmpty(text) == false) {
                    Timber.d("afterTextChanged s = " + text);
                    btnTranslate.setVisibility(View.VISIBLE);
                    btnStartSpeech.setVisibility(View.GONE);
                } else {
                    btnTranslate.setVisibility(View.GONE);
                    btnStartSpeech.setVisibility(View.VISIBLE);
                }
            }
        });

        btnStartSpeech = findViewById(R.id.btn_start_speech);
        btnStartSpeech.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (translateAction == null) {
                    return;
                }

                translateAction.onStartSpeech();
            }
        });
    }

    /**
     * 降级显示为语言和输入框
     */
    private void showInputView() {
        btnClear.setVisibility(View.GONE);
        tvInputText.setVisibility(View.GONE);

        btnTranslate.setVisibility(View.VISIBLE);

        etInputText.setVisibility(View.VISIBLE);
        // Clearing the field fires the watcher, which hides the translate button again, so for an
        // empty field the visibility set just above does not last.
        etInputText.setText(null);

        btnStartSpeech.setVisibility(VISIBLE);

        // Notifies the host only after the panel is back in the input state.
        if (translateAction != null) {
            translateAction.onClearTranslation();
        }
    }

    /**
     * 显示被升级的预览
     * 显示待翻译文字
     */
    private void showPreviewView(String text) {
        // Only the clear button and the read-only text stay visible; the editor is hidden but
        // keeps its contents, untrimmed.
        btnClear.setVisibility(View.VISIBLE);
        tvInputText.setVisibility(View.VISIBLE);
        tvInputText.setText(text);

        btnTranslate.setVisibility(View.GONE);
        etInputText.setVisibility(View.GONE);

        btnStartSpeech.setVisibility(GONE);
    }

    private void onInputError() {
        // Shown as the field's error, so the typed text stays and is never translated as input.
        etInputText.setError(getContext().getString(R.string.hint_input_error));
        etInputText.requestFocus();
    }

    /**
     * Reads from the preview view, which mirrors the editor, and trims it, so leading and trailing
     * spaces never reach the caller.
     */
    public String getText() {
        return tvInputText.getText().toString().trim();
    }

    /**
     * Refreshes the label from the source language currently stored in LanguageUtils; nothing
     * changes when none is set.
     */
    public void setSourceCode(String code) {
        LanguageBean sourceLanguage = LanguageUtils.getSourceLanguage();

        if (sourceLanguage != null) {
            tvSource.setText(sourceLanguage.getDisplayName());
        }
    }

    /**
     * Null or empty text is ignored and leaves the current state untouched; otherwise the panel
     * jumps to the preview without touching the editor or calling onTranslate.
     */
    public void setText(String text) {
        if (!TextUtils.isEmpty(text)) {
            tvInputText.setText(text);
            showPreviewView(text);
        }
    }

    public void setTranslateAction(OnTranslateAction translateAction) {
        this.translateAction = translateAction;
    }

    public void setTtsStatus(int ttsStatus) {
        this.ttsStatus = ttsStatus;
        updateTtsViews();
    }

    private void updateTtsViews() {
        // Traced by value: 0, 3 and 4 show only the start button, and 2 shows only the stop
        // button; all of these paths fall through to hide the progress bar.
        switch (ttsStatus) {
            case 0: {
                btnTtsStart.setVisibility(VISIBLE);
                btnTtsStop.setVisibility(GONE);
                break;
            }
            // Status 1 hides both buttons and returns early, so the progress bar stays visible.
            case 1: {
                btnTtsStart.setVisibility(GONE);
                btnTtsStop.setVisibility(GONE);
                ttsProgressBar.setVisibility(VISIBLE);
                return;
            }
            case 2: {
                btnTtsStart.setVisibility(GONE);
                btnTtsStop.setVisibility(VISIBLE);
                break;
            }
            case 3:
            case 4: {
                btnTtsStart.setVisibility(VISIBLE);
                btnTtsStop.setVisibility(GONE);
                break;
            }
            // Any other value returns before touching the progress bar, leaving all three views as
            // they were.
            default:
                return;
        }

        ttsProgressBar.setVisibility(GONE);
    }

    /**
     * Host callbacks; onTranslate receives the trimmed text, and the text-to-speech calls receive
     * the source code current at tap time.
     */
    public interface OnTranslateAction {

        void onTranslate(String text);

        void onStartSpeech();

        void onTextToSpeech(String text, String code);

        void onStopTts(String sourceCode);

        void onClearTranslation();
    }
}
