/*
 * Turns app events into spoken sentences. The text entry points all funnel into speak, which
 * cleans the text and either hands it to the engine at once or queues it and creates the engine.
 * onInit then picks a language, marks the instance ready and speaks the queue. The engine, the
 * ready and failure flags and the queue are shared by speak, onInit and shutdown, which all run
 * under the instance lock. The transaction, refund and wallet helpers build their sentences with
 * spokenAmount and spokenTarget before calling speak.
 */
package com.dalvavio.app.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import com.dalvavio.app.network.SessionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Spoken alerts through Android's TextToSpeech. One engine is created from the application
 * context; lines asked for before it is ready are queued and spoken once it is. Nothing is
 * spoken while voice alerts are off (the Profile switch, SessionManager.isVoiceAlertEnabled).
 * No method throws to its caller.
 */
public class VoiceAlertManager implements TextToSpeech.OnInitListener {

    /**
     * Single shared instance, replaced only when a different application context asks for it.
     */
    private static VoiceAlertManager instance;

    private final Context appContext;
    private TextToSpeech tts;
    /**
     * True only after a successful onInit; until then, lines wait in pending.
     */
    private boolean ready = false;
    /**
     * Once set, speak drops every new line for this instance, because the engine could not start.
     */
    private boolean initFailed = false;
    private final List<String> pending = new ArrayList<>();
    /**
     * Numbers each utterance id so that no two lines share one.
     */
    private int utteranceCounter = 0;

    private VoiceAlertManager(Context appContext) {
        this.appContext = appContext;
    }

