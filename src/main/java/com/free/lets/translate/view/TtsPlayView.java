package com.free.lets.translate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.free.lets.translate.R;

/**
 * A speak button that turns into a stop button while speaking and a progress bar while loading.
 * Taps go to OnTtsPlayAction; only setTtsStatus changes what is shown.
 */
public class TtsPlayView extends FrameLayout {

    public View btnTtsStart;
    public View btnTtsStop;
    public View ttsProgressBar;
    public OnTtsPlayAction ttsPlayAction;

    public TtsPlayView(Context context) {
        this(context, null);
    }

    public TtsPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_tts_play_view, this);
        btnTtsStart = findViewById(R.id.btn_tts_start);
        btnTtsStop = findViewById(R.id.btn_tts_stop);
        ttsProgressBar = findViewById(R.id.progress_bar_tts);
        btnTtsStart.setOnClickListener(v -> {
            if (ttsPlayAction != null) {
                ttsPlayAction.onStartTts();
            }
        });
        btnTtsStop.setOnClickListener(v -> {
            if (ttsPlayAction != null) {
                ttsPlayAction.onStopTts();
            }
        });
    }

    public void setTtsPlayAction(OnTtsPlayAction ttsPlayAction) {
        this.ttsPlayAction = ttsPlayAction;
    }

    /**
     * As SourceTextView: 1 loading shows the progress bar, 2 speaking shows stop, 0, 3 and 4 show
     * start. Other values change nothing.
     */
    public void setTtsStatus(int ttsStatus) {
        if (ttsStatus < 0 || ttsStatus > 4) {
            return;
        }
        btnTtsStart.setVisibility(ttsStatus == 1 || ttsStatus == 2 ? GONE : VISIBLE);
        btnTtsStop.setVisibility(ttsStatus == 2 ? VISIBLE : GONE);
        ttsProgressBar.setVisibility(ttsStatus == 1 ? VISIBLE : GONE);
    }

    public interface OnTtsPlayAction {

        void onStartTts();

        void onStopTts();
    }
}
