/*
 * Provides a search box that reports its text to an OnSearchListener after every edit, with a
 * clear button and a cancel button. setupViews inflates the layout, sends both buttons to this
 * class's onClick and attaches a TextWatcher. Clear, cancel and clearKeywords all set the text to
 * null, which triggers the watcher, so each of them also reports an empty keyword string to the
 * listener.
 */
package com.free.lets.translate.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.free.lets.translate.R;

import com.blankj.utilcode.util.KeyboardUtils;

public class SearchView extends FrameLayout implements View.OnClickListener {

    public View btnClear;
    public Button btnCancel;
    public EditText etInputText;

    /**
     * May stay null; the watcher then only toggles the clear button.
     */
    public OnSearchListener onSearchListener;

    public SearchView(@NonNull Context context) {
        super(context);

        setupViews(context);
    }

    public SearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    public SearchView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context);
    }

    private void setupViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_search, this);

        btnClear = findViewById(R.id.btn_clear);
        btnClear.setOnClickListener(this);

        btnCancel = findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);

        etInputText = findViewById(R.id.et_input_text);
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
                boolean isTextEmpty = TextUtils.isEmpty(text);
                // The clear button is shown only while there is text; typing one letter shows it
                // and deleting that letter hides it again.
                btnClear.setVisibility(isTextEmpty ? GONE : VISIBLE);

                if (onSearchListener != null) {
                    onSearchListener.onSearch(text);
                }
            }
        });
    }

    /**
     * This does not open or close the keyboard; it only toggles the cancel button and the cursor
     * together.
     */
    public void showKeyPad(boolean show) {
        btnCancel.setVisibility(show ? VISIBLE : GONE);
        etInputText.setCursorVisible(show);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_clear) {
            // Clear keeps the cursor so the user can type again, while cancel also hides the
            // cursor and the soft keyboard.
            etInputText.setText(null);

        } else if (v.getId() == R.id.btn_cancel) {
            etInputText.setText(null);

            etInputText.setCursorVisible(false);

            KeyboardUtils.hideSoftInput(etInputText);
        }
    }

    /**
     * Resets the search from outside; unlike cancel, it leaves the cursor and the cancel button as
     * they are.
     */
    public void clearKeywords() {
        etInputText.setText(null);

        KeyboardUtils.hideSoftInput(etInputText);
    }

    public void setOnSearchListener(OnSearchListener onSearchListener) {
        this.onSearchListener = onSearchListener;
    }

    public interface OnSearchListener {

        void onSearch(String keywords);
    }
}
