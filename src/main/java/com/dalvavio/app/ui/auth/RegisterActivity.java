/*
 * Signup screen that collects partner details and posts them to the register endpoint, along with
 * a provisional partner ID built from the chosen role and a random six-digit number. The role
 * spinner drives both the ID prefix and the role value sent. generatePartnerId runs once during
 * setup and again on each spinner selection, so the most recently generated ID is the one
 * submitted. performRegister normalizes the mobile number, validates the required fields in order
 * and sends the request. On success, a dialog shows the server's partner ID if one was returned,
 * otherwise the provisional one, and then closes the screen.
 */
package com.dalvavio.app.ui.auth;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.dalvavio.app.R;
import com.dalvavio.app.model.Models;
import com.dalvavio.app.network.ApiClient;
import com.dalvavio.app.network.ApiErrorHandler;
import com.dalvavio.app.ui.common.FinTechErrorDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterActivity extends AppCompatActivity {

    private TextInputEditText etName, etEmail, etMobile, etPassword, etShopName, etShopAddress, etReferral;
    private TextView tvAutoPartnerId;
    private TextView tvLoginLink;
    private Spinner spinnerRole;
    private MaterialButton btnRegister;
    private ProgressBar progressBar;
    /**
     * Last ID produced by generatePartnerId. It is sent as "partner_id" and shown in the success
     * dialog when the response has no partner ID of its own.
     */
    private String generatedPartnerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup runs inside a catch-all, so any failure while binding views is logged instead of
        // crashing. The null checks below let a missing view skip its wiring.
        try {
            setContentView(R.layout.activity_register);

            // Set up back button safely
            ImageButton btnBack = findViewById(R.id.btn_back);
            if (btnBack != null) {
                btnBack.setOnClickListener(v -> finish());
            }

            // Bind views safely
            etName = findViewById(R.id.et_reg_name);
            etEmail = findViewById(R.id.et_reg_email);
            etMobile = findViewById(R.id.et_reg_mobile);
            etPassword = findViewById(R.id.et_reg_password);
            etShopName = findViewById(R.id.et_reg_shop_name);
            etShopAddress = findViewById(R.id.et_reg_shop_address);
            etReferral = findViewById(R.id.et_reg_referral);
            tvAutoPartnerId = findViewById(R.id.tv_reg_auto_partner_id);
            tvLoginLink = findViewById(R.id.tv_login_link);
            spinnerRole = findViewById(R.id.spinner_reg_role);
            btnRegister = findViewById(R.id.btn_register_action);
            progressBar = findViewById(R.id.reg_progress);

            // Set up role spinner
            setupRoleSpinner();

            // Generate auto partner ID
            generatePartnerId();

            // Link back to Login
            if (tvLoginLink != null) {
                tvLoginLink.setOnClickListener(v -> finish());
            }

            // Register listener
            if (btnRegister != null) {
                btnRegister.setOnClickListener(v -> performRegister());
            }
        } catch (Throwable t) {
            Log.e("RegisterActivity", "Register onCreate error: " + t.getMessage(), t);
        }
    }

    private void setupRoleSpinner() {
        String[] roles = {"Retailer (Default)", "Distributor", "Master Distributor"};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, roles);
        spinnerRole.setAdapter(adapter);
        // Android also reports the initial selection once the spinner is laid out, so the ID is
        // regenerated at least once after onCreate even without user input.
        spinnerRole.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                generatePartnerId(); // Partner ID prefix follows the selected role
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
    }

    private void generatePartnerId() {
        // The prefix is chosen by substring match. "master" is tested first because "Master
        // Distributor" also contains "distributor". With no spinner or no selection, the Retailer
        // prefix stays.
        String prefix = "RT"; // Retailer default
        if (spinnerRole != null && spinnerRole.getSelectedItem() != null) {
            String roleStr = spinnerRole.getSelectedItem().toString().toLowerCase();
            if (roleStr.contains("master")) {
                prefix = "MD"; // Master Distributor
            } else if (roleStr.contains("distributor")) {
                prefix = "DT"; // Distributor
            }
        }
        
        // nextInt(900000) returns 0 to 899999, so the number is always between 100000 and 999999
        // (six digits). For example, prefix DT with 482913 gives "DT482913".
        int randomNum = 100000 + new Random().nextInt(900000);
        generatedPartnerId = prefix + randomNum;
        if (tvAutoPartnerId != null) {
            tvAutoPartnerId.setText("✔ " + generatedPartnerId);
        }
    }

    private void performRegister() {
        // A null Editable becomes an empty string, so the checks below see "" instead of throwing.
        // Every field is trimmed, the password included.
        String name = etName.getText() != null ? etName.getText().toString().trim() : "";
        String email = etEmail.getText() != null ? etEmail.getText().toString().trim() : "";
        String rawMobile = etMobile.getText() != null ? etMobile.getText().toString().trim() : "";
        String password = etPassword.getText() != null ? etPassword.getText().toString().trim() : "";
        String shopName = etShopName.getText() != null ? etShopName.getText().toString().trim() : "";
        String shopAddress = etShopAddress.getText() != null ? etShopAddress.getText().toString().trim() : "";
        String referral = etReferral.getText() != null ? etReferral.getText().toString().trim() : "";
        
        String roleStr = "retailer";
        if (spinnerRole != null && spinnerRole.getSelectedItem() != null) {
            roleStr = spinnerRole.getSelectedItem().toString().toLowerCase();
        }
        // Maps the display label to the API role value, using the same master-before-distributor
        // order as generatePartnerId.
        String selectedRole = "retailer";
        if (roleStr.contains("master")) selectedRole = "master_distributor";
        else if (roleStr.contains("distributor")) selectedRole = "distributor";

        // Normalize mobile number (trim country dialing codes like +91, 91, spaces, hyphens, etc.)
        String mobile = rawMobile.replaceAll("[^0-9]", "");
        if (mobile.length() > 10 && mobile.startsWith("91")) {
            mobile = mobile.substring(2);
        }
        if (mobile.length() > 10) {
            mobile = mobile.substring(mobile.length() - 10);
        }

        // Checks run in order and stop at the first failure, marking only that field. Shop name,
        // shop address and referral are optional and are never validated.
        if (name.isEmpty()) {
            etName.setError("Enter your full name");
            return;
        }
        if (email.isEmpty()) {
            etEmail.setError("Enter your email");
            return;
        }
        if (mobile.length() != 10) {
            etMobile.setError("Enter valid 10-digit mobile number");
            return;
        }
        if (password.length() < 4) {
            etPassword.setError("Minimum 4 characters required");
            return;
        }

        // The visible progress bar and disabled button prevent duplicate submissions until a
        // callback enables the button again.
        progressBar.setVisibility(View.VISIBLE);
        btnRegister.setEnabled(false);

        Map<String, Object> body = new HashMap<>();
        body.put("name", name);
        body.put("email", email);
        body.put("mobile", mobile);
        body.put("password", password);
        // Shop name and shop address are each sent under two keys with identical values.
        body.put("shop_name", shopName);
        body.put("business_name", shopName);
        body.put("address", shopAddress);
        body.put("business_address", shopAddress);
        body.put("role", selectedRole);
        body.put("partner_id", generatedPartnerId);
        // The referral key is left out entirely when empty, rather than sent as an empty string.
        if (!referral.isEmpty()) {
            body.put("referral_code", referral);
        }

        ApiClient.getService(this).register(body).enqueue(new Callback<Models.ApiResponse<Object>>() {
            @Override
            public void onResponse(Call<Models.ApiResponse<Object>> call, Response<Models.ApiResponse<Object>> response) {
                // Returns early if the activity is finishing or destroyed, so no views or dialogs
                // are touched after the screen is gone.
                if (isFinishing() || isDestroyed()) return;
                progressBar.setVisibility(View.GONE);
                btnRegister.setEnabled(true);

                if (response.isSuccessful() && response.body() != null && response.body().success) {
                    // Show registration success and get actual Partner ID
                    String actualPartnerId = (response.body().partner_id != null && !response.body().partner_id.isEmpty()) 
                                            ? response.body().partner_id 
                                            : generatedPartnerId;
                    // The dialog can't be dismissed with Back or an outside tap. Its only button
                    // finishes this activity, which returns to whatever screen launched it.
                    new AlertDialog.Builder(RegisterActivity.this)
                            .setTitle("Registration Successful! 🎉")
                            .setMessage("Your partner account has been created successfully!\n\n" +
                                    "Your Partner ID is: " + actualPartnerId + "\n\n" +
                                    "You can now log in using your Partner ID, registered Email, or Mobile Number.")
                            .setPositiveButton("Go to Login", (dialog, which) -> finish())
                            .setCancelable(false)
                            .show();
                } else {
                    String err = ApiErrorHandler.parseErrorResponse(response);
                    // Retry calls performRegister again, which re-reads and re-validates the form
                    // and submits the same generatedPartnerId.
                    FinTechErrorDialog.show(RegisterActivity.this, "Registration Failed", err, () -> performRegister());
                }
            }

            @Override
            public void onFailure(Call<Models.ApiResponse<Object>> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                btnRegister.setEnabled(true);
                String err = ApiErrorHandler.getErrorMessage(t);
                FinTechErrorDialog.show(RegisterActivity.this, "Network Error", err, () -> performRegister());
            }
        });
    }
}
