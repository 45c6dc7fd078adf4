/*
 * Signs the user in by sending the typed identifier and password as a map, then acts on the reply:
 * an error dialog with a retry, the OTP screen, or the dashboard. isLoggingIn is switched by
 * setLoading and blocks a second request while one is in flight; both callbacks clear it before
 * doing anything else. The biometric path needs API 28 and saved credentials. On success it
 * replays performLogin with the stored Partner ID and password, so it goes through the same
 * request and dialogs. The server dialog only writes the base URL through AppConfig.
 */
package com.dalvavio.app.ui.auth;

import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.dalvavio.app.AppConfig;
import com.dalvavio.app.MainActivity;
import com.dalvavio.app.R;
import com.dalvavio.app.model.Models;
import com.dalvavio.app.network.ApiClient;
import com.dalvavio.app.network.ApiErrorHandler;
import com.dalvavio.app.network.AppInfoManager;
import com.dalvavio.app.network.SessionManager;
import com.dalvavio.app.ui.common.FinTechErrorDialog;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Signs a partner in with a Partner ID, mobile number or email and a password. A successful
 * login stores the session and the credentials used for biometric re-login, then opens the
 * dashboard as a fresh task. A reply that asks for an OTP stores the session first and hands over
 * to OtpVerificationActivity.
 */
public class LoginActivity extends AppCompatActivity {

    private static final String TAG = "LoginActivity";

    private TextInputEditText etPartnerId, etPassword;
    private MaterialButton btnLogin;
    private ProgressBar progressBar;
    private FrameLayout btnBiometricLogin;
    private SessionManager sessionManager;
    /**
     * Guard checked by performLogin; it is only changed through setLoading, so it stays in step
     * with the button states.
     */
    private boolean isLoggingIn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any Throwable during setup is logged and not rethrown, so the screen stays open with
        // whichever fields were found. This is why every later use of a view checks it for null.
        try {
            setContentView(R.layout.activity_login);
            sessionManager = new SessionManager(this);

            ImageView ivLogo = findViewById(R.id.iv_login_logo);
            etPartnerId = findViewById(R.id.et_partner_id);
            etPassword = findViewById(R.id.et_password);
            btnLogin = findViewById(R.id.btn_login);
            progressBar = findViewById(R.id.login_progress);
            btnBiometricLogin = findViewById(R.id.btn_biometric_login);
            ImageButton btnServerSettings = findViewById(R.id.btn_server_settings);
            TextView tabFindPartnerId = findViewById(R.id.tab_find_partner_id);
            TextView tvForgotPassword = findViewById(R.id.tv_forgot_password);
            TextView tvRegister = findViewById(R.id.tv_register);

            loadBrandLogo(ivLogo);

            // Pre-fill the last Partner ID used on this device
            String savedId = sessionManager.getSavedPartnerId();
            // A null or empty saved ID leaves the field blank.
            if (etPartnerId != null && savedId != null && !savedId.isEmpty()) {
                etPartnerId.setText(savedId);
            }

            if (btnLogin != null) btnLogin.setOnClickListener(v -> attemptLogin());
            if (btnServerSettings != null) btnServerSettings.setOnClickListener(v -> showServerSettingsDialog());
            if (tabFindPartnerId != null) {
                tabFindPartnerId.setOnClickListener(v -> startActivity(new Intent(this, FindPartnerIdActivity.class)));
            }
            if (tvForgotPassword != null) {
                tvForgotPassword.setOnClickListener(v -> startActivity(new Intent(this, ForgotPasswordActivity.class)));
            }
            if (tvRegister != null) {
                tvRegister.setOnClickListener(v -> startActivity(new Intent(this, RegisterActivity.class)));
            }
            if (btnBiometricLogin != null) btnBiometricLogin.setOnClickListener(v -> showBiometricPrompt());
        } catch (Throwable t) {
            Log.e(TAG, "onCreate error: " + t.getMessage(), t);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Visibility is worked out again each time the screen returns to the front, so turning
        // biometrics on or off elsewhere and coming back updates the button.
        updateBiometricVisibility();
    }

    private void loadBrandLogo(ImageView ivLogo) {
        if (ivLogo == null) return;
        // The bundled logo is the placeholder, the error image and the fallback, so a missing URL
        // and a failed download both show the same image.
        String logoUrl = AppInfoManager.getBrandLogoUrl(this);
        if (logoUrl != null && !logoUrl.isEmpty()) {
            Glide.with(this)
                    .load(logoUrl)
                    .placeholder(R.drawable.brand_logo)
                    .error(R.drawable.brand_logo)
                    .into(ivLogo);
        } else {
            ivLogo.setImageResource(R.drawable.brand_logo);
        }
    }

    /**
     * Biometric login is offered only when it is switched on in Profile and a previous password
     * login saved the credentials on this device.
     */
    private boolean isBiometricAvailable() {
        // The API level check comes first because android.hardware.biometrics.BiometricPrompt
        // exists only from API 28. The sessionManager null check guards the calls that follow it,
        // which can be null if onCreate failed early.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                && sessionManager != null
                && sessionManager.isBiometricEnabled()
                && !sessionManager.getSavedPartnerId().isEmpty()
                && !sessionManager.getSavedPassword().isEmpty();
    }

