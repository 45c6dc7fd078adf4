/*
 * Keeps server-provided app settings in one private SharedPreferences file and turns them into
 * display values with fallbacks. syncWithServer fetches the settings map over the network,
 * saveSettings writes each non-null entry as a string, and every getter reads through get, which
 * treats a missing, blank or literal "null" value as absent. Many getters nest get calls: the
 * innermost lookup is evaluated first and becomes the default of the next one out, so the
 * outermost key that holds a usable value wins. Until a sync has saved values, every getter
 * returns its built-in default.
 */
package com.dalvavio.app.network;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppInfoManager {
    /**
     * Both saveSettings and get use this file name. Changing it makes all previously synced values
     * unreadable until the next sync.
     */
    private static final String PREF_NAME = "app_db_settings";

    public interface SyncCallback {
        void onSyncComplete(boolean success);
    }

    /**
     * onSyncComplete(true) is reported only after the settings are saved. A non-2xx status, a null
     * body or a transport failure all report false and leave the stored settings untouched. The
     * callback may be null.
     */
    public static void syncWithServer(Context context, SyncCallback callback) {
        ApiClient.getService(context).getAppInfo().enqueue(new Callback<Map<String, Object>>() {
            @Override
            public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Saving comes before the callback, and SharedPreferences apply() updates the
                    // in-memory values at once, so a callback that reads the getters already sees
                    // the new values.
                    saveSettings(context, response.body());
                    if (callback != null) callback.onSyncComplete(true);
                } else {
                    if (callback != null) callback.onSyncComplete(false);
                }
            }

            @Override
            public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                if (callback != null) callback.onSyncComplete(false);
            }
        });
    }

    /**
     * Only keys present in data are written, so a key that is missing from a later response keeps
     * its old cached value. Values are stored as String.valueOf text; for example, Boolean true
     * becomes "true".
     */
    public static void saveSettings(Context context, Map<String, Object> data) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            // A null value is skipped rather than written, so a null from the server never clears
            // an earlier value.
            if (entry.getValue() != null) {
                editor.putString(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        // apply() commits in memory at once and writes to disk in the background, so saveSettings
        // returns without waiting for the file write.
        editor.apply();
    }

    /**
     * With a null context this returns defaultValue without touching storage. A stored "   " or
     * "NULL" also falls back to defaultValue, so callers never get blank text unless the default
     * itself is blank.
     */
    public static String get(Context context, String key, String defaultValue) {
        if (context == null) return defaultValue;
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String val = prefs.getString(key, null);
        if (val == null || val.trim().isEmpty() || "null".equalsIgnoreCase(val)) {
            return defaultValue;
        }
        return val;
    }

    // Helper keys
    public static final String KEY_COMPANY_NAME = "company_name";
    public static final String KEY_BRAND_NAME = "brand_name";
    public static final String KEY_SUPPORT_PHONE = "support_phone";
    public static final String KEY_SUPPORT_WHATSAPP = "support_whatsapp";
    public static final String KEY_SUPPORT_EMAIL = "support_email";
    public static final String KEY_OFFICE_ADDRESS = "company_address";
    public static final String KEY_ABOUT_US = "about_us";
    public static final String KEY_TERMS_CONDITIONS = "terms_conditions";
    public static final String KEY_PRIVACY_POLICY = "privacy_policy";
    public static final String KEY_REFUND_POLICY = "refund_policy";
    public static final String KEY_APP_VERSION = "app_version";

    public static String getCompanyName(Context context) {
        // Both the outer and the inner lookup read company_name, so the result is the same as one
        // lookup with the built-in name as default.
        return get(context, "company_name", get(context, "company_name", "NORTHWIND SERVICES"));
    }

    public static String getBrandName(Context context) {
        return get(context, "brand_name", get(context, "app_name", "NORTHWIND TOPUP"));
    }

    public static String getSupportPhone(Context context) {
        // The keys are tried in the order contact_phone, company_phone, support_phone. If none
        // holds a value, the chain yields "" and a fixed fallback number is returned instead.
        String phone = get(context, "contact_phone", get(context, "company_phone", get(context, "support_phone", "")));
        return phone.isEmpty() ? "+91 9000000000" : phone;
    }

    public static String getSupportWhatsapp(Context context) {
        String whatsapp = get(context, "company_whatsapp", get(context, "whatsapp_number", get(context, "support_whatsapp", "")));
        // If none of the three WhatsApp keys is set, this returns getSupportPhone's result, which
        // is the fixed fallback number when no phone key is set either.
        return whatsapp.isEmpty() ? getSupportPhone(context) : whatsapp;
    }

    public static String getSupportEmail(Context context) {
        return get(context, "contact_email", get(context, "company_email", get(context, "support_email", "info@northwind.example")));
    }

    public static String getOfficeAddress(Context context) {
        return get(context, "company_address", get(context, "company_address", "Northwind Services, India"));
    }

    public static String getBrandLogoUrl(Context context) {
        // The order is company_logo, then brand_logo, app_logo and app_splash_logo, and "" if none
        // is set.
        String logo = get(context, "company_logo", get(context, "brand_logo", get(context, "app_logo", get(context, "app_splash_logo", ""))));
        if (logo != null && !logo.trim().isEmpty() && !"null".equalsIgnoreCase(logo)) {
            logo = logo.trim();
            // Relative paths get a fixed base URL put in front. "uploads/a.png" gains a "/"
            // between them, while "/uploads/a.png" is joined as is. Absolute http or https URLs
            // are only trimmed.
            if (!logo.startsWith("http://") && !logo.startsWith("https://")) {
                return "https://northwind.example" + (logo.startsWith("/") ? "" : "/") + logo;
            }
            return logo;
        }
        return "";
    }

    public static String getPrimaryColor(Context context) {
        // The color text is returned unchecked, so a malformed stored value reaches whatever
        // parses it.
        return get(context, "primary_color", get(context, "theme_primary", "#20BF94"));
    }

    public static String getSecondaryColor(Context context) {
        return get(context, "secondary_color", get(context, "theme_accent", "#B45309"));
    }

    // Festival Popup configurations
    public static boolean isFestivalPopupActive(Context context) {
        String active = get(context, "festival_active", "0");
        // Only "1" or "true" in any case turns the popup on. Any other stored text, such as "yes",
        // counts as off.
        return "1".equals(active) || "true".equalsIgnoreCase(active);
    }

    /**
     * The map always has the same eight keys, and each value falls back to a built-in default when
     * its setting is absent.
     */
    public static Map<String, String> getFestivalPopupData(Context context) {
        Map<String, String> data = new HashMap<>();
        data.put("title", get(context, "festival_title", "✨ Festival Special Celebration! 🪔"));
        data.put("subtitle", get(context, "festival_subtitle", "Wishing you and your family immense happiness, wealth and success!"));
        data.put("badge", get(context, "festival_badge_text", "FESTIVAL SPECIAL 🪔"));
        data.put("theme_color", get(context, "festival_theme_color", "#a339c6"));
        data.put("action_text", get(context, "festival_action_text", "Claim Festive Offer 🎁"));
        data.put("link", get(context, "festival_banner_link", "/wallet/add"));
        
        String img = get(context, "festival_image", get(context, "festival_banner", get(context, "festival_banner_image", "")));
        // This check looks only at the "http" prefix, unlike the scheme check in getBrandLogoUrl.
        // A value such as "img/x.png" becomes the base URL + "/img/x.png".
        if (!img.isEmpty() && !img.startsWith("http")) {
            img = "https://northwind.example" + (img.startsWith("/") ? "" : "/") + img;
        }
        data.put("image", img);
        data.put("frequency", get(context, "festival_show_frequency", "every_load"));
        return data;
    }

    // Announcement Popup configurations
    public static boolean isAnnouncementPopupActive(Context context) {
        // Returns false without reading any stored setting.
        return false;
    }

    public static Map<String, String> getAnnouncementPopupData(Context context) {
        return new HashMap<>();
    }

    // Firework Display configurations
    public static boolean isFestivalFireworksActive(Context context) {
        // Fireworks need the festival popup to be active. The type "none" in any case, or "0",
        // turns them off, and an unset type falls back to "crackers", which counts as on.
        if (!isFestivalPopupActive(context)) return false;
        String type = get(context, "festival_fireworks_type", "crackers");
        return !"none".equalsIgnoreCase(type) && !"0".equals(type) && !type.isEmpty();
    }

    public static String getFestivalFireworksType(Context context) {
        return get(context, "festival_fireworks_type", "crackers");
    }

    public static int getFestivalDurationSeconds(Context context) {
        try {
            // A value that is not an integer, such as "abc" or "20.0", throws and gives 15, and
            // "0" or "-3" also give 15, while "30" gives 30.
            int dur = Integer.parseInt(get(context, "festival_duration", "15"));
            return dur > 0 ? dur : 15;
        } catch (Exception e) {
            return 15;
        }
    }

    public static boolean isFestivalSoundEnabled(Context context) {
        // Sound is on by default. Once a value is stored, only "1" or "true" keeps it on, so "0"
        // or "off" turns it off.
        String val = get(context, "festival_sound_enabled", "1");
        return "1".equals(val) || "true".equalsIgnoreCase(val);
    }
}
