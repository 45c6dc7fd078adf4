/*
 * Robolectric tests that drive the app's support, AI chat, notification centre, push, background
 * polling, local notification, voice alert, festival popup and QR web-login flows against the test
 * backend, whose state (tickets, notifications, tokens, QR sessions, settings) each test seeds or
 * reads directly to check the outcome. Most tests log in a retailer and open MainActivity through
 * main(), which also waits until the app info has loaded. Results are read from shadows: toasts,
 * shown dialogs, posted notifications, started intents and the text-to-speech spoken list. The
 * background poller is stopped on both sides of every test, so its timed polls never cross from
 * one test into the next.
 */
package com.dalvavio.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvavio.app.AppTest;
import com.dalvavio.app.MainActivity;
import com.dalvavio.app.R;
import com.dalvavio.app.network.AppInfoManager;
import com.dalvavio.app.notification.AutoNotificationWorker;
import com.dalvavio.app.notification.FirebasePushService;
import com.dalvavio.app.notification.LocalNotificationHelper;
import com.dalvavio.app.ui.common.CrackersOverlayView;
import com.dalvavio.app.ui.common.SupportActivity;
import com.dalvavio.app.ui.services.AddMoneyActivity;
import com.dalvavio.app.ui.services.AiChatActivity;
import com.dalvavio.app.ui.services.NotificationCenterActivity;
import com.dalvavio.app.util.VoiceAlertManager;
import com.dalvavio.stub.State;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/** Support, AI chat, notification centre, push, polling, local notifications, voice, festival, QR web login. */
public class SupportAndNotificationsTest extends AppTest {

    /** MainActivity starts the poller once per process; each test starts it against its own app. */
    @Before
    @After
    public void stopPoller() {
        // Runs before and after each test, so a poller started against an earlier test's app
        // cannot post into this one, and the polling test's own poller does not outlive it.
        AutoNotificationWorker.stop();
    }

    // ------------------------------------------------------------------ support

