/*
 * Runs a three-step form for submitting an offline UTI PAN application, plus a second tab that
 * lists past applications fetched from the server. onCreate wires the views, tabs, spinners and
 * step buttons in that order, then prefills name, mobile and email from the session user. Step 1
 * validates the fields and shows a document checklist whose Continue action opens step 2; step 2
 * picks a DOB proof; step 3 shows a review and sends submission through an MPIN confirmation
 * dialog before posting a request map. The spinner listeners keep selectedPanType, selectedGender
 * and selectedDobProof as shared state that validation, review and submission read. A successful
 * submission resets the form and switches to the history tab, which refetches and renders one card
 * per application.
 */
package com.dalvavio.app.ui.services;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.reflect.TypeToken;
import com.dalvavio.app.R;
import com.dalvavio.app.model.Models;
import com.dalvavio.app.network.ApiClient;
import com.dalvavio.app.network.ApiErrorHandler;
import com.dalvavio.app.network.SessionManager;
import com.dalvavio.app.ui.common.ModernDialog;
import com.dalvavio.app.ui.common.ModernProgressDialog;
import com.dalvavio.app.ui.common.TxnConfirmDialog;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity to handle UTI Offline PAN applications:
 * Type options: New PAN (Form 49A), PAN Correction
 * Wallet debit amount: ₹107.00
 * Fields: applicant name, Aadhaar, DOB, father name, email, mobile no.
 */
public class UtiPanActivity extends AppCompatActivity {

    /**
     * Supplies the logged-in user for prefilling the form in onCreate and the user id for the
     * history request.
     */
    private SessionManager sessionManager;
    /**
     * Shown when submission starts and dismissed in both the response and failure callbacks, so it
     * never outlives the request.
     */
    private ModernProgressDialog progressDialog;

    /**
     * Tab buttons restyled by switchTab; index 0 highlights Apply, any other index highlights
     * History.
     */
    private MaterialButton btnTabApply, btnTabHistory;
    /**
     * Tab containers; switchTab hides both and then shows exactly one.
     */
    private View layoutTabApply, layoutTabHistory;

    // Step views
    private TextView stepBadge1, stepBadge2, stepBadge3;
    /**
     * Step containers; every navigation handler sets all three so that only one is visible at a
     * time.
     */
    private View layoutStep1, layoutStep2, layoutStep3;

    // Form Fields
    private Spinner spinnerPanType, spinnerGender;
    /**
     * Submission reads these fields again at send time instead of keeping what step 1 validated,
     * so the map carries whatever text they hold when the MPIN is confirmed.
     */
    private TextInputEditText etName, etAadhaar, etDob, etFather, etMobile, etEmail, etExistingPan;
    private TextInputLayout tilExistingPan;
    /**
     * Step buttons; setupStepNavigation sets their listeners without null checks, so the layout
     * must provide every one of these ids.
     */
    private MaterialButton btnNextStep1, btnNextStep2, btnSubmitApplication, btnBackStep2, btnBackStep3;

    private Spinner spinnerDobProof;
    /**
     * Starts equal to the first dobProofs entry, so the value is valid before the spinner listener
     * first fires.
     */
    private String selectedDobProof = "Aadhaar Card";

    /**
     * Sent as "panType"; the value "correction" also makes the existing PAN field required in step
     * 1 validation.
     */
    private String selectedPanType = "new"; // "new" or "correction"
    /**
     * Lower-cased gender label as sent in the request, matching the first spinner entry by
     * default.
     */
    private String selectedGender = "male";

    // Step 3 text views
    private TextView tvReviewName, tvReviewType;

