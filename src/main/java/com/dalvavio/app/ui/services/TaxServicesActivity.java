/*
 * Shows government services fetched from the API and a separate pane for looking up an
 * application's status, switching between them with two tab views. A fetch fills cachedServices
 * and cachedCategories, rebuilds the category chips and hands the list to GovtServiceAdapter. The
 * search box and the chips then call adapter.filter with activeCategory and the current query, and
 * checkEmptyState swaps the list for the empty view. Tapping a service opens a bottom sheet that
 * checks name and mobile before submitLeadApplication posts the lead, and a returned tracking
 * number can feed trackLead, which fills the result card through renderTrackingResult. Every
 * network callback dismisses the shared progressDialog before touching views.
 */
package com.dalvavio.app.ui.services;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.dalvavio.app.R;
import com.dalvavio.app.model.Models;
import com.dalvavio.app.network.ApiClient;
import com.dalvavio.app.network.SessionManager;
import com.dalvavio.app.notification.LocalNotificationHelper;
import com.dalvavio.app.ui.common.ModernDialog;
import com.dalvavio.app.ui.common.ModernProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Government services screen with two tabs:
 * 1. Services directory with category chips, search and a bottom sheet lead form.
 * 2. Application tracking by tracking number or lead ID.
 */
public class TaxServicesActivity extends AppCompatActivity {

    // 1. HEADER & NAVIGATION
    private TextView tabServices, tabTrack;

    // 2. PANES
    private View layoutPaneServices, layoutPaneTrack;

    // 3. SERVICES PANE
    private LinearLayout layoutCategoryChips;
    private EditText etSearchServices;
    private SwipeRefreshLayout swipeRefreshServices;
    private RecyclerView rvGovtServices;
    private View layoutEmptyServices;

    // 3.1 TRACK PANE
    private EditText etTrackNumber;
    private MaterialButton btnTrackSubmit;
    /**
     * Hidden whenever a lookup fails, so a previous result never stays on screen beside an error.
     */
    private View cardTrackResult;
    private TextView tvResultStatus, tvResultTrackingCode, tvResultCustomerName,
                     tvResultCustomerMobile, tvResultServiceName, tvResultRemarks;
    private View layoutResultRemarks;
    /**
     * Shown only for successful or completed statuses that carry a download URL; its click
     * listener is replaced on each render.
     */
    private MaterialButton btnResultDownload;

    // UTILITY CLASSES
    private SessionManager sessionManager;
    private ModernProgressDialog progressDialog;
    /**
     * Created in setupRecyclerView; while it is null, the search and chip handlers skip filtering
     * and checkEmptyState treats the list as empty.
     */
    private GovtServiceAdapter adapter;