    private void updateBiometricVisibility() {
        if (btnBiometricLogin != null) {
            btnBiometricLogin.setVisibility(isBiometricAvailable() ? View.VISIBLE : View.GONE);
        }
    }

    private void attemptLogin() {
        // The identifier is trimmed but the password is not, so leading or trailing spaces in a
        // password are sent as typed.
        String identifier = etPartnerId != null && etPartnerId.getText() != null ? etPartnerId.getText().toString().trim() : "";
        String password = etPassword != null && etPassword.getText() != null ? etPassword.getText().toString() : "";

        // Only the first empty field gets the error and focus; nothing is sent until both are
        // filled.
        if (identifier.isEmpty()) {
            if (etPartnerId != null) {
                etPartnerId.setError("Enter Partner ID, Mobile or Email");
                etPartnerId.requestFocus();
            }
            return;
        }
        if (password.isEmpty()) {
            if (etPassword != null) {
                etPassword.setError("Enter your password");
                etPassword.requestFocus();
            }
            return;
        }
        performLogin(identifier, password);
    }

    private void performLogin(String identifier, String password) {
        // A tap while a request is pending is ignored; setLoading(true) then also disables the
        // login and biometric buttons.
        if (isLoggingIn) return;
        setLoading(true);

        Map<String, Object> body = new HashMap<>();
        // identifier always carries what was typed; the typed value is also sent under the key
        // of its kind (email, 10-digit mobile, otherwise Partner ID).
        body.put("identifier", identifier);
        body.put("password", password);
        if (identifier.contains("@")) {
            body.put("email", identifier);
        } else if (identifier.matches("\\d{10}")) {
            body.put("mobile", identifier);
        } else {
            body.put("partner_id", identifier);
        }

        // With Retrofit's default Android callback executor these callbacks run on the main
        // thread, so they can update views directly.
        ApiClient.getService(this).login(body).enqueue(new Callback<Models.ApiResponse<Object>>() {
            @Override
            public void onResponse(Call<Models.ApiResponse<Object>> call, Response<Models.ApiResponse<Object>> response) {
                setLoading(false);
                // Success needs an HTTP 2xx status, a parsed body and its success flag. Anything
                // else shows the server's parsed error with a retry of the same identifier and
                // password.
                if (response.isSuccessful() && response.body() != null && response.body().success) {
                    Models.ApiResponse<Object> res = response.body();
                    Models.User user = extractUser(res);
                    if (user == null) {
                        // The reply claimed success but no usable account could be read, so
                        // nothing is saved and the user can resend the same request.
                        FinTechErrorDialog.show(LoginActivity.this, "Login Failed",
                                "The server did not return your account details. Please try again.",
                                () -> performLogin(identifier, password));
                        return;
                    }
                    // The session is stored before branching, so the OTP screen also finds the
                    // logged-in user and the credentials.
                    saveSession(user, identifier, password);
                    if (res.requiresOtp) {
                        openOtpVerification(user, identifier);
                    } else {
                        openDashboard();
                    }
                } else {
                    FinTechErrorDialog.show(LoginActivity.this, "Login Failed", ApiErrorHandler.parseErrorResponse(response),
                            () -> performLogin(identifier, password));
                }
            }

            @Override
            public void onFailure(Call<Models.ApiResponse<Object>> call, Throwable t) {
                setLoading(false);
                // Network or parse failures, with no HTTP reply, get a readable message from the
                // throwable and the same retry.
                String err = ApiErrorHandler.getErrorMessage(t);
                FinTechErrorDialog.show(LoginActivity.this, "Connection Error", err,
                        () -> performLogin(identifier, password));
            }
        });
    }

    /**
     * The account arrives as the top-level user object, or inside data (directly or under a user
     * key), which Gson leaves as a map and is read back through JSON.
     */
    private Models.User extractUser(Models.ApiResponse<Object> res) {
        // Order matters: a top-level user wins; otherwise data is tried, preferring a nested user
        // map over data itself.
        if (res.user != null) return res.user;
        if (res.data instanceof Map) {
            try {
                Gson gson = new Gson();
                Object source = res.data;
                Object nested = ((Map<?, ?>) res.data).get("user");
                if (nested instanceof Map) source = nested;
                // Gson turns the map back into JSON and then into User, so the usual field mapping
                // applies. The result is accepted only when it has a non-empty id or partnerId;
                // otherwise null is returned and the caller shows the missing-details dialog.
                Models.User user = gson.fromJson(gson.toJson(source), Models.User.class);
                if (user != null && (notEmpty(user.id) || notEmpty(user.partnerId))) return user;
            } catch (Throwable t) {
                Log.e(TAG, "User parse error: " + t.getMessage(), t);
            }
        }
        return null;
    }

    private static boolean notEmpty(String s) {
        return s != null && !s.isEmpty();
    }

