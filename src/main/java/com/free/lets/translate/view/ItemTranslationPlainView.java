/*
 * Displays one translation as a source line and a target line in the plain item layout. setupViews
 * inflates the layout and caches both TextViews. setTranslation later copies the two texts from
 * the given model, and getTranslation returns whatever was last passed in.
 */
package com.free.lets.translate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.free.lets.translate.R;
import com.free.lets.translate.data.persistence.model.Translation;

public class ItemTranslationPlainView extends FrameLayout {

    public TextView tvTargetText;

    public TextView tvSourceText;

    /**
     * The last model handed to setTranslation, kept even when it is null, so getTranslation always
     * mirrors the caller's most recent value.
     */
    public Translation translation;

    public ItemTranslationPlainView(@NonNull Context context) {
        super(context);

        setupViews(context);
    }

    public ItemTranslationPlainView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        setupViews(context);
    }

    public ItemTranslationPlainView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setupViews(context);
    }

    private void setupViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_translation_plain, this);

        tvTargetText = findViewById(R.id.tv_target_text);
        tvSourceText = findViewById(R.id.tv_source_text);
    }

    public Translation getTranslation() {
        return translation;
    }

    public void setTranslation(Translation translation) {
        this.translation = translation;

        // A null model clears only the stored reference; both TextViews keep whatever text they
        // showed before.
        if (translation == null) {
            return;
        }

        tvTargetText.setText(translation.getTargetText());
        tvSourceText.setText(translation.getSourceText());
    }
}
