package com.dalvavio.app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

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
        if (context == null) return null;
        try {
            return updateContext(context, getLanguage(context));
        } catch (Throwable e) {
            return context;
        }
    }

    /**
     * The saved language code, or English when none is saved.
     */
    public static String getLanguage(Context context) {
        if (context == null) return DEFAULT_LANGUAGE;
        String code = prefs(context).getString(KEY_LANGUAGE, DEFAULT_LANGUAGE);
        return isSupported(code) ? code : DEFAULT_LANGUAGE;
    }

    /**
     * Saves the language and applies it to this context's resources at once; screens created
     * afterwards pick it up through onAttach.
     */
    public static Context setLocale(Context context, String languageCode) {
        if (context == null) return null;
        String code = isSupported(languageCode) ? languageCode : DEFAULT_LANGUAGE;
        prefs(context).edit().putString(KEY_LANGUAGE, code).apply();
        Locale locale = new Locale(code);
        Locale.setDefault(locale);
        updateResources(context.getResources(), locale);
        Context app = context.getApplicationContext();
        if (app != null && app != context) updateResources(app.getResources(), locale);
        return updateContext(context, code);
    }

    private static Context updateContext(Context context, String code) {
        Locale locale = new Locale(code);
        Locale.setDefault(locale);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        applyLocale(config, locale);
        return context.createConfigurationContext(config);
    }

    @SuppressWarnings("deprecation")
    private static void updateResources(Resources resources, Locale locale) {
        Configuration config = new Configuration(resources.getConfiguration());
        applyLocale(config, locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    private static void applyLocale(Configuration config, Locale locale) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocales(new LocaleList(locale));
        } else {
            config.setLocale(locale);
        }
    }

    private static boolean isSupported(String code) {
        if (code == null) return false;
        for (SupportedLanguage language : SUPPORTED_LANGUAGES) {
            if (language.code.equalsIgnoreCase(code)) return true;
        }
        return false;
    }

    private static SharedPreferences prefs(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return app.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
