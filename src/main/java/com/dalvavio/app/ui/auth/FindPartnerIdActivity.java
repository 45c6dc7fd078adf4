/*
 * Screen that finds a partner's ID from a registered mobile number or email. onCreate wires the
 * back, login-tab, registration and search controls, and searchPartnerId validates the inputs,
 * sends whichever fields are filled to findPartnerId, and shows the result in a dialog. The ID is
 * taken first from the partner_id or partnerId fields, then from a partner_id entry inside data,
 * then from a message that is not a generic success text. If none of these gives a value, "Found"
 * is shown. Server and connection errors open FinTechErrorDialog with searchPartnerId as the retry
 * action.
 */
package com.dalvavio.app.ui.auth;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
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

public class FindPartnerIdActivity extends AppCompatActivity {

    /**
     * Bound in onCreate; searchPartnerId uses them without null checks and runs only from the
     * search button or a retry.
     */
    private TextInputEditText etEmail, etMobile;
    private MaterialButton btnFindPartner, btnNewRegistration;
    private TextView tabLogin;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout inflation and view binding are wrapped so that a failure is logged and the screen
        // stays open with whatever was bound.
        try {
            setContentView(R.layout.activity_find_partner_id);

            ImageButton btnBack = findViewById(R.id.btn_back);
            if (btnBack != null) {
                btnBack.setOnClickListener(v -> finish());
            }

            etEmail = findViewById(R.id.et_find_email);
            etMobile = findViewById(R.id.et_find_mobile);
            btnFindPartner = findViewById(R.id.btn_find_partner);
            btnNewRegistration = findViewById(R.id.btn_new_registration);
            tabLogin = findViewById(R.id.tab_login);
            progressBar = findViewById(R.id.find_progress);

            if (tabLogin != null) {
                tabLogin.setOnClickListener(v -> finish());
            }

            if (btnNewRegistration != null) {
                btnNewRegistration.setOnClickListener(v -> {
                    // Finishing here keeps this screen from reappearing when the user leaves
                    // registration.
                    startActivity(new Intent(this, RegisterActivity.class));
                    finish();
                });
            }

            if (btnFindPartner != null) {
                btnFindPartner.setOnClickListener(v -> searchPartnerId());
            }
        } catch (Throwable t) {
            Log.e("FindPartnerIdActivity", "Find partner onCreate error: " + t.getMessage(), t);
        }
    }

    private void searchPartnerId() {
        // getText() may return null, which is treated as an empty field.
        String email = etEmail.getText() != null ? etEmail.getText().toString().trim() : "";
        String mobile = etMobile.getText() != null ? etMobile.getText().toString().trim() : "";

        if (mobile.isEmpty() && email.isEmpty()) {
            etMobile.setError("Enter registered Mobile Number or Email");
            return;
        }

        // This checks character count only, so "98765" is rejected while any input of 10 or more
        // characters is sent to the server.
        if (!mobile.isEmpty() && mobile.length() < 10) {
            etMobile.setError("Enter valid 10-digit mobile number");
            return;
        }

        // Disabling the button blocks a second request while one is in flight; both response paths
        // re-enable it.
        progressBar.setVisibility(View.VISIBLE);
        btnFindPartner.setEnabled(false);

        Map<String, Object> body = new HashMap<>();
        // Only non-empty fields are sent, so the body may hold mobile, email or both.
        if (!mobile.isEmpty()) body.put("mobile", mobile);
        if (!email.isEmpty()) body.put("email", email);

        ApiClient.getService(this).findPartnerId(body).enqueue(new Callback<Models.ApiResponse<Object>>() {
            @Override
            public void onResponse(Call<Models.ApiResponse<Object>> call, Response<Models.ApiResponse<Object>> response) {
                // Once the activity is finishing or destroyed, no views are touched and no dialog
                // is shown.
                if (isFinishing() || isDestroyed()) return;
                progressBar.setVisibility(View.GONE);
                btnFindPartner.setEnabled(true);

                // Success needs an HTTP 2xx status, a parsed body and its success flag; a 200
                // response with success false goes to the error branch.
                if (response.isSuccessful() && response.body() != null && response.body().success) {
                    Models.ApiResponse<Object> res = response.body();
                    
                    String partnerId = "";
                    // partner_id is preferred over partnerId when both are present.
                    if (res.partner_id != null && !res.partner_id.isEmpty()) {
                        partnerId = res.partner_id;
                    } else if (res.partnerId != null && !res.partnerId.isEmpty()) {
                        partnerId = res.partnerId;
                    }
                    
                    // Fallback extraction from data object if not directly parsed
                    if (partnerId.isEmpty() && res.data != null) {
                        try {
                            // Re-serialize the data object and read it back as a map
                            Gson gson = new Gson();
                            String jsonStr = gson.toJson(res.data);
                            // A raw Map makes Gson read numbers as Double, so a numeric partner_id
                            // of 123 is read back as a whole number, not "123.0".
                            Map mapData = gson.fromJson(jsonStr, Map.class);
                            if (mapData != null && mapData.get("partner_id") != null) {
                                Object rawPartnerId = mapData.get("partner_id");
                                // A string value such as "DV1001" is kept as is; a number goes
                                // through longValue, so 123.0 becomes "123".
                                partnerId = rawPartnerId instanceof Number ? String.valueOf(((Number) rawPartnerId).longValue()) : String.valueOf(rawPartnerId);
                            }
                        } catch (Throwable ignored) {}
                    }

                    // Final fallback: use the message unless it is a generic success text
                    if (partnerId.isEmpty() && res.message != null && !res.message.isEmpty() && !res.message.toLowerCase().contains("success")) {
                        partnerId = res.message;
                    }

                    // "Found" is only a display placeholder when no ID could be extracted.
                    String foundPartnerId = partnerId.isEmpty() ? "Found" : partnerId;

                    new AlertDialog.Builder(FindPartnerIdActivity.this)
                            .setTitle("Partner ID Found 🎉")
                            .setMessage("Your registered Partner ID is:\n\n" + foundPartnerId + "\n\nYou can use this Partner ID, registered Email, or Mobile to login.")
                            .setPositiveButton("Copy & Login", (dialog, which) -> {
                                // Copy to clipboard
                                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                // The clipboard receives exactly the displayed text, which may be
                                // the "Found" placeholder.
                                ClipData clip = ClipData.newPlainText("Partner ID", foundPartnerId);
                                clipboard.setPrimaryClip(clip);
                                Toast.makeText(FindPartnerIdActivity.this, "Copied: " + foundPartnerId, Toast.LENGTH_SHORT).show();
                                // After copying, this screen closes; the Close button only
                                // dismisses the dialog.
                                finish();
                            })
                            .setNegativeButton("Close", null)
                            .show();
                } else {
                    // Non-success responses are turned into a readable message by ApiErrorHandler
                    // before the retry dialog opens.
                    String errorMsg = ApiErrorHandler.parseErrorResponse(response);
                    FinTechErrorDialog.show(FindPartnerIdActivity.this, "Partner ID Not Found", errorMsg, FindPartnerIdActivity.this::searchPartnerId);
                }
            }

            @Override
            public void onFailure(Call<Models.ApiResponse<Object>> call, Throwable t) {
                // Network or parse failures restore the controls first, so a retry from the dialog
                // starts from an enabled state.
                progressBar.setVisibility(View.GONE);
                btnFindPartner.setEnabled(true);
                String errorMsg = ApiErrorHandler.getErrorMessage(t);
                FinTechErrorDialog.show(FindPartnerIdActivity.this, "Connection Error", errorMsg, FindPartnerIdActivity.this::searchPartnerId);
            }
        });
    }
}
