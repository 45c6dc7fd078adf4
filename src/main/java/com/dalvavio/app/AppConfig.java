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

    // Last URL read or saved, answered when a caller has no context (ApiClient.getService(null)).
    private static volatile String lastKnownBaseUrl = DEFAULT_SERVER_BASE_URL;

    /**
     * Never null. A saved value that is not an http(s) URL is ignored, so a bad entry cannot
     * break every request.
     */
    public static String getServerBaseUrl(Context context) {
        if (context == null) return lastKnownBaseUrl;
        String url = null;
        try {
            url = prefs(context).getString(KEY_SERVER_BASE_URL, null);
        } catch (Throwable ignored) {
        }
        url = isValid(url) ? url.trim() : DEFAULT_SERVER_BASE_URL;
        lastKnownBaseUrl = url;
        return url;
    }

    /**
     * Saves the server base URL. A null or blank value removes the setting, so the default is
     * used again. A value typed without a scheme ("host:8080/") is saved as http.
     */
    public static void setServerBaseUrl(Context context, String url) {
        if (context == null) return;
        SharedPreferences.Editor editor = prefs(context).edit();
        if (url == null || url.trim().isEmpty()) {
            editor.remove(KEY_SERVER_BASE_URL);
            lastKnownBaseUrl = DEFAULT_SERVER_BASE_URL;
        } else {
            String value = url.trim();
            if (!value.contains("://")) value = "http://" + value;
            editor.putString(KEY_SERVER_BASE_URL, value);
            if (isValid(value)) lastKnownBaseUrl = value;
        }
        editor.apply();
    }

    private static boolean isValid(String url) {
        if (url == null) return false;
        String u = url.trim().toLowerCase(java.util.Locale.ROOT);
        return (u.startsWith("http://") && u.length() > 7) || (u.startsWith("https://") && u.length() > 8);
    }

    private static SharedPreferences prefs(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return app.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
