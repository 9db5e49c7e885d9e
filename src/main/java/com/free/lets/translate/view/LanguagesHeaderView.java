/*
 * Inflates the same history header layout used by HistoryHeaderVIew into a FrameLayout, but
 * attaches no listeners and loads no data, so its texts and previews stay at their layout
 * defaults.
 */
package com.free.lets.translate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.free.lets.translate.R;

public class LanguagesHeaderView extends FrameLayout {

    public LanguagesHeaderView(@NonNull Context context) {
        super(context);

        setupViews(context);
    }

    public LanguagesHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        setupViews(context);
    }

    public LanguagesHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setupViews(context);
    }

    /**
     * Every constructor ends here, so the layout is attached exactly once per instance.
     */
    private void setupViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_header_history, this);

    }
}