    // History Tab
    private ImageButton btnRefreshHistory;
    /**
     * History loading indicator; loadOfflinePanHistory does nothing if this or the container is
     * missing.
     */
    private ProgressBar pbHistory;
    private TextView tvEmptyHistory;
    /**
     * Receives one inflated card per history item and is cleared before each reload and each
     * render.
     */
    private LinearLayout llHistoryContainer;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uti_pan);

        // Must exist before the prefill at the end of onCreate and before any history load reads
        // the user id.
        sessionManager = new SessionManager(this);
        progressDialog = new ModernProgressDialog(this);

        // Back button
        ImageButton btnBack = findViewById(R.id.btn_back);
        if (btnBack != null) {
            btnBack.setOnClickListener(v -> finish());
        }

        // initViews has to run first, because the spinner and step setup dereference fields it
        // assigns without checking them for null.
        initViews();
        setupTabs();
        setupSpinners();
        // Step listeners are attached after the spinners, so selectedPanType is already driven by
        // the type spinner when step 1 validation reads it.
        setupStepNavigation();

        // Only non-empty profile values are written, so the fields keep their layout defaults when
        // the session has no value.
        Models.User u = sessionManager.getUser();
        if (u != null) {
            if (u.name != null && !u.name.isEmpty()) etName.setText(u.name);
            if (u.mobile != null && !u.mobile.isEmpty()) etMobile.setText(u.mobile);
            if (u.email != null && !u.email.isEmpty()) etEmail.setText(u.email);
        }
    }

    /**
     * Performs only view lookups; a missing id leaves its field null, which the tab, review and
     * history code guard against but the step buttons and spinners do not.
     */
    private void initViews() {
        btnTabApply = findViewById(R.id.btn_tab_uti_apply);
        btnTabHistory = findViewById(R.id.btn_tab_uti_history);
        layoutTabApply = findViewById(R.id.layout_tab_uti_apply);
        layoutTabHistory = findViewById(R.id.layout_tab_uti_history);

        stepBadge1 = findViewById(R.id.step_badge_1);
        stepBadge2 = findViewById(R.id.step_badge_2);
        stepBadge3 = findViewById(R.id.step_badge_3);
        layoutStep1 = findViewById(R.id.layout_step_1_details);

        spinnerPanType = findViewById(R.id.spinner_pan_type);
        spinnerGender = findViewById(R.id.spinner_gender);
        etName = findViewById(R.id.et_uti_name);
        etAadhaar = findViewById(R.id.et_uti_aadhaar);
        etDob = findViewById(R.id.et_uti_dob);
        etFather = findViewById(R.id.et_uti_father);
        etMobile = findViewById(R.id.et_uti_mobile);
        etEmail = findViewById(R.id.et_uti_email);
        etExistingPan = findViewById(R.id.et_uti_existing_pan);
        tilExistingPan = findViewById(R.id.til_uti_existing_pan);

        btnNextStep1 = findViewById(R.id.btn_next_step_1);

        layoutStep2 = findViewById(R.id.layout_step_2_docs);
        spinnerDobProof = findViewById(R.id.spinner_dob_proof);
        btnBackStep2 = findViewById(R.id.btn_back_step_2);
        btnNextStep2 = findViewById(R.id.btn_next_step_2);

        layoutStep3 = findViewById(R.id.layout_step_3_review);
        tvReviewName = findViewById(R.id.tv_review_name);
        tvReviewType = findViewById(R.id.tv_review_type);
        btnSubmitApplication = findViewById(R.id.btn_submit_uti_application);
        btnBackStep3 = findViewById(R.id.btn_back_step_3);

        btnRefreshHistory = findViewById(R.id.btn_refresh_uti_history);
        pbHistory = findViewById(R.id.pb_uti_history);
        tvEmptyHistory = findViewById(R.id.tv_empty_uti_history);
        llHistoryContainer = findViewById(R.id.ll_uti_history_container);

        progressBar = findViewById(R.id.uti_progress);
    }

    private void setupTabs() {
        if (btnTabApply != null) btnTabApply.setOnClickListener(v -> switchTab(0));
        if (btnTabHistory != null) btnTabHistory.setOnClickListener(v -> switchTab(1));

        // Refresh re-runs the whole history load, which first clears the list and shows the
        // progress bar.
        if (btnRefreshHistory != null) btnRefreshHistory.setOnClickListener(v -> loadOfflinePanHistory());

        // Opens on the Apply tab; this does not trigger a history request because only index 1
        // loads it.
        switchTab(0);
    }

    /**
     * Resets both tab buttons to transparent with secondary text and hides both containers, then
     * highlights the chosen one, so no earlier tab state carries over. Choosing History always
     * refetches, which keeps the list current after a submission.
     */
    private void switchTab(int index) {
        int primaryColor = ContextCompat.getColor(this, R.color.primary);
        int secondaryTextColor = ContextCompat.getColor(this, R.color.text_secondary);

        if (btnTabApply != null) {
            // Transparent tint clears the primary background a previous selection left on this
            // button.
            btnTabApply.setBackgroundTintList(ColorStateList.valueOf(android.graphics.Color.TRANSPARENT));
            btnTabApply.setTextColor(secondaryTextColor);
        }
        if (btnTabHistory != null) {
            btnTabHistory.setBackgroundTintList(ColorStateList.valueOf(android.graphics.Color.TRANSPARENT));
            btnTabHistory.setTextColor(secondaryTextColor);
        }

        if (layoutTabApply != null) layoutTabApply.setVisibility(View.GONE);
        if (layoutTabHistory != null) layoutTabHistory.setVisibility(View.GONE);

        if (index == 0) {
            if (btnTabApply != null) {
                btnTabApply.setBackgroundTintList(ColorStateList.valueOf(primaryColor));
                btnTabApply.setTextColor(android.graphics.Color.WHITE);
            }
            if (layoutTabApply != null) layoutTabApply.setVisibility(View.VISIBLE);
        } else {
            if (btnTabHistory != null) {
                btnTabHistory.setBackgroundTintList(ColorStateList.valueOf(primaryColor));
                btnTabHistory.setTextColor(android.graphics.Color.WHITE);
            }
            if (layoutTabHistory != null) layoutTabHistory.setVisibility(View.VISIBLE);
            // Each switch to History starts a new network request.
            loadOfflinePanHistory();
        }
    }

    /**
     * Fills the three spinners from fixed arrays and maps each selection into a field that later
     * steps read.
     */
    private void setupSpinners() {
        String[] panTypes = {"New PAN Card (Form 49A)", "Correction / Changes"};
        ArrayAdapter<String> typeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, panTypes);
        spinnerPanType.setAdapter(typeAdapter);
        spinnerPanType.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the panTypes array: 0 gives "new" and 1 gives "correction".
                selectedPanType = position == 0 ? "new" : "correction";
                if (tilExistingPan != null) {
                    // The existing PAN input appears only for corrections and is collapsed with
                    // GONE for new applications.
                    tilExistingPan.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
                }
            }
            @Override public void onNothingSelected(android.widget.AdapterView<?> parent) {}
        });

        String[] genders = {"Male", "Female", "Transgender"};
        ArrayAdapter<String> genderAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, genders);
        spinnerGender.setAdapter(genderAdapter);
        spinnerGender.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
                // Root locale keeps the lower-casing independent of the device language; for
                // example "Female" becomes "female".
                selectedGender = genders[position].toLowerCase(java.util.Locale.ROOT);
            }
            @Override public void onNothingSelected(android.widget.AdapterView<?> parent) {}
        });

        String[] dobProofs = {
                "Aadhaar Card",
                "Matriculation Certificate",
                "Passport",
                "Driving License",
                "Elector's Photo ID (Voter ID)",
                "Domicile Certificate",
                "Pension Payment Order"
        };
        ArrayAdapter<String> proofAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, dobProofs);
        spinnerDobProof.setAdapter(proofAdapter);
        spinnerDobProof.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
                // Stores the full label, for example "Passport", which is sent as dobProofType and
                // shown beside the name in the confirmation dialog.
                selectedDobProof = dobProofs[position];
            }
            @Override public void onNothingSelected(android.widget.AdapterView<?> parent) {}
        });
    }

    /**
     * Shows the UTI PAN document checklist dialog; with a null onProceed it is view-only.
     */
    private void showUtiDocumentChecklistDialog(Runnable onProceed) {
        // Builds one fixed message listing five document requirements and the 107.00 fee.
        String msg = "Please verify that the applicant has the required documents for Offline PAN:\n\n" +
                "1️⃣ Aadhaar Card Front & Back (आधार कार्ड):\n   • Full name, address & complete DOB (DD/MM/YYYY) must match.\n\n" +
                "2️⃣ Passport Size Photo (पासपोर्ट फोटो):\n   • Recent color photograph with white background.\n\n" +
                "3️⃣ Signature / Thumb Impression (हस्ताक्षर / अंगूठा):\n   • Clear signature on plain white paper (Parent's sign if minor under 18).\n\n" +
                "4️⃣ Accepted DOB Proof (जन्म तिथि प्रमाण):\n   • Aadhaar / 10th Certificate / Voter ID / Passport / Driving License.\n\n" +
                "5️⃣ Old PAN Copy (मौजूदा पैन):\n   • Required only for Correction/Changes applications.\n\n" +
                "Filing fee of ₹107.00 will be debited from your main wallet.";

        // With a null onProceed the dialog shows a single Close button and no second button;
        // otherwise it shows Continue with onProceed as its action and a Cancel button.
        ModernDialog.show(this,
                "Required Documents / आवश्यक दस्तावेज़ 📄",
                msg,
                onProceed != null ? "Continue / आगे बढ़ें" : "Close",
                onProceed,
                onProceed != null ? "Cancel" : null,
                null,
                R.drawable.ic_service_uti,
                "#0284C7",
                "#E0F2FE"
        );
    }

    /**
     * Sets the forward and back handlers between steps. Badge styling follows one pattern: the
     * current step uses bg_badge_primary with white text, a step that has been passed uses
     * bg_wallet_earning, and a step not yet reached uses bg_chip_normal with secondary text.
     */
    private void setupStepNavigation() {
        // Allow users to view checklist at any time via the view docs button
        com.google.android.material.button.MaterialButton btnViewDocs = findViewById(R.id.btn_uti_view_docs);
        if (btnViewDocs != null) {
            // The header button passes a null action, so the checklist shown there is
            // informational and cannot advance the steps.
            btnViewDocs.setOnClickListener(v -> showUtiDocumentChecklistDialog(null));
        }

        // Step 1 → Step 2 Check
        btnNextStep1.setOnClickListener(v -> {
            // Each field is trimmed, and a null Editable is treated as an empty string so the
            // checks below never see null.
            String name = etName.getText() != null ? etName.getText().toString().trim() : "";
            String aadhaar = etAadhaar.getText() != null ? etAadhaar.getText().toString().trim() : "";
            String dob = etDob.getText() != null ? etDob.getText().toString().trim() : "";
            String father = etFather.getText() != null ? etFather.getText().toString().trim() : "";
            String mobile = etMobile.getText() != null ? etMobile.getText().toString().trim() : "";
            String email = etEmail.getText() != null ? etEmail.getText().toString().trim() : "";

            // Checks run in a fixed order (name, Aadhaar, DOB, father, mobile, email, existing
            // PAN) and return on the first failure, so only one field shows an error and takes
            // focus at a time.
            if (name.isEmpty()) {
                etName.setError("Applicant Name is required");
                etName.requestFocus();
                return;
            }
            // Only the length is checked: any 12 trimmed characters pass, while "1234 5678 9012"
            // is 14 characters and fails.
            if (aadhaar.length() != 12) {
                etAadhaar.setError("Valid 12-digit Aadhaar required");
                etAadhaar.requestFocus();
                return;
            }
            if (dob.isEmpty()) {
                etDob.setError("Date of birth required");
                etDob.requestFocus();
                return;
            }
            if (father.isEmpty()) {
                etFather.setError("Father's Name required");
                etFather.requestFocus();
                return;
            }
            // Exactly 10 characters after trimming; content is not inspected.
            if (mobile.length() != 10) {
                etMobile.setError("10-digit mobile required");
                etMobile.requestFocus();
                return;
            }
            // Requires a non-empty value containing "@".
            if (email.isEmpty() || !email.contains("@")) {
                etEmail.setError("Valid email required");
                etEmail.requestFocus();
                return;
            }
            // Existing PAN is required only when the type is correction and the field exists in
            // the layout.
            if ("correction".equals(selectedPanType) && etExistingPan != null
                    && (etExistingPan.getText() == null || etExistingPan.getText().toString().trim().isEmpty())) {
                etExistingPan.setError("Existing PAN number required");
                etExistingPan.requestFocus();
                return;
            }

            // Display the pre-proceeding document verification checklist
            showUtiDocumentChecklistDialog(() -> {
                // Switch layout to Step 2
                layoutStep1.setVisibility(View.GONE);
                // Step 2 opens only from the checklist's Continue action; cancelling the dialog
                // leaves step 1 on screen.
                layoutStep2.setVisibility(View.VISIBLE);
                layoutStep3.setVisibility(View.GONE);

                // Badge 1 moves to the passed style and badge 2 becomes the current step.
                stepBadge1.setBackgroundResource(R.drawable.bg_wallet_earning);
                stepBadge1.setTextColor(android.graphics.Color.parseColor("#166534"));
                stepBadge2.setBackgroundResource(R.drawable.bg_badge_primary);
                stepBadge2.setTextColor(android.graphics.Color.WHITE);
            });
        });

        // Step 2 → Back to Step 1
        btnBackStep2.setOnClickListener(v -> {
            // Going back from step 2 shows step 1 and leaves the entered values and the DOB proof
            // selection in place.
            layoutStep1.setVisibility(View.VISIBLE);
            layoutStep2.setVisibility(View.GONE);
            layoutStep3.setVisibility(View.GONE);
            // Badge 1 returns to current and badge 2 to not yet reached.
            stepBadge1.setBackgroundResource(R.drawable.bg_badge_primary);
            stepBadge1.setTextColor(android.graphics.Color.WHITE);
            stepBadge2.setBackgroundResource(R.drawable.bg_chip_normal);
            stepBadge2.setTextColor(ContextCompat.getColor(this, R.color.text_secondary));
        });

        // Step 2 → Step 3
        btnNextStep2.setOnClickListener(v -> {
            // Step 2 adds no validation; the review takes the trimmed name and a label derived
            // from selectedPanType.
            String name = etName.getText() != null ? etName.getText().toString().trim() : "";
            if (tvReviewName != null) tvReviewName.setText(name);
            if (tvReviewType != null) {
                tvReviewType.setText("new".equals(selectedPanType) ? "New PAN (Form 49A)" : "Correction / Changes");
            }

            layoutStep1.setVisibility(View.GONE);
            layoutStep2.setVisibility(View.GONE);
            layoutStep3.setVisibility(View.VISIBLE);

            // Badge 2 moves to the passed style and badge 3 becomes current.
            stepBadge2.setBackgroundResource(R.drawable.bg_wallet_earning);
            stepBadge2.setTextColor(android.graphics.Color.parseColor("#166534"));
            stepBadge3.setBackgroundResource(R.drawable.bg_badge_primary);
            stepBadge3.setTextColor(android.graphics.Color.WHITE);
        });

        // Step 3 → Step 2
        btnBackStep3.setOnClickListener(v -> {
            // Back from review returns to step 2; badge 1 keeps the passed style it received on
            // the way forward.
            layoutStep1.setVisibility(View.GONE);
            layoutStep2.setVisibility(View.VISIBLE);
            layoutStep3.setVisibility(View.GONE);
            stepBadge2.setBackgroundResource(R.drawable.bg_badge_primary);
            stepBadge2.setTextColor(android.graphics.Color.WHITE);
            stepBadge3.setBackgroundResource(R.drawable.bg_chip_normal);
            stepBadge3.setTextColor(ContextCompat.getColor(this, R.color.text_secondary));
        });

        // Submit Application
        btnSubmitApplication.setOnClickListener(v -> confirmAndSubmitUtiPan());
    }

    /**
     * Collects the display values for the confirmation dialog: Aadhaar as the account line and the
     * name with the DOB proof in parentheses, for example "Applicant (Passport)", with an amount
     * of 107.00. The entered MPIN is passed on to the submission.
     */
    private void confirmAndSubmitUtiPan() {
        String name = etName.getText() != null ? etName.getText().toString().trim() : "";
        String aadhaar = etAadhaar.getText() != null ? etAadhaar.getText().toString().trim() : "";

        TxnConfirmDialog.show(
                this,
                "Confirm UTI Offline PAN",
                "UTI OFFLINE PAN",
                aadhaar,
                name + " (" + selectedDobProof + ")",
                107.00,
                mpin -> executeUtiPanSubmission(mpin)
        );
    }

    /**
     * Builds the request map with fixed service_type, type and provider keys plus the form values
     * and spinner selections, then posts it asynchronously.
     */
    private void executeUtiPanSubmission(String mpin) {
        progressDialog.show("Submitting Application", "Deducting ₹107.00 wallet balance & registering UTI filing...");
        java.util.Map<String, Object> req = new java.util.HashMap<>();
        req.put("service_type", "uti_pan");
        req.put("type", "pan_apply");
        req.put("provider", "uti");
        req.put("panType", selectedPanType);
        req.put("gender", selectedGender);
        // Reads the Editables without a null guard, unlike the step 1 handler.
        req.put("applicantName", etName.getText().toString().trim());
        req.put("aadhaarNumber", etAadhaar.getText().toString().trim());
        req.put("dob", etDob.getText().toString().trim());
        req.put("fatherName", etFather.getText().toString().trim());
        req.put("mobile", etMobile.getText().toString().trim());
        req.put("email", etEmail.getText().toString().trim());
        req.put("dobProofType", selectedDobProof);
        // panNumber is added for both types whenever the field has an Editable, so a new
        // application carries whatever text the field holds, often an empty string.
        if (etExistingPan != null && etExistingPan.getText() != null) {
            req.put("panNumber", etExistingPan.getText().toString().trim());
        }
        // The amount sent matches the 107.00 shown in the checklist, confirmation and progress
        // texts.
        req.put("amount", 107.0);
        req.put("mpin", mpin);

        // Retrofit delivers these callbacks on the main thread, so they can update dialogs and
        // views directly.
        ApiClient.getService(this).submitService(req).enqueue(new Callback<Models.ApiResponse<Object>>() {
            @Override
            public void onResponse(Call<Models.ApiResponse<Object>> call, Response<Models.ApiResponse<Object>> response) {
                progressDialog.dismiss();
                // Success needs an HTTP 2xx, a non-null body and the body's success flag; any
                // other outcome goes to ApiErrorHandler for the message.
                if (response.isSuccessful() && response.body() != null && response.body().success) {
                    String applicantName = etName.getText() != null ? etName.getText().toString().trim() : "Applicant";
                    ModernDialog.show(
                            UtiPanActivity.this,
                            "Application Submitted! 🎉",
                            "Your Offline PAN application for " + applicantName + " has been submitted successfully.\n\nFee: ₹107.00 deducted from wallet.",
                            "View Applications",
                            () -> {
                                // Clears the form back to step 1, then opens History, which
                                // refetches and so includes the new application.
                                resetForm();
                                switchTab(1);
                            },
                            null, null,
                            R.drawable.ic_verified_badge,
                            "#10B981",
                            "#D1FAE5"
                    );
                } else {
                    String err = ApiErrorHandler.parseErrorResponse(response);
                    ModernDialog.showError(UtiPanActivity.this, "Submission Failed", err, null);
                }
            }

            @Override
            public void onFailure(Call<Models.ApiResponse<Object>> call, Throwable t) {
                progressDialog.dismiss();
                // Transport failures show the throwable's message after the fixed prefix.
                ModernDialog.showError(UtiPanActivity.this, "Network Error", "Connection failed: " + t.getMessage(), null);
            }
        });
    }

    /**
     * Clears name, Aadhaar, DOB, father and existing PAN but keeps mobile and email, which were
     * prefilled from the session, and leaves all spinner selections as they were.
     */
    private void resetForm() {
        if (etName != null) etName.setText("");
        if (etAadhaar != null) etAadhaar.setText("");
        if (etDob != null) etDob.setText("");
        if (etFather != null) etFather.setText("");
        if (etExistingPan != null) etExistingPan.setText("");
        goToStep(1);
    }

    /**
     * Shows only the requested step; every badge up to and including that step gets the primary
     * style and later ones the normal style. For example, step 1 gives badge 1 primary and badges
     * 2 and 3 bg_chip_normal.
     */
    private void goToStep(int step) {
        // Does nothing if any step container is missing, so the badges are not touched either.
        if (layoutStep1 == null || layoutStep2 == null || layoutStep3 == null) return;
        layoutStep1.setVisibility(step == 1 ? View.VISIBLE : View.GONE);
        layoutStep2.setVisibility(step == 2 ? View.VISIBLE : View.GONE);
        layoutStep3.setVisibility(step == 3 ? View.VISIBLE : View.GONE);

        if (stepBadge1 != null) {
            stepBadge1.setBackgroundResource(step >= 1 ? R.drawable.bg_badge_primary : R.drawable.bg_chip_normal);
            stepBadge1.setTextColor(step >= 1 ? android.graphics.Color.WHITE : ContextCompat.getColor(this, R.color.text_secondary));
        }
        if (stepBadge2 != null) {
            stepBadge2.setBackgroundResource(step >= 2 ? R.drawable.bg_badge_primary : R.drawable.bg_chip_normal);
            stepBadge2.setTextColor(step >= 2 ? android.graphics.Color.WHITE : ContextCompat.getColor(this, R.color.text_secondary));
        }
        if (stepBadge3 != null) {
            stepBadge3.setBackgroundResource(step >= 3 ? R.drawable.bg_badge_primary : R.drawable.bg_chip_normal);
            stepBadge3.setTextColor(step >= 3 ? android.graphics.Color.WHITE : ContextCompat.getColor(this, R.color.text_secondary));
        }
    }

    private void loadOfflinePanHistory() {
        if (pbHistory == null || llHistoryContainer == null) return;

        pbHistory.setVisibility(View.VISIBLE);
        if (tvEmptyHistory != null) tvEmptyHistory.setVisibility(View.GONE);
        // Old cards are removed before the request, so a failed reload shows the empty message
        // instead of stale entries.
        llHistoryContainer.removeAllViews();

        // An empty id is sent when no user is stored in the session.
        String userId = "";
        Models.User user = sessionManager != null ? sessionManager.getUser() : null;
        if (user != null) userId = user.id;

        ApiClient.getService(this).getServices("pan", "uti", userId).enqueue(new Callback<Models.ApiResponse<Object>>() {
            @Override
            public void onResponse(Call<Models.ApiResponse<Object>> call, Response<Models.ApiResponse<Object>> response) {
                if (pbHistory != null) pbHistory.setVisibility(View.GONE);

                // The response data is an untyped Object; it is serialized back to JSON and parsed
                // with a TypeToken into a list of maps. A shape that does not match, such as an
                // object instead of an array, throws and ends in the catch, which shows the empty
                // message.
                if (response.isSuccessful() && response.body() != null && response.body().data != null) {
                    try {
                        com.google.gson.Gson gson = new com.google.gson.Gson();
                        String json = gson.toJson(response.body().data);
                        Type type = new TypeToken<List<Map<String, Object>>>() {}.getType();
                        List<Map<String, Object>> list = gson.fromJson(json, type);

                        // A null or empty list shows the empty message instead of rendering.
                        if (list != null && !list.isEmpty()) {
                            renderOfflinePanHistory(list);
                        } else {
                            if (tvEmptyHistory != null) tvEmptyHistory.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (tvEmptyHistory != null) tvEmptyHistory.setVisibility(View.VISIBLE);
                    }
                } else {
                    // HTTP errors and a missing body or data also show the empty message, the same
                    // as an empty list.
                    if (tvEmptyHistory != null) tvEmptyHistory.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<Models.ApiResponse<Object>> call, Throwable t) {
                if (pbHistory != null) pbHistory.setVisibility(View.GONE);
                if (tvEmptyHistory != null) tvEmptyHistory.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Clears the container again, then inflates one card per map with attachToRoot false and adds
     * each card explicitly, keeping the server's order.
     */
    private void renderOfflinePanHistory(List<Map<String, Object>> list) {
        if (llHistoryContainer == null) return;
        llHistoryContainer.removeAllViews();
        android.view.LayoutInflater inflater = android.view.LayoutInflater.from(this);

        for (Map<String, Object> item : list) {
            View card = inflater.inflate(R.layout.item_pan_offline_history, llHistoryContainer, false);

            TextView tvApplicant = card.findViewById(R.id.tv_offline_applicant_name);
            TextView tvType = card.findViewById(R.id.tv_offline_pan_type);
            TextView tvStatus = card.findViewById(R.id.tv_offline_status);
            TextView tvDate = card.findViewById(R.id.tv_offline_date);
            TextView tvAmount = card.findViewById(R.id.tv_offline_amount);
            View layoutPan = card.findViewById(R.id.layout_offline_pan_display);
            TextView tvPan = card.findViewById(R.id.tv_offline_pan_number);
            com.google.android.material.button.MaterialButton btnReceipt = card.findViewById(R.id.btn_offline_receipt);

            // Missing keys fall back to display defaults: "Applicant" for the name, "new" for the
            // type, "—" for the date.
            String applicantName = item.get("applicant_name") != null ? String.valueOf(item.get("applicant_name")) : "Applicant";
            tvApplicant.setText(applicantName);

            String rawType = item.get("type") != null ? String.valueOf(item.get("type")) : "new";
            // Only "correction" in any letter case shows the correction label; any other value
            // shows the new-application label.
            tvType.setText("correction".equalsIgnoreCase(rawType) ? "PAN Correction / Changes" : "New PAN Card (Form 49A)");

            String date = item.get("created_at") != null ? String.valueOf(item.get("created_at")) : "—";
            tvDate.setText(date);

            // A missing pan_number becomes an empty string; a literal "null" string is filtered
            // out when deciding whether to show it.
            String pan = item.get("pan_number") != null ? String.valueOf(item.get("pan_number")) : "";
            // Status is lower-cased, and a missing status is treated as "pending".
            String status = item.get("status") != null ? String.valueOf(item.get("status")).toLowerCase() : "pending";

            // Falls back to 107.0 when amount is absent or unparsable. Gson gives map numbers as
            // Double, so 1250 arrives as 1250.0, parses back, and is shown as "₹ 1,250.00" with
            // locale grouping.
            double amount = 107.0;
            if (item.get("amount") != null) {
                try { amount = Double.parseDouble(String.valueOf(item.get("amount"))); } catch (Exception ignored) {}
            }
            // Copied into a final local because the click lambda below can only capture
            // effectively final values.
            final double finalAmount = amount;
            tvAmount.setText(String.format(java.util.Locale.getDefault(), "₹ %,.2f", amount));

            // "completed" and "success" both show SUCCESS, and "pending" shows PENDING; every
            // other status, for example "processing", falls into the last branch and shows
            // REJECTED.
            if ("completed".equals(status) || "success".equals(status)) {
                tvStatus.setText("SUCCESS");
                tvStatus.setBackgroundResource(R.drawable.bg_badge_success);
                tvStatus.setTextColor(android.graphics.Color.parseColor("#16A34A"));
                // The PAN row appears only for the success bucket, and only when the value is
                // non-empty and not the text "null".
                if (!pan.isEmpty() && !"null".equalsIgnoreCase(pan)) {
                    layoutPan.setVisibility(View.VISIBLE);
                    tvPan.setText(pan);
                } else {
                    layoutPan.setVisibility(View.GONE);
                }
            } else if ("pending".equals(status)) {
                tvStatus.setText("PENDING");
                tvStatus.setBackgroundResource(R.drawable.bg_offer_card_blue);
                tvStatus.setTextColor(android.graphics.Color.parseColor("#D97706"));
                layoutPan.setVisibility(View.GONE);
            } else {
                tvStatus.setText("REJECTED");
                tvStatus.setBackgroundResource(R.drawable.bg_offer_card_blue);
                tvStatus.setTextColor(android.graphics.Color.parseColor("#DC2626"));
                layoutPan.setVisibility(View.GONE);
            }

            // Each card's button captures that item's own values, including the lower-cased status
            // and the raw type string.
            btnReceipt.setOnClickListener(v -> showApplicationReceipt(applicantName, rawType, date, status, pan, finalAmount));

            llHistoryContainer.addView(card);
        }
    }

    /**
     * Builds the receipt text from one history item. Status is upper-cased, the PAN line is
     * included under the same rule the card uses, and the amount uses %.2f without grouping, so
     * 1250.0 shows here as "1250.00" while the card shows "1,250.00".
     */
    private void showApplicationReceipt(String name, String type, String date, String status, String pan, double amount) {
        String msg = "Applicant: " + name + "\n" +
                "Type: " + ("correction".equalsIgnoreCase(type) ? "PAN Correction" : "New PAN (Form 49A)") + "\n" +
                "Date: " + date + "\n" +
                "Status: " + status.toUpperCase() + "\n" +
                (pan != null && !pan.isEmpty() && !"null".equalsIgnoreCase(pan) ? "PAN Number: " + pan + "\n" : "") +
                "Amount Paid: ₹" + String.format(java.util.Locale.getDefault(), "%.2f", amount) + "\n\n" +
                "Provider: UTI Offline Gateway (Manual Processing)";

        // The Copy Details action copies exactly the text shown in the dialog.
        ModernDialog.show(
                this,
                "Acknowledgment Receipt 📄",
                msg,
                "Copy Details",
                () -> copyToClipboard("PAN Receipt", msg),
                "Close",
                null,
                R.drawable.ic_verified_badge,
                "#0284C7",
                "#E0F2FE"
        );
    }

    /**
     * Puts the text on the system clipboard under the given label; both the copy and the toast are
     * skipped when the clipboard service is unavailable.
     */
    private void copyToClipboard(String label, String text) {
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        android.content.ClipData clip = android.content.ClipData.newPlainText(label, text);
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
            android.widget.Toast.makeText(this, label + " copied to clipboard!", android.widget.Toast.LENGTH_SHORT).show();
        }
    }
}