    private void saveSession(Models.User user, String identifier, String password) {
        sessionManager.setLogin(true, user);
        // The Partner ID is kept (rather than the mobile or email typed) because it is also sent
        // as the X-Partner-Id header and with QR web-login approvals.
        String savedId = notEmpty(user.partnerId) ? user.partnerId : identifier;
        sessionManager.saveCredentialsForBiometric(savedId, password);
    }

    private void openOtpVerification(Models.User user, String identifier) {
        Intent intent = new Intent(this, OtpVerificationActivity.class);
        // The OTP screen shows this value as the mobile number the code went to (masked) and
        // sends it back as user_id, so the registered mobile is passed when known.
        String otpUserId = notEmpty(user.mobile) ? user.mobile : (notEmpty(user.id) ? user.id : identifier);
        intent.putExtra("user_id", otpUserId);
        startActivity(intent);
    }

    private void openDashboard() {
        Toast.makeText(this, "Login successful", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK with CLEAR_TASK starts the dashboard in a fresh task with every earlier
        // activity removed, so Back cannot return to the login screen; finish ends this one as
        // well.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void setLoading(boolean loading) {
        // The flag and the button states are set together, so a disabled button always means a
        // request is pending.
        isLoggingIn = loading;
        if (progressBar != null) progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        if (btnLogin != null) btnLogin.setEnabled(!loading);
        if (btnBiometricLogin != null) btnBiometricLogin.setEnabled(!loading);
    }

    private void showBiometricPrompt() {
        // Checked again at tap time because settings may have changed since onResume; the button
        // is hidden and the user is told how to turn the feature on.
        if (!isBiometricAvailable()) {
            updateBiometricVisibility();
            Toast.makeText(this, "Enable biometric login in Profile after signing in with your password", Toast.LENGTH_LONG).show();
            return;
        }
        // Keeps the API 28 calls below behind an explicit version check even though
        // isBiometricAvailable already checks it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return;
        try {
            // Any failure while building or starting the prompt falls into the catch below and is
            // reported as unavailable.
            BiometricPrompt prompt = new BiometricPrompt.Builder(this)
                    .setTitle(getString(R.string.biometric_title))
                    .setSubtitle(getString(R.string.biometric_subtitle))
                    .setNegativeButton(getString(R.string.biometric_cancel), getMainExecutor(),
                            (dialog, which) -> { })
                    .build();

            // The CancellationSignal is not stored, so the prompt is never cancelled from code,
            // only by the user or the system.
            prompt.authenticate(new CancellationSignal(), getMainExecutor(), new BiometricPrompt.AuthenticationCallback() {
                @Override
                public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                    // The saved ID is shown in the field, and the saved credentials go through
                    // performLogin, so its in-flight guard and error dialogs apply here too.
                    String savedId = sessionManager.getSavedPartnerId();
                    String savedPassword = sessionManager.getSavedPassword();
                    if (etPartnerId != null) etPartnerId.setText(savedId);
                    performLogin(savedId, savedPassword);
                }

                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    // Cancelling, by the user or the system, is silent; any other error shows the
                    // system's message or a fallback text.
                    if (errorCode == BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED
                            || errorCode == BiometricPrompt.BIOMETRIC_ERROR_CANCELED) {
                        return;
                    }
                    Toast.makeText(LoginActivity.this,
                            errString != null ? errString.toString() : "Biometric authentication unavailable",
                            Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onAuthenticationFailed() {
                    // A rejected fingerprint only shows a toast; the prompt stays open for another
                    // try.
                    Toast.makeText(LoginActivity.this, "Fingerprint not recognised. Try again.", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Throwable t) {
            Log.e(TAG, "Biometric prompt error: " + t.getMessage(), t);
            Toast.makeText(this, "Biometric login is not available on this device", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the configured server address and lets the user replace it. An address must start
     * with http:// or https://; the API client picks up the new address on its next request.
     */
    private void showServerSettingsDialog() {
        EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        input.setSingleLine(true);
        input.setHint("https://your-server.example/");
        input.setText(AppConfig.getServerBaseUrl(this));
        // Puts the cursor after the prefilled address.
        input.setSelection(input.getText().length());

        FrameLayout container = new FrameLayout(this);
        // 20 dp converted to pixels; at density 2.0 this gives 40 px on the sides and 20 px on
        // top.
        int pad = (int) (20 * getResources().getDisplayMetrics().density);
        container.setPadding(pad, pad / 2, pad, 0);
        container.addView(input);

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("Server Settings")
                .setMessage("Server address used for all requests:")
                .setView(container)
                .setPositiveButton("Save", null)
                .setNegativeButton("Cancel", null)
                .create();
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String url = input.getText().toString().trim();
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                input.setError("Enter an address starting with http:// or https://");
                return;
            }
            // Only the preference is written here; nothing else is notified.
            AppConfig.setServerBaseUrl(this, url);
            Toast.makeText(this, "Server address saved", Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        }));
        dialog.show();
    }
}
