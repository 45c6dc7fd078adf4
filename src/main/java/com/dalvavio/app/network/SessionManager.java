/*
 * Keeps login state, the stored user, saved credentials, the cookie, setting flags, a transaction
 * PIN and cached balances in one private SharedPreferences file. The constructor opens that file
 * and a single Editor that every setter reuses. Each setter puts its values and then calls apply,
 * so reads through prefs see the change at once while the disk write happens later. Users are
 * stored as Gson JSON and decoded on each read. On construction, entries from a legacy file are
 * copied over when the current file is still empty.
 */
package com.dalvavio.app.network;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.dalvavio.app.model.Models;

import java.util.Map;

public class SessionManager {

    private static final String PREF_NAME = "dalvavio_session";
    private static final String KEY_IS_LOGGED_IN = "is_logged_in";
    private static final String KEY_USER_DATA = "user_data";
    private static final String KEY_BIOMETRIC_ENABLED = "biometric_enabled";
    private static final String KEY_SAVED_PARTNER_ID = "saved_partner_id";
    private static final String KEY_SAVED_PASSWORD = "saved_password";
    private static final String KEY_COOKIES = "saved_cookies";
    private static final String KEY_TERMS_ACCEPTED = "is_terms_accepted";
    private static final String KEY_FIRST_LAUNCH = "is_first_launch";
    private static final String KEY_VOICE_ALERT_ENABLED = "voice_alert_enabled";
    private static final String KEY_2FA_ENABLED = "2fa_enabled";
    private static final String KEY_TXN_MPIN = "txn_mpin";
    private static final String KEY_AADHAAR_NO = "user_aadhaar_no";
    private static final String KEY_CACHED_MAIN_BALANCE = "cached_main_balance";
    private static final String KEY_CACHED_COMMISSION_BALANCE = "cached_commission_balance";

    private final SharedPreferences prefs;
    /**
     * Shared by every setter; because each setter ends with apply, no put is left pending for a
     * later method to commit.
     */
    private final SharedPreferences.Editor editor;
    private final Gson gson = new Gson();

    public SessionManager(Context context) {
        Context appContext = context.getApplicationContext();
        prefs = appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();

        // One-time automatic migration of old sessions from 'inexopay_session' to 'dalvavio_session'
        SharedPreferences oldPrefs = appContext.getSharedPreferences("inexopay_session", Context.MODE_PRIVATE);
        // Runs only while the new file is empty, so it copies at most once and never overwrites
        // existing values. Value types other than the five below, such as string sets, are
        // skipped.
        if (oldPrefs.getAll() != null && !oldPrefs.getAll().isEmpty() && prefs.getAll().isEmpty()) {
            for (Map.Entry<String, ?> entry : oldPrefs.getAll().entrySet()) {
                Object val = entry.getValue();
                if (val instanceof Boolean) {
                    editor.putBoolean(entry.getKey(), (Boolean) val);
                } else if (val instanceof String) {
                    editor.putString(entry.getKey(), (String) val);
                } else if (val instanceof Integer) {
                    editor.putInt(entry.getKey(), (Integer) val);
                } else if (val instanceof Float) {
                    editor.putFloat(entry.getKey(), (Float) val);
                } else if (val instanceof Long) {
                    editor.putLong(entry.getKey(), (Long) val);
                }
            }
            // One apply commits every copied entry together.
            editor.apply();
        }
    }

    public boolean isFirstLaunch() {
        // Defaults to true, so a fresh install counts as a first launch until the flag is written.
        return prefs.getBoolean(KEY_FIRST_LAUNCH, true);
    }

    public void setFirstLaunchCompleted(boolean completed) {
        // Stores the inverted value: setFirstLaunchCompleted(true) writes false, and isFirstLaunch
        // then returns false.
        editor.putBoolean(KEY_FIRST_LAUNCH, !completed);
        editor.apply();
    }

    public boolean isTermsAccepted() {
        return prefs.getBoolean(KEY_TERMS_ACCEPTED, false);
    }

    public void setTermsAccepted(boolean accepted) {
        editor.putBoolean(KEY_TERMS_ACCEPTED, accepted);
        editor.apply();
    }

    /**
     * The saved partner id is overwritten only by a non-empty value, so a user with a null or
     * empty partnerId keeps the previously saved one. A null user updates only the login flag.
     */
    public void setLogin(boolean isLoggedIn, Models.User user) {
        editor.putBoolean(KEY_IS_LOGGED_IN, isLoggedIn);
        if (user != null) {
            editor.putString(KEY_USER_DATA, gson.toJson(user));
            if (user.partnerId != null && !user.partnerId.isEmpty()) {
                editor.putString(KEY_SAVED_PARTNER_ID, user.partnerId);
            }
        }
        editor.apply();
    }

