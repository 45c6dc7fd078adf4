/*
 * Runs a three-tab screen where the signed-in user starts a PAN application, resumes an unfinished
 * one or reviews past ones; switchTab shows one container at a time and reloads the lists for tabs
 * 1 and 2. A new application is validated, confirmed through a document checklist dialog, then
 * posted as a request map; any redirect URL in the reply opens in an embedded WebView, which
 * replaces the main content until it is closed. One listing call fills two lists that stay bound
 * to two adapters: every application, and the subset whose status is incomplete, pending or
 * processing. When the web page asks for location, its callback is parked in the pendingGeo fields
 * until the runtime permission result arrives.
 */
package com.dalvavio.app.ui.services;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dalvavio.app.R;
import com.dalvavio.app.model.Models;
import com.dalvavio.app.network.ApiClient;
import com.dalvavio.app.network.ApiErrorHandler;
import com.dalvavio.app.network.SessionManager;
import com.dalvavio.app.ui.common.ModernProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Single activity that owns the form, both lists and the portal WebView; all network callbacks
 * post their results back into these shared fields.
 */
public class NsdlPanActivity extends AppCompatActivity {

    private SessionManager sessionManager;
    /**
     * One dialog instance is reused by the submit, resume and status calls, and each of them
     * dismisses it first thing in both onResponse and onFailure.
     */
    private ModernProgressDialog progressDialog;

    // Tabs & Containers
    private TextView tabApply, tabIncomplete, tabList;
    /**
     * Exactly one of these three is VISIBLE after switchTab runs; the other two are GONE.
     */
    private View containerApply, containerIncomplete, containerList;
    private ProgressBar progressBar;
    /**
     * These two are swapped as a pair: the form is hidden while the portal is shown, and the
     * reverse happens on close.
     */
    private LinearLayout layoutMainContent, layoutWebContainer;

    // Apply Form Fields
    private RadioGroup rgPanType, rgPanMode;
    private TextInputEditText etName, etDob, etMobile, etPanNumber;
    private TextInputLayout tilPanNumber;
    private TextView tvNsdlCharge;
    private MaterialButton btnSubmitPan;

    // Incompleted Resume
    private EditText etResumeOrderId;
    private MaterialButton btnResumeManual;
    private RecyclerView rvIncompletePan;
    private PanAdapter incompleteAdapter;
    /**
     * Final because incompleteAdapter keeps this exact list; loadPanApplications clears and
     * refills it in place rather than replacing it.
     */
    private final List<PanAppItem> incompleteList = new ArrayList<>();

    // List RecyclerView
    private SwipeRefreshLayout swipePanList;
    private RecyclerView rvPanList;
    private PanAdapter listAdapter;
    /**
     * The same in-place rule applies here for listAdapter; assigning a new list object would leave
     * the adapter showing stale rows.
     */
    private final List<PanAppItem> allPanList = new ArrayList<>();

    // Embedded WebView
    private WebView webView;
    private ProgressBar webProgressBar;
    private ImageButton btnWebBack, btnWebRefresh, btnWebClose;
    private TextView tvWebTitle;

