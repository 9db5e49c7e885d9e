/*
 * Native ad card: the constructors inflate a template layout into this FrameLayout, and once
 * inflation from XML finishes, the view shows an ad taken from AdCache or asks AdCache to load one
 * with a NativeAdViewCallback bound to this view. showNativeAd binds the ad to the TemplateView,
 * makes the card visible and fades it in; the ad held in nativeAd is destroyed when the view
 * leaves its window.
 */
package com.free.lets.translate.audience.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.free.lets.translate.R;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import app.ads.AdCache;
import app.ads.view.NativeAdViewCallback;
import timber.log.Timber;

public class AdvNativeAdViewMedium extends FrameLayout {

    public UnifiedNativeAd nativeAd;

    public AdvNativeAdViewMedium(@NonNull Context context) {
        super(context);
        setupViews(context);
    }

    public AdvNativeAdViewMedium(@NonNull Context context,@Nullable AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    public AdvNativeAdViewMedium(@NonNull Context context,@Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context);
    }

    /**
     * Every constructor runs this, so the TemplateView child exists before onFinishInflate looks
     * for an ad.
     */
    private void setupViews(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        layoutInflater.inflate(R.layout.adv_layout_native_ad_view_medium, this);
    }

    public final void showNativeAd(UnifiedNativeAd ad){
        nativeAd = ad;
        NativeTemplateStyle styles = new NativeTemplateStyle();
        TemplateView template = findViewById(R.id.native_templateView);
        template.setStyles(styles);
        template.setNativeAd(ad);

        setVisibility(View.VISIBLE);

        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.hide_to_show);
        startAnimation(animation);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        Timber.d("onFinishInflate");

        // This local shadows the field; the field is set only inside showNativeAd.
        UnifiedNativeAd nativeAd = AdCache.getInstance().takeAd("");
        if (nativeAd != null) {
            showNativeAd(nativeAd);
        } else {
            AdCache.getInstance().loadNativeAd("", new NativeAdViewCallback(this, ""));
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Timber.d("onAttachedToWindow");
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Timber.d("onDetachedFromWindow");
        // Exceptions from destroy are printed and swallowed, so detaching still completes.
        try {
            if(nativeAd != null){
                nativeAd.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showAd(AdvNativeAdViewMedium nativeAdViewMedium, UnifiedNativeAd ad){
        nativeAdViewMedium.showNativeAd(ad);
    }
}
