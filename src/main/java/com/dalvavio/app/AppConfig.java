package com.dalvavio.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Server settings of the app. The base URL is chosen by the user (server settings on the login
 * screen) and kept in SharedPreferences; ApiClient rebuilds its client when it changes.
 */
public class AppConfig {

    private static final String PREF_NAME = "app_config";
    private static final String KEY_SERVER_BASE_URL = "server_base_url";

    /** The stand-in backend on this machine. */
    public static final String DEFAULT_SERVER_BASE_URL = "http://localhost:8080/";

    /** Never null: the default when nothing is saved or there is no context. */
    public static String getServerBaseUrl(Context context) {
        if (context == null) return DEFAULT_SERVER_BASE_URL;
        return prefs(context).getString(KEY_SERVER_BASE_URL, DEFAULT_SERVER_BASE_URL);
    }

    public static void setServerBaseUrl(Context context, String url) {
        prefs(context).edit().putString(KEY_SERVER_BASE_URL, url.trim()).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
