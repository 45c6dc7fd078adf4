/*
 * Polls the server on a background thread for notifications newer than the last seen id and shows
 * each new one as a local notification. start and stop are synchronized on the class and use
 * isRunning so that at most one scheduler runs. The last seen id is kept in its own preferences
 * file, so it survives restarts. Each poll combines the cookies from SessionManager and the
 * WebView cookie store, sends a GET, and advances the stored id to the highest id received.
 * dispatchNotification then maps each item's type to a LocalNotificationHelper call on the main
 * thread.
 */
package com.dalvavio.app.notification;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.CookieManager;

import com.dalvavio.app.AppConfig;
import com.dalvavio.app.network.ApiClient;
import com.dalvavio.app.network.SessionManager;
import com.dalvavio.app.util.VoiceAlertManager;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Polls /api/notifications/poll every 30 seconds in the background and
 * shows a local notification for every new entry.
 */
public class AutoNotificationWorker {

    private static final String TAG = "AutoNotifWorker";
    private static final String PREF_NAME = "auto_notif_prefs";
    private static final String KEY_LAST_ID = "last_seen_notif_id";
    private static final long POLL_INTERVAL_SECONDS = 30;

    private static ScheduledExecutorService scheduler;
    /**
     * Static state read and written only inside the synchronized start and stop.
     */
    private static boolean isRunning = false;

    /**
     * Starts the background poller if it is not already running.
     */
    public static synchronized void start(Context context) {
        // A null context, or a call while already running, does nothing.
        if (isRunning || context == null) return;
        isRunning = true;

        // The application context is captured so the scheduled task does not hold on to the
        // caller's context.
        final Context appContext = context.getApplicationContext();

        // Initialize notification channels
        LocalNotificationHelper.initChannels(appContext);

        scheduler = Executors.newSingleThreadScheduledExecutor();
        // With a fixed delay, the next poll starts 30 seconds after the previous one finishes, so
        // slow requests never overlap. The first poll runs after 5 seconds. Throwable is caught
        // because an exception escaping a scheduled task would cancel all later runs.
        scheduler.scheduleWithFixedDelay(() -> {
            try {
                pollForNotifications(appContext);
            } catch (Throwable t) {
                Log.e(TAG, "Notification poll error: " + t.getMessage());
            }
        }, 5, POLL_INTERVAL_SECONDS, TimeUnit.SECONDS);

        Log.d(TAG, "AutoNotificationWorker started (interval: " + POLL_INTERVAL_SECONDS + "s)");
    }

    /**
     * Stops the background poller.
     */
    public static synchronized void stop() {
        if (scheduler != null && !scheduler.isShutdown()) {
            // shutdownNow interrupts a poll that is in progress. Resetting isRunning lets a later
            // start create a fresh scheduler.
            scheduler.shutdownNow();
        }
        isRunning = false;
        Log.d(TAG, "AutoNotificationWorker stopped");
    }

