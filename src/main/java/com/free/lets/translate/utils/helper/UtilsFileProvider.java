package com.free.lets.translate.utils.helper;

import android.app.Application;

import androidx.core.content.FileProvider;

import common.util.DbHelper;

public class UtilsFileProvider extends FileProvider {

    @Override
    public boolean onCreate() {
        // Providers are created before Application.onCreate, so initialisation happens early.
        DbHelper.init((Application) getContext().getApplicationContext());
        return true;
    }
}