    @Test
    public void supportTabRaisesTicketAndOpensWhatsappAndDialer() throws Exception {
        // main() logs in the retailer whose id, 101, the ticket is later expected to carry.
        MainActivity main = main();
        click(main, R.id.btn_home_support);
        // Counted first so the two refused submits below can be shown to add no ticket.
        int before = backend.state().tickets.size();
        click(main, R.id.btn_submit_ticket);
        // An empty subject is caught before the message, as a field error on the subject box
        // rather than a toast.
        assertEquals("Enter issue subject", error(main, R.id.et_ticket_subject));
        type(main, R.id.et_ticket_subject, "Recharge stuck");
        click(main, R.id.btn_submit_ticket);
        assertEquals("Enter issue details", error(main, R.id.et_ticket_message));
        // Neither refused submit reached the backend.
        assertEquals(before, backend.state().tickets.size());

        type(main, R.id.et_ticket_message, "Jio 299 pending since morning");
        click(main, R.id.btn_submit_ticket);
        // The submit completes asynchronously, so the test waits for the success toast before it
        // reads the backend's ticket list.
        waitUntil(() -> "Ticket submitted successfully!".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> ticket = lastTicket();
        assertEquals("Recharge stuck", ticket.get("subject"));
        assertEquals("Jio 299 pending since morning", ticket.get("message"));
        // The partner id is attached by the app, not typed, and matches the id the other tests
        // filter on.
        assertEquals("101", ticket.get("user_id"));
        // A successful submit clears the subject box.
        assertEquals("", text(main, R.id.et_ticket_subject));

        // main() waited for company_whatsapp in the app info, and the chat link built here is
        // expected to carry that number; each button starts an intent that nextScreen takes off
        // the activity.
        click(main, R.id.btn_whatsapp_support);
        Intent wa = nextScreen(main);
        assertEquals(Intent.ACTION_VIEW, wa.getAction());
        assertEquals("https://wa.me/919000012345?text=Hello+DALVAVIO+Support", wa.getDataString());
        click(main, R.id.btn_call_support);
        Intent dial = nextScreen(main);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+91 9000012345", dial.getDataString());
    }

    @Test
    public void supportScreenSubmitsTicketAndListsTickets() throws Exception {
        // This screen is opened on its own, so only the login is needed, not main().
        loginRetailer();
        SupportActivity screen = open(SupportActivity.class);
        click(screen, R.id.btn_submit_ticket);
        // Unlike the support tab, this screen refuses an empty form with a single toast instead of
        // field errors.
        assertEquals("Please enter ticket subject and message", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.et_ticket_subject, "Passbook mismatch");
        type(screen, R.id.et_ticket_message, "Balance differs from passbook");
        click(screen, R.id.btn_submit_ticket);
        // Success is shown as a dialog titled Ticket Submitted rather than a toast.
        waitUntil(() -> "Ticket Submitted".equals(dialogText(R.id.dialog_title)));
        assertEquals("Passbook mismatch", lastTicket().get("subject"));

        // The dialog is dismissed through its positive button before the list is read.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
        RecyclerView list = screen.findViewById(R.id.rv_tickets);
        // The expected row count is every ticket in the backend for user 101, seeded ones
        // included, so the check holds whatever data the backend starts with.
        long mine = backend.state().tickets.stream().filter(t -> "101".equals(t.get("user_id"))).count();
        waitUntil(() -> list.getAdapter().getItemCount() == mine);
        // Row 0 holds the ticket just submitted, so the list is expected newest first.
        View newest = row(list, 0);
        assertEquals("Passbook mismatch", rowText(newest, R.id.tv_rep_title));
        // The id line shows the backend's ticket_number behind a Txn ID prefix.
        assertEquals("Txn ID: " + lastTicket().get("ticket_number"), rowText(newest, R.id.tv_rep_id));
        assertEquals("OPEN", rowText(newest, R.id.tv_rep_status));
    }

    // ------------------------------------------------------------------ AI chat

    @Test
    public void aiChatAnswersMessagesAndChipsAndShowsTicketCard() throws Exception {
        MainActivity main = main();
        // The launch button's intent is only checked; the floating assistant button's intent is
        // the one used to build the chat screen that is then driven.
        click(main, R.id.btn_nav_support);
        click(main, R.id.btn_launch_ai_chat);
        assertEquals(AiChatActivity.class.getName(), nextScreen(main).getComponent().getClassName());
        click(main, R.id.btn_floating_ai_assistant);
        AiChatActivity chat = open(AiChatActivity.class, nextScreen(main));
        RecyclerView rv = chat.findViewById(R.id.rv_ai_chat);

        type(chat, R.id.et_ai_message, "What is my wallet balance?");
        click(chat, R.id.btn_send_ai);
        // Row 0 is already there before anything is sent, so one message and its reply bring the
        // count to three.
        waitUntil(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals("What is my wallet balance?", rowText(row(rv, 1), R.id.tv_user_text));
        // Only the prefix is compared because the amount follows the retailer's current main
        // balance in the backend.
        assertTrue(rowText(row(rv, 2), R.id.tv_bot_text).startsWith("Your main wallet balance is ₹"));
        // A plain answer shows no ticket card.
        assertEquals(View.GONE, row(rv, 2).findViewById(R.id.card_generated_ticket).getVisibility());

        int tickets = backend.state().tickets.size();
        // The dispute chip sends a message without typing; the exchange adds two rows (five in
        // all) and exactly one backend ticket.
        click(chat, R.id.chip_dispute);
        waitUntil(() -> rv.getAdapter().getItemCount() == 5);
        assertEquals(tickets + 1, backend.state().tickets.size());
        String number = (String) lastTicket().get("ticket_number");
        View bot = row(rv, 4);
        // The new ticket's number must appear both in the reply text and on the card, which is
        // visible for this row.
        assertTrue(rowText(bot, R.id.tv_bot_text).contains(number));
        assertEquals(View.VISIBLE, bot.findViewById(R.id.card_generated_ticket).getVisibility());
        assertEquals(number, rowText(bot, R.id.tv_ticket_number));
    }

    // ------------------------------------------------------------------ notification centre

    @Test
    public void notificationCentreListsAndMarksAllRead() throws Exception {
        MainActivity main = main();
        // Added just before opening, so it is the newest notification, lands in row 0 and is still
        // unread.
        backend.state().addNotification("101", "Centre check", "Unread until marked", "NOTICE");
        click(main, R.id.btn_home_notification);
        NotificationCenterActivity centre = open(NotificationCenterActivity.class, nextScreen(main));
        RecyclerView rv = centre.findViewById(R.id.rv_notifications);
        // The centre is expected to list notifications addressed to 101 plus those with no user
        // id; the expected count is worked out the same way from backend state.
        long visible = backend.state().notifications.stream().filter(n -> n.userId == null || "101".equals(n.userId)).count();
        waitUntil(() -> rv.getAdapter().getItemCount() == visible);
        assertEquals("Centre check", rowText(row(rv, 0), R.id.tv_notif_title));
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.view_unread_dot).getVisibility());

        click(centre, R.id.btn_mark_all_read);
        waitUntil(() -> "All notifications marked as read.".equals(ShadowToast.getTextOfLatestToast()));
        // Marking all read must record 101 in readBy of every notification it could see, those
        // with no user id included.
        assertTrue(backend.state().notifications.stream()
                .filter(n -> n.userId == null || "101".equals(n.userId)).allMatch(n -> n.readBy.contains("101")));
        // The unread dot disappears on the already shown row, without reopening the screen.
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.view_unread_dot).getVisibility());
    }

    // ------------------------------------------------------------------ push

    @Test
    public void pushMessagesShowTheirNotificationWithVoiceAndNewTokenIsRegistered() throws Exception {
        loginRetailer();
        // The service is built directly and fed RemoteMessages, so no real push delivery takes
        // part.
        FirebasePushService push = Robolectric.buildService(FirebasePushService.class).create().get();
        // Every message also carries a title, a body and amount 500, which is where the 500 in the
        // voice lines comes from; rows with key x add an empty extra that their expected line does
        // not use, TXN_SUCCESS's voice_text replaces its spoken line outright, and OFFER is
        // expected on the pending channel, spoken as title and body joined by a full stop.
        String[][] cases = {
                // type, extra key, extra value, channel, voice line
                {"WALLET_CREDIT", "sender_name", "Amit", LocalNotificationHelper.CH_WALLET, "Wallet me 500 rupaye aaye hain from Amit"},
                {"WALLET_DEBIT", "receiver_name", "Sunita", LocalNotificationHelper.CH_WALLET,
                        "Wallet se 500 rupaye debit ho gaye hain. Bheja gaya Sunita ko."},
                {"WALLET", "x", "", LocalNotificationHelper.CH_WALLET, "Rupees 500 added to your wallet."},
                {"TXN_SUCCESS", "voice_text", "Recharge of 500 done", LocalNotificationHelper.CH_SUCCESS, "Recharge of 500 done"},
                {"TXN_FAILED", "x", "", LocalNotificationHelper.CH_FAILED, "Transaction failed. Any deducted amount will be refunded."},
                {"PENDING", "x", "", LocalNotificationHelper.CH_PENDING, "Transaction pending. Please wait for confirmation."},
                {"REFUND", "x", "", LocalNotificationHelper.CH_REFUND, "Rupees 500 credited to your wallet."},
                {"OFFER", "x", "", LocalNotificationHelper.CH_PENDING, "OFFER title. OFFER body"},
        };
        for (String[] c : cases) {
            // Each message is checked as soon as it is handled, so the title lookup finds the
            // notification for this type.
            push.onMessageReceived(new RemoteMessage.Builder("to").addData("type", c[0]).addData("title", c[0] + " title")
                    .addData("body", c[0] + " body").addData("amount", "500").addData(c[1], c[2]).build());
            Notification n = posted(c[0] + " title");
            assertNotNull(c[0], n);
            assertEquals(c[0], c[3], n.getChannelId());
            assertEquals(c[0] + " body", n.extras.getString(Notification.EXTRA_TEXT));
            // spoken() returns every line the last engine has said, so only the newest is
            // compared.
            List<String> said = spoken();
            assertEquals(c[0], c[4], said.get(said.size() - 1));
        }

        // A new token is sent to the backend asynchronously and must be stored against the
        // logged-in partner with platform android.
        push.onNewToken("fcm-token-h12");
        waitUntil(() -> backend.state().fcmTokens.containsKey("fcm-token-h12"));
        assertEquals("101", backend.state().fcmTokens.get("fcm-token-h12").get("user_id"));
        assertEquals("android", backend.state().fcmTokens.get("fcm-token-h12").get("platform"));
    }

    // ------------------------------------------------------------------ polling

    @Test
    public void pollerStartedByMainPostsANotificationAddedAfterItsFirstPoll() throws Exception {
        // main() starts the poller; its first poll records the newest notification id it has seen
        // under last_seen_notif_id in auto_notif_prefs.
        main();
        SharedPreferences seen = app.getSharedPreferences("auto_notif_prefs", Context.MODE_PRIVATE);
        // Once that id is positive the first poll is over, so the notification added next is newer
        // than it and should be the only one posted; up to 15 s of real time is allowed.
        waitLong(() -> seen.getLong("last_seen_notif_id", 0) > 0, 15);
        assertNull(posted("Poll check"));
        backend.state().addNotification("101", "Poll check", "Posted by the poller", "ANNOUNCEMENT");
        // The poller asks every 30 s.
        waitLong(() -> posted("Poll check") != null, 45);
        assertEquals("Posted by the poller", posted("Poll check").extras.getString(Notification.EXTRA_TEXT));
        // The poller also writes the notification into the local history, at index 0, with status
        // INFO.
        assertEquals("INFO", LocalNotificationHelper.getHistory(app).get(0).get("status"));
        // The spoken list holds only this line, title and body joined, so the first poll said
        // nothing about notifications already there.
        assertEquals(Arrays.asList("Poll check. Posted by the poller"), spoken());
    }

    // ------------------------------------------------------------------ local notifications

    @Test
    public void localNotificationsUseChannelsOpenTheAppAndKeepHistory() throws Exception {
        // Called with the application context only: no activity is needed to post.
        LocalNotificationHelper.notifyTxnSuccess(app, "Mobile Recharge", "299", "9876543210", "TXN1", "OP1");
        // With null as the fifth argument, the failure text below is expected to end in Operator
        // rejected request.
        LocalNotificationHelper.notifyTxnFailed(app, "DTH Recharge", "150", "3001234567", null, "TXN2");

        List<String> channels = new ArrayList<>();
        // All five channels must exist after only two posts, so the helper sets up every channel
        // and not just those it posted on.
        for (Object ch : shadowOf(notificationManager()).getNotificationChannels()) channels.add(((NotificationChannel) ch).getId());
        assertTrue(channels.containsAll(Arrays.asList(LocalNotificationHelper.CH_SUCCESS, LocalNotificationHelper.CH_FAILED,
                LocalNotificationHelper.CH_PENDING, LocalNotificationHelper.CH_REFUND, LocalNotificationHelper.CH_WALLET)));
        Notification ok = posted("Recharge Successful - 299");
        assertEquals(LocalNotificationHelper.CH_SUCCESS, ok.getChannelId());
        // The saved intent behind the content intent shows that tapping the notification opens
        // MainActivity.
        Intent opens = shadowOf(ok.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("DTH Recharge for 3001234567 failed: Operator rejected request",
                posted("Transaction Failed - 150").extras.getString(Notification.EXTRA_TEXT));

        // History is newest first: the failure, posted second, is at index 0.
        List<Map<String, String>> history = LocalNotificationHelper.getHistory(app);
        assertEquals("FAILED", history.get(0).get("status"));
        assertEquals("150", history.get(0).get("amount"));
        assertEquals("Recharge Successful - 299", history.get(1).get("title"));
        // 52 entries in all leave 50, with Bulk 49 first, so the history is capped at 50 and keeps
        // the newest.
        for (int i = 0; i < 50; i++) LocalNotificationHelper.notifyGeneral(app, "Bulk " + i, "x");
        history = LocalNotificationHelper.getHistory(app);
        assertEquals(50, history.size());
        assertEquals("Bulk 49", history.get(0).get("title"));
    }

    // ------------------------------------------------------------------ voice

    @Test
    public void voiceLinesAreSpokenAndNoneWhileTheProfileSwitchIsOff() throws Exception {
        MainActivity main = main();
        click(main, R.id.btn_nav_profile);
        SwitchCompat voice = main.findViewById(R.id.switch_voice_alert);
        // The switch must start on for the mute step to mean anything.
        assertTrue(voice.isChecked());
        voice.performClick();
        assertEquals("Voice alerts muted", ShadowToast.getTextOfLatestToast());
        // Three routes are tried while muted: the manager's own method, a local refund
        // notification and the static speak; none may reach the engine.
        VoiceAlertManager.getInstance(main).speakTxnSuccess("299", "9876543210");
        LocalNotificationHelper.notifyRefund(app, "Refund", "Rs 50 back", "50");
        VoiceAlertManager.speak(main, "Operator detected");
        // spoken() is empty also when no engine exists yet, so this passes whether or not an
        // engine was created.
        assertTrue(spoken().isEmpty());

        voice.performClick();
        // Turning alerts back on speaks a confirmation, which becomes the first line of the list.
        assertEquals(Arrays.asList("Voice alerts enabled"), spoken());
        VoiceAlertManager v = VoiceAlertManager.getInstance(main);
        // The expected lines show the formatting: 299.0 is said as 299, ₹99.50 drops the sign and
        // keeps its decimals, an empty pending amount gives the generic line, and the mobile
        // number is said digit by digit.
        v.speakTxnSuccess("299.0", "9876543210");
        v.speakTxnFailed("₹99.50", "Operator down");
        v.speakTxnPending("");
        v.speakNoInternet();
        List<String> said = spoken();
        assertEquals(Arrays.asList("Voice alerts enabled", "Transaction of rupees 299 successful for 9 8 7 6 5 4 3 2 1 0",
                "Transaction of rupees 99.50 failed. Operator down", "Transaction is pending. Please wait for confirmation.",
                "No internet connection. Please check your network."), said);
    }

    // ------------------------------------------------------------------ festival

    @Test
    public void festivalPopupAndFireworksFollowTheServedSettings() throws Exception {
        // With festival_active as served by default, no popup appears and the fireworks overlay is
        // not running even after a second of main-looper time.
        MainActivity off = main();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(festivalDialogs().isEmpty());
        assertFalse(crackersRunning(off));

        // settings is the live object the backend serves, so the change shows in the next fetch;
        // the finally sets it back to 0 for later tests even if the wait fails.
        JsonObject settings = backend.state().obj("settings");
        MainActivity main;
        try {
            settings.addProperty("festival_active", "1");
            main = open(MainActivity.class);
            waitUntil(() -> festivalDialogs().size() == 1);
            // Two more seconds with still one popup shows it is not shown again by later checks in
            // the same start.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(1, festivalDialogs().size());
        } finally {
            settings.addProperty("festival_active", "0");
        }
        Dialog popup = festivalDialogs().get(0);
        assertTrue(popup.isShowing());
        // Title and button text come from the served settings, read from the dialog's decor view.
        assertEquals("Diwali Dhamaka", rowText(popup.getWindow().getDecorView(), R.id.tv_festival_popup_title));
        assertEquals("Add Money Now", rowText(popup.getWindow().getDecorView(), R.id.btn_festival_popup_action));
        // Fireworks run together with the popup.
        assertTrue(crackersRunning(main));
        // The action button both closes the popup and opens AddMoneyActivity.
        popup.findViewById(R.id.btn_festival_popup_action).performClick();
        assertFalse(popup.isShowing());
        assertEquals(AddMoneyActivity.class.getName(), nextScreen(main).getComponent().getClassName());
        // Once per start: Home's own checks on coming back show no second popup.
        click(main, R.id.btn_nav_profile);
        click(main, R.id.btn_nav_home);
        // The count includes dialogs already dismissed, so 1 means no second popup was shown.
        assertEquals(1, festivalDialogs().size());
    }

    // ------------------------------------------------------------------ QR web login

    @Test
    public void scannedQrAuthorisesThePendingWebSession() throws Exception {
        MainActivity main = main();
        // With camera permission granted up front, the scan button starts the scanner for a result
        // instead of asking for permission.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        State.QrSession session = pendingQr("WEBLOGIN-SCAN12");
        click(main, R.id.btn_nav_qr_scan);
        // The scanner never runs; its result is handed back with SCAN_RESULT holding the prefixed
        // code, which the app has to reduce to the session token.
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "DALVAVIO_LOGIN:WEBLOGIN-SCAN12"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("pending", session.status); // nothing is sent before the partner confirms
        confirmWebLogin();
        waitUntil(() -> "Web Login Authorized 💻".equals(dialogText(R.id.dialog_title)));
        // Only after Authorize is pressed does the backend mark the session authorized.
        assertEquals("authorized", session.status);
        // The session is tied to the logged-in partner 101.
        assertEquals("101", session.userId);
        assertTrue(spoken().contains("Web login successful!"));
    }

    @Test
    public void typedCodeUnwrapsJsonAndUrlAndRefusesEmptyOrUnknown() throws Exception {
        MainActivity main = main();
        State.QrSession json = pendingQr("WEBLOGIN-JSON12");
        State.QrSession url = pendingQr("WEBLOGIN-URL012");

        // An empty code is refused with a toast before any confirmation question.
        typeCode(main, R.id.btn_home_qr_scan, "");
        assertEquals("Please enter the 6-character session code or scan QR", ShadowToast.getTextOfLatestToast());

        // A JSON payload is expected to be unwrapped to its session_token value.
        typeCode(main, R.id.btn_home_qr_scan, "{\"session_token\":\"WEBLOGIN-JSON12\"}");
        confirmWebLogin();
        waitUntil(() -> "Web Login Authorized 💻".equals(dialogText(R.id.dialog_title)));
        assertEquals("authorized", json.status);

        // Profile's web-login card is the second entry point; the token query parameter of a URL
        // is expected to be taken as the code.
        click(main, R.id.btn_nav_profile);
        typeCode(main, R.id.card_web_qr_login, "https://portal.example/web-login?token=WEBLOGIN-URL012");
        confirmWebLogin();
        waitUntil(() -> "authorized".equals(url.status));

        // An unknown code still brings up the confirmation question; the refusal comes back from
        // the backend and is shown as the failure dialog with the backend's message.
        typeCode(main, R.id.card_web_qr_login, "WEBLOGIN-NOPE00");
        confirmWebLogin();
        waitUntil(() -> "Web Login Failed".equals(dialogText(R.id.dialog_title)));
        assertEquals("This QR code is not valid. Refresh the web login page and scan again.", dialogText(R.id.dialog_message));
    }

    // ------------------------------------------------------------------ helpers

    private MainActivity main() throws Exception {
        // After login the screen opens, and the wait for company_whatsapp in the app info lets
        // tests that read support contacts or settings rely on them being loaded.
        loginRetailer();
        MainActivity main = open(MainActivity.class);
        waitUntil(() -> !AppInfoManager.get(app, "company_whatsapp", "").isEmpty());
        return main;
    }

    /** Taps a QR entry point without camera permission, is refused it, and types the code in the dialog shown. */
    private static void typeCode(MainActivity main, int entry, String code) {
        click(main, entry);
        // Request code 101 is expected to be the code the app uses when asking for the camera; the
        // denial makes it show the manual entry dialog.
        main.onRequestPermissionsResult(101, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_manual_upi_id)).setText(code);
        dialog.findViewById(R.id.btn_pay_manual_upi).performClick();
        // Runs pending main-looper work so the confirmation question or toast is there when this
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers Authorize to the question that a scanned or typed code brings up. */
    private static void confirmWebLogin() {
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The title is checked first, so a different dialog fails here instead of having its
        // button pressed.
        assertEquals("Authorize Web Login?", rowText(ask.getWindow().getDecorView(), androidx.appcompat.R.id.alertTitle));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the authorize callback's main-looper work before the caller waits for the result
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Seeds a web-login session straight into the backend, valid for ten minutes (600,000 ms from
     * now), and returns it so the test can watch its status and userId change.
     */
    private static State.QrSession pendingQr(String code) {
        State.QrSession q = new State.QrSession();
        q.token = code;
        q.expiresAt = System.currentTimeMillis() + 600_000L;
        backend.state().qrSessions.put(code, q);
        return q;
    }

    /**
     * Tickets are appended, so the last element is the newest; an empty list throws
     * IndexOutOfBoundsException.
     */
    private static Map<String, Object> lastTicket() {
        List<Map<String, Object>> all = backend.state().tickets;
        return all.get(all.size() - 1);
    }

    /**
     * Returns null when the field shows no error, else the error text as a String.
     */
    private static String error(Activity a, int id) {
        CharSequence e = ((TextView) a.findViewById(id)).getError();
        return e == null ? null : e.toString();
    }


    /**
     * Keeps only shown dialogs that contain the festival title view, so the size tells how many
     * festival popups have been shown.
     */
    private static List<Dialog> festivalDialogs() {
        List<Dialog> out = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.findViewById(R.id.tv_festival_popup_title) != null) out.add(d);
        }
        return out;
    }

    /**
     * Reads CrackersOverlayView's private running flag by reflection, on the overlay found in the
     * given activity.
     */
    private static boolean crackersRunning(MainActivity main) throws Exception {
        Field running = CrackersOverlayView.class.getDeclaredField("running");
        running.setAccessible(true);
        return running.getBoolean(main.findViewById(R.id.view_crackers_overlay));
    }



    private NotificationManager notificationManager() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Returns the first posted notification whose title extra equals title, or null when none
     * matches.
     */
    private Notification posted(String title) {
        for (Notification n : shadowOf(notificationManager()).getAllNotifications()) {
            if (title.equals(n.extras.getString(Notification.EXTRA_TITLE))) return n;
        }
        return null;
    }

    /** What the voice engine has said (the test host never reports the engine ready by itself). */
    private static List<String> spoken() {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // With no engine created nothing has been spoken, so an empty list is returned.
        if (tts == null) return new ArrayList<>();
        // Reporting SUCCESS on every read lets anything the app holds back until the engine is
        // ready reach the spoken list before it is returned.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return shadowOf(tts).getSpokenTextList();
    }

    /** Like waitUntil, for the poller's real-time schedule. */
    private static void waitLong(BooleanSupplier condition, int seconds) throws InterruptedException {
        // The condition is checked before each round; once the deadline passes the assertion fails
        // with timed out waiting.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            // Each round moves the main looper on 50 ms and sleeps 100 ms of real time, so
            // main-thread callbacks and work timed by the wall clock, as the poller's is, both go
            // forward; 45 s allows some 450 rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(100);
        }
    }
}
