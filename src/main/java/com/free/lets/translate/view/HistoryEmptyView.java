/*
 * Shows an empty-history placeholder whose start button forwards taps to an optional listener.
 * Every constructor calls setupViews, which inflates the layout and wires the button. The listener
 * is read at click time rather than captured during setup, so it can be set or replaced after
 * construction.
 */
package com.free.lets.translate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.free.lets.translate.R;

public class HistoryEmptyView extends FrameLayout {

    /**
     * Null until setOnEmptyViewActionListener is called; taps before then are silently ignored by
     * the null check in the click handler.
     */
    public OnEmptyViewActionListener onEmptyViewActionListener;

    public HistoryEmptyView(@NonNull Context context) {
        super(context);

        setupViews(context);
    }

    public HistoryEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        setupViews(context);
    }

    public HistoryEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setupViews(context);
    }

    private void setupViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_empty_history, this);

        findViewById(R.id.btn_start_translate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onEmptyViewActionListener != null) {
                    onEmptyViewActionListener.onStartTranslate();
                }
            }
        });
    }

    public void setOnEmptyViewActionListener(OnEmptyViewActionListener onEmptyViewActionListener) {
        this.onEmptyViewActionListener = onEmptyViewActionListener;
    }

    /**
     * Callback for the placeholder's single button; onStartTranslate takes no arguments, so the
     * host gets no state from this view.
     */
    public interface OnEmptyViewActionListener {
        void onStartTranslate();
    }
}
