/*
 * Shows the splash layout for SHOW_MILLIS and then finishes, uncovering whatever screen started it
 * through startActivity.
 */
package com.free.lets.translate.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.free.lets.translate.R;

/**
 * Covers the home screen for a moment on a cold start, then closes onto it.
 */
public class SplashActivity extends AppCompatActivity {

    private static final long SHOW_MILLIS = 1500L;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SplashActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // finish() is the only exit: no other screen is started, so the one below reappears after
        // 1.5 s.
        new Handler(Looper.getMainLooper()).postDelayed(this::finish, SHOW_MILLIS);
    }
}
