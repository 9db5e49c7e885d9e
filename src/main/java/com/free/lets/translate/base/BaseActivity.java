/*
 * Shared base for the app's activities: onCreate colours the status bar area with a tagged
 * background view, and the other methods open dialogs, popups and outside activities that screens
 * call on demand. Two dialogs are kept in fields so they can be replaced or closed, and onDestroy
 * closes both; isResumed mirrors the resume and pause state. The network error dialog's retry
 * button calls reloadData, an empty hook for subclasses, and the rate prompt is driven by counts
 * kept in AppPreferences.
 */
package com.free.lets.translate.base;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.free.lets.translate.R;
import com.free.lets.translate.data.persistence.model.Translation;
import com.free.lets.translate.rate.RateUsView;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupStatus;
import com.lxj.xpopup.impl.LoadingPopupView;

import app.common.utils.AppPreferences;
import android.text.TextUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import common.util.DbHelper;
import com.lxj.xpopup.core.PopupInfo;
import timber.log.Timber;

import java.util.ArrayList;
import java.util.Locale;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Only the popup from the latest showProgressDialog call is kept, and dismissProgressDialog
     * and onDestroy act on that one.
     */
    public BasePopupView loadingDialog;
    /**
     * Kept so a repeat network error replaces the open dialog and onDestroy can close it.
     */
    public AlertDialog feedbackDialog;

    /**
     * False until the first onResume; true between onResume and onPause.
     */
    public boolean isResumed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int colorResId = R.color.language_action_bar;
        // Resolved once here and used as the background of the status bar view.
        int color = ContextCompat.getColor(this, colorResId);

        Window window = getWindow();
        // Clearing translucency and asking the window to draw system bar backgrounds are both
        // needed before setStatusBarColor has any effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // draw the layout behind the status bar
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        // Transparent, so the coloured view placed on top of the decor view is what shows through
        // the status bar.
        window.setStatusBarColor(Color.TRANSPARENT);

        Window mainWindow = getWindow();

        // a tagged view of status bar height colours the area behind the status bar
        ViewGroup decorView = (ViewGroup) mainWindow.getDecorView();
        // If the decor view already holds a view with this tag, that view is reused: it is shown
        // again if GONE and recoloured, and no second view is added.
        View statusBarBg = decorView.findViewWithTag("TAG_STATUS_BAR");
        if (statusBarBg != null) {
            if (statusBarBg.getVisibility() == View.GONE) {
                statusBarBg.setVisibility(View.VISIBLE);
            }
            statusBarBg.setBackgroundColor(color);
            return;
        }

        statusBarBg = new View(mainWindow.getContext());

        // The height comes from the framework dimen status_bar_height; if that identifier resolved
        // to 0, getDimensionPixelSize would throw Resources.NotFoundException.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, Resources.getSystem().getDimensionPixelSize(Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android")));
        statusBarBg.setLayoutParams(layoutParams);
        statusBarBg.setBackgroundColor(color);
        // The tag is what the lookup above matches on.
        statusBarBg.setTag("TAG_STATUS_BAR");
        // Added as the last child of the decor view, which setContentView leaves alone, so it
        // draws over the top of the layout.
        decorView.addView(statusBarBg);
    }

    /**
     * Each call builds a new LoadingPopupView titled with message_please_wait and attaches a fresh
     * PopupInfo before show.
     */
    public void showProgressDialog() {
        PopupInfo popupInfo = new PopupInfo();
        String title = getString(R.string.message_please_wait);
        LoadingPopupView popupView = new LoadingPopupView(this);
        popupView.setTitle(title);
        popupView.popupInfo = popupInfo;
        popupView.show();

        loadingDialog = popupView;
    }

    public void dismissProgressDialog() {
        // Skips popups already in the Dismiss state, so this may be called when nothing is showing
        // or the popup is already closed.
        if (loadingDialog != null && loadingDialog.popupStatus != PopupStatus.Dismiss) {
            loadingDialog.dismiss();
        }
    }

    public void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // The clip label is the app name; the toast confirms the copy afterwards.
        ClipData clip = ClipData.newPlainText(getString(R.string.app_name), text);
        clipboard.setPrimaryClip(clip);

        ToastUtils.showShort(R.string.message_copyed);
    }

    public void showDeleteConfirmDialog(final Translation item){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(R.string.message_confirm_delete_translate);
        // The translation is deleted only on OK; Cancel has no listener and just closes the
        // dialog.
        alertDialogBuilder.setPositiveButton(R.string.common_ok, (dialog, which) -> DbHelper.deleteTranslation(item));
        alertDialogBuilder.setNegativeButton(R.string.common_cancel, null);

        alertDialogBuilder.show();
    }

    public void showEnableGoogleVoiceTyping(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(R.string.message_enable_google_voice_typing);
        alertDialogBuilder.setCancelable(false);
        // The dialog cannot be cancelled and the OK handler is empty, so pressing OK is the only
        // way to close it.
        alertDialogBuilder.setPositiveButton(R.string.common_ok,
                (dialog, which) -> {});

        alertDialogBuilder.show();
    }

    public void showNetworkErrorFeedbackDialog(){
        // Dismissing the previous dialog first keeps at most one feedback dialog on screen.
        if (feedbackDialog != null) {
            feedbackDialog.dismiss();
        }
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(R.string.common_error);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setMessage(R.string.message_connection_error);
        alertDialogBuilder.setPositiveButton(R.string.common_feedback, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openAppFeedback();
            }
        });
        alertDialogBuilder.setNegativeButton(R.string.common_try_again, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Try again calls reloadData, which does nothing unless a subclass overrides it.
                reloadData();
            }
        });

        feedbackDialog = alertDialogBuilder.show();
    }

    public void showSpeechNotSupportedDialog(){
        // One listener serves both buttons; only the positive one opens voice typing settings,
        // while Cancel just closes.
        DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                DbHelper.openVoiceTypingSettings(this);
            }
        };

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(R.string.message_speech_not_supported);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton(R.string.common_ok, dialogClickListener);
        alertDialogBuilder.setNegativeButton(R.string.common_cancel, dialogClickListener);

        alertDialogBuilder.show();
    }

    public void showMoreDialog(final Translation item){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The order of these labels fixes the which indices 0 to 4 handled below, so adding or
        // moving an item means updating the branches too.
        ArrayList<CharSequence> navItems = new ArrayList<>();
        navItems.add(getString(R.string.common_copy));
        navItems.add(getString(R.string.common_share));
        // The third label reflects the current state: a favourite shows unfavorite, otherwise
        // favorite.
        navItems.add(getString( item.isFavorite() ? R.string.common_unfavorite : R.string.common_favorite));
        navItems.add(getString(R.string.common_search_in_google_translate));
        navItems.add(getString(R.string.common_delete));

        ArrayAdapter<CharSequence> navAdapter = new ArrayAdapter<>(
                this, R.layout.item_list_dialog, navItems);
        builder.setAdapter(navAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Timber.d("which = " + which);
                if(which == 0){
                    copyToClipboard(item.getTargetText());
                }
                else if(which == 1){
                    startShare(item.getTargetText());
                }
                else if(which == 2){
                    // Flips the flag on the item in memory, then persists it with saveTranslation.
                    item.setFavorite(!item.isFavorite());
                    DbHelper.saveTranslation(item);
                }
                else if(which == 3){
                    DbHelper.openInGoogleTranslate(BaseActivity.this, item.getTargetText());
                }
                else if(which == 4){
                    // Delete goes through a confirmation dialog instead of deleting right away.
                    showDeleteConfirmDialog(item);
                }
            }
        });

        builder.show();
    }

    @Override
    public void onDestroy() {
        // Both dialogs are closed before super.onDestroy so that none outlives the activity's
        // window.
        if(feedbackDialog != null){
            feedbackDialog.dismiss();
        }
        dismissProgressDialog();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
    }

    /**
     * Shows the rate popup only while key_has_rate is false, and only when key_translate_count is
     * exactly 2 or a multiple of 5 above 5. With the default of -1 nothing shows; counts 2, 10, 15
     * and 20 show it, while 5 and 7 do not.
     */
    public void checkShowRateUs(){
        boolean showRate = false;
        boolean hasRated = AppPreferences.getInstance().prefs.getBoolean("key_has_rate", false);
        if(!hasRated){
            int translateCount = AppPreferences.getInstance().prefs.getInt("key_translate_count", -1);
            if(translateCount == 2){
                showRate = true;
            }
            else showRate = translateCount > 5 && translateCount % 5 == 0;
        }
        if(!showRate) return;

        showRateDialog();
    }

    public void showRateDialog(){
        PopupInfo popupInfo = new PopupInfo();

        RateUsView rateUsView = new RateUsView(this);
        rateUsView.popupInfo = popupInfo;
        rateUsView.show();

        // The listener is attached after show; only the loved choice sets key_has_rate, so a user
        // who picks hated stays eligible at later counts.
        rateUsView.setOnRateListener(new RateUsView.OnRateListener() {
            @Override
            public void onLoved() {
                Timber.d("set loved");
                AppPreferences.getInstance().prefs.edit().putBoolean("key_has_rate", true).apply();
                openRateApp();
            }

            @Override
            public void onHated() {
                Timber.d("set hated.");
                ToastUtils.showShort(R.string.message_thank_you);
            }
        });
    }

    /**
     * Empty hook called by the Try again button of the network error dialog.
     */
    public void reloadData(){
    }

    public void openPrivacyPolicy(){
        startActionView("https://privacy.example/policy");
    }

    public void openAppFeedback() {
        final String feedbackEmail = "support@feedback.example";
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        // Builds a mailto URI so that only email apps match ACTION_SENDTO.
        String emailData = String.format(Locale.ENGLISH, "mailto:%s", feedbackEmail);
        emailIntent.setData(Uri.parse(emailData));
        StringBuilder stringBuilder = new StringBuilder();

        String packageName = Utils.getApp().getPackageName();
        String appName;
        if (!TextUtils.isEmpty(packageName)) {
            try {
                PackageManager packageManager = Utils.getApp().getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                // A null PackageInfo leaves appName null, and StringBuilder.append then writes the
                // text null into the subject.
                appName = packageInfo == null ? null : packageInfo.applicationInfo.loadLabel(packageManager).toString();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                appName = "";
            }
        } else {
            appName = "";
        }
        stringBuilder.append(appName).append(" - ");

        String versionPackageName = Utils.getApp().getPackageName();
        // Stays -1 if the lookup fails, so the subject becomes, for example, "Label - -1";
        // normally it reads like "Label - 12".
        int versionCode = -1;
        if (!TextUtils.isEmpty(versionPackageName)) {
            try {
                PackageInfo packageInfo = Utils.getApp().getPackageManager().getPackageInfo(versionPackageName, 0);
                if (packageInfo != null) {
                    versionCode = packageInfo.versionCode;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        stringBuilder.append(versionCode);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, stringBuilder.toString());

        // Started only when some app can handle the intent; otherwise startActivity would throw
        // ActivityNotFoundException, so nothing happens instead.
        if (emailIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(emailIntent);
        }
    }

    public void openRateApp(){
        final String appPackageName = getApplicationContext().getApplicationInfo().packageName;
        // The Play Store page URL is formed from this app's package name.
        String appLink = String.format(Locale.ENGLISH, "https://play.google.com/store/apps/details?id=%s", appPackageName);
        startActionView(appLink);
    }

    public void startActionView(String url){
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(url));
        // Same guard as the email intent: with no handler for the URL, the call is skipped
        // silently.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    public void openShareApp(){
        final String appPackageName = getApplicationContext().getApplicationInfo().packageName;
        String appLink = String.format(Locale.ENGLISH, "https://play.google.com/store/apps/details?id=%s", appPackageName);
        // The store link is formatted into the message_share_app_body string as its argument.
        startShare(getString(R.string.message_share_app_body, appLink));
    }

    public void startShare(String text){
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // text/plain lets any app that accepts plain text appear as a share target; the call is
        // skipped if no such app exists.
        intent.setType("text/plain");
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }
}