    private static void pollForNotifications(Context context) {
        if (!ApiClient.isNetworkAvailable(context)) return;

        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        long lastSeenId = prefs.getLong(KEY_LAST_ID, 0);
        // True only until the key is first written. lastSeenId is then 0.
        boolean firstPoll = !prefs.contains(KEY_LAST_ID);

        String baseUrl = AppConfig.getServerBaseUrl(context);
        // Drops a trailing slash so the appended path does not contain a double slash.
        if (baseUrl.endsWith("/")) baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
        String pollUrl = baseUrl + "/api/notifications/poll?since_id=" + lastSeenId;

        // Get session cookies from SessionManager & WebView Cookie Manager
        String nativeCookie = new SessionManager(context).getCookie();
        String webCookie = null;
        try {
            // The cookie lookup uses the base URL as configured, before the slash is trimmed. Any
            // failure leaves webCookie null.
            webCookie = CookieManager.getInstance().getCookie(AppConfig.getServerBaseUrl(context));
        } catch (Throwable ignored) {}

        // Example: native "a=1" and web "b=2" give "a=1; b=2". Native alone gives "a=1; ", which
        // is trimmed to "a=1;" when the header is added.
        StringBuilder combinedCookie = new StringBuilder();
        if (nativeCookie != null && !nativeCookie.isEmpty()) {
            combinedCookie.append(nativeCookie).append("; ");
        }
        if (webCookie != null && !webCookie.isEmpty()) {
            combinedCookie.append(webCookie);
        }

        // A new client is built on every poll, with 15-second connect and read timeouts.
        OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

        Request.Builder reqBuilder = new Request.Builder().url(pollUrl).get();
        if (combinedCookie.length() > 0) {
            reqBuilder.addHeader("Cookie", combinedCookie.toString().trim());
        }

        try (Response response = client.newCall(reqBuilder.build()).execute()) {
            if (response.isSuccessful() && response.body() != null) {
                JSONObject json = new JSONObject(response.body().string());
                // A response without success true and a notifications array leaves the stored id
                // unchanged.
                if (json.optBoolean("success", false) && json.has("notifications")) {
                    JSONArray arr = json.getJSONArray("notifications");
                    long maxId = lastSeenId;
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject item = arr.getJSONObject(i);
                        long id = item.optLong("id", 0);
                        String title = item.optString("title", "Update Notification");
                        String body = item.optString("body", "");
                        String type = item.optString("type", "ALERT");

                        // On the very first poll only the last seen id is recorded
                        if (!firstPoll && id > lastSeenId) {
                            dispatchNotification(context, title, body, type);
                        }

                        if (id > maxId) maxId = id;
                    }
                    // On the first poll the id is written even when it is 0, so the next poll is
                    // no longer treated as first.
                    if (maxId > lastSeenId || firstPoll) {
                        prefs.edit().putLong(KEY_LAST_ID, maxId).apply();
                    }
                }
            }
        } catch (Exception e) {
            // Network or parse failures leave the stored id unchanged, so the same items are
            // requested again on the next poll.
            Log.d(TAG, "Poll request completed with status/exception: " + e.getMessage());
        }
    }

    /**
     * Type names are matched ignoring case. Transaction variants get a generated id of "TXN" plus
     * the current milliseconds. Wallet and refund calls receive an empty string. Unknown types are
     * shown as a transaction success and are also spoken aloud.
     */
    private static void dispatchNotification(Context context, String title, String body, String type) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(() -> {
            if ("ANNOUNCEMENT".equalsIgnoreCase(type) || "ALERT".equalsIgnoreCase(type) || "NOTICE".equalsIgnoreCase(type)) {
                LocalNotificationHelper.notifyGeneral(context, title, body);
            } else if ("SUCCESS".equalsIgnoreCase(type)) {
                LocalNotificationHelper.notifyTxnSuccess(context, title, body, "TXN" + System.currentTimeMillis());
            } else if ("FAILED".equalsIgnoreCase(type) || "ERROR".equalsIgnoreCase(type)) {
                LocalNotificationHelper.notifyTxnFailed(context, title, body, "TXN" + System.currentTimeMillis());
            } else if ("PENDING".equalsIgnoreCase(type)) {
                LocalNotificationHelper.notifyTxnPending(context, title, body, "TXN" + System.currentTimeMillis());
            } else if ("WALLET".equalsIgnoreCase(type) || "WALLET_CREDIT".equalsIgnoreCase(type)) {
                LocalNotificationHelper.notifyWallet(context, title, body, "");
            } else if ("REFUND".equalsIgnoreCase(type)) {
                LocalNotificationHelper.notifyRefund(context, title, body, "");
            } else {
                LocalNotificationHelper.notifyTxnSuccess(context, title, body, "TXN" + System.currentTimeMillis());
                VoiceAlertManager.getInstance(context).speak(title + ". " + body);
            }
        });
    }
}
