/*
 * Shows the text passed under KEY_TEXT in one view, with a back button that closes the screen.
 */
package com.free.lets.translate.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.free.lets.translate.R;
import com.free.lets.translate.base.BaseActivity;

public class ZoomActivity extends BaseActivity {

    public TextView textView;
    public static final String KEY_TEXT = "key_text";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoom);
        textView = findViewById(R.id.textView);
        findViewById(R.id.btnBack).setOnClickListener(v -> finish());
        String text = getIntent().getStringExtra(KEY_TEXT);
        // finish does not end onCreate, so setText below still runs with the empty value.
        if (TextUtils.isEmpty(text)) {
            finish();
        }
        textView.setText(text);
    }
}
