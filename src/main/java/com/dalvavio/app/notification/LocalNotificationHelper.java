/*
 * Posts transaction, refund, wallet and general alerts to the Android notification tray, records
 * each one in a capped JSON history in SharedPreferences, and has VoiceAlertManager speak a
 * matching phrase. Each public notify method, directly or by delegating, runs the same sequence:
 * register the channels, post through showNotificationWithImage, append to history with
 * saveHistory, then trigger the voice prompt. The static notificationId counter is shared by all
 * posts and also serves as the PendingIntent request code. Before each post it is moved past any
 * id still active in the tray. getHistory reads back the list that saveHistory writes, newest
 * first.
 */
package com.dalvavio.app.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalvavio.app.MainActivity;
import com.dalvavio.app.R;
import com.dalvavio.app.util.VoiceAlertManager;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LocalNotificationHelper {

    /**
     * Channel ids are used both when registering channels and when building each notification;
     * Android keys the user's per-channel settings by these strings, so a different id creates a
     * separate channel.
     */
    public static final String CH_SUCCESS = "channel_txn_success";
    public static final String CH_FAILED = "channel_txn_failed";
    public static final String CH_PENDING = "channel_txn_pending";
    public static final String CH_REFUND = "channel_refund";
    public static final String CH_WALLET = "channel_wallet";
    /**
     * SharedPreferences file and key holding the notification history as one JSON array string.
     */
    private static final String PREF_NOTIF = "local_notifications_history";
    private static final String KEY_ITEMS = "notif_items";
    /**
     * Next id to post with, shared by every notification; it lives only in memory and starts again
     * at 1000 in each new process.
     */
    private static int notificationId = 1000;

    // Initialize notification channels for Android O and above
    public static void initChannels(Context context) {
        // NotificationChannel exists only from API 26; below that the builder's own sound,
        // vibration and priority settings apply instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm == null) return;

            createChannel(nm, CH_SUCCESS, "Transaction Success Alerts", "Notifications for successful recharges and orders", NotificationManager.IMPORTANCE_HIGH, Color.GREEN);
            createChannel(nm, CH_FAILED, "Transaction Failed Alerts", "Notifications when a transaction fails", NotificationManager.IMPORTANCE_HIGH, Color.RED);
            createChannel(nm, CH_PENDING, "Transaction Pending Alerts", "Notifications when a transaction is in processing", NotificationManager.IMPORTANCE_DEFAULT, Color.YELLOW);
            createChannel(nm, CH_REFUND, "Refund & Credit Alerts", "Notifications for refunds and commission credits", NotificationManager.IMPORTANCE_HIGH, Color.BLUE);
            createChannel(nm, CH_WALLET, "Wallet Alerts", "Notifications for UPI topup and settlements", NotificationManager.IMPORTANCE_HIGH, Color.MAGENTA);
        }
    }

    /**
     * Calling createNotificationChannel again with an existing id is allowed, so registering on
     * every notify is harmless; Android then only updates name and description, so later changes
     * to lights or vibration here do not reach channels already created on a device.
     */
    private static void createChannel(NotificationManager nm, String channelId, String name, String desc, int importance, int lightColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, name, importance);
            channel.setDescription(desc);
            channel.enableLights(true);
            channel.setLightColor(lightColor);
            channel.enableVibration(true);
            // Pattern in milliseconds: start after 0, vibrate 250, pause 200, vibrate 250.
            channel.setVibrationPattern(new long[]{0, 250, 200, 250});
            nm.createNotificationChannel(channel);
        }
    }

    // Show success notification
    public static void notifyTxnSuccess(Context context, String title, String message, String txnId) {
        // Channels are registered on each call, so a notification posted before any other setup
        // still finds its channel on API 26+.
        initChannels(context);
        showNotification(context, CH_SUCCESS, title, message, R.drawable.ic_notif_success, Color.parseColor("#10B981"));
        // These short overloads store an empty amount in history.
        saveHistory(context, "SUCCESS", title, message, "");
        VoiceAlertManager.getInstance(context).speak("Payment successful!");
    }

    // Show failed notification
    public static void notifyTxnFailed(Context context, String title, String message, String txnId) {
        initChannels(context);
        showNotification(context, CH_FAILED, title, message, R.drawable.ic_notif_failed, Color.parseColor("#EF4444"));
        saveHistory(context, "FAILED", title, message, "");
        VoiceAlertManager.getInstance(context).speak("Transaction failed. Any deducted amount will be refunded.");
    }

    // Show pending notification
    public static void notifyTxnPending(Context context, String title, String message, String txnId) {
        initChannels(context);
        showNotification(context, CH_PENDING, title, message, R.drawable.ic_notif_pending, Color.parseColor("#F59E0B"));
        saveHistory(context, "PENDING", title, message, "");
        VoiceAlertManager.getInstance(context).speak("Transaction pending. Please wait for confirmation.");
    }

    /**
     * Notification for successful transactions
     * @param serviceName Name of the service
     * @param amount Amount as a string
     * @param target Number or customer ID
     * @param txnId Transaction ID
     * @param opRef Operator Reference
     */
    public static void notifyTxnSuccess(Context context, String serviceName, String amount, String target, String txnId, String opRef) {
        initChannels(context);
        // For amount "199", the title becomes "Recharge Successful - 199", and the message joins
        // service, target, txnId and opRef.
        String title = "Recharge Successful - " + amount;
        String message = serviceName + " for " + target + " was successful. Txn ID: " + txnId + " | Ref: " + opRef;
        
        showNotification(context, CH_SUCCESS, title, message, R.drawable.ic_notif_success, Color.parseColor("#10B981"));
        saveHistory(context, "SUCCESS", title, message, amount);
        
        VoiceAlertManager.getInstance(context).speakTxnSuccess(amount, target);
    }

    /**
     * Notification for failed transactions
     */
    public static void notifyTxnFailed(Context context, String serviceName, String amount, String target, String reason, String txnId) {
        initChannels(context);
        String title = "Transaction Failed - " + amount;
        // The fallback reason only affects the notification text; speakTxnFailed still receives
        // the original, possibly null, reason.
        String message = serviceName + " for " + target + " failed: " + (reason != null ? reason : "Operator rejected request");
        
        showNotification(context, CH_FAILED, title, message, R.drawable.ic_notif_failed, Color.parseColor("#EF4444"));
        saveHistory(context, "FAILED", title, message, amount);
        
        VoiceAlertManager.getInstance(context).speakTxnFailed(amount, reason);
    }

    /**
     * Notification for pending transactions
     */
    public static void notifyTxnPending(Context context, String serviceName, String amount, String target, String txnId) {
        initChannels(context);
        String title = "Transaction Pending - " + amount;
        String message = serviceName + " for " + target + " is awaiting operator confirmation. Txn ID: " + txnId;
        
        showNotification(context, CH_PENDING, title, message, R.drawable.ic_notif_pending, Color.parseColor("#F97316"));
        saveHistory(context, "PENDING", title, message, amount);
        
        VoiceAlertManager.getInstance(context).speakTxnPending(amount);
    }

    /**
     * Notification for refunds
     */
    public static void notifyRefund(Context context, String title, String message, String amount) {
        initChannels(context);
        showNotification(context, CH_REFUND, title, message, R.drawable.ic_notif_refund, Color.parseColor("#3B82F6"));
        saveHistory(context, "REFUND", title, message, amount);
        VoiceAlertManager.getInstance(context).speakRefund(amount);
    }

    /**
     * General notification
     */
    public static void notifyGeneral(Context context, String title, String message) {
        notifyGeneralWithImage(context, title, message, null);
    }

    public static void notifyGeneralWithImage(Context context, String title, String message, String imageUrl) {
        initChannels(context);
        // General notifications are posted on the pending-transaction channel, so they share that
        // channel's importance and user settings.
        showNotificationWithImage(context, CH_PENDING, title, message, imageUrl, R.drawable.ic_notification, Color.parseColor("#2563EB"));
        saveHistory(context, "INFO", title, message, "");
        VoiceAlertManager.getInstance(context).speak(title + ". " + message);
    }

    /**
     * Wallet notification
     */
    public static void notifyWallet(Context context, String title, String message, String amount) {
        notifyWallet(context, title, message, amount, null);
    }

    /**
     * Wallet notification with custom voice
     */
    public static void notifyWallet(Context context, String title, String message, String amount, String customVoiceText) {
        initChannels(context);
        showNotification(context, CH_WALLET, title, message, R.drawable.ic_notif_refund, Color.parseColor("#4F46E5"));
        saveHistory(context, "WALLET", title, message, amount);
        // A null, empty or whitespace-only custom text counts as absent; for example "  " falls
        // through to speakWalletAdded(amount).
        if (customVoiceText != null && !customVoiceText.trim().isEmpty()) {
            VoiceAlertManager.getInstance(context).speak(customVoiceText.trim());
        } else {
            VoiceAlertManager.getInstance(context).speakWalletAdded(amount);
        }
    }

    /**
     * General notification with custom voice
     */
    public static void notifyGeneralWithVoice(Context context, String title, String message, String imageUrl, String customVoiceText) {
        initChannels(context);
        showNotificationWithImage(context, CH_PENDING, title, message, imageUrl, R.drawable.ic_notification, Color.parseColor("#2563EB"));
        saveHistory(context, "INFO", title, message, "");
        if (customVoiceText != null && !customVoiceText.trim().isEmpty()) {
            VoiceAlertManager.getInstance(context).speak(customVoiceText.trim());
        } else {
            // Without custom text the spoken phrase is title and message joined by ". ", for
            // example "Offer. Get cashback".
            VoiceAlertManager.getInstance(context).speak(title + ". " + message);
        }
    }

    private static void showNotification(Context context, String channelId, String title, String message, int iconRes, int color) {
        showNotificationWithImage(context, channelId, title, message, null, iconRes, color);
    }

    /**
     * Builds and posts one notification, optionally with a downloaded image, then advances
     * notificationId.
     */
    private static void showNotificationWithImage(Context context, String channelId, String title, String message, String imageUrl, int iconRes, int color) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) return;

        // Skip past ids still shown in the tray, which may come from an earlier process.
        for (StatusBarNotification sbn : nm.getActiveNotifications()) {
            // For example, with notificationId 1000 and ids 1000 and 1004 still in the tray, the
            // loop leaves notificationId at 1005, so no visible notification is overwritten.
            if (sbn.getId() >= notificationId) notificationId = sbn.getId() + 1;
        }

        Intent intent = new Intent(context, MainActivity.class);
        // If MainActivity is already in the task, activities above it are cleared and the existing
        // instance receives the intent instead of a new one being created.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Using notificationId as the request code gives each notification its own PendingIntent;
        // FLAG_IMMUTABLE satisfies the explicit mutability flag required from API 31.
        PendingIntent pi = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Sound, vibration and priority set here govern only below API 26; on newer versions the
        // channel's settings take over.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(iconRes)
                .setColor(color)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(soundUri)
                .setVibrate(new long[]{0, 250, 200, 250})
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pi);

        Bitmap bitmap = null;
        // The image is fetched on the calling thread, with 5000 ms for connecting and 5000 ms for
        // reading. Any failure, such as a malformed URL or an HTTP error, is caught and logged,
        // and decodeStream returns null for data it cannot decode, so both cases fall back to the
        // text style.
        if (imageUrl != null && !imageUrl.trim().isEmpty()) {
            HttpURLConnection conn = null;
            try {
                URL url = new URL(imageUrl.trim());
                conn = (HttpURLConnection) url.openConnection();
                conn.setDoInput(true);
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                conn.connect();
                try (InputStream input = conn.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(input);
                }
            } catch (Throwable t) {
                Log.e("LocalNotificationHelper", "Could not load banner image: " + t.getMessage());
            } finally {
                // Disconnecting in finally releases the connection whether or not the download
                // succeeded.
                if (conn != null) conn.disconnect();
            }
        }

        // A decoded image is shown both as the expanded picture and as the large icon, with the
        // message kept as the summary line.
        if (bitmap != null) {
            // Big Picture
            builder.setStyle(new NotificationCompat.BigPictureStyle()
                    .bigPicture(bitmap)
                    .setSummaryText(message));
            
            // Large Icon
            builder.setLargeIcon(bitmap);
        } else {
            // BigTextStyle lets long messages expand beyond the single collapsed line.
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        }

        // Post-increment posts with the current id and then advances it for the next call.
        nm.notify(notificationId++, builder.build());
    }

    /**
     * Synchronized on the class, so concurrent saves in this process do not interleave their
     * read-modify-write of the stored list. Any parse or write exception is swallowed, leaving the
     * stored history as it was.
     */
    private static synchronized void saveHistory(Context context, String status, String title, String message, String amount) {
        try {
            SharedPreferences sp = context.getSharedPreferences(PREF_NOTIF, Context.MODE_PRIVATE);
            String json = sp.getString(KEY_ITEMS, "[]");
            Gson gson = new Gson();
            Type listType = new TypeToken<List<Map<String, String>>>(){}.getType();
            List<Map<String, String>> list = gson.fromJson(json, listType);
            // Gson returns null when the stored text is an empty document, so an empty list is
            // used instead.
            if (list == null) list = new ArrayList<>();
            Map<String, String> item = new HashMap<>();
            item.put("status", status);
            item.put("title", title);
            item.put("message", message);
            item.put("amount", amount);
            // Time is formatted in the device locale as day, short month name, and 12-hour time
            // with an AM/PM marker.
            item.put("time", new SimpleDateFormat("dd MMM, hh:mm a", Locale.getDefault()).format(new Date()));
            // Inserting at index 0 keeps the list newest first.
            list.add(0, item);
            // With 50 stored items, adding one gives 51, and subList keeps the first 50, dropping
            // the oldest.
            if (list.size() > 50) list = list.subList(0, 50);
            // apply() updates the in-memory copy at once and writes to disk in the background.
            sp.edit().putString(KEY_ITEMS, gson.toJson(list)).apply();
        } catch (Exception e) {}
    }

    /**
     * Returns the saved items newest first, each a map with status, title, message, amount and
     * time keys; a missing or unreadable value yields an empty list.
     */
    public static List<Map<String, String>> getHistory(Context context) {
        try {
            String json = context.getSharedPreferences(PREF_NOTIF, Context.MODE_PRIVATE).getString(KEY_ITEMS, "[]");
            Type listType = new TypeToken<List<Map<String, String>>>(){}.getType();
            List<Map<String, String>> list = new Gson().fromJson(json, listType);
            return list != null ? list : new ArrayList<>();
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }
}
