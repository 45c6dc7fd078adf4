/*
 * Lets a user set a new password by one of two routes shown as tabs: a direct change that sends an
 * identifier, the new password and an optional old password, and a two-step email OTP flow that
 * first requests a code and then submits it with the new password. Each action checks its fields
 * locally, disables all three action buttons through setLoading while its Retrofit call runs, and
 * on success shows a dialog whose only button closes the screen. Failures open an error dialog
 * whose retry callback reruns the same method. The OTP flow keeps the identifier captured at
 * request time and reuses it when verifying.
 */
package com.dalvavio.app.ui.auth;

import android.app.AlertDialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.dalvavio.app.R;
import com.dalvavio.app.model.Models;
import com.dalvavio.app.network.ApiClient;
import com.dalvavio.app.network.ApiErrorHandler;
import com.dalvavio.app.ui.common.FinTechErrorDialog;
import com.dalvavio.app.util.VoiceAlertManager;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordActivity extends AppCompatActivity {

    private MaterialButton btnTabDirect, btnTabEmailOtp;
    private LinearLayout layoutOptionDirect, layoutOptionEmailOtp;
    
    // Direct fields
    private TextInputEditText etIdentifier, etOldPassword, etNewPassword, etConfirmPassword;
    private MaterialButton btnSubmitDirect;
    
    // Email OTP fields
    private TextInputEditText etOtpIdentifier;
    private MaterialButton btnRequestOtp;
    /**
     * Made visible only after a successful OTP request; nothing in this class hides it again, so
     * it stays visible across tab switches and later requests.
     */
    private LinearLayout layoutOtpStep2;
    private TextView tvOtpSentInfo;
    private TextInputEditText etOtpCode, etOtpNewPassword, etOtpConfirmPassword;
    private MaterialButton btnVerifyAndReset;
    
    private ProgressBar progressBar;
    /**
     * Assigned when the OTP request is sent, before its result is known, and read again at
     * verification. Until a request is made it is empty, and verification sends that empty value.
     */
    private String requestedOtpIdentifier = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception while inflating or wiring views is logged and swallowed, so the screen
        // stays open with whichever listeners were attached before the error; this is why every
        // view use below is null-checked.
        try {
            setContentView(R.layout.activity_forgot_password);

            ImageButton btnBack = findViewById(R.id.btn_back);
            if (btnBack != null) btnBack.setOnClickListener(v -> finish());

            // 1. Tabs & Layouts
            btnTabDirect = findViewById(R.id.btn_tab_direct);
            btnTabEmailOtp = findViewById(R.id.btn_tab_email_otp);
            layoutOptionDirect = findViewById(R.id.layout_option_direct);
            layoutOptionEmailOtp = findViewById(R.id.layout_option_email_otp);

            // 2. Direct Views
            etIdentifier = findViewById(R.id.et_forgot_email);
            etOldPassword = findViewById(R.id.et_forgot_old_password);
            etNewPassword = findViewById(R.id.et_forgot_new_password);
            etConfirmPassword = findViewById(R.id.et_forgot_confirm_password);
            btnSubmitDirect = findViewById(R.id.btn_send_reset);

            // 3. Email OTP Views
            etOtpIdentifier = findViewById(R.id.et_otp_identifier);
            btnRequestOtp = findViewById(R.id.btn_request_otp);
            layoutOtpStep2 = findViewById(R.id.layout_otp_step2);
            tvOtpSentInfo = findViewById(R.id.tv_otp_sent_info);
            etOtpCode = findViewById(R.id.et_otp_code);
            etOtpNewPassword = findViewById(R.id.et_otp_new_password);
            etOtpConfirmPassword = findViewById(R.id.et_otp_confirm_password);
            btnVerifyAndReset = findViewById(R.id.btn_verify_and_reset);

            progressBar = findViewById(R.id.reset_progress);

            // Listeners Tabs
            if (btnTabDirect != null) btnTabDirect.setOnClickListener(v -> selectTab(0));
            if (btnTabEmailOtp != null) btnTabEmailOtp.setOnClickListener(v -> selectTab(1));

            // Listeners Actions
            if (btnSubmitDirect != null) btnSubmitDirect.setOnClickListener(v -> performDirectPasswordChange());
            if (btnRequestOtp != null) btnRequestOtp.setOnClickListener(v -> requestEmailOtp());
            if (btnVerifyAndReset != null) btnVerifyAndReset.setOnClickListener(v -> verifyOtpAndResetPassword());

            // Default selection
            selectTab(0);

        } catch (Throwable t) {
            Log.e("ForgotPasswordActivity", "onCreate error: " + t.getMessage(), t);
        }
    }

    /**
     * Any index other than 0 selects the email OTP tab. The active tab gets the primary tint and
     * white text, the other a transparent tint and secondary text color, and only the matching
     * option layout is visible. Switching tabs keeps all entered text.
     */
    private void selectTab(int index) {
        int primaryColor = ContextCompat.getColor(this, R.color.primary);
        int secondaryTextColor = ContextCompat.getColor(this, R.color.text_secondary);

        if (index == 0) {
            // Direct Tab Active
            if (btnTabDirect != null) {
                btnTabDirect.setBackgroundTintList(ColorStateList.valueOf(primaryColor));
                btnTabDirect.setTextColor(Color.WHITE);
            }
            if (btnTabEmailOtp != null) {
                btnTabEmailOtp.setBackgroundTintList(ColorStateList.valueOf(Color.TRANSPARENT));
                btnTabEmailOtp.setTextColor(secondaryTextColor);
            }
            if (layoutOptionDirect != null) layoutOptionDirect.setVisibility(View.VISIBLE);
            if (layoutOptionEmailOtp != null) layoutOptionEmailOtp.setVisibility(View.GONE);
        } else {
            // Email OTP Tab Active
            if (btnTabDirect != null) {
                btnTabDirect.setBackgroundTintList(ColorStateList.valueOf(Color.TRANSPARENT));
                btnTabDirect.setTextColor(secondaryTextColor);
            }
            if (btnTabEmailOtp != null) {
                btnTabEmailOtp.setBackgroundTintList(ColorStateList.valueOf(primaryColor));
                btnTabEmailOtp.setTextColor(Color.WHITE);
            }
            if (layoutOptionDirect != null) layoutOptionDirect.setVisibility(View.GONE);
            if (layoutOptionEmailOtp != null) layoutOptionEmailOtp.setVisibility(View.VISIBLE);
        }
    }

    private void performDirectPasswordChange() {
        // Each field becomes trimmed text, or empty when the view or its text is null, so the
        // checks below never test for null. Passwords are trimmed too, so leading and trailing
        // spaces are never sent.
        String identifier = etIdentifier != null && etIdentifier.getText() != null ? etIdentifier.getText().toString().trim() : "";
        String oldPass = etOldPassword != null && etOldPassword.getText() != null ? etOldPassword.getText().toString().trim() : "";
        String newPass = etNewPassword != null && etNewPassword.getText() != null ? etNewPassword.getText().toString().trim() : "";
        String confirmPass = etConfirmPassword != null && etConfirmPassword.getText() != null ? etConfirmPassword.getText().toString().trim() : "";

        // Checks run in order and stop at the first failure, marking only that field. The old
        // password is never validated here.
        if (identifier.isEmpty()) {
            if (etIdentifier != null) etIdentifier.setError("Enter Registered Mobile or Partner ID");
            return;
        }

        // Length is counted after trimming: "  abc " becomes "abc", length 3, and is rejected.
        if (newPass.length() < 4) {
            if (etNewPassword != null) etNewPassword.setError("Password must be at least 4 characters");
            return;
        }

        if (!newPass.equals(confirmPass)) {
            if (etConfirmPassword != null) etConfirmPassword.setError("Passwords do not match");
            return;
        }

        setLoading(true);

        Map<String, Object> body = new HashMap<>();
        body.put("identifier", identifier);
        body.put("new_password", newPass);
        // The old_password key is added only when something was typed, so the body otherwise
        // carries just two keys.
        if (!oldPass.isEmpty()) {
            body.put("old_password", oldPass);
        }

        // Success needs an HTTP 2xx status, a non-null body and its success flag set; a 200
        // response with success false takes the error branch and is read by parseErrorResponse.
        ApiClient.getService(this).directChangePassword(body).enqueue(new Callback<Models.ApiResponse<Object>>() {
            @Override
            public void onResponse(Call<Models.ApiResponse<Object>> call, Response<Models.ApiResponse<Object>> response) {
                setLoading(false);
                if (response.isSuccessful() && response.body() != null && response.body().success) {
                    showSuccessDialog();
                } else {
                    String err = ApiErrorHandler.parseErrorResponse(response);
                    // Retry calls the method afresh, so it rereads and revalidates the current
                    // fields rather than resending the earlier body.
                    FinTechErrorDialog.show(ForgotPasswordActivity.this, "Password Change Failed", err,
                            () -> performDirectPasswordChange());
                }
            }

            @Override
            public void onFailure(Call<Models.ApiResponse<Object>> call, Throwable t) {
                setLoading(false);
                String err = ApiErrorHandler.getErrorMessage(t);
                FinTechErrorDialog.show(ForgotPasswordActivity.this, "Connection Error", err,
                        () -> performDirectPasswordChange());
            }
        });
    }

    private void requestEmailOtp() {
        String idStr = etOtpIdentifier != null && etOtpIdentifier.getText() != null ? etOtpIdentifier.getText().toString().trim() : "";
        if (idStr.isEmpty()) {
            if (etOtpIdentifier != null) etOtpIdentifier.setError("Enter registered Email or Mobile");
            return;
        }

        setLoading(true);
        // Stored before the call completes, so even a failed request replaces the identifier that
        // verification will use.
        requestedOtpIdentifier = idStr;

        Map<String, Object> body = new HashMap<>();
        // The same value goes under both the email and identifier keys.
        body.put("email", idStr);
        body.put("identifier", idStr);

        ApiClient.getService(this).forgotPassword(body).enqueue(new Callback<Models.ApiResponse<Object>>() {
            @Override
            public void onResponse(Call<Models.ApiResponse<Object>> call, Response<Models.ApiResponse<Object>> response) {
                setLoading(false);
                if (response.isSuccessful() && response.body() != null && response.body().success) {
                    if (layoutOtpStep2 != null) layoutOtpStep2.setVisibility(View.VISIBLE);
                    // The server's message is preferred, and the fixed text is used only when it
                    // is null. The same text fills the info label and the toast.
                    String msg = response.body().message != null ? response.body().message : "OTP sent to your registered email!";
                    if (tvOtpSentInfo != null) tvOtpSentInfo.setText(msg);
                    Toast.makeText(ForgotPasswordActivity.this, msg, Toast.LENGTH_LONG).show();
                    // Focus moves to the code field so the user can type the OTP at once.
                    if (etOtpCode != null) etOtpCode.requestFocus();
                } else {
                    String err = ApiErrorHandler.parseErrorResponse(response);
                    // Retry reruns the request with the identifier field's current text, which
                    // also updates requestedOtpIdentifier.
                    FinTechErrorDialog.show(ForgotPasswordActivity.this, "OTP Request Failed", err,
                            () -> requestEmailOtp());
                }
            }

            @Override
            public void onFailure(Call<Models.ApiResponse<Object>> call, Throwable t) {
                setLoading(false);
                String err = ApiErrorHandler.getErrorMessage(t);
                FinTechErrorDialog.show(ForgotPasswordActivity.this, "Connection Error", err,
                        () -> requestEmailOtp());
            }
        });
    }

    private void verifyOtpAndResetPassword() {
        String otp = etOtpCode != null && etOtpCode.getText() != null ? etOtpCode.getText().toString().trim() : "";
        String newPass = etOtpNewPassword != null && etOtpNewPassword.getText() != null ? etOtpNewPassword.getText().toString().trim() : "";
        String confirmPass = etOtpConfirmPassword != null && etOtpConfirmPassword.getText() != null ? etOtpConfirmPassword.getText().toString().trim() : "";

        // The only OTP rule is a length of at least 4 after trimming; there is no check on
        // characters or maximum length. For example, "12 3" passes with a length of 4.
        if (otp.length() < 4) {
            if (etOtpCode != null) etOtpCode.setError("Enter valid OTP code");
            return;
        }

        if (newPass.length() < 4) {
            if (etOtpNewPassword != null) etOtpNewPassword.setError("Password must be at least 4 characters");
            return;
        }

        if (!newPass.equals(confirmPass)) {
            if (etOtpConfirmPassword != null) etOtpConfirmPassword.setError("Passwords do not match");
            return;
        }

        setLoading(true);

        Map<String, Object> body = new HashMap<>();
        // Each value is sent under two keys: identifier and email share the stored identifier, otp
        // and token share the code, and password and new_password share the new password.
        body.put("identifier", requestedOtpIdentifier);
        body.put("email", requestedOtpIdentifier);
        body.put("otp", otp);
        body.put("token", otp);
        body.put("password", newPass);
        body.put("new_password", newPass);

        ApiClient.getService(this).resetPassword(body).enqueue(new Callback<Models.ApiResponse<Object>>() {
            @Override
            public void onResponse(Call<Models.ApiResponse<Object>> call, Response<Models.ApiResponse<Object>> response) {
                setLoading(false);
                if (response.isSuccessful() && response.body() != null && response.body().success) {
                    showSuccessDialog();
                } else {
                    String err = ApiErrorHandler.parseErrorResponse(response);
                    // Retry rereads the code and password fields but still uses the stored
                    // identifier.
                    FinTechErrorDialog.show(ForgotPasswordActivity.this, "Reset Failed", err,
                            () -> verifyOtpAndResetPassword());
                }
            }

            @Override
            public void onFailure(Call<Models.ApiResponse<Object>> call, Throwable t) {
                setLoading(false);
                String err = ApiErrorHandler.getErrorMessage(t);
                FinTechErrorDialog.show(ForgotPasswordActivity.this, "Connection Error", err,
                        () -> verifyOtpAndResetPassword());
            }
        });
    }

    /**
     * One switch covers all three buttons whichever flow is running, so while any request is
     * pending no other action can start. Every callback path calls setLoading(false) first to
     * re-enable them.
     */
    private void setLoading(boolean loading) {
        if (progressBar != null) progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        if (btnSubmitDirect != null) btnSubmitDirect.setEnabled(!loading);
        if (btnRequestOtp != null) btnRequestOtp.setEnabled(!loading);
        if (btnVerifyAndReset != null) btnVerifyAndReset.setEnabled(!loading);
    }

    private void showSuccessDialog() {
        try {
            // A failed voice announcement is ignored, so the dialog below still shows.
            VoiceAlertManager.getInstance(this).announce("Password updated successfully");
        } catch (Throwable ignored) {}
        // The response may arrive after the user has left the screen; showing a dialog on a
        // finishing or destroyed activity can fail with a window token error, so it is skipped.
        if (isFinishing() || isDestroyed()) return;

        // Not cancelable, so back presses and outside taps do nothing; only the button closes the
        // dialog and, through finish, the screen.
        new AlertDialog.Builder(this)
                .setTitle("Password Updated! 🔒")
                .setMessage("Your account password has been changed successfully.\n\nYou can now log in using your new password.")
                .setCancelable(false)
                .setPositiveButton("Login Now", (dialog, which) -> finish())
                .show();
    }
}
