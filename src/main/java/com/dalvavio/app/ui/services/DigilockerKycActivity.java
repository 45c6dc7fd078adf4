/*
 * Runs Aadhaar KYC in two steps, sending an OTP for a 12-character Aadhaar number and then
 * verifying it, and offers a DigiLocker browser flow once failures add up. failureCount is shared
 * by both steps, so two failures in any mix open the fallback prompt in place of a retry dialog.
 * Each onResume asks the server for the profile, and a user already marked KYC-complete gets the
 * success dialog. Success on either path updates the cached user in SessionManager and lets the
 * dialog close the screen.
 */
package com.dalvavio.app.ui.services;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalvavio.app.R;
import com.dalvavio.app.model.Models;
import com.dalvavio.app.network.ApiClient;
import com.dalvavio.app.network.ApiErrorHandler;
import com.dalvavio.app.network.SessionManager;
import com.dalvavio.app.ui.common.FinTechErrorDialog;
import com.dalvavio.app.ui.common.ModernDialog;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DigilockerKycActivity extends AppCompatActivity {

    private TextInputEditText etAadhaar, etOtp;
    private CheckBox cbConsent;
    private MaterialButton btnSendOtp, btnVerifyOtp;
    private LinearLayout layoutOtp;
    private ProgressBar progressBar;
    private SessionManager sessionManager;
    /**
     * Counts failed send and verify attempts together, HTTP and network alike. It is never reset
     * here, so once it reaches 2 every later failure goes straight to the fallback prompt.
     */
    private int failureCount = 0;
    /**
     * Stops overlapping profile requests when onResume runs again before the previous check has
     * answered.
     */
    private boolean isCheckingProfile = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_digilocker_kyc);

        sessionManager = new SessionManager(this);

        ImageButton ibBack = findViewById(R.id.btn_back);
        ibBack.setOnClickListener(v -> finish());

        etAadhaar = findViewById(R.id.et_aadhaar_number);
        etOtp = findViewById(R.id.et_aadhaar_otp);
        cbConsent = findViewById(R.id.cb_aadhaar_consent);
        btnSendOtp = findViewById(R.id.btn_send_aadhaar_otp);
        btnVerifyOtp = findViewById(R.id.btn_verify_aadhaar_otp);
        layoutOtp = findViewById(R.id.layout_aadhaar_otp);
        progressBar = findViewById(R.id.kyc_progress);

        btnSendOtp.setOnClickListener(v -> sendOtp());
        btnVerifyOtp.setOnClickListener(v -> verifyOtp());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and on every return to this screen, for example from the browser
        // that initiateDigilockerKyc opens.
        checkKycCompletionStatus();
    }

    private void checkKycCompletionStatus() {
        if (isCheckingProfile) return;
        isCheckingProfile = true;

        ApiClient.getService(this).getProfile().enqueue(new Callback<Models.ApiResponse<Models.User>>() {
            @Override
            public void onResponse(Call<Models.ApiResponse<Models.User>> call, Response<Models.ApiResponse<Models.User>> response) {
                isCheckingProfile = false;
                if (response.isSuccessful() && response.body() != null) {
                    // The user may come under either user or data; user wins when both are
                    // present.
                    Models.User user = (response.body().user != null) ? response.body().user : response.body().data;
                    // Only a value of exactly 1 counts as complete; any other value leaves the
                    // screen unchanged and shows no message.
                    if (user != null && user.kycCompleted == 1) {
                        // Saves the server copy first; showKycSuccessDialog then reads it back and
                        // sets the flag again before saving.
                        sessionManager.saveUser(user);
                        showKycSuccessDialog();
                    }
                }
            }

            @Override
            public void onFailure(Call<Models.ApiResponse<Models.User>> call, Throwable t) {
                isCheckingProfile = false;
                // Failures of the background profile check are ignored
            }
        });
    }

    private void sendOtp() {
        // getText can return null on a TextInputEditText, so an empty string stands in and then
        // fails the length check.
        String aadhaar = etAadhaar.getText() != null ? etAadhaar.getText().toString().trim() : "";
        // The number must be 12 characters after trimming and the consent box ticked, checked in
        // that order, before any request goes out.
        if (aadhaar.length() != 12) {
            etAadhaar.setError("Enter valid 12-digit Aadhaar number");
            return;
        }
        if (!cbConsent.isChecked()) {
            Toast.makeText(this, "Please check the consent box to proceed", Toast.LENGTH_SHORT).show();
            return;
        }

        progressBar.setVisibility(View.VISIBLE);
        // Disabled during the call so a second tap cannot start a parallel request; both callbacks
        // enable it again.
        btnSendOtp.setEnabled(false);

        Map<String, Object> body = new HashMap<>();
        body.put("aadhaar_number", aadhaar);

        ApiClient.getService(this).sendAadhaarOtp(body).enqueue(new Callback<Models.ApiResponse<Object>>() {
            @Override
            public void onResponse(Call<Models.ApiResponse<Object>> call, Response<Models.ApiResponse<Object>> response) {
                progressBar.setVisibility(View.GONE);
                btnSendOtp.setEnabled(true);
                
                // An HTTP success whose body has success set to false is handled as a failure and
                // counts toward the fallback.
                if (response.isSuccessful() && response.body() != null && response.body().success) {
                    String msg = response.body().message;
                    if (msg == null || msg.trim().isEmpty()) {
                        msg = "OTP sent to your Aadhaar linked mobile!";
                    }
                    Toast.makeText(DigilockerKycActivity.this, msg, Toast.LENGTH_LONG).show();
                    // The OTP field appears only after the first successful send and stays visible
                    // for resends.
                    layoutOtp.setVisibility(View.VISIBLE);
                    btnSendOtp.setText("Resend OTP");
                    
                    // Autofill OTP if backend returns it
                    if (response.body().data != null) {
                        try {
                            com.google.gson.Gson gson = new com.google.gson.Gson();
                            // data is an untyped object, so it is written back to JSON and read
                            // again as a map to look up the otp key; any error here is dropped and
                            // the field is left for the user to fill in.
                            java.util.Map<String, Object> dataMap = gson.fromJson(gson.toJson(response.body().data), new com.google.gson.reflect.TypeToken<java.util.Map<String, Object>>(){}.getType());
                            if (dataMap != null && dataMap.containsKey("otp")) {
                                // Gson reads JSON numbers in an Object map as Double, so a numeric
                                // otp is written out from its long value. A null value becomes the
                                // string "null", which the next check excludes.
                                Object otpValue = dataMap.get("otp");
                                // For a JSON value 123456 Gson gives 123456.0, and longValue turns
                                // it into "123456"; a string value such as "0421" is kept as it
                                // is, leading zero included.
                                String otpText = otpValue instanceof Number ? String.valueOf(((Number) otpValue).longValue()) : String.valueOf(otpValue);
                                if (otpText != null && !otpText.isEmpty() && !otpText.equals("null")) {
                                    etOtp.setText(otpText);
                                }
                            }
                        } catch (Exception ignored) {}
                    }
                } else {
                    failureCount++;
                    String errorMsg = ApiErrorHandler.parseErrorResponse(response);
                    // The first failure offers a retry that calls sendOtp again; from the second
                    // failure on, DigiLocker is offered instead.
                    if (failureCount >= 2) {
                        showDigilockerFallbackPrompt();
                    } else {
                        FinTechErrorDialog.show(DigilockerKycActivity.this, "OTP Failed", errorMsg, () -> sendOtp());
                    }
                }
            }

            @Override
            public void onFailure(Call<Models.ApiResponse<Object>> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                btnSendOtp.setEnabled(true);
                failureCount++;
                // Network errors take their message from the throwable, while the HTTP branch
                // parses the response.
                String errorMsg = ApiErrorHandler.getErrorMessage(t);
                if (failureCount >= 2) {
                    showDigilockerFallbackPrompt();
                } else {
                    FinTechErrorDialog.show(DigilockerKycActivity.this, "Connection Error", errorMsg, () -> sendOtp());
                }
            }
        });
    }

    private void verifyOtp() {
        String otp = etOtp.getText() != null ? etOtp.getText().toString().trim() : "";
        // Any text of 4 or more characters is accepted as an OTP.
        if (otp.length() < 4) {
            etOtp.setError("Enter valid OTP");
            return;
        }

        progressBar.setVisibility(View.VISIBLE);
        btnVerifyOtp.setEnabled(false);

        Map<String, Object> body = new HashMap<>();
        body.put("otp", otp);
        // The Aadhaar number is read again from the field at verify time and sent along with the
        // OTP.
        body.put("aadhaar_number", etAadhaar.getText().toString().trim());

        ApiClient.getService(this).verifyAadhaarOtp(body).enqueue(new Callback<Models.ApiResponse<Object>>() {
            @Override
            public void onResponse(Call<Models.ApiResponse<Object>> call, Response<Models.ApiResponse<Object>> response) {
                progressBar.setVisibility(View.GONE);
                btnVerifyOtp.setEnabled(true);
                
                if (response.isSuccessful() && response.body() != null && response.body().success) {
                    // No profile fetch here; showKycSuccessDialog updates the cached user.
                    showKycSuccessDialog();
                } else {
                    // Verify failures share failureCount with send failures, so one of each is
                    // enough to bring up the fallback.
                    failureCount++;
                    String errorMsg = ApiErrorHandler.parseErrorResponse(response);
                    if (failureCount >= 2) {
                        showDigilockerFallbackPrompt();
                    } else {
                        FinTechErrorDialog.show(DigilockerKycActivity.this, "Verification Failed", errorMsg, () -> verifyOtp());
                    }
                }
            }

            @Override
            public void onFailure(Call<Models.ApiResponse<Object>> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                btnVerifyOtp.setEnabled(true);
                failureCount++;
                String errorMsg = ApiErrorHandler.getErrorMessage(t);
                if (failureCount >= 2) {
                    showDigilockerFallbackPrompt();
                } else {
                    FinTechErrorDialog.show(DigilockerKycActivity.this, "Connection Error", errorMsg, () -> verifyOtp());
                }
            }
        });
    }

    private void showDigilockerFallbackPrompt() {
        // The retry choice starts again from sendOtp, not verifyOtp, so a fresh OTP is requested.
        ModernDialog.show(this,
                "Aadhaar OTP Failed (2 Attempts)",
                "Aadhaar OTP verification failed twice. As per regulatory flow, you can now complete your KYC easily and instantly with DigiLocker.",
                "Proceed with DigiLocker", () -> initiateDigilockerKyc(),
                "Retry OTP", () -> sendOtp(),
                R.drawable.ic_shield_trusted,
                "#0284C7",
                "#E0F2FE");
    }

    private void initiateDigilockerKyc() {
        progressBar.setVisibility(View.VISIBLE);
        // The request goes with an empty body.
        ApiClient.getService(this).initiateKyc(new HashMap<>()).enqueue(new Callback<Models.ApiResponse<Object>>() {
            @Override
            public void onResponse(Call<Models.ApiResponse<Object>> call, Response<Models.ApiResponse<Object>> response) {
                progressBar.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body() != null) {
                    // Looks for the link in this order: url, redirect_url, then
                    // data.digilocker_url, then data.url. An empty string counts as missing.
                    String url = response.body().url != null ? response.body().url : response.body().redirect_url;
                    if ((url == null || url.isEmpty()) && response.body().data != null) {
                        try {
                            com.google.gson.Gson gson = new com.google.gson.Gson();
                            String json = gson.toJson(response.body().data);
                            java.util.Map<String, Object> map = gson.fromJson(json, new com.google.gson.reflect.TypeToken<java.util.Map<String, Object>>(){}.getType());
                            if (map != null) {
                                if (map.containsKey("digilocker_url")) url = String.valueOf(map.get("digilocker_url"));
                                else if (map.containsKey("url")) url = String.valueOf(map.get("url"));
                            }
                        } catch (Exception ignored) {}
                    }
                    if (url != null && !url.isEmpty()) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // The activity stays behind the browser, and onResume checks the profile
                        // again when the user comes back.
                        startActivity(browserIntent);
                        return;
                    }
                }
                // Reached for HTTP errors and also for a successful reply with no usable link; the
                // dialog's retry calls initiateDigilockerKyc again.
                String err = ApiErrorHandler.parseErrorResponse(response);
                FinTechErrorDialog.show(DigilockerKycActivity.this, "DigiLocker Error",
                        err != null ? err : "Failed to initiate DigiLocker session.",
                        () -> initiateDigilockerKyc());
            }

            @Override
            public void onFailure(Call<Models.ApiResponse<Object>> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                // No retry action is passed here, unlike the HTTP branch.
                FinTechErrorDialog.show(DigilockerKycActivity.this, "Connection Error", "Network error: " + t.getMessage(), null);
            }
        });
    }

    private void showKycSuccessDialog() {
        // Marks the cached user complete so later reads from SessionManager see it without a new
        // fetch; skipped when no user is cached.
        Models.User user = sessionManager.getUser();
        if (user != null) {
            user.kycCompleted = 1;
            sessionManager.saveUser(user);
        }
        // The single button finishes the screen; no second button is passed.
        ModernDialog.show(this,
                "Congratulations! \ud83c\udf89",
                "Congratulations! Your KYC is completed.\n\nYou can now use all platform services seamlessly.",
                "Start Using Services", () -> {
                    finish();
                },
                null, null,
                R.drawable.ic_verified_badge,
                "#10B981",
                "#D1FAE5");
    }
}
