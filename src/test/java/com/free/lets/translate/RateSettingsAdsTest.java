/*
 * Drives SettingsActivity under Robolectric to check four things: native ad views in the settings
 * layout, the rate prompt and its store link, the intents the settings rows start, and the network
 * error dialog's buttons. Each test builds its own activity. Any intent the activity is expected
 * to start is first registered through handle so the package manager resolves it. Results are read
 * back with getNextStartedActivity or ShadowDialog.getLatestDialog. Ads and preferences live in
 * process-wide singletons (AdCache, AppPreferences), so a test empties or sets their state before
 * it asserts.
 */
package com.free.lets.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.free.lets.translate.audience.view.AdvNativeAdViewMedium;
import com.free.lets.translate.ui.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.ads.AdCache;
import app.common.utils.AppPreferences;

/** Rate prompt and settings rows, network error dialog, native ad views. */
@RunWith(RobolectricTestRunner.class)
public class RateSettingsAdsTest {

    /**
     * The rate prompt's submit button must open exactly this link, and the share row's text must
     * contain it.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.free.lets.translate";
    /**
     * Shared by two tests; a started intent matches the registered handler only if its action and
     * data are equal to this one's.
     */
    private static final Intent MAIL = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@feedback.example"));

    /** Gives the intent a handler, since BaseActivity starts only intents that resolve. */
    private static void handle(SettingsActivity activity, Intent intent) {
        // Robolectric's package manager returns this info for any intent matching the registered
        // one; a package and class name are enough for the activity's resolve check to pass.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "handler.app";
        info.activityInfo.name = "handler.app.Handler";
        // Must run before the click that starts the intent; otherwise nothing is started and
        // getNextStartedActivity returns null.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    private static AdvNativeAdViewMedium inflateAdView(SettingsActivity activity) {
        // Inflates a second, parentless copy of the settings layout so that each call creates a
        // new ad view; the cast holds only while the ad view is the layout's last child.
        ViewGroup root = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.activity_settings, null);
        return (AdvNativeAdViewMedium) root.getChildAt(root.getChildCount() - 1);
    }

    @Test
    public void adViewShowsLoadedAdLaterAndCachedAdAtOnce() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // takeAd is called until it returns null, so the first view finds no cached ad and has to
        // load one itself.
        while (AdCache.getInstance().takeAd("") != null) {
        }

        AdvNativeAdViewMedium loading = inflateAdView(activity);
        assertNull(loading.nativeAd);
        // With nothing cached, the view starts hidden and holds no ad.
        assertEquals(View.GONE, loading.getVisibility());
        // The load result reaches the view through the main looper, so idling it is what lets the
        // ad arrive and the view turn visible.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(loading.nativeAd);
        assertEquals(View.VISIBLE, loading.getVisibility());

        // that load also kept an ad, which the next view shows without waiting
        AdvNativeAdViewMedium cached = inflateAdView(activity);
        assertNotNull(cached.nativeAd);
        assertEquals(View.VISIBLE, cached.getVisibility());
    }

    @Test
    public void ratePromptAtTheNamedCountsAndLovedOpensTheStore() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SharedPreferences prefs = AppPreferences.getInstance().prefs;
        // With key_has_rate false, the saved count alone decides whether the prompt shows.
        prefs.edit().putBoolean("key_has_rate", false).commit();
        // Parallel arrays: the prompt is expected only at counts 2, 10 and 15, and not at -1 or at
        // neighbours such as 3, 6 and 12. For example, index 2 pairs count 2 with true.
        int[] counts = {-1, 1, 2, 3, 5, 6, 10, 12, 15};
        boolean[] shown = {false, false, true, false, false, false, true, false, true};
        for (int i = 0; i < counts.length; i++) {
            prefs.edit().putInt("key_translate_count", counts[i]).commit();
            // Clearing the recorded dialog first means that a null afterwards shows that this call
            // opened nothing, rather than an earlier prompt still being recorded.
            ShadowDialog.reset();
            activity.checkShowRateUs();
            assertEquals("count " + counts[i], shown[i], ShadowDialog.getLatestDialog() != null);
        }

        handle(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(STORE)));
        // Still the prompt from count 15, the last entry, since no reset followed it.
        Dialog rate = ShadowDialog.getLatestDialog();
        // Submit closes the prompt, stores key_has_rate as true and opens the store link with
        // ACTION_VIEW.
        rate.findViewById(R.id.btn_submit).performClick();
        assertFalse(rate.isShowing());
        assertTrue(prefs.getBoolean("key_has_rate", false));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE, store.getDataString());

        ShadowDialog.reset();
        // The count is still 15, which prompted before, so only the stored key_has_rate can
        // suppress the prompt here.
        activity.checkShowRateUs();
        assertNull("no prompt once rated", ShadowDialog.getLatestDialog());
    }

    @Test
    public void eachSettingsRowStartsItsIntent() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Three handlers are registered for the three rows that leave the app: mail, plain-text
        // share and the privacy page.
        handle(activity, MAIL);
        handle(activity, new Intent(Intent.ACTION_SEND).setType("text/plain"));
        handle(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example/policy")));

        activity.findViewById(R.id.tv_settings_feedback).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("mailto:support@feedback.example", started.getDataString());
        // The subject is compared literally, so changing the feedback subject text breaks this
        // check.
        assertEquals("Translator - 1", started.getStringExtra(Intent.EXTRA_SUBJECT));

        activity.findViewById(R.id.tv_settings_share).performClick();
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, started.getAction());
        // The share text only has to contain the store link; any surrounding wording is free.
        assertTrue(started.getStringExtra(Intent.EXTRA_TEXT).contains(STORE));

        activity.findViewById(R.id.tv_settings_privacy).performClick();
        assertEquals("https://privacy.example/policy", shadowOf(activity).getNextStartedActivity().getDataString());

        ShadowDialog.reset();
        // The rate row shows the same prompt layout, recognised by its submit button.
        activity.findViewById(R.id.tv_settings_rate).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit));
    }

    /** Counts reloadData, which BaseActivity leaves to its screens. */
    public static class ReloadingActivity extends SettingsActivity {
        /**
         * Number of reloadData calls, read after the dialog's negative button.
         */
        int reloads;

        @Override
        public void reloadData() {
            reloads++;
        }
    }

    @Test
    public void networkErrorDialogButtonsSendFeedbackAndReload() {
        // The subclass is built instead of SettingsActivity so the reload can be counted.
        ReloadingActivity activity = Robolectric.buildActivity(ReloadingActivity.class).setup().get();
        handle(activity, MAIL);

        activity.showNetworkErrorFeedbackDialog();
        AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();
        activity.showNetworkErrorFeedbackDialog();
        // A second call dismisses the dialog that is still open before showing its own.
        assertFalse("a new one replaces the open one", first.isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so that anything the click posted has run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Intent.ACTION_SENDTO, shadowOf(activity).getNextStartedActivity().getAction());

        // A new dialog is needed because the positive click closed the previous one.
        activity.showNetworkErrorFeedbackDialog();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one reload, showing that the negative button reloads and the earlier positive
        // click did not.
        assertEquals(1, activity.reloads);
    }
}