    /**
     * Unlike setLogin, this leaves the login flag and saved partner id untouched. A null user is
     * ignored, so it cannot clear the stored JSON.
     */
    public void saveUser(Models.User user) {
        if (user != null) {
            editor.putString(KEY_USER_DATA, gson.toJson(user));
            editor.apply();
        }
    }

    public boolean isLoggedIn() {
        return prefs.getBoolean(KEY_IS_LOGGED_IN, false);
    }

    /**
     * Returns null both when nothing is stored and when the JSON fails to parse, so callers cannot
     * tell these cases apart.
     */
    public Models.User getUser() {
        String json = prefs.getString(KEY_USER_DATA, null);
        if (json == null) return null;
        try {
            return gson.fromJson(json, Models.User.class);
        } catch (Exception e) {
            return null;
        }
    }

    public void setBiometricEnabled(boolean enabled) {
        editor.putBoolean(KEY_BIOMETRIC_ENABLED, enabled);
        editor.apply();
    }

    public boolean isBiometricEnabled() {
        return prefs.getBoolean(KEY_BIOMETRIC_ENABLED, false);
    }

    /**
     * Writes the same partner id key that setLogin also fills, so whichever call runs last wins.
     */
    public void saveCredentialsForBiometric(String partnerId, String password) {
        editor.putString(KEY_SAVED_PARTNER_ID, partnerId);
        editor.putString(KEY_SAVED_PASSWORD, password);
        editor.apply();
    }

    public String getSavedPartnerId() {
        return prefs.getString(KEY_SAVED_PARTNER_ID, "");
    }

    public String getSavedPassword() {
        return prefs.getString(KEY_SAVED_PASSWORD, "");
    }

    public void saveCookie(String cookie) {
        editor.putString(KEY_COOKIES, cookie);
        editor.apply();
    }

    public String getCookie() {
        return prefs.getString(KEY_COOKIES, "");
    }

    /**
     * Removes only the login flag, user JSON and cookie. Saved partner id and password, the PIN,
     * the Aadhaar value, cached balances and all settings remain.
     */
    public void logout() {
        editor.remove(KEY_IS_LOGGED_IN);
        editor.remove(KEY_USER_DATA);
        editor.remove(KEY_COOKIES);
        editor.apply();
    }

    public boolean isVoiceAlertEnabled() {
        // Defaults to true when the key has never been written.
        return prefs.getBoolean(KEY_VOICE_ALERT_ENABLED, true);
    }

    public void setVoiceAlertEnabled(boolean enabled) {
        editor.putBoolean(KEY_VOICE_ALERT_ENABLED, enabled);
        editor.apply();
    }

    public boolean is2faEnabled() {
        return prefs.getBoolean(KEY_2FA_ENABLED, false);
    }

    public void set2faEnabled(boolean enabled) {
        editor.putBoolean(KEY_2FA_ENABLED, enabled);
        editor.apply();
    }

    public boolean hasTxnMpin() {
        // Needs the key to be present and the stored value to be non-blank. For example,
        // setTxnMpin(null) stores "", so this returns false.
        return prefs.contains(KEY_TXN_MPIN) && !prefs.getString(KEY_TXN_MPIN, "").trim().isEmpty();
    }

    public String getTxnMpin() {
        return prefs.getString(KEY_TXN_MPIN, "");
    }

    public void setTxnMpin(String mpin) {
        // Trims before storing, so validateTxnMpin can compare against an already trimmed value.
        editor.putString(KEY_TXN_MPIN, mpin != null ? mpin.trim() : "");
        editor.apply();
    }

    /**
     * Only the entered value is trimmed here, because the saved one was trimmed on write. For
     * example, saved "1234" with entered " 1234 " gives true. An empty saved PIN always fails,
     * even when the entered value is also empty.
     */
    public boolean validateTxnMpin(String enteredMpin) {
        if (enteredMpin == null) return false;
        String saved = getTxnMpin();
        if (saved.isEmpty()) return false;
        return saved.equals(enteredMpin.trim());
    }

    public String getAadhaar() {
        return prefs.getString(KEY_AADHAAR_NO, "");
    }

    public void setAadhaar(String aadhaar) {
        editor.putString(KEY_AADHAAR_NO, aadhaar != null ? aadhaar.trim() : "");
        editor.apply();
    }

    /**
     * Values are narrowed to float, so large amounts lose precision. For example, 12345678.9 is
     * read back as 12345679.0.
     */
    public void saveCachedBalances(double mainBal, double commBal) {
        editor.putFloat(KEY_CACHED_MAIN_BALANCE, (float) mainBal);
        editor.putFloat(KEY_CACHED_COMMISSION_BALANCE, (float) commBal);
        editor.apply();
    }

    public double getCachedMainBalance() {
        // Returns 0 when no balance has been cached, which looks the same as a real zero balance.
        return prefs.getFloat(KEY_CACHED_MAIN_BALANCE, 0f);
    }

    public double getCachedCommissionBalance() {
        return prefs.getFloat(KEY_CACHED_COMMISSION_BALANCE, 0f);
    }
}