    // STATE DATA
    private String activeCategory = "ALL";
    /**
     * Holds the last non-empty service list from the API; a failed or empty fetch leaves it
     * unchanged, and its size labels the All chip.
     */
    private final List<Models.GovtServiceItem> cachedServices = new ArrayList<>();
    /**
     * Category names for the chips, either copied from the API response or built locally from the
     * services' trimmed category values.
     */
    private final List<String> cachedCategories = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tax_services);

        // Supplies the logged-in user for the mobile prefill in the lead sheet and for the user id
        // sent with submitted leads.
        sessionManager = new SessionManager(this);
        // One progress dialog is shared by the fetch, submit and track calls.
        progressDialog = new ModernProgressDialog(this);

        // initViews must run first, because every later setup step and all the callbacks use the
        // view fields it assigns.
        initViews();
        setupNavigation();
        setupRecyclerView();
        setupSearch();
        setupTracking();

        // Trigger initial load
        fetchServicesFromApi(true);

        // Optional service slug extra pre-fills the search box
        String targetSlug = getIntent().getStringExtra("service_type");
        // setText fires the search watcher immediately, and the chip handler rereads this text
        // later, so the pre-filled query also applies when a category is chosen.
        if (!TextUtils.isEmpty(targetSlug)) {
            // Turns a slug into search words, e.g. "income-tax-return" becomes "income tax
            // return" and "gst_reg" becomes "gst reg".
            etSearchServices.setText(targetSlug.replace("-", " ").replace("_", " "));
        }

        // Open on Track tab if requested
        int targetTab = getIntent().getIntExtra("target_tab", 0);
        // Only the value 1 opens the Track pane; the default 0 or any other value leaves the panes
        // as the layout defines them, because switchTab is not called.
        if (targetTab == 1) {
            switchTab(false);
        }
    }

    private void initViews() {
        ImageButton btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(v -> finish());
        ImageButton btnRefresh = findViewById(R.id.btn_refresh_services);
        // The toolbar refresh opens the blocking progress dialog, unlike the pull-to-refresh
        // gesture.
        btnRefresh.setOnClickListener(v -> fetchServicesFromApi(true));

        tabServices = findViewById(R.id.tab_services);
        tabTrack = findViewById(R.id.tab_track);

        layoutPaneServices = findViewById(R.id.layout_pane_services);
        layoutPaneTrack = findViewById(R.id.layout_pane_track);

        layoutCategoryChips = findViewById(R.id.layout_category_chips);
        etSearchServices = findViewById(R.id.et_search_services);
        swipeRefreshServices = findViewById(R.id.swipe_refresh_services);
        rvGovtServices = findViewById(R.id.rv_govt_services);
        layoutEmptyServices = findViewById(R.id.layout_empty_services);

        etTrackNumber = findViewById(R.id.et_track_number);
        btnTrackSubmit = findViewById(R.id.btn_track_submit);
        cardTrackResult = findViewById(R.id.card_track_result);
        tvResultStatus = findViewById(R.id.tv_result_status);
        tvResultTrackingCode = findViewById(R.id.tv_result_tracking_code);
        tvResultCustomerName = findViewById(R.id.tv_result_customer_name);
        tvResultCustomerMobile = findViewById(R.id.tv_result_customer_mobile);
        tvResultServiceName = findViewById(R.id.tv_result_service_name);
        layoutResultRemarks = findViewById(R.id.layout_result_remarks);
        tvResultRemarks = findViewById(R.id.tv_result_remarks);
        btnResultDownload = findViewById(R.id.btn_result_download);
    }

    private void setupNavigation() {
        tabServices.setOnClickListener(v -> switchTab(true));
        tabTrack.setOnClickListener(v -> switchTab(false));
    }

    /**
     * Keeps the tabs and panes mutually exclusive: the chosen tab gets the active background and
     * primary text colour, the other loses its background, and only the matching pane stays
     * visible while the other is GONE and takes no space.
     */
    private void switchTab(boolean showServices) {
        if (showServices) {
            // Update Tab Visuals
            tabServices.setBackgroundResource(R.drawable.bg_segmented_active);
            tabServices.setTextColor(getResources().getColor(R.color.primary));
            tabTrack.setBackground(null);
            tabTrack.setTextColor(getResources().getColor(R.color.text_secondary));

            // Toggle Panes
            layoutPaneServices.setVisibility(View.VISIBLE);
            layoutPaneTrack.setVisibility(View.GONE);
        } else {
            tabTrack.setBackgroundResource(R.drawable.bg_segmented_active);
            tabTrack.setTextColor(getResources().getColor(R.color.primary));
            tabServices.setBackground(null);
            tabServices.setTextColor(getResources().getColor(R.color.text_secondary));

            layoutPaneServices.setVisibility(View.GONE);
            layoutPaneTrack.setVisibility(View.VISIBLE);
        }
    }

    private void setupRecyclerView() {
        rvGovtServices.setLayoutManager(new LinearLayoutManager(this));
        // The method reference means a tap on a service row opens the lead bottom sheet for that
        // row's item.
        adapter = new GovtServiceAdapter(this, this::openApplyLeadDialog);
        rvGovtServices.setAdapter(adapter);

        swipeRefreshServices.setColorSchemeResources(R.color.primary);
        // Passes false because the swipe spinner already shows loading; both fetch callbacks stop
        // that spinner.
        swipeRefreshServices.setOnRefreshListener(() -> fetchServicesFromApi(false));
    }

    private void setupSearch() {
        etSearchServices.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (adapter != null) {
                    // Filters on every keystroke, combining the typed text with whichever category
                    // chip is active.
                    adapter.filter(activeCategory, s.toString());
                    checkEmptyState();
                }
            }
            @Override public void afterTextChanged(Editable s) {}
        });
    }

    /**
     * showLoading only controls whether the modal dialog opens; the callbacks dismiss it and stop
     * the swipe spinner in every outcome, whichever of the two started.
     */
    private void fetchServicesFromApi(boolean showLoading) {
        if (showLoading) {
            progressDialog.show("Connecting to Govt Services API", "Fetching live active government services and real-time commissions...");
        }

        ApiClient.getService(this).getGovtServices().enqueue(new Callback<Models.ApiResponse<List<Models.GovtServiceItem>>>() {
            @Override
            public void onResponse(Call<Models.ApiResponse<List<Models.GovtServiceItem>>> call, Response<Models.ApiResponse<List<Models.GovtServiceItem>>> response) {
                progressDialog.dismiss();
                swipeRefreshServices.setRefreshing(false);

                if (response.isSuccessful() && response.body() != null) {
                    Models.ApiResponse<List<Models.GovtServiceItem>> body = response.body();
                    // Accepts the list under either services or data, preferring services when
                    // both are present.
                    List<Models.GovtServiceItem> items = body.services != null ? body.services : body.data;
                    // A null or empty list falls through to the toast below without clearing the
                    // cache, so the previously loaded services and chips stay on screen.
                    if (items != null && !items.isEmpty()) {
                        cachedServices.clear();
                        cachedServices.addAll(items);

                        // Compile dynamic categories list
                        extractCategories(body.categories, items);
                        // Chips are rebuilt after the categories so the All label shows the new
                        // count, e.g. "All (12)" for twelve services.
                        renderCategoryChips();

                        // Render on adapter
                        adapter.setServices(cachedServices);
                        checkEmptyState();
                        return;
                    }
                }
                // Reached for HTTP errors, a missing body and an empty service list alike.
                checkEmptyState();
                Toast.makeText(TaxServicesActivity.this, "Could not load services from gateway. Pull down to retry.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<Models.ApiResponse<List<Models.GovtServiceItem>>> call, Throwable t) {
                progressDialog.dismiss();
                swipeRefreshServices.setRefreshing(false);
                checkEmptyState();
                Toast.makeText(TaxServicesActivity.this, "Network error fetching services: " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * A non-empty server category list is copied as is, with no trimming or duplicate removal;
     * otherwise categories come from the items in first-seen order. Example: items with categories
     * "GST", " GST " and "PAN" yield ["GST", "PAN"], because each value is trimmed before the
     * case-sensitive contains check.
     */
    private void extractCategories(List<String> apiCats, List<Models.GovtServiceItem> items) {
        cachedCategories.clear();
        if (apiCats != null && !apiCats.isEmpty()) {
            cachedCategories.addAll(apiCats);
        } else {
            // Scan list to build categories locally
            for (Models.GovtServiceItem s : items) {
                if (!TextUtils.isEmpty(s.category) && !cachedCategories.contains(s.category.trim())) {
                    cachedCategories.add(s.category.trim());
                }
            }
        }
    }

    private void renderCategoryChips() {
        // Clearing first matters because this runs after every successful fetch; without it, chips
        // would pile up.
        layoutCategoryChips.removeAllViews();

        // Add "All" Chip
        addChipView("ALL", "All (" + cachedServices.size() + ")");

        // Add category chips
        for (String cat : cachedCategories) {
            // Each category's display text doubles as its filter key.
            addChipView(cat, cat);
        }
    }

    /**
     * categoryKey is what gets stored in activeCategory and passed to adapter.filter, while label
     * is only the visible text. Padding and margin values are raw pixels, since setPadding and
     * setMargins take pixels.
     */
    private void addChipView(String categoryKey, String label) {
        TextView chip = new TextView(this);
        chip.setText(label);
        chip.setTextSize(12f);
        chip.setPadding(32, 16, 32, 16);
        chip.setClickable(true);
        chip.setFocusable(true);

        // Add margin
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 16, 0);
        chip.setLayoutParams(lp);

        // Default select
        boolean isSelected = activeCategory.equalsIgnoreCase(categoryKey);
        // activeCategory survives refetches, so the chip matching it (compared case-insensitively)
        // is drawn selected again after the chips are rebuilt.
        updateChipStyle(chip, isSelected);

        chip.setOnClickListener(v -> {
            activeCategory = categoryKey;
            // Update visuals across ALL chips
            for (int i = 0; i < layoutCategoryChips.getChildCount(); i++) {
                // Restyles every chip in the container, so among them only the tapped one appears
                // selected.
                View child = layoutCategoryChips.getChildAt(i);
                if (child instanceof TextView) {
                    updateChipStyle((TextView) child, child == chip);
                }
            }
            // Refilter
            if (adapter != null) {
                // Reuses the current search text so category and query narrow the list together.
                adapter.filter(activeCategory, etSearchServices.getText().toString());
                checkEmptyState();
            }
        });

        layoutCategoryChips.addView(chip);
    }

    private void updateChipStyle(TextView chip, boolean isSelected) {
        if (isSelected) {
            chip.setBackgroundResource(R.drawable.bg_chip_selected);
            chip.setTextColor(getResources().getColor(R.color.white));
            chip.setTypeface(null, android.graphics.Typeface.BOLD);
        } else {
            chip.setBackgroundResource(R.drawable.bg_chip_unselected);
            chip.setTextColor(getResources().getColor(R.color.text_secondary));
            chip.setTypeface(null, android.graphics.Typeface.NORMAL);
        }
    }

    private void checkEmptyState() {
        // A null adapter is treated as having nothing to show.
        if (adapter == null || adapter.getDisplayedCount() == 0) {
            layoutEmptyServices.setVisibility(View.VISIBLE);
            rvGovtServices.setVisibility(View.GONE);
        } else {
            layoutEmptyServices.setVisibility(View.GONE);
            rvGovtServices.setVisibility(View.VISIBLE);
        }
    }

    // ═══════════════════════════════════════════════════════════
    // ━━━━━━━━━━━━━━━━ APPLICATION LEAD ━━━━━━━━━━━━━━━━━━━━━━━━
    // ═══════════════════════════════════════════════════════════

    private void openApplyLeadDialog(Models.GovtServiceItem service) {
        // A new sheet and view are built on each tap, so field values and error text never carry
        // over between services.
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_apply_govt_lead, null);
        dialog.setContentView(view);

        // Bind modal views
        TextView tvTitle = view.findViewById(R.id.tv_modal_service_title);
        TextView tvCat = view.findViewById(R.id.tv_modal_service_cat);
        TextView tvCommission = view.findViewById(R.id.tv_modal_commission);
        EditText etName = view.findViewById(R.id.et_lead_name);
        EditText etMobile = view.findViewById(R.id.et_lead_mobile);
        EditText etNotes = view.findViewById(R.id.et_lead_notes);
        TextView tvError = view.findViewById(R.id.tv_lead_error);
        MaterialButton btnSubmit = view.findViewById(R.id.btn_lead_submit);

        tvTitle.setText(service.name);
        tvCat.setText(service.category != null ? service.category : "Government Service");

        // commissionAmount wins when positive, otherwise commission is used. Example:
        // commissionAmount 0 and commission 49.6 give "Earn ₹50", because %.0f rounds to a whole
        // number; a result of zero or less hides the label.
        double comm = service.commissionAmount > 0 ? service.commissionAmount : service.commission;
        if (comm > 0) {
            tvCommission.setVisibility(View.VISIBLE);
            tvCommission.setText(String.format("Earn ₹%.0f", comm));
        } else {
            tvCommission.setVisibility(View.GONE);
        }

        // Prefill the last 10 digits of the session user's mobile if available
        Models.User currentUser = sessionManager.getUser();
        // The length check runs on the raw value before non-digits are stripped. Example: "+91
        // 98765 43210" becomes "919876543210", and keeping the last 10 digits leaves "9876543210".
        // A raw value that strips to fewer than 10 digits is filled in as is and then fails the
        // submit check.
        if (currentUser != null && !TextUtils.isEmpty(currentUser.mobile) && currentUser.mobile.length() >= 10) {
            String mobileDigits = currentUser.mobile.replaceAll("\\D", "");
            if (mobileDigits.length() > 10) mobileDigits = mobileDigits.substring(mobileDigits.length() - 10);
            etMobile.setText(mobileDigits);
        }

        btnSubmit.setOnClickListener(v -> {
            String name = etName.getText().toString().trim();
            String mob = etMobile.getText().toString().trim();
            String notes = etNotes.getText().toString().trim();

            // Length is measured after trimming, so "  Al " counts as 2 characters and is
            // rejected.
            if (name.length() < 3) {
                tvError.setText("Please enter applicant legal full name (min 3 characters).");
                tvError.setVisibility(View.VISIBLE);
                return;
            }
            // Requires exactly 10 digits with the first in 6 to 9, so "9876543210" passes while
            // "09876543210" or "5876543210" fail; spaces inside the number are not stripped, so
            // they also fail.
            if (!mob.matches("^[6-9][0-9]{9}$")) {
                tvError.setText("Please enter a valid 10-digit Indian mobile number starting with 6-9.");
                tvError.setVisibility(View.VISIBLE);
                return;
            }

            tvError.setVisibility(View.GONE);
            // The sheet closes before the request, so any server error is reported through
            // ModernDialog rather than tvError.
            dialog.dismiss();
            submitLeadApplication(service, name, mob, notes);
        });

        dialog.show();
    }

    private void submitLeadApplication(Models.GovtServiceItem service, String name, String mobile, String notes) {
        progressDialog.show("Submitting Application", "Encrypting applicant details and transmitting lead to Government Portal...");

        // The slug and the user id are each sent under two key names, so the request carries both
        // spellings.
        Map<String, Object> body = new HashMap<>();
        body.put("name", name);
        body.put("mobile", mobile);
        body.put("service_type", service.slug);
        body.put("service_slug", service.slug);
        body.put("notes", notes);
        // remarks falls back to "Application for " plus the service name when notes are empty, so
        // it always has text.
        body.put("remarks", !TextUtils.isEmpty(notes) ? notes : "Application for " + service.name);

        Models.User currentUser = sessionManager.getUser();
        // User ids are added only when a session user with a non-empty id exists; otherwise the
        // lead goes out without them.
        if (currentUser != null && !TextUtils.isEmpty(currentUser.id)) {
            body.put("userId", currentUser.id);
            body.put("user_id", currentUser.id);
        }

        ApiClient.getService(this).submitGovtLead(body).enqueue(new Callback<Models.ApiResponse<Models.GovtTrackingData>>() {
            @Override
            public void onResponse(Call<Models.ApiResponse<Models.GovtTrackingData>> call, Response<Models.ApiResponse<Models.GovtTrackingData>> response) {
                progressDialog.dismiss();

                // Needs both an HTTP success and the body's own success flag; anything else goes
                // to the error branch.
                if (response.isSuccessful() && response.body() != null && response.body().success) {
                    Models.ApiResponse<Models.GovtTrackingData> res = response.body();
                    // The top-level tracking_no is preferred, with data.trackingNo as the
                    // fallback.
                    String trackingNo = res.tracking_no;
                    if (TextUtils.isEmpty(trackingNo) && res.data != null) {
                        trackingNo = res.data.trackingNo;
                    }
                    // Without any tracking number, the success dialog omits the code, no
                    // notification is posted and no callback is passed.
                    if (TextUtils.isEmpty(trackingNo)) {
                        ModernDialog.showSuccess(
                                TaxServicesActivity.this,
                                "Application Submitted! 📋",
                                String.format("Your customer application for '%s' has been queued for verification.", service.name),
                                null
                        );
                        return;
                    }

                    // Copied into a final local because trackingNo is reassigned above, and the
                    // dialog callback lambda below must capture a final value.
                    String finalTrk = trackingNo;
                    LocalNotificationHelper.notifyTxnSuccess(
                            TaxServicesActivity.this,
                            "Lead Created Successfully!",
                            String.format("Application for %s registered. Tracking ID: %s", service.name, finalTrk),
                            finalTrk
                    );

                    ModernDialog.showSuccess(
                            TaxServicesActivity.this,
                            "Application Submitted! 📋",
                            String.format("Your customer application for '%s' has been queued for verification.\n\nUnique Tracking Number:\n%s\n\nSave this reference code to track live progress.", service.name, finalTrk),
                            () -> {
                                // Automatically populate tracking input and switch to Track pane
                                etTrackNumber.setText(finalTrk);
                                // Switches to the Track pane before querying so the result card,
                                // which lives in that pane, is visible when filled.
                                switchTab(false);
                                trackLead(finalTrk);
                            }
                    );
                } else {
                    String err = "Upstream server could not create lead.";
                    // Message precedence is body.error, then body.message, then the fixed default
                    // text.
                    if (response.body() != null && !TextUtils.isEmpty(response.body().error)) {
                        err = response.body().error;
                    } else if (response.body() != null && !TextUtils.isEmpty(response.body().message)) {
                        err = response.body().message;
                    }
                    ModernDialog.showError(
                            TaxServicesActivity.this,
                            "Lead Submission Failed",
                            err,
                            null
                    );
                }
            }

            @Override
            public void onFailure(Call<Models.ApiResponse<Models.GovtTrackingData>> call, Throwable t) {
                progressDialog.dismiss();
                ModernDialog.showError(
                        TaxServicesActivity.this,
                        "Network Timeout",
                        "Could not reach gateway: " + t.getMessage(),
                        null
                );
            }
        });
    }

    // ═══════════════════════════════════════════════════════════
    // ━━━━━━━━━━━━━━━━ TRACK STATUS ━━━━━━━━━━━━━━━━━━━━━━━━━━━━━
    // ═══════════════════════════════════════════════════════════

    private void setupTracking() {
        btnTrackSubmit.setOnClickListener(v -> {
            String trk = etTrackNumber.getText().toString().trim();
            // Input is trimmed first, so a whitespace-only entry gets the toast instead of a
            // request.
            if (TextUtils.isEmpty(trk)) {
                Toast.makeText(this, "Please enter a tracking number or Lead ID", Toast.LENGTH_SHORT).show();
                return;
            }
            trackLead(trk);
        });
    }

    /**
     * Called from the Track button and from the post-submission dialog callback; in both cases
     * trackingNo also appears in the progress text.
     */
    private void trackLead(String trackingNo) {
        progressDialog.show("Querying Live Status", "Contacting gateway for tracking code " + trackingNo + "...");

        ApiClient.getService(this).trackGovtLead(trackingNo).enqueue(new Callback<Models.ApiResponse<Models.GovtTrackingData>>() {
            @Override
            public void onResponse(Call<Models.ApiResponse<Models.GovtTrackingData>> call, Response<Models.ApiResponse<Models.GovtTrackingData>> response) {
                progressDialog.dismiss();

                // A successful response without data counts as not found, because
                // renderTrackingResult reads every field from the data object.
                if (response.isSuccessful() && response.body() != null && response.body().success && response.body().data != null) {
                    renderTrackingResult(response.body().data);
                } else {
                    // Hiding the card keeps an earlier result from appearing to belong to this
                    // lookup.
                    cardTrackResult.setVisibility(View.GONE);
                    String err = "No application found for '" + trackingNo + "'. Please check the tracking number.";
                    // Only body.error replaces the default not-found text; body.message is not
                    // consulted here, unlike in the submission path.
                    if (response.body() != null && !TextUtils.isEmpty(response.body().error)) {
                        err = response.body().error;
                    }
                    ModernDialog.showError(TaxServicesActivity.this, "Tracking Failed", err, null);
                }
            }

            @Override
            public void onFailure(Call<Models.ApiResponse<Models.GovtTrackingData>> call, Throwable t) {
                progressDialog.dismiss();
                cardTrackResult.setVisibility(View.GONE);
                ModernDialog.showError(TaxServicesActivity.this, "Connection Error", "Failed to retrieve status: " + t.getMessage(), null);
            }
        });
    }

    private void renderTrackingResult(Models.GovtTrackingData data) {
        cardTrackResult.setVisibility(View.VISIBLE);

        // Status Badge coloring
        String status = data.status != null ? data.status.toUpperCase() : "PENDING";
        // A null status is treated as PENDING. The display text only swaps underscores for spaces,
        // e.g. "in_progress" shows as "IN PROGRESS", while the switch below still matches the
        // underscored uppercase form.
        tvResultStatus.setText(status.replace("_", " "));

        // Style badge dynamically
        switch (status) {
            // Grouped cases share one badge; any status not listed, such as "ON_HOLD", falls to
            // the default pending style.
            case "SUCCESS":
            case "COMPLETED":
                tvResultStatus.setBackgroundResource(R.drawable.bg_badge_success);
                tvResultStatus.setTextColor(0xFF15803D);
                break;
            case "CANCELLED":
            case "REJECTED":
                tvResultStatus.setBackgroundResource(R.drawable.bg_badge_error);
                tvResultStatus.setTextColor(0xFFB91C1C);
                break;
            case "IN_PROCESS":
            case "IN_PROGRESS":
                tvResultStatus.setBackgroundResource(R.drawable.bg_offer_card_blue);
                tvResultStatus.setTextColor(0xFF1D4ED8);
                break;
            case "PENDING":
            default:
                tvResultStatus.setBackgroundResource(R.drawable.bg_badge_pending);
                tvResultStatus.setTextColor(0xFFB45309);
                break;
        }

        // Apply populated details
        String trackingRef = !TextUtils.isEmpty(data.trackingNo) ? data.trackingNo : data.leadId;
        // Falls back to leadId when trackingNo is empty, matching the Track field's acceptance of
        // either value.
        tvResultTrackingCode.setText(trackingRef);
        tvResultCustomerName.setText(!TextUtils.isEmpty(data.customerName) ? data.customerName : "N/A");
        tvResultCustomerMobile.setText(!TextUtils.isEmpty(data.customerMobile) ? data.customerMobile : "N/A");
        tvResultServiceName.setText(!TextUtils.isEmpty(data.serviceName) ? data.serviceName : "Government Service");

        // Handle remarks & cancellations
        String remarks = !TextUtils.isEmpty(data.remarks) ? data.remarks : data.cancelReason;
        // remarks takes priority over cancelReason; with neither, the whole remarks row is hidden
        // rather than left blank.
        if (!TextUtils.isEmpty(remarks)) {
            layoutResultRemarks.setVisibility(View.VISIBLE);
            tvResultRemarks.setText(remarks);
        } else {
            layoutResultRemarks.setVisibility(View.GONE);
        }

        // Handle Download Button for compiled documents
        if (("SUCCESS".equalsIgnoreCase(status) || "COMPLETED".equalsIgnoreCase(status)) && !TextUtils.isEmpty(data.downloadUrl)) {
            btnResultDownload.setVisibility(View.VISIBLE);
            // The listener is set again on each render, so it always opens the URL of the latest
            // result.
            btnResultDownload.setOnClickListener(v -> {
                // ACTION_VIEW with the parsed URL hands the link to whichever installed app
                // handles it, typically a browser.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.downloadUrl));
                startActivity(browserIntent);
            });
        } else {
            btnResultDownload.setVisibility(View.GONE);
        }
    }
}
