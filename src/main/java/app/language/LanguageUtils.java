/*
 * Keeps translation language settings in shared preferences: source and target codes defaulting to
 * en and es, voice speed, and the language list as fastjson JSON, falling back to the bundled
 * languages.json asset when none is saved. Every lookup reloads and re-sorts that list, and the
 * index methods return positions in the sorted list. Two static code tables answer whether a code
 * is translatable or has a locale tag.
 */
package app.language;

import android.text.TextUtils;

import com.free.lets.translate.data.bean.LanguageBean;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.common.utils.AppPreferences;
import com.alibaba.fastjson.JSON;
import timber.log.Timber;
import com.blankj.utilcode.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class LanguageUtils {
    /**
     * getSpeedIndex returns positions in this array, so reordering it shifts every index callers
     * receive.
     */
    public static final float[] playbackSpeeds = {0.25f, 0.5f, 0.75f, 1.0f, 2.0f, 3.0f, 4.0f};

    public interface LanguageCodes {
        /**
         * Codes used by isTranslatable, matched whole and case-insensitively.
         */
        public static final String[] languageCodes = {"af", "ar", "bn", "bs", "ca", "cs", "cy", "da", "de", "el", "en", "eo", "es", "et",
                "fi", "fr", "gu", "hi", "hr", "hu", "hy", "id", "is", "it", "ja", "jw", "km", "kn", "ko", "la",
                "lv", "mk", "ml", "mr", "my", "ne", "nl", "no", "pl", "pt", "ro", "ru", "si", "sk", "sq", "sr", "su",
                "sv", "sw", "ta", "te", "th", "tl", "tr", "uk", "ur", "vi", "zh-cn", "zh-tw"};

        // Each entry is "<language code> <locale tag>"
        public static final String[] localeCodes = {"ar ar-AE", "am am-ET", "az az-AZ", "bn bn-IN", "ca ca-ES", "da da-DK", "de de-DE", "el el-GR",
                "en en-US", "es es-ES", "et et-EE", "fa fa-IR", "fi fi-FI", "fr fr-FR", "gl gl-ES", "gu gu-IN",
                "he he-IL", "hi hi-IN", "hr hr-HR", "hu hu-HU", "hy hy-AM", "id id-ID", "is is-IS", "it it-IT", "ja ja-JP",
                "jw jv-ID", "ka ka-GE", "km km-KH", "kn kn-IN", "ko ko-KR", "lo lo-LA", "lt lt-LT", "lv lv-LV",
                "ml ml-IN", "mr mr-IN", "ms ms-MY", "my my-MM", "ne ne-NP", "nl nl-NL", "no nb-NO", "pl pl-PL", "pt pt-PT",
                "ro ro-RO", "ru ru-RU", "si si-LK", "sk sk-SK", "sl sl-SI", "sr sr-RS", "su su-ID", "sv sv-SE", "sw sw-TZ",
                "ta ta-IN", "te te-IN", "th th-TH", "tl fil-PH", "tr tr-TR", "uk uk-UA", "ur ur-PK", "uz uz-UZ", "vi vi-VN",
                "zu zu-ZA", "zh-TW cmn-Hant-TW", "zh-CN cmn-Hans-CN"};
    }

    // Falls back to index 3 (1.0x) when the speed is not listed
    public static int getSpeedIndex(float f) {
        int i = 3;
        for (int i2 = 0; i2 < playbackSpeeds.length; i2++) {
            // Exact float comparison: 2.0f gives 4, while 1.5f or 2.01f keeps the default 3.
            if (playbackSpeeds[i2] == f) {
                i = i2;
            }
        }
        return i;
    }

    /**
     * Finds the saved source code in the sorted list, returning 0 when absent, so a missing code
     * looks like the first language; unlike findLanguageByCode the match is case-sensitive.
     */
    public static int getSourceIndex() {
        String sourceCode = getSourceCode();
        List<LanguageBean> languages = getLanguages();
        int i = 0;
        for (int i2 = 0; i2 < languages.size(); i2++) {
            if (TextUtils.equals(languages.get(i2).getLanguageCode(), sourceCode)) {
                i = i2;
            }
        }
        return i;
    }

    public static String getSourceCode() {
        return AppPreferences.getInstance().prefs.getString("key_source_code", "en");
    }

    /**
     * Same search as getSourceIndex for the target code, again 0 when not found.
     */
    public static int getTargetIndex() {
        String targetCode = getTargetCode();
        List<LanguageBean> languages = getLanguages();
        int i = 0;
        for (int i2 = 0; i2 < languages.size(); i2++) {
            if (TextUtils.equals(languages.get(i2).getLanguageCode(), targetCode)) {
                i = i2;
            }
        }
        return i;
    }

    public static String getTargetCode() {
        return AppPreferences.getInstance().prefs.getString("key_target_code", "es");
    }

    /**
     * The 1.0f default equals playbackSpeeds[3].
     */
    public static float getVoiceSpeed() {
        return AppPreferences.getInstance().prefs.getFloat("key_voice_speed", 1.0f);
    }

    /**
     * apply() writes to disk asynchronously but updates the in-memory preferences at once, so
     * getSourceCode sees the new value immediately.
     */
    public static void setSourceCode(String str) {
        AppPreferences.getInstance().prefs.edit().putString("key_source_code", str).apply();
    }

    public static void setTargetCode(String str) {
        AppPreferences.getInstance().prefs.edit().putString("key_target_code", str).apply();
    }

    /**
     * Once saved, this list replaces the asset in later getLanguages calls; the full JSON is also
     * logged at debug level.
     */
    public static void setLanguages(List<LanguageBean> list) {
        String languagesJson = JSON.toJSONString(list);
        Timber.d("setLanguages s = " + languagesJson);
        AppPreferences.getInstance().prefs.edit().putString("key_languages", languagesJson).apply();
    }

    /**
     * Case-insensitive linear search over a freshly loaded list; returns the first match, or null
     * for empty input or no match.
     */
    public static LanguageBean findLanguageByCode(String str) {
        if (!TextUtils.isEmpty(str)) {
            for (LanguageBean languageBean : getLanguages()) {
                if (TextUtils.equals(languageBean.getLanguageCode().toLowerCase(), str.toLowerCase())) {
                    return languageBean;
                }
            }
        }
        return null;
    }

    /**
     * Matches by prefix of the whole entry and returns the text after the space: tl gives fil-PH,
     * zh-cn gives cmn-Hans-CN, and zh alone gives cmn-Hant-TW because that entry comes first.
     */
    public static String getLocaleForCode(String str) {
        if (!TextUtils.isEmpty(str)) {
            for (String str2 : LanguageCodes.localeCodes) {
                if (str2.toLowerCase().startsWith(str.toLowerCase())) {
                    return str2.split(" ")[1];
                }
            }
        }
        return null;
    }

    /**
     * Falls back to en when the saved code is not in the list, and can still return null if en is
     * missing too.
     */
    public static LanguageBean getSourceLanguage() {
        LanguageBean findLanguageByCode = findLanguageByCode(getSourceCode());
        return findLanguageByCode == null ? findLanguageByCode("en") : findLanguageByCode;
    }

    /**
     * Falls back to es in the same way.
     */
    public static LanguageBean getTargetLanguage() {
        LanguageBean findLanguageByCode = findLanguageByCode(getTargetCode());
        return findLanguageByCode == null ? findLanguageByCode("es") : findLanguageByCode;
    }

    /**
     * A locale with language en and country US gives en-US; with no country the result ends in a
     * bare hyphen, such as en-.
     */
    public static String getSystemLanguageCode() {
        Locale locale = Locale.getDefault();
        return locale.getLanguage() + "-" + locale.getCountry();
    }

    /**
     * Any failure, such as a missing asset or bad JSON, is printed and reported to Crashlytics,
     * and the list built so far is returned, possibly empty.
     */
    public static List<LanguageBean> getLanguages() {
        ArrayList<LanguageBean> arrayList = new ArrayList<>();
        try {
            String string = AppPreferences.getInstance().prefs.getString("key_languages", "");
            if (TextUtils.isEmpty(string)) {
                string = ResourceUtils.readAssets2String("languages.json");
            }
            arrayList.addAll(JSON.parseArray(string, LanguageBean.class));
            // Sorted by the first character of the display name
            Collections.sort(arrayList, (languageBean, languageBean2) -> {
                if (!(languageBean == null || languageBean2 == null)) {
                    try {
                        return languageBean.getDisplayName().charAt(0) - languageBean2.getDisplayName().charAt(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return 0;
            });
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return arrayList;
    }

    /**
     * Uses the same prefix test as getLocaleForCode, so it is true exactly when that method
     * returns non-null.
     */
    public static boolean hasLocale(String str) {
        if (!TextUtils.isEmpty(str)) {
            for (String str2 : LanguageCodes.localeCodes) {
                if (str2.toLowerCase().startsWith(str.toLowerCase())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Whole, case-insensitive match against languageCodes: zh-CN matches zh-cn, but zh alone does
     * not.
     */
    public static boolean isTranslatable(String str) {
        if (!TextUtils.isEmpty(str)) {
            for (String str2 : LanguageCodes.languageCodes) {
                if (TextUtils.equals(str2.toLowerCase(), str.toLowerCase())) {
                    return true;
                }
            }
        }
        return false;
    }
}
