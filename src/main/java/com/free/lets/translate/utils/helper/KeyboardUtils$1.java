package com.free.lets.translate.utils.helper;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.inputmethod.InputMethodManager;

import com.blankj.utilcode.util.Utils;

/**
 * Handles the result of a soft input request and shows the keyboard again only when it ended up
 * hidden.
 */
public final class KeyboardUtils$1 extends ResultReceiver {
    protected KeyboardUtils$1() {
        super((Handler) null);
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        // The soft input ended up hidden; toggle it back.
        if (resultCode == InputMethodManager.RESULT_UNCHANGED_HIDDEN
                || resultCode == InputMethodManager.RESULT_HIDDEN) {
            // Uses the application context from utilcode, so no activity reference is held here.
            InputMethodManager imm = (InputMethodManager) Utils.getApp().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.toggleSoftInput(0, 0);
            }
        }
    }
}
