/*
 * A FileProvider whose onCreate hands the application context to utilcode's Utils.init, then
 * returns true to report that it loaded.
 */
package com.free.lets.translate.utils.helper;

import android.app.Application;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.Utils;

public class UtilsFileProvider extends FileProvider {

    @Override
    public boolean onCreate() {
        Utils.init((Application) getContext().getApplicationContext());
        return true;
    }
}
