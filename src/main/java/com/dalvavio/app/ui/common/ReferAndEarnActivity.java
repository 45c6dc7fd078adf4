/*
 * Screen that shows the user's referral code and lets them copy it to the clipboard or share it as
 * plain text. The code comes from the session's stored user and is read once in onCreate. Both
 * button handlers capture that same value.
 */
package com.dalvavio.app.ui.common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.dalvavio.app.R;
import com.dalvavio.app.model.Models;
import com.dalvavio.app.network.SessionManager;

public class ReferAndEarnActivity extends AppCompatActivity {

    private TextView tvRefCode;
    private MaterialButton btnCopy;
    private MaterialButton btnShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_and_earn);

        ImageButton btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(v -> finish());

        tvRefCode = findViewById(R.id.tv_referral_code);
        btnCopy = findViewById(R.id.btn_copy_ref);
        btnShare = findViewById(R.id.btn_share_whatsapp);

        SessionManager session = new SessionManager(this);
        Models.User user = session.getUser();

        // A missing user, or a user without a partner id, falls back to a fixed default code, so
        // the screen always has a code to show and share.
        String refCode = (user != null && user.partnerId != null) ? user.partnerId : "DALVAVIO777";
        tvRefCode.setText(refCode);

        btnCopy.setOnClickListener(v -> {
            // Puts the code on the system clipboard as plain text under a label, then confirms
            // with a toast that repeats the code.
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Referral Code", refCode);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(this, "Referral code copied: " + refCode, Toast.LENGTH_SHORT).show();
        });

        btnShare.setOnClickListener(v -> {
            String shareText = String.format(
                    "Join GS MULTI Digital Banking & Services using my Referral Code: %s\nDownload App & Start Earning Daily Commissions!",
                    refCode);
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            sendIntent.setType("text/plain");
            // Although the button id names one messaging app, the intent is a generic text share,
            // so the chooser lists every app that accepts text.
            startActivity(Intent.createChooser(sendIntent, "Share Referral Code via"));
        });
    }
}
