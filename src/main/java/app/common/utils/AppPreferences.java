package app.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * The "spUtils" preferences that MainActivity and ChooseLanguageActivity listen on: language codes
 * and list, voice speed, the rate flag and the count of saved translations.
 */
public class AppPreferences {

    public final SharedPreferences prefs = Utils.getApp().getSharedPreferences("spUtils", Context.MODE_PRIVATE);

    /**
     * Not cached, so the preferences always belong to the running application.
     */
    public static AppPreferences getInstance() {
        return new AppPreferences();
    }
}
