/*
 * Inflates a fixed promotional layout into this FrameLayout and adds no behaviour of its own. Each
 * of the three standard constructors, whether called from code or during XML inflation, ends in
 * setupViews.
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

public class ConversationPromotionView extends FrameLayout {

    public ConversationPromotionView(@NonNull Context context) {
        super(context);

        setupViews(context);
    }

    public ConversationPromotionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        setupViews(context);
    }

    public ConversationPromotionView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setupViews(context);
    }

    /**
     * Passing this as the root attaches the inflated children directly to this view, so no extra
     * wrapper is added.
     */
    private void setupViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_conversation_promotion, this);

    }
}
