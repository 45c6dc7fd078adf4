package com.dalvavio.app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Keeps the app language chosen in the Home language dialog and applies it to contexts.
 * MainActivity wraps its base context with onAttach, so a recreate() shows the new language.
 */
public class LocaleHelper {

    private static final String PREF_NAME = "app_locale_prefs";
    private static final String KEY_LANGUAGE = "app_language";
    private static final String DEFAULT_LANGUAGE = "en";

    public static class SupportedLanguage {
        public final String code;
        public final String nativeName;
        public final String displayName;

        public SupportedLanguage(String code, String nativeName, String displayName) {
            this.code = code;
            this.nativeName = nativeName;
            this.displayName = displayName;
        }
    }

    public static final SupportedLanguage[] SUPPORTED_LANGUAGES = {
            new SupportedLanguage("en", "English", "English"),
            new SupportedLanguage("hi", "हिंदी", "Hindi")
    };

    /**
     * Returns a context whose configuration carries the saved language.
     */
    public static Context onAttach(Context context) {
        Locale locale = new Locale(getLanguage(context));
        Locale.setDefault(locale);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }

    /**
     * The saved language code, or English when none is saved.
     */
    public static String getLanguage(Context context) {
        return prefs(context).getString(KEY_LANGUAGE, DEFAULT_LANGUAGE);
    }

    /**
     * Saves the language and applies it to the application's resources at once (the toast that
     * follows uses it); MainActivity picks it up through onAttach when it is recreated.
     */
    @SuppressWarnings("deprecation")
    public static void setLocale(Context context, String languageCode) {
        prefs(context).edit().putString(KEY_LANGUAGE, languageCode).apply();
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);
        Resources resources = context.getApplicationContext().getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
