/*
 * Settings screen whose four text rows share one click listener; onClick maps the clicked row's id
 * to the inherited rate, feedback, share or privacy action.
 */
package com.free.lets.translate.ui;

import android.os.Bundle;
import android.view.View;

import com.free.lets.translate.R;
import com.free.lets.translate.base.BaseActivity;

/**
 * Rows to rate the app, mail feedback, share the app and read the privacy policy.
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // The activity itself is the listener, so every row's tap arrives in onClick.
        findViewById(R.id.tv_settings_rate).setOnClickListener(this);
        findViewById(R.id.tv_settings_feedback).setOnClickListener(this);
        findViewById(R.id.tv_settings_share).setOnClickListener(this);
        findViewById(R.id.tv_settings_privacy).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        // A view whose id matches none of the four rows does nothing.
        if (id == R.id.tv_settings_rate) {
            showRateDialog();
        } else if (id == R.id.tv_settings_feedback) {
            openAppFeedback();
        } else if (id == R.id.tv_settings_share) {
            openShareApp();
        } else if (id == R.id.tv_settings_privacy) {
            openPrivacyPolicy();
        }
    }
}
