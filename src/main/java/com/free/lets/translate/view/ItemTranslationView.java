/*
 * Displays one translation's source and target text in the full item layout. setupViews caches
 * both TextViews once. setTranslation fills them from the model, and getTranslation returns the
 * last model passed in, whether or not it was null.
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

public class ItemTranslationView extends FrameLayout {

    public TextView tvTargetText;

    public TextView tvSourceText;

    /**
     * Stores the last model given to setTranslation, null included, so callers can read back what
     * this row currently represents.
     */
    public Translation translation;

    public ItemTranslationView(@NonNull Context context) {
        super(context);

        setupViews(context);
    }

    public ItemTranslationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        setupViews(context);
    }

    public ItemTranslationView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setupViews(context);
    }

    private void setupViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_translation, this);

        tvTargetText = findViewById(R.id.tv_target_text);
        tvSourceText = findViewById(R.id.tv_source_text);
    }

    public Translation getTranslation() {
        return translation;
    }

    public void setTranslation(Translation translation) {
        this.translation = translation;

        // A null model only resets the stored reference; the two TextViews keep their previous
        // text, so a reused row can still show old content.
        if (translation == null) {
            return;
        }

        tvTargetText.setText(translation.getTargetText());
        tvSourceText.setText(translation.getSourceText());
    }
}
