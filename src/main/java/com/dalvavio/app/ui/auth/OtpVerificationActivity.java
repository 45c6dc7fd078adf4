/*
 * Collects a six-digit one-time code typed into six single-character boxes and checks it with the
 * server for the identifier passed in as the "user_id" extra. onCreate binds the views, shows the
 * masked identifier and links the boxes so that typing moves focus forward and DEL on an empty box
 * moves back. It then starts two timers: one drives the expiry label and the other keeps the
 * resend link disabled for 60 seconds. A successful resend restarts both timers, and a successful
 * verify replaces the whole task with MainActivity.
 */
package com.dalvavio.app.ui.auth;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.dalvavio.app.MainActivity;
import com.dalvavio.app.R;
import com.dalvavio.app.model.Models;
import com.dalvavio.app.network.ApiClient;
import com.dalvavio.app.network.ApiErrorHandler;
import com.dalvavio.app.ui.common.FinTechErrorDialog;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OtpVerificationActivity extends AppCompatActivity {

    private EditText box1, box2, box3, box4, box5, box6;
    private TextView tvHeaderTarget;
    private TextView tvBodyTarget;
    private TextView tvExpireTimer;
    private TextView tvResendBtn;
    private TextView tvResendCountdownInfo;
    private MaterialButton btnVerify;
    private ProgressBar progressBar;

    /**
     * Identifier the code was sent to. It is shown masked in both header texts and sent unchanged
     * as "user_id" by both resendOtp and verifyOtp.
     */
    private String targetIdentifier = "";
    
    /**
     * Both timers are kept as fields so that startCountdowns can cancel a running one before
     * restarting and onDestroy can stop them.
     */
    private CountDownTimer expireTimer;
    private CountDownTimer resendTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_verification);

        // Back button
        ImageButton btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(v -> finish());

        // Views binding
        box1 = findViewById(R.id.otp_box_1);
        box2 = findViewById(R.id.otp_box_2);
        box3 = findViewById(R.id.otp_box_3);
        box4 = findViewById(R.id.otp_box_4);
        box5 = findViewById(R.id.otp_box_5);
        box6 = findViewById(R.id.otp_box_6);

        tvHeaderTarget = findViewById(R.id.tv_otp_header_target);
        tvBodyTarget = findViewById(R.id.tv_otp_body_target);
        tvExpireTimer = findViewById(R.id.tv_otp_expire_timer);
        tvResendBtn = findViewById(R.id.tv_resend_otp_btn);
        tvResendCountdownInfo = findViewById(R.id.tv_resend_countdown_info);
        btnVerify = findViewById(R.id.btn_verify_otp_action);
        progressBar = findViewById(R.id.otp_progress);

        // Identifier the OTP was sent to, with a masked placeholder fallback
        targetIdentifier = getIntent().getStringExtra("user_id");
        // A null or empty extra falls back to a fixed 14-character string, which is not exactly 10
        // characters, so setupTargets shows it unchanged.
        if (targetIdentifier == null || targetIdentifier.isEmpty()) {
            targetIdentifier = "+91 98****5678";
        }

        setupTargets();
        setupOtpInputBoxes();
        startCountdowns();

        // Listeners
        btnVerify.setOnClickListener(v -> verifyOtp());
        tvResendBtn.setOnClickListener(v -> resendOtp());
    }

    private void setupTargets() {
        String masked = targetIdentifier;
        // Only a value of exactly 10 characters is masked: "9876543210" keeps its first two and
        // last four characters and becomes "+91 98****3210". Any other length is displayed as it
        // is.
        if (masked.length() == 10) {
            masked = "+91 " + masked.substring(0, 2) + "****" + masked.substring(6);
        }
        tvHeaderTarget.setText("An OTP has been sent to your\nregistered mobile number\n" + masked);
        tvBodyTarget.setText("Please enter the 6-digit OTP sent to\n" + masked);
    }

    /**
     * Links the boxes into a chain of previous and next neighbours. The null ends mean box1 never
     * moves focus back and box6 never moves it forward.
     */
    private void setupOtpInputBoxes() {
        setupBoxWatcher(box1, null, box2);
        setupBoxWatcher(box2, box1, box3);
        setupBoxWatcher(box3, box2, box4);
        setupBoxWatcher(box4, box3, box5);
        setupBoxWatcher(box5, box4, box6);
        setupBoxWatcher(box6, box5, null);
    }

    private void setupBoxWatcher(EditText current, EditText prev, EditText next) {
        current.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Exactly one character marks the box as filled and moves focus to the next box.
                // An empty box, or any other length, restores the plain background without moving
                // focus.
                if (s.length() == 1) {
                    current.setBackgroundResource(R.drawable.bg_otp_box_focused);
                    if (next != null) {
                        next.requestFocus();
                    }
                } else {
                    current.setBackgroundResource(R.drawable.bg_otp_box);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });

        // Back-deletion handling (pressing DEL on an empty box moves to and clears the previous box)
        current.setOnKeyListener((v, keyCode, event) -> {
            // Only an ACTION_DOWN DEL on an already empty box is consumed: focus goes to the
            // previous box and its digit is cleared, so repeated DEL presses walk backwards. A DEL
            // on a filled box returns false, so the EditText deletes its own character.
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
                if (current.getText().toString().isEmpty() && prev != null) {
                    prev.requestFocus();
                    prev.setText("");
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * Joins the trimmed contents of all six boxes in order. Empty boxes add nothing, so any gap
     * makes the result shorter than six characters, which verifyOtp rejects.
     */
    private String getEnteredOtp() {
        return box1.getText().toString().trim() +
               box2.getText().toString().trim() +
               box3.getText().toString().trim() +
               box4.getText().toString().trim() +
               box5.getText().toString().trim() +
               box6.getText().toString().trim();
    }

    /**
     * Restarts both timers, cancelling any running instance first so that a resend doesn't leave
     * two timers writing to the same labels.
     */
    private void startCountdowns() {
        // 2-minute active validity timer
        if (expireTimer != null) expireTimer.cancel();
        expireTimer = new CountDownTimer(120000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remaining time into mm:ss. For example, 95000 ms is 95 s, giving
                // minutes 1 and seconds 35, shown as "01:35".
                long seconds = (millisUntilFinished / 1000) % 60;
                long minutes = (millisUntilFinished / (1000 * 60)) % 60;
                tvExpireTimer.setText(String.format("OTP will expire in %02d:%02d", minutes, seconds));
            }

            @Override
            public void onFinish() {
                tvExpireTimer.setText("OTP has expired. Please request a new code.");
            }
        }.start();

        // 60-second resend availability timer
        if (resendTimer != null) resendTimer.cancel();
        // Resend stays locked until the 60-second timer finishes. A disabled view doesn't deliver
        // clicks, so resendOtp can't fire until onFinish enables the view again.
        tvResendBtn.setEnabled(false);
        tvResendBtn.setTextColor(getResources().getColor(R.color.text_disabled));
        resendTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds remaining, so 42000 ms becomes "00:42". The 60-second span
                // keeps the value within two digits.
                long seconds = millisUntilFinished / 1000;
                tvResendCountdownInfo.setText(String.format("You can resend the OTP after 00:%02d seconds", seconds));
            }

            @Override
            public void onFinish() {
                tvResendBtn.setEnabled(true);
                tvResendBtn.setTextColor(getResources().getColor(R.color.primary));
                tvResendCountdownInfo.setText("You can now request a new OTP code.");
            }
        }.start();
    }

    /**
     * Asks the server to send a new code for targetIdentifier. Only a 2xx response whose body
     * reports success restarts the timers. An error response or a network failure opens an error
     * dialog whose retry action calls resendOtp again.
     */
    private void resendOtp() {
        Toast.makeText(this, "Resending OTP code...", Toast.LENGTH_SHORT).show();
        Map<String, Object> body = new HashMap<>();
        body.put("user_id", targetIdentifier);

        ApiClient.getService(this).sendOtp(body).enqueue(new Callback<Models.ApiResponse<Object>>() {
            @Override
            public void onResponse(Call<Models.ApiResponse<Object>> call, Response<Models.ApiResponse<Object>> response) {
                if (response.isSuccessful() && response.body() != null && response.body().success) {
                    Toast.makeText(OtpVerificationActivity.this, response.body().message, Toast.LENGTH_SHORT).show();
                    // Restarts the expiry and locks resend again for 60 s.
                    startCountdowns();
                } else {
                    String err = ApiErrorHandler.parseErrorResponse(response);
                    FinTechErrorDialog.show(OtpVerificationActivity.this, "Resend Failed", err, () -> resendOtp());
                }
            }

            @Override
            public void onFailure(Call<Models.ApiResponse<Object>> call, Throwable t) {
                String err = ApiErrorHandler.getErrorMessage(t);
                FinTechErrorDialog.show(OtpVerificationActivity.this, "Network Error", err, () -> resendOtp());
            }
        });
    }

    /**
     * Requires at least six characters before calling the server; the characters themselves are
     * not checked here. The visible progress bar and disabled button block repeat taps until
     * either callback restores them.
     */
    private void verifyOtp() {
        String otp = getEnteredOtp();
        if (otp.length() < 6) {
            Toast.makeText(this, "Please enter complete 6-digit OTP", Toast.LENGTH_SHORT).show();
            return;
        }

        progressBar.setVisibility(View.VISIBLE);
        btnVerify.setEnabled(false);

        Map<String, Object> body = new HashMap<>();
        body.put("otp", otp);
        body.put("user_id", targetIdentifier);

        ApiClient.getService(this).verifyOtp(body).enqueue(new Callback<Models.ApiResponse<Object>>() {
            @Override
            public void onResponse(Call<Models.ApiResponse<Object>> call, Response<Models.ApiResponse<Object>> response) {
                progressBar.setVisibility(View.GONE);
                btnVerify.setEnabled(true);

                // Success needs an HTTP 2xx status, a parsed body and the body's success flag.
                // Anything else is shown as an invalid-code error.
                if (response.isSuccessful() && response.body() != null && response.body().success) {
                    Toast.makeText(OtpVerificationActivity.this, "OTP Verified Successfully!", Toast.LENGTH_SHORT).show();
                    // Open the dashboard as a fresh task
                    Intent intent = new Intent(OtpVerificationActivity.this, MainActivity.class);
                    // NEW_TASK combined with CLEAR_TASK removes the existing back stack, so Back
                    // from MainActivity cannot return to this screen or the ones before it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                } else {
                    String err = ApiErrorHandler.parseErrorResponse(response);
                    // Retry calls verifyOtp again, which re-reads the current box contents instead
                    // of reusing this code.
                    FinTechErrorDialog.show(OtpVerificationActivity.this, "Invalid OTP Code", err, () -> verifyOtp());
                }
            }

            @Override
            public void onFailure(Call<Models.ApiResponse<Object>> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                btnVerify.setEnabled(true);
                String err = ApiErrorHandler.getErrorMessage(t);
                FinTechErrorDialog.show(OtpVerificationActivity.this, "Network Error", err, () -> verifyOtp());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels both timers so that no tick or finish callback updates views after the activity
        // is gone.
        if (expireTimer != null) expireTimer.cancel();
        if (resendTimer != null) resendTimer.cancel();
    }
}