    public static synchronized VoiceAlertManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        // A new Application (a test host starting another one) gets a new engine: the old engine
        // belongs to the old one.
        if (instance == null || instance.appContext != app) {
            if (instance != null) instance.shutdown();
            instance = new VoiceAlertManager(app);
        }
        return instance;
    }

    /**
     * Wraps the instance call so that even a null context, which fails inside getInstance, throws
     * nothing.
     */
    public static void speak(Context context, String text) {
        try {
            getInstance(context).speak(text);
        } catch (Throwable ignored) {
        }
    }

    public synchronized void speak(String text) {
        try {
            // Blank text and a switched-off setting end here, before anything is queued.
            if (text == null || text.trim().isEmpty() || !isEnabled()) return;
            // ₹ is spoken as a word and runs of whitespace collapse; for example "₹500" becomes
            // "rupees 500".
            String line = text.replace("\u20b9", " rupees ").replaceAll("\\s+", " ").trim();
            if (ready && tts != null) {
                speakNow(line);
                return;
            }
            // After a failed start nothing is queued, so lines cannot pile up behind an engine
            // that never comes.
            if (initFailed) return;
            pending.add(line);
            // Starts the engine for a queued line; onInit arrives later and drains the queue.
            ensureEngine();
        } catch (Throwable ignored) {
        }
    }

    /** A short spoken status line (operator detected, login done, service state). */
    public void announce(String text) {
        speak(text);
    }

    /** A short system beep after a pull-to-refresh; there is no sound resource in the app. */
    public void playRefreshSound() {
        try {
            if (!isEnabled()) return;
            // Each call makes a fresh tone generator at volume 60 of 100. It is released 400 ms
            // later, after the 120 ms beep has ended.
            final ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 60);
            tone.startTone(ToneGenerator.TONE_PROP_BEEP, 120);
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                try {
                    tone.release();
                } catch (Throwable ignored) {
                }
            }, 400);
        } catch (Throwable ignored) {
        }
    }

    public void speakTxnSuccess(String amount, String target) {
        String amt = spokenAmount(amount);
        StringBuilder line = new StringBuilder("Transaction ");
        // Amount and target are each optional. For example "₹1,200" and "123456" give "Transaction
        // of rupees 1200 successful for 1 2 3 4 5 6".
        if (amt != null) line.append("of rupees ").append(amt).append(' ');
        line.append("successful");
        String tgt = spokenTarget(target);
        if (tgt != null) line.append(" for ").append(tgt);
        speak(line.toString());
    }

    public void speakTxnFailed(String amount, String reason) {
        String amt = spokenAmount(amount);
        StringBuilder line = new StringBuilder("Transaction ");
        if (amt != null) line.append("of rupees ").append(amt).append(' ');
        line.append("failed.");
        // A blank reason adds nothing; otherwise the trimmed reason follows after a space.
        if (reason != null && !reason.trim().isEmpty()) {
            line.append(' ').append(reason.trim());
        }
        speak(line.toString());
    }

    public void speakTxnPending(String amount) {
        String amt = spokenAmount(amount);
        speak(amt != null
                ? "Transaction of rupees " + amt + " is pending. Please wait for confirmation."
                : "Transaction is pending. Please wait for confirmation.");
    }

    public void speakRefund(String amount) {
        String amt = spokenAmount(amount);
        speak(amt != null
                ? "Rupees " + amt + " credited to your wallet."
                : "Amount credited to your wallet.");
    }

    public void speakWalletAdded(String amount) {
        String amt = spokenAmount(amount);
        speak(amt != null
                ? "Rupees " + amt + " added to your wallet."
                : "Money added to your wallet.");
    }

    public void speakNoInternet() {
        speak("No internet connection. Please check your network.");
    }

    public void speakInternetRestored() {
        speak("Internet connection restored.");
    }

    @Override
    public void onInit(int status) {
        synchronized (this) {
            try {
                // A failed start also drops the queue and sets initFailed, so speak stops queuing.
                if (status != TextToSpeech.SUCCESS || tts == null) {
                    initFailed = true;
                    pending.clear();
                    return;
                }
                // A language the engine lacks is no reason to stay silent: the engine then keeps
                // its own default voice.
                try {
                    int result = tts.setLanguage(new Locale("en", "IN"));
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        tts.setLanguage(Locale.US);
                    }
                } catch (Throwable ignored) {
                }
                ready = true;
                // The queue is copied and emptied before speaking. If voice alerts were turned off
                // while waiting, the copied lines are dropped rather than spoken.
                List<String> queued = new ArrayList<>(pending);
                pending.clear();
                if (!isEnabled()) return;
                for (String line : queued) {
                    speakNow(line);
                }
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Called only by getInstance on the instance being replaced. Clearing ready and tts keeps
     * later calls on the old instance from reaching its engine.
     */
    private synchronized void shutdown() {
        try {
            if (tts != null) tts.shutdown();
        } catch (Throwable ignored) {
        }
        tts = null;
        ready = false;
        pending.clear();
    }

    private void ensureEngine() {
        // One engine per instance; a second queued line finds it already being started.
        if (tts != null) return;
        tts = new TextToSpeech(appContext, this);
    }

    private void speakNow(String line) {
        try {
            // QUEUE_ADD plays lines one after another instead of cutting off the line being
            // spoken.
            tts.speak(line, TextToSpeech.QUEUE_ADD, null, "voice_alert_" + (++utteranceCounter));
        } catch (Throwable ignored) {
        }
    }

    private boolean isEnabled() {
        try {
            // A new SessionManager each time, so the current switch value is read; any error
            // counts as off.
            return new SessionManager(appContext).isVoiceAlertEnabled();
        } catch (Throwable e) {
            return false;
        }
    }

    /** "₹100", "Rs. 100.00", "100.0" -> "100"; "99.50" -> "99.50"; blank -> null. */
    private static String spokenAmount(String amount) {
        if (amount == null) return null;
        // "Rs." is removed before "Rs" so that its dot does not stay behind; for example "Rs.
        // 1,250.50" becomes "1250.50".
        String clean = amount.replace("\u20b9", "").replace("Rs.", "").replace("Rs", "")
                .replace(",", "").trim();
        if (clean.isEmpty()) return null;
        try {
            double value = Double.parseDouble(clean);
            // Whole values drop their decimals, so 100.0 gives "100"; other values keep two
            // places.
            if (value == Math.rint(value)) return String.valueOf((long) value);
            return String.format(Locale.ENGLISH, "%.2f", value);
        } catch (NumberFormatException e) {
            // Non-numeric text is spoken as cleaned rather than dropped.
            return clean;
        }
    }

    /** A long digit string (mobile or account number) is read digit by digit. */
    private static String spokenTarget(String target) {
        if (target == null || target.trim().isEmpty()) return null;
        String t = target.trim();
        // Only strings of six or more digits are spaced out. Shorter digit strings, and anything
        // with other characters, pass through unchanged; for example "12345" stays "12345".
        if (t.length() >= 6 && t.matches("\\d+")) {
            StringBuilder sb = new StringBuilder();
            for (char c : t.toCharArray()) {
                if (sb.length() > 0) sb.append(' ');
                sb.append(c);
            }
            return sb.toString();
        }
        return t;
    }
}