    /**
     * Used by both location permission requests, so onRequestPermissionsResult handles a result
     * the same way whichever one triggered it.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 7001;
    /**
     * Set only when the page asks for location before the permission is granted; cleared once it
     * has been invoked after a grant.
     */
    private android.webkit.GeolocationPermissions.Callback pendingGeoCallback = null;
    private String pendingGeoOrigin = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nsdl_pan);

        sessionManager = new SessionManager(this);
        progressDialog = new ModernProgressDialog(this);

        initViews();
        setupTabs();
        setupApplyForm();
        setupWebView();

        // Pre-fill mobile number
        Models.User u = sessionManager.getUser();
        // The mobile field is prefilled only when the session user has a non-empty number;
        // otherwise it keeps the layout's content.
        if (u != null && u.mobile != null && !u.mobile.isEmpty()) {
            etMobile.setText(u.mobile);
        }

        // The charge is fetched once per creation and is not refreshed after a submission.
        fetchNsdlCharge();

        // An extra of 1 opens the incomplete tab and 2 opens the list tab, each loading the
        // applications; 0 or a missing extra skips switchTab, so the initial tab look comes from
        // the layout.
        int targetTab = getIntent().getIntExtra("target_tab", 0);
        if (targetTab > 0) {
            switchTab(targetTab);
        }
    }

    /**
     * Looks up every view and binds each adapter to its shared list, so the adapters exist before
     * the first loadPanApplications can notify them.
     */
    private void initViews() {
        ImageButton btnBack = findViewById(R.id.btn_back);
        // The back button is wired only when the layout supplies it; the other lookups in this
        // method are used without null checks.
        if (btnBack != null) {
            btnBack.setOnClickListener(v -> finish());
        }

        tabApply = findViewById(R.id.tab_pan_apply);
        tabIncomplete = findViewById(R.id.tab_pan_incomplete);
        tabList = findViewById(R.id.tab_pan_list);
        containerApply = findViewById(R.id.layout_container_apply);
        containerIncomplete = findViewById(R.id.layout_container_incomplete);
        containerList = findViewById(R.id.layout_container_list);
        progressBar = findViewById(R.id.pan_progress);
        layoutMainContent = findViewById(R.id.layout_pan_form);
        layoutWebContainer = findViewById(R.id.layout_pan_webview_container);

        // Apply Form
        rgPanType = findViewById(R.id.rg_pan_type);
        rgPanMode = findViewById(R.id.rg_pan_mode);
        etName = findViewById(R.id.et_pan_name);
        etDob = findViewById(R.id.et_pan_dob);
        etMobile = findViewById(R.id.et_pan_mobile);
        etPanNumber = findViewById(R.id.et_pan_number);
        tilPanNumber = findViewById(R.id.til_pan_number);
        tvNsdlCharge = findViewById(R.id.tv_nsdl_charge);
        btnSubmitPan = findViewById(R.id.btn_submit_pan);

        // Incomplete
        etResumeOrderId = findViewById(R.id.et_resume_order_id);
        btnResumeManual = findViewById(R.id.btn_resume_manual);
        rvIncompletePan = findViewById(R.id.rv_incomplete_pan);
        rvIncompletePan.setLayoutManager(new LinearLayoutManager(this));
        incompleteAdapter = new PanAdapter(incompleteList, true);
        rvIncompletePan.setAdapter(incompleteAdapter);

        // List
        swipePanList = findViewById(R.id.swipe_pan_list);
        rvPanList = findViewById(R.id.rv_pan_list);
        rvPanList.setLayoutManager(new LinearLayoutManager(this));
        listAdapter = new PanAdapter(allPanList, false);
        rvPanList.setAdapter(listAdapter);
        // Pull-to-refresh reruns the same fetch used by the tabs, and that fetch rebuilds both
        // lists at once.
        swipePanList.setOnRefreshListener(this::loadPanApplications);

        // Web Portal Controls
        btnWebBack = findViewById(R.id.btn_web_back);
        btnWebRefresh = findViewById(R.id.btn_web_refresh);
        btnWebClose = findViewById(R.id.btn_web_close);
        tvWebTitle = findViewById(R.id.tv_web_title);
        webProgressBar = findViewById(R.id.pan_web_progress);
        webView = findViewById(R.id.pan_webview);

        // Resume button
        btnResumeManual.setOnClickListener(v -> {
            // getText() can be null, so that case is treated as empty; whitespace-only input also
            // counts as empty after trim and shows the field error.
            String oid = etResumeOrderId.getText() != null ? etResumeOrderId.getText().toString().trim() : "";
            if (oid.isEmpty()) {
                etResumeOrderId.setError("Please enter valid Order ID");
                return;
            }
            resumePanApplication(oid);
        });
    }

    private void setupTabs() {
        tabApply.setOnClickListener(v -> switchTab(0));
        tabIncomplete.setOnClickListener(v -> switchTab(1));
        tabList.setOnClickListener(v -> switchTab(2));
    }

    /**
     * Each tab is styled active only when its index matches; a background resource of 0 clears the
     * background. Moving between tabs 1 and 2 refetches each time, because both indices call
     * loadPanApplications.
     */
    private void switchTab(int index) {
        tabApply.setBackgroundResource(index == 0 ? R.drawable.bg_segmented_active : 0);
        tabApply.setTextColor(getColor(index == 0 ? R.color.primary : R.color.text_secondary));

        tabIncomplete.setBackgroundResource(index == 1 ? R.drawable.bg_segmented_active : 0);
        tabIncomplete.setTextColor(getColor(index == 1 ? R.color.primary : R.color.text_secondary));

        tabList.setBackgroundResource(index == 2 ? R.drawable.bg_segmented_active : 0);
        tabList.setTextColor(getColor(index == 2 ? R.color.primary : R.color.text_secondary));

        containerApply.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        containerIncomplete.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
        containerList.setVisibility(index == 2 ? View.VISIBLE : View.GONE);

        if (index == 1 || index == 2) {
            loadPanApplications();
        }
    }

    /**
     * The PAN number field is shown only while the correction type is checked, which matches the
     * submit rule that requires a PAN only for corrections.
     */
    private void setupApplyForm() {
        rgPanType.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_pan_type_correction) {
                tilPanNumber.setVisibility(View.VISIBLE);
            } else {
                tilPanNumber.setVisibility(View.GONE);
            }
        });

        btnSubmitPan.setOnClickListener(v -> submitPanApplication());

        // View Documents Checklist button
        MaterialButton btnViewDocs = findViewById(R.id.btn_nsdl_view_docs);
        if (btnViewDocs != null) {
            // Passing null gives the checklist a single Close button with no follow-up action.
            btnViewDocs.setOnClickListener(v -> showDocumentChecklistDialog(null));
        }
    }

    /**
     * The buttons depend on onProceed: with a callback the dialog offers Proceed, which runs it,
     * and Cancel; with null it offers only Close.
     */
    private void showDocumentChecklistDialog(Runnable onProceed) {
        String msg = "Please verify that the applicant has all required documents:\n\n" +
                "1️⃣ Aadhaar Card (आधार कार्ड):\n" +
                "   • Name & DOB must match Aadhaar record exactly.\n" +
                "   • Full Date of Birth (DD/MM/YYYY) is required.\n\n" +
                "2️⃣ Active Aadhaar-Linked Mobile or Biometric:\n" +
                "   • Required for instant UIDAI OTP verification or Biometric fingerprint scan.\n\n" +
                "3️⃣ Photograph & Signature (फोटो व हस्ताक्षर):\n" +
                "   • Required for E-SIGN mode (White background passport photo & signature on plain white paper).\n\n" +
                "4️⃣ Old PAN Card Copy:\n" +
                "   • Required only if applying for Correction/Changes.\n\n" +
                "Application fee will be debited from your main wallet upon redirection to NSDL.";

        com.dalvavio.app.ui.common.ModernDialog.show(this,
                "Required Documents / आवश्यक दस्तावेज़ 📋",
                msg,
                onProceed != null ? "Proceed / आगे बढ़ें" : "Close",
                onProceed,
                onProceed != null ? "Cancel / रद्द करें" : null,
                null,
                R.drawable.ic_service_pan,
                "#0284C7", "#E0F2FE");
    }

    /**
     * Updates the charge label only when the reply succeeds and data is a map holding "charge";
     * e.g. {"charge":"107.00"} shows "₹107.00". Any other shape, and any failure, leaves the
     * current text unchanged.
     */
    private void fetchNsdlCharge() {
        ApiClient.getService(this).getServices("charges", getSessionUserId())
                .enqueue(new Callback<Models.ApiResponse<Object>>() {
                    @Override
                    public void onResponse(@NonNull Call<Models.ApiResponse<Object>> call, @NonNull Response<Models.ApiResponse<Object>> response) {
                        if (response.isSuccessful() && response.body() != null && response.body().data instanceof Map) {
                            Map<?, ?> m = (Map<?, ?>) response.body().data;
                            if (m.get("charge") != null) {
                                tvNsdlCharge.setText("₹" + m.get("charge"));
                            }
                        }
                    }
                    @Override
                    public void onFailure(@NonNull Call<Models.ApiResponse<Object>> call, @NonNull Throwable t) {}
                });
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, focusing that field. Only
     * when every check passes does the checklist dialog appear, and only its Proceed button sends
     * the request.
     */
    private void submitPanApplication() {
        String name = etName.getText() != null ? etName.getText().toString().trim() : "";
        String dob = etDob.getText() != null ? etDob.getText().toString().trim() : "";
        String mobile = etMobile.getText() != null ? etMobile.getText().toString().trim() : "";

        // Any radio choice other than correction, including no choice at all, maps to "new"; the
        // same applies to mode, where anything other than e-sign maps to "EKYC".
        String panType = rgPanType.getCheckedRadioButtonId() == R.id.rb_pan_type_correction ? "correction" : "new";
        String mode = rgPanMode.getCheckedRadioButtonId() == R.id.rb_mode_esign ? "ESIGN" : "EKYC";
        // The PAN is upper-cased with Locale.ROOT so the result does not depend on the device
        // locale; e.g. "abcde1234f" becomes "ABCDE1234F".
        String panNum = etPanNumber.getText() != null ? etPanNumber.getText().toString().trim().toUpperCase(Locale.ROOT) : "";

        if (name.isEmpty()) {
            etName.setError("Applicant full name required");
            etName.requestFocus();
            return;
        }
        if (dob.isEmpty()) {
            etDob.setError("Date of birth required (YYYY-MM-DD)");
            etDob.requestFocus();
            return;
        }
        // This checks length only, so any input of 10 or more characters passes; e.g. 11
        // characters is accepted.
        if (mobile.length() < 10) {
            etMobile.setError("Valid 10-digit mobile required");
            etMobile.requestFocus();
            return;
        }
        // The PAN length is checked only for corrections; for a new application the field is
        // ignored even when it has text in it.
        if ("correction".equals(panType) && panNum.length() != 10) {
            etPanNumber.setError("Valid 10-character PAN number required for correction");
            etPanNumber.requestFocus();
            return;
        }

        // Show Document Checklist Dialog with Proceed callback
        showDocumentChecklistDialog(() -> executeNsdlPanSubmission(name, dob, mobile, panType, mode, panNum));
    }

    /**
     * Builds the request map; panNumber is included only for corrections. The reply is then routed
     * to the portal, a success dialog or an error dialog.
     */
    private void executeNsdlPanSubmission(String name, String dob, String mobile, String panType, String mode, String panNum) {
        progressDialog.show("Initiating NSDL PAN", "Communicating with NSDL Gateway & creating order...");

        Map<String, Object> req = new HashMap<>();
        req.put("type", "pan_apply");
        req.put("provider", "nsdl");
        req.put("userId", getSessionUserId());
        req.put("panType", panType);
        req.put("applicantName", name);
        req.put("dob", dob);
        req.put("mode", mode);
        req.put("mobile", mobile);
        if ("correction".equals(panType)) {
            req.put("panNumber", panNum);
        }

        ApiClient.getService(this).submitService(req).enqueue(new Callback<Models.ApiResponse<Object>>() {
            @Override
            public void onResponse(@NonNull Call<Models.ApiResponse<Object>> call, @NonNull Response<Models.ApiResponse<Object>> response) {
                progressDialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    Models.ApiResponse<Object> body = response.body();
                    // Finds the redirect by precedence: top-level redirect_url, then top-level
                    // url, and a data-map redirect_url or url overrides either one. E.g. url "A"
                    // plus data.redirect_url "B" opens B.
                    String redirectUrl = null;
                    if (body.redirect_url != null) redirectUrl = body.redirect_url;
                    else if (body.url != null) redirectUrl = body.url;

                    if (body.data instanceof Map) {
                        Map<?, ?> m = (Map<?, ?>) body.data;
                        if (m.get("redirect_url") != null) redirectUrl = String.valueOf(m.get("redirect_url"));
                        else if (m.get("url") != null) redirectUrl = String.valueOf(m.get("url"));
                    }

                    // A non-empty URL opens the portal even when success is false; without one, a
                    // success reply shows a dialog whose button switches to the list tab.
                    if (redirectUrl != null && !redirectUrl.isEmpty()) {
                        openPortalWebView(redirectUrl);
                    } else if (body.success) {
                        // When no orderid is returned, the word "Generated" is shown in its place.
                        com.dalvavio.app.ui.common.ModernDialog.show(NsdlPanActivity.this, "Application Submitted! 🎉", "NSDL PAN application initiated successfully.\nOrder ID: " + (body.orderid != null ? body.orderid : "Generated"),
                                "View Applications", () -> switchTab(2), null, null, R.drawable.ic_verified_badge, "#10B981", "#D1FAE5");
                    } else {
                        // The body's error text goes through cleanClientMessage, with a fixed
                        // message used when it is null.
                        String err = body.error != null ? body.error : "Failed to initiate NSDL PAN application.";
                        com.dalvavio.app.ui.common.ModernDialog.showError(NsdlPanActivity.this, "NSDL PAN Notice", ApiErrorHandler.cleanClientMessage(err), null);
                    }
                } else {
                    String err = ApiErrorHandler.parseErrorResponse(response);
                    com.dalvavio.app.ui.common.ModernDialog.showError(NsdlPanActivity.this, "NSDL PAN Notice", ApiErrorHandler.cleanClientMessage(err), null);
                }
            }
            @Override
            public void onFailure(@NonNull Call<Models.ApiResponse<Object>> call, @NonNull Throwable t) {
                progressDialog.dismiss();
                com.dalvavio.app.ui.common.ModernDialog.showError(NsdlPanActivity.this, "Network Error", "Network connection failed: " + t.getMessage(), null);
            }
        });
    }

    /**
     * Asks the server for a fresh redirect for an existing order and opens it in the portal. Its
     * URL precedence differs from submission: top-level url comes before redirect_url, and only
     * data.url can override them.
     */
    private void resumePanApplication(String orderId) {
        progressDialog.show("Resuming NSDL Application", "Fetching redirection session for " + orderId + "...");

        Map<String, Object> req = new HashMap<>();
        req.put("type", "nsdl_pan_incomplete");
        req.put("userId", getSessionUserId());
        req.put("orderid", orderId);

        ApiClient.getService(this).submitService(req).enqueue(new Callback<Models.ApiResponse<Object>>() {
            @Override
            public void onResponse(@NonNull Call<Models.ApiResponse<Object>> call, @NonNull Response<Models.ApiResponse<Object>> response) {
                progressDialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    Models.ApiResponse<Object> body = response.body();
                    String redirectUrl = body.url != null ? body.url : body.redirect_url;
                    if (body.data instanceof Map) {
                        Map<?, ?> m = (Map<?, ?>) body.data;
                        // In this reply data.redirect_url is not read; only data.url replaces the
                        // top-level value.
                        if (m.get("url") != null) redirectUrl = String.valueOf(m.get("url"));
                    }

                    if (redirectUrl != null && !redirectUrl.isEmpty()) {
                        openPortalWebView(redirectUrl);
                    } else {
                        // Here the body's error is shown as it is, without cleanClientMessage;
                        // only the non-2xx branch below cleans its text.
                        String err = body.error != null ? body.error : "Unable to resume application. Session may have expired.";
                        com.dalvavio.app.ui.common.ModernDialog.showError(NsdlPanActivity.this, "Resume Failed", err, null);
                    }
                } else {
                    String err = ApiErrorHandler.parseErrorResponse(response);
                    com.dalvavio.app.ui.common.ModernDialog.showError(NsdlPanActivity.this, "Resume Failed", ApiErrorHandler.cleanClientMessage(err), null);
                }
            }
            @Override
            public void onFailure(@NonNull Call<Models.ApiResponse<Object>> call, @NonNull Throwable t) {
                progressDialog.dismiss();
                com.dalvavio.app.ui.common.ModernDialog.showError(NsdlPanActivity.this, "Network Error", t.getMessage(), null);
            }
        });
    }

    /**
     * Queries one order's status and shows it in a dialog, then reloads the lists so the row
     * badges reflect any change the server made.
     */
    private void checkPanStatus(String orderId) {
        progressDialog.show("Checking Status", "Querying NSDL Central Registry for " + orderId + "...");

        Map<String, Object> req = new HashMap<>();
        req.put("type", "transaction_status_check");
        req.put("userId", getSessionUserId());
        req.put("orderid", orderId);

        ApiClient.getService(this).submitService(req).enqueue(new Callback<Models.ApiResponse<Object>>() {
            @Override
            public void onResponse(@NonNull Call<Models.ApiResponse<Object>> call, @NonNull Response<Models.ApiResponse<Object>> response) {
                progressDialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    Models.ApiResponse<Object> body = response.body();
                    // The status starts from a non-empty message or "Pending", and data.status
                    // overrides it when present; e.g. data {"status":"approved"} shows "APPROVED".
                    String statusText = body.message != null && !body.message.isEmpty() ? body.message : "Pending";
                    if (body.data instanceof Map) {
                        Map<?, ?> dm = (Map<?, ?>) body.data;
                        if (dm.get("status") != null) statusText = String.valueOf(dm.get("status"));
                    }
                    // When data is present it is appended using its toString form, so a map
                    // appears in its raw key=value form.
                    com.dalvavio.app.ui.common.ModernDialog.show(NsdlPanActivity.this, "NSDL Application Status 🔍", "Order ID: " + orderId + "\nStatus: " + statusText.toUpperCase(Locale.ROOT) +
                            (body.data != null ? "\nDetails: " + body.data : ""),
                            "Close", null, null, null, R.drawable.ic_verified_badge, "#0284C7", "#E0F2FE");
                    loadPanApplications();
                } else {
                    // A non-2xx reply shows a fixed message; its body is not parsed.
                    com.dalvavio.app.ui.common.ModernDialog.showError(NsdlPanActivity.this, "Status Check Failed", "Unable to query status at this time.", null);
                }
            }
            @Override
            public void onFailure(@NonNull Call<Models.ApiResponse<Object>> call, @NonNull Throwable t) {
                progressDialog.dismiss();
                com.dalvavio.app.ui.common.ModernDialog.showError(NsdlPanActivity.this, "Network Error", t.getMessage(), null);
            }
        });
    }

    /**
     * Shows both loading indicators and fetches every application once, then rebuilds the two
     * lists that both adapters display.
     */
    private void loadPanApplications() {
        if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
        if (swipePanList != null) swipePanList.setRefreshing(true);

        ApiClient.getService(this).getServices("pan", getSessionUserId()).enqueue(new Callback<Models.ApiResponse<Object>>() {
            @Override
            public void onResponse(@NonNull Call<Models.ApiResponse<Object>> call, @NonNull Response<Models.ApiResponse<Object>> response) {
                if (progressBar != null) progressBar.setVisibility(View.GONE);
                if (swipePanList != null) swipePanList.setRefreshing(false);

                // Both lists are cleared on any HTTP response, so an error reply or an empty body
                // leaves both tabs empty; on a network failure the old rows stay.
                incompleteList.clear();
                allPanList.clear();

                if (response.isSuccessful() && response.body() != null && response.body().data != null) {
                    parseApplications(response.body().data);
                }
                // The notify calls run even when parsing added nothing, so the recycler views drop
                // rows that were cleared.
                incompleteAdapter.notifyDataSetChanged();
                listAdapter.notifyDataSetChanged();
            }
            @Override
            public void onFailure(@NonNull Call<Models.ApiResponse<Object>> call, @NonNull Throwable t) {
                if (progressBar != null) progressBar.setVisibility(View.GONE);
                if (swipePanList != null) swipePanList.setRefreshing(false);
            }
        });
    }

    /**
     * Accepts data as either a list or a map holding "applications" or "list"; any other shape
     * adds nothing. List elements that are not maps are skipped.
     */
    private void parseApplications(Object data) {
        try {
            List<?> apps = null;
            if (data instanceof List) apps = (List<?>) data;
            else if (data instanceof Map) {
                Map<?, ?> m = (Map<?, ?>) data;
                if (m.get("applications") instanceof List) apps = (List<?>) m.get("applications");
                else if (m.get("list") instanceof List) apps = (List<?>) m.get("list");
            }
            if (apps == null) return;

            for (Object obj : apps) {
                if (obj instanceof Map) {
                    Map<?, ?> item = (Map<?, ?>) obj;
                    PanAppItem app = new PanAppItem();
                    // Only non-null values are copied, so missing keys keep the PanAppItem
                    // defaults; orderid is preferred over order_id, and applicant_name over name.
                    if (item.get("id") != null) app.id = String.valueOf(item.get("id"));
                    if (item.get("orderid") != null) app.orderId = String.valueOf(item.get("orderid"));
                    else if (item.get("order_id") != null) app.orderId = String.valueOf(item.get("order_id"));
                    if (item.get("applicant_name") != null) app.applicantName = String.valueOf(item.get("applicant_name"));
                    else if (item.get("name") != null) app.applicantName = String.valueOf(item.get("name"));
                    if (item.get("pan_type") != null) app.panType = String.valueOf(item.get("pan_type"));
                    if (item.get("mode") != null) app.mode = String.valueOf(item.get("mode"));
                    if (item.get("status") != null) app.status = String.valueOf(item.get("status"));
                    if (item.get("amount") != null) app.amount = String.valueOf(item.get("amount"));
                    if (item.get("created_at") != null) app.createdAt = String.valueOf(item.get("created_at"));
                    if (item.get("pan_number") != null) app.panNumber = String.valueOf(item.get("pan_number"));

                    // Every parsed item goes to the full list; those whose status is incomplete,
                    // pending or processing, in any letter case, also go to the resume list.
                    allPanList.add(app);
                    // Because the default status is "pending", an item with no status appears in
                    // both lists.
                    if ("incomplete".equalsIgnoreCase(app.status) || "pending".equalsIgnoreCase(app.status) || "processing".equalsIgnoreCase(app.status)) {
                        incompleteList.add(app);
                    }
                }
            }
        } catch (Throwable ignored) {}
    }

    // --- Embedded Portal WebView ---

    private void openPortalWebView(String url) {
        // Location permission is requested here when fine location is not granted, but the page
        // loads right away without waiting for the result.
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION_PERMISSION);
        }
        layoutMainContent.setVisibility(View.GONE);
        layoutWebContainer.setVisibility(View.VISIBLE);
        webView.loadUrl(url);
    }

    /**
     * Stops the page and loads about:blank so that it stops running and its content is cleared
     * before the WebView is shown again. It then returns to the list tab, which reloads the
     * applications.
     */
    private void closePortalWebView() {
        webView.stopLoading();
        webView.loadUrl("about:blank");
        layoutWebContainer.setVisibility(View.GONE);
        layoutMainContent.setVisibility(View.VISIBLE);
        switchTab(2);
    }

    /**
     * Enables JavaScript, DOM storage, database storage, geolocation, zoom and all cookies,
     * including third-party ones for this WebView, before any portal URL is loaded.
     */
    private void setupWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath(getFilesDir().getPath());
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        android.webkit.CookieManager.getInstance().setAcceptCookie(true);
        android.webkit.CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
                webProgressBar.setVisibility(View.VISIBLE);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                webProgressBar.setVisibility(View.GONE);
                // getTitle() can be null, and in that case a fixed label is used.
                tvWebTitle.setText(view.getTitle() != null ? view.getTitle() : "NSDL Portal");
            }
            @Override
            public void onReceivedError(WebView view, android.webkit.WebResourceRequest request, android.webkit.WebResourceError error) {
                webProgressBar.setVisibility(View.GONE);
            }
        });

        webView.setWebChromeClient(new android.webkit.WebChromeClient() {
            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                // The progress value from 0 to 100 goes straight to the bar that onPageStarted
                // shows and onPageFinished hides.
                webProgressBar.setProgress(newProgress);
            }
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, android.webkit.GeolocationPermissions.Callback callback) {
                // With the permission already granted, the origin gets access at once; the false
                // third argument means WebView does not remember it, so the page may ask again
                // later.
                if (androidx.core.content.ContextCompat.checkSelfPermission(NsdlPanActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION) == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                    callback.invoke(origin, true, false);
                } else {
                    // Only one request is held at a time; a second prompt before the result
                    // replaces the first origin and callback.
                    pendingGeoOrigin = origin;
                    pendingGeoCallback = callback;
                    androidx.core.app.ActivityCompat.requestPermissions(NsdlPanActivity.this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION_PERMISSION);
                }
            }
            @Override
            public void onGeolocationPermissionsHidePrompt() {
                super.onGeolocationPermissionsHidePrompt();
            }
            @Override
            public void onPermissionRequest(android.webkit.PermissionRequest request) {
                // Each web permission request, such as camera or microphone, is shown with its
                // origin and resources; dismissing the dialog counts as Deny.
                new androidx.appcompat.app.AlertDialog.Builder(NsdlPanActivity.this)
                        .setTitle("Permission Request")
                        .setMessage(request.getOrigin() + " wants to access:\n" + android.text.TextUtils.join("\n", request.getResources()))
                        .setPositiveButton("Allow", (d, w) -> request.grant(request.getResources()))
                        .setNegativeButton("Deny", (d, w) -> request.deny())
                        .setOnCancelListener(d -> request.deny())
                        .show();
            }
        });

        // Back first walks the WebView history and closes the portal only when there is no page to
        // go back to.
        btnWebBack.setOnClickListener(v -> {
            if (webView.canGoBack()) webView.goBack();
            else closePortalWebView();
        });
        btnWebRefresh.setOnClickListener(v -> webView.reload());
        btnWebClose.setOnClickListener(v -> closePortalWebView());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_LOCATION_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                if (pendingGeoCallback != null && pendingGeoOrigin != null) {
                    pendingGeoCallback.invoke(pendingGeoOrigin, true, false);
                    pendingGeoCallback = null;
                    pendingGeoOrigin = null;
                }
                // Reload the portal if it is currently shown
                if (layoutWebContainer != null && layoutWebContainer.getVisibility() == View.VISIBLE && webView != null) {
                    webView.reload();
                }
            }
        }
    }

    /**
     * Returns the user id, falls back to partnerId, and returns an empty string when there is no
     * user or both are null; e.g. id null and partnerId "P1" returns "P1".
     */
    private String getSessionUserId() {
        Models.User u = sessionManager.getUser();
        return u != null ? (u.id != null ? u.id : (u.partnerId != null ? u.partnerId : "")) : "";
    }

    @Override
    public void onBackPressed() {
        if (layoutWebContainer.getVisibility() == View.VISIBLE) {
            closePortalWebView();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Holds a reference to one of the activity's lists; the mode flag picks either the resume
     * action or the status action for each row.
     */
    private class PanAdapter extends RecyclerView.Adapter<PanAdapter.ViewHolder> {
        private final List<PanAppItem> items;
        private final boolean isIncompleteMode;

        public PanAdapter(List<PanAppItem> items, boolean isIncompleteMode) {
            this.items = items;
            this.isIncompleteMode = isIncompleteMode;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pan_application, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            PanAppItem item = items.get(position);
            // Empty order id, date and name show placeholders; an empty amount shows "₹107.00",
            // the same value as the PanAppItem default.
            holder.tvName.setText(item.applicantName.isEmpty() ? "Applicant" : item.applicantName);
            // Any type other than "correction", in any letter case, is labelled "New (49A)".
            holder.tvType.setText("Type: " + (item.panType.equalsIgnoreCase("correction") ? "Correction" : "New (49A)") + " • " + item.mode);
            holder.tvOrderId.setText("Order ID: " + (item.orderId.isEmpty() ? "—" : item.orderId));
            holder.tvDate.setText("Date: " + (!item.createdAt.isEmpty() ? item.createdAt : "—"));
            holder.tvAmount.setText("₹" + (item.amount.isEmpty() ? "107.00" : item.amount));

            // Completed, approved and success map to Approved; pending and processing to
            // Processing; incomplete to Incomplete. Anything else, including an empty status,
            // shows Failed.
            String st = item.status.toLowerCase(Locale.ROOT);
            if ("completed".equals(st) || "approved".equals(st) || "success".equals(st)) {
                holder.tvStatus.setText("Approved ✔");
                holder.tvStatus.setTextColor(getColor(R.color.success));
                holder.tvStatus.setBackgroundResource(R.drawable.bg_wallet_earning);
            } else if ("pending".equals(st) || "processing".equals(st)) {
                holder.tvStatus.setText("Processing ⏳");
                holder.tvStatus.setTextColor(getColor(R.color.warning));
                holder.tvStatus.setBackgroundResource(R.drawable.bg_chip_normal);
            } else if ("incomplete".equals(st)) {
                holder.tvStatus.setText("Incomplete ⚠");
                holder.tvStatus.setTextColor(getColor(R.color.primary));
                holder.tvStatus.setBackgroundResource(R.drawable.bg_offer_card_blue);
            } else {
                holder.tvStatus.setText("Failed ✖");
                holder.tvStatus.setTextColor(getColor(R.color.error));
                holder.tvStatus.setBackgroundResource(R.drawable.bg_chip_normal);
            }

            // The listener is set on every bind because holders are recycled; the item is captured
            // per bind, so a recycled row never acts on an earlier item. An empty order id is sent
            // to the server as "".
            if (isIncompleteMode) {
                holder.btnAction.setText("Resume Portal ➔");
                holder.btnAction.setOnClickListener(v -> resumePanApplication(item.orderId));
            } else {
                holder.btnAction.setText("Check Status");
                holder.btnAction.setOnClickListener(v -> checkPanStatus(item.orderId));
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Caches the row's child views once per holder so that binding does not call findViewById
         * again.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvName, tvStatus, tvType, tvOrderId, tvDate, tvAmount;
            MaterialButton btnAction;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tv_pan_applicant_name);
                tvStatus = itemView.findViewById(R.id.tv_pan_status_badge);
                tvType = itemView.findViewById(R.id.tv_pan_type);
                tvOrderId = itemView.findViewById(R.id.tv_pan_order_id);
                tvDate = itemView.findViewById(R.id.tv_pan_date);
                tvAmount = itemView.findViewById(R.id.tv_pan_amount);
                btnAction = itemView.findViewById(R.id.btn_action_pan);
            }
        }
    }

    /**
     * Every field starts non-null, and the parser assigns only String.valueOf results of non-null
     * values, so onBindViewHolder can call isEmpty and toLowerCase without null checks.
     */
    public static class PanAppItem {
        public String id = "";
        public String orderId = "";
        public String applicantName = "";
        public String panType = "new";
        public String mode = "EKYC";
        public String status = "pending";
        public String amount = "107.00";
        public String createdAt = "";
        public String panNumber = "";
    }
}
