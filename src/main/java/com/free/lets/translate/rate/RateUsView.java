/*
 * Centered popup that inflates the rate_dlg layout and turns its two button clicks into a negative
 * or a positive callback. When the popup is created, btn_feedback reports onHated and btn_submit
 * reports onLoved to the OnRateListener, and each click then dismisses the popup.
 */
package com.free.lets.translate.rate;

import android.content.Context;

import com.free.lets.translate.R;
import com.lxj.xpopup.core.CenterPopupView;

// 自定义的弹窗view
public class RateUsView extends CenterPopupView {

    public static interface OnRateListener {
        void onLoved();
        void onHated();
    }
    /**
     * Read at click time, so it can be assigned through setOnRateListener or directly at any point
     * before a button is pressed.
     */
    public OnRateListener listener;

    public RateUsView(Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.rate_dlg; //返回自定义弹窗的布局
    }

    @Override
    public void onCreate() {
        findViewById(R.id.btn_feedback).setOnClickListener(v->{
            // With no listener set, either button still dismisses the popup.
            if (listener != null) {
                listener.onHated();
            }
            dismiss();
        });
        findViewById(R.id.btn_submit).setOnClickListener(v->{
            if (listener != null) {
                listener.onLoved();
            }
            dismiss();
        });
    }

    public void setOnRateListener(OnRateListener listener) {
        this.listener = listener;
    }
}
