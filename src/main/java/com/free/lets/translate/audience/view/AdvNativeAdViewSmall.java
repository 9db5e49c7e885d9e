/*
 * Small variant of the native ad card: it inflates the small template layout, and after XML
 * inflation shows a cached ad from AdCache or requests one through a SmallNativeAdViewCallback
 * holding this view. Showing an ad stores it, binds it to the TemplateView, makes the card visible
 * and plays the hide_to_show animation; onDetachedFromWindow destroys the stored ad.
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
import app.ads.view.SmallNativeAdViewCallback;
import timber.log.Timber;

public class AdvNativeAdViewSmall extends FrameLayout {

    /**
     * Set by showNativeAd; it stays null until an ad is shown, and in that case detaching destroys
     * nothing.
     */
    public UnifiedNativeAd nativeAd;

    public AdvNativeAdViewSmall(@NonNull Context context) {
        super(context);
        setupViews(context);
    }

    public AdvNativeAdViewSmall(@NonNull Context context,@Nullable AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    public AdvNativeAdViewSmall(@NonNull Context context,@Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context);
    }

    private void setupViews(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        layoutInflater.inflate(R.layout.adv_layout_native_ad_view_small, this);
    }

    public final void showNativeAd(UnifiedNativeAd ad){
        nativeAd = ad;
        NativeTemplateStyle styles = new NativeTemplateStyle();
        TemplateView template = findViewById(R.id.native_templateView);
        template.setStyles(styles);
        // Styles are applied before the ad is bound; the style object here has no fields set.
        template.setNativeAd(ad);

        long showTimestamp = System.currentTimeMillis();

        // The card becomes visible only after an ad has been bound, and then fades in.
        setVisibility(View.VISIBLE);

        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.hide_to_show);
        startAnimation(animation);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        Timber.d("onFinishInflate");

        // Both the take and the load use the empty key, the same key the medium card uses.
        UnifiedNativeAd nativeAd = AdCache.getInstance().takeAd("");
        if (nativeAd != null) {
            showNativeAd(nativeAd);
        } else {
            AdCache.getInstance().loadNativeAd("", new SmallNativeAdViewCallback(this, ""));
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
        // A failure in destroy is printed and not rethrown, so the super call already made stands
        // and detaching finishes normally.
        try {
            if(nativeAd != null){
                nativeAd.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showAd(AdvNativeAdViewSmall nativeAdViewSmall, UnifiedNativeAd ad){
        nativeAdViewSmall.showNativeAd(ad);
    }
}
