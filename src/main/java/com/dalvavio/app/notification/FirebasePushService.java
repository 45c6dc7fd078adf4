/*
 * Handles Firebase Cloud Messaging callbacks: it registers refreshed tokens with the backend and
 * turns incoming pushes into local notifications, some with spoken text. onNewToken stores the
 * token locally, then posts it with the device id, platform, user id and saved partner id, and
 * ignores the result. onMessageReceived fills defaults, applies notification-payload fields and
 * then data-payload fields, and picks a LocalNotificationHelper call by substring matches on the
 * upper-cased type.
 */
package com.dalvavio.app.notification;

import android.provider.Settings;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dalvavio.app.model.Models;
import com.dalvavio.app.network.ApiClient;
import com.dalvavio.app.network.SessionManager;
import com.dalvavio.app.util.VoiceAlertManager;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FirebasePushService extends FirebaseMessagingService {

    private static final String TAG = "FirebasePushService";

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.d(TAG, "Refreshed FCM Token");
        try {
            // The token is saved before the network call, so it is kept even if registration
            // fails.
            getSharedPreferences("app_fcm_prefs", MODE_PRIVATE).edit().putString("fcm_token", token).apply();
            Map<String, Object> body = new HashMap<>();
            body.put("token", token);
            body.put("device_id", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
            body.put("platform", "android");
            SessionManager session = new SessionManager(this);
            // getUser parses the stored JSON on every call. The id is sent under both key
            // spellings.
            if (session.getUser() != null && session.getUser().id != null) {
                body.put("userId", session.getUser().id);
                body.put("user_id", session.getUser().id);
            }
            if (session.getSavedPartnerId() != null && !session.getSavedPartnerId().isEmpty()) {
                body.put("partner_id", session.getSavedPartnerId());
            }
            // Both callbacks are empty, so a failed registration is not retried here; only a later
            // token refresh sends it again.
            ApiClient.getService(this).registerFcmToken(body).enqueue(new Callback<Models.ApiResponse<Object>>() {
                @Override
                public void onResponse(Call<Models.ApiResponse<Object>> call, Response<Models.ApiResponse<Object>> response) {}
                @Override
                public void onFailure(Call<Models.ApiResponse<Object>> call, Throwable t) {}
            });
        } catch (Throwable ignored) {}
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        String title = "GS MULTI Alert";
        String message = "";
        String type = "GENERAL";
        // The default transaction id is time based. It is replaced only if the data payload
        // supplies one.
        String txnId = "TXN" + System.currentTimeMillis();
        String imageUrl = null;
        String voiceText = null;
        String amount = "";
        String senderName = "";
        String receiverName = "";

        // Handle notification payload
        if (remoteMessage.getNotification() != null) {
            if (remoteMessage.getNotification().getTitle() != null) {
                title = remoteMessage.getNotification().getTitle();
            }
            if (remoteMessage.getNotification().getBody() != null) {
                message = remoteMessage.getNotification().getBody();
            }
            if (remoteMessage.getNotification().getImageUrl() != null) {
                imageUrl = remoteMessage.getNotification().getImageUrl().toString();
            }
        }

        // Handle data payload (overrides notification payload)
        if (remoteMessage.getData().size() > 0) {
            Map<String, String> data = remoteMessage.getData();
            if (data.containsKey("title") && data.get("title") != null) {
                title = data.get("title");
            }
            if (data.containsKey("message") && data.get("message") != null) {
                message = data.get("message");
            }
            if (data.containsKey("body") && data.get("body") != null) {
                message = data.get("body");
            }
            if (data.containsKey("type") && data.get("type") != null) {
                type = data.get("type");
            }
            if (data.containsKey("txn_id") && data.get("txn_id") != null) {
                txnId = data.get("txn_id");
            }
            if (data.containsKey("txid") && data.get("txid") != null) {
                txnId = data.get("txid");
            }
            if (imageUrl == null && data.containsKey("image") && data.get("image") != null) {
                imageUrl = data.get("image");
            }
            if (imageUrl == null && data.containsKey("image_url") && data.get("image_url") != null) {
                imageUrl = data.get("image_url");
            }
            // Voice text fields
            if (data.containsKey("voice_text") && data.get("voice_text") != null) {
                voiceText = data.get("voice_text");
            }
            // Transaction detail fields for voice construction
            if (data.containsKey("amount") && data.get("amount") != null) {
                amount = data.get("amount");
            }
            if (data.containsKey("sender_name") && data.get("sender_name") != null) {
                senderName = data.get("sender_name");
            }
            if (data.containsKey("receiver_name") && data.get("receiver_name") != null) {
                receiverName = data.get("receiver_name");
            }
        }

        // A blank message is replaced with a fixed fallback text.
        if (message == null || message.trim().isEmpty()) {
            message = "New notification received from GS MULTI.";
        }

        // Branches below use contains and are checked in order, so the first match decides. For
        // example, "WALLET_CREDIT" takes the CREDIT branch, and "REFUND_SUCCESS" takes the SUCCESS
        // branch rather than REFUND.
        final String upperType = type != null ? type.toUpperCase() : "GENERAL";

        if (upperType.contains("CREDIT")) {
            if (voiceText == null || voiceText.trim().isEmpty()) {
                // The rupee sign and "Rs." are stripped only for the spoken text. For example,
                // amount "₹ 500" with no sender gives "Wallet me 500 rupaye aaye hain from User".
                // The raw amount is still passed to the notification.
                String cleanAmt = amount.replace("\u20b9", "").replace("Rs.", "").trim();
                String displaySender = senderName != null && !senderName.trim().isEmpty() ? senderName.trim() : "User";
                voiceText = "Wallet me " + (cleanAmt.isEmpty() ? "" : cleanAmt + " ") + "rupaye aaye hain from " + displaySender;
            }
            LocalNotificationHelper.notifyWallet(this, title, message, amount, voiceText);
        } else if (upperType.contains("DEBIT")) {
            if (voiceText == null || voiceText.trim().isEmpty()) {
                String cleanAmt = amount.replace("\u20b9", "").replace("Rs.", "").trim();
                String displayReceiver = receiverName != null && !receiverName.trim().isEmpty() ? receiverName.trim() : "User";
                voiceText = "Wallet se " + (cleanAmt.isEmpty() ? "" : cleanAmt + " ") + "rupaye debit ho gaye hain. Bheja gaya " + displayReceiver + " ko.";
            }
            LocalNotificationHelper.notifyWallet(this, title, message, amount, voiceText);
        } else if (upperType.contains("WALLET")) {
            // Plain wallet types pass voiceText as received, which may be null.
            LocalNotificationHelper.notifyWallet(this, title, message, amount, voiceText);
        } else if (upperType.contains("SUCCESS")) {
            // Transaction branches speak only when the payload supplied voice_text. No spoken text
            // is built for them, unlike the credit and debit branches.
            LocalNotificationHelper.notifyTxnSuccess(this, title, message, txnId);
            if (voiceText != null && !voiceText.trim().isEmpty()) {
                VoiceAlertManager.getInstance(this).speak(voiceText.trim());
            }
        } else if (upperType.contains("FAIL")) {
            LocalNotificationHelper.notifyTxnFailed(this, title, message, txnId);
            if (voiceText != null && !voiceText.trim().isEmpty()) {
                VoiceAlertManager.getInstance(this).speak(voiceText.trim());
            }
        } else if (upperType.contains("PENDING")) {
            LocalNotificationHelper.notifyTxnPending(this, title, message, txnId);
            if (voiceText != null && !voiceText.trim().isEmpty()) {
                VoiceAlertManager.getInstance(this).speak(voiceText.trim());
            }
        } else if (upperType.contains("REFUND")) {
            LocalNotificationHelper.notifyRefund(this, title, message, amount);
            if (voiceText != null && !voiceText.trim().isEmpty()) {
                VoiceAlertManager.getInstance(this).speak(voiceText.trim());
            }
        } else {
            // Only this fallback branch uses the image URL, trimmed.
            String cleanedImg = imageUrl != null ? imageUrl.trim() : null;
            LocalNotificationHelper.notifyGeneralWithVoice(this, title, message, cleanedImg, voiceText);
        }
    }
}
