/*
 * Drives a prepaid mobile recharge screen. The user types or picks a 10-digit number, and the
 * screen asks the backend for that number's operator, circle and last-recharge status, then loads
 * number-specific offers and circle-wide plans into a two-tab list. The chosen operator, op code,
 * circle and amount live in activity fields. Chip taps, the circle dialog, plan cards, preset
 * pills, the amount box and detection results all overwrite these fields, and updateSummary
 * redraws the summary panel from them after each change. Detection tries getMobileInfo first and
 * falls back to detectOperator, and any completed detection starts fetchRoffersAndPlans.
 * Proceeding checks the number and amount, collects an MPIN through a confirm dialog, and submits
 * the recharge using the field values current at that moment.
 */
package com.dalvavio.app.ui.services;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvavio.app.R;
import com.dalvavio.app.model.Models;
import com.dalvavio.app.network.ApiClient;
import com.dalvavio.app.ui.common.ModernProgressDialog;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All selection state sits in plain instance fields. Retrofit's enqueue delivers callbacks on the
 * Android main thread, so the listeners and the network callbacks all read and write these fields
 * from that one thread.
 */
public class MobileRechargeActivity extends AppCompatActivity {
    /**
     * etMobile is the single source of the number: detection, plan fetches and submission all
     * re-read its trimmed text rather than keeping a copy.
     */
    private EditText etMobile, etRechargeAmount;
    private LinearLayout llPlansLoading, llDynamicPlansContainer;
    private TextView tvPlansLoadingMsg;
    
    // Summary panel views
    private TextView tvSummaryOp, tvSummaryMobile, tvSummaryRechargeAmt, tvSummaryTotalAmt;
    /**
     * btnProceed's label repeats the amount, so updateSummary rewrites it alongside the summary
     * rows.
     */
    private com.google.android.material.button.MaterialButton btnProceed;
    
    // Operator chips
    private TextView chipJio, chipAirtel, chipVi, chipBsnl, chipMore;
    
    // Circle Selector
    private View btnSelectCircle;
    private TextView tvSelectedCircle;
    /**
     * Starting circle shown in the summary and sent as "circle" in plan fetches and the recharge
     * body until the dialog or a detection result replaces it.
     */
    private String selectedCircle = "UP WEST"; // Defaults
    /**
     * The circle dialog's item index maps straight into this array, so the dialog's list and
     * selectedCircle always come from the same entries.
     */
    private static final String[] INDIAN_CIRCLES = {
            "Delhi", "UP East", "UP West", "Bihar & Jharkhand", "Mumbai", "Maharashtra & Goa",
            "Punjab", "Rajasthan", "Gujarat", "Haryana", "Himachal Pradesh", "Jammu & Kashmir",
            "Kolkata", "West Bengal", "Orissa", "Assam", "Andhra Pradesh & Telangana",
            "Madhya Pradesh & Chhattisgarh", "Tamil Nadu", "Karnataka", "Kerala", "North East"
    };
    
    // Auto-Detect Views
    private View layoutDetectStatus;
    /**
     * Its text and colour switch between four states: detecting, detected, auto-detect failed and
     * offline.
     */
    private TextView tvDetectedOperatorInfo;
    private android.widget.ProgressBar pbDetectOperator;
    /**
     * cardNumberLiveInfo is made visible only by renderMobileStatus, and only when it found at
     * least one real value.
     */
    private View cardNumberLiveInfo;
    private TextView tvInfoLastRecharge, tvInfoLastRechargeDate, tvInfoPlanExpiry, tvInfoPlanIncoming;
    
    // Tab toggle buttons
    private com.google.android.material.button.MaterialButton btnTabRoffer, btnTabPlans;
    
    /**
     * Display name shown in the summary, the loading message and the detection line, and submitted
     * as "operator". It can also hold a raw name from the API when that name matches no chip
     * keyword.
     */
    private String selectedOperator = "Airtel"; // Default operator
    /**
     * Sent as op_code to the offers, plans and recharge endpoints. Every place that sets
     * selectedOperator also sets this, so the pair stays consistent.
     */
    private String selectedOpCode = "2"; // Default operator code
    /**
     * Whole rupees. Typing, preset pills and plan cards all write it, and the summary formats it
     * with two zero decimals, for example 249 becomes "₹ 249.00".
     */
    private int selectedAmount = 249;
    /**
     * Decides both which cache renderCurrentTabData draws and which fetch callback is allowed to
     * redraw the list when it completes.
     */
    private String activeTab = "roffer"; // 'roffer' or 'plans'
    
    // Plan & Offer caches
    private java.util.List<Models.RofferItem> cachedRoffers = null;
    /**
     * Maps each category name to its list of plan maps. It stays null until the first successful
     * fetch, and a failed request leaves the previous value in place.
     */
    private java.util.Map<String, java.util.List<java.util.Map<String, Object>>> cachedPlans = null;

    /**
     * Created once here and reused for every submission, so show and dismiss must stay paired in
     * executeRechargeCall's callbacks.
     */
    private ModernProgressDialog progressDialog;

    /**
     * Request code matched in onActivityResult to recognise the contact picker's result.
     */
    private static final int REQ_CONTACT = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_recharge);
        // The dialog needs the activity context, so it is built after setContentView and before
        // any listener can call executeRechargeCall.
        progressDialog = new ModernProgressDialog(this);

        ImageButton btnBack = findViewById(R.id.btn_back);
        // Every lookup here is null-checked, so the same code works with a layout that omits any
        // optional control.
        if (btnBack != null) btnBack.setOnClickListener(v -> finish());

        ImageButton btnHistory = findViewById(R.id.btn_recharge_history);
        if (btnHistory != null) {
            btnHistory.setOnClickListener(v -> {
                startActivity(new Intent(this, TransactionHistoryActivity.class));
            });
        }

        etMobile = findViewById(R.id.et_mobile_number);
        etRechargeAmount = findViewById(R.id.et_recharge_amount);
        ImageButton btnPickContact = findViewById(R.id.btn_pick_contact);
        // The contact picker's result arrives later in onActivityResult.
        if (btnPickContact != null) btnPickContact.setOnClickListener(v -> pickContact());

        // Bind Auto-Detect Elements
        layoutDetectStatus = findViewById(R.id.layout_detect_status);
        tvDetectedOperatorInfo = findViewById(R.id.tv_detected_operator_info);
        pbDetectOperator = findViewById(R.id.pb_detect_operator);
        cardNumberLiveInfo = findViewById(R.id.card_number_live_info);
        tvInfoLastRecharge = findViewById(R.id.tv_info_last_recharge);
        tvInfoLastRechargeDate = findViewById(R.id.tv_info_last_recharge_date);
        tvInfoPlanExpiry = findViewById(R.id.tv_info_plan_expiry);
        tvInfoPlanIncoming = findViewById(R.id.tv_info_plan_incoming);

        // Bind Circle Selector
        btnSelectCircle = findViewById(R.id.btn_select_circle);
        tvSelectedCircle = findViewById(R.id.tv_selected_circle);

        chipJio = findViewById(R.id.chip_op_jio);
        chipAirtel = findViewById(R.id.chip_op_airtel);
        chipVi = findViewById(R.id.chip_op_vi);
        chipBsnl = findViewById(R.id.chip_op_bsnl);
        chipMore = findViewById(R.id.chip_op_more);

        btnTabRoffer = findViewById(R.id.btn_tab_roffer);
        btnTabPlans = findViewById(R.id.btn_tab_plans);

        llPlansLoading = findViewById(R.id.ll_plans_loading);
        tvPlansLoadingMsg = findViewById(R.id.tv_plans_loading_msg);
        llDynamicPlansContainer = findViewById(R.id.ll_dynamic_plans_container);

        tvSummaryOp = findViewById(R.id.tv_summary_operator);
        tvSummaryMobile = findViewById(R.id.tv_summary_mobile);
        tvSummaryRechargeAmt = findViewById(R.id.tv_summary_recharge_amt);
        tvSummaryTotalAmt = findViewById(R.id.tv_summary_total_amt);
        btnProceed = findViewById(R.id.btn_proceed_to_pay);

        // The setup methods read the fields bound above, and setupOperatorChips copies the chip
        // references into an array. Binding must therefore finish before these calls, or the
        // listeners would hold nulls.
        setupOperatorChips();
        setupCircleSelector();
        // setupAmountInput writes the starting amount into the box before attaching its watcher,
        // so that first write does not go through the parser.
        setupAmountInput();
        setupTabs();
        setupMobileWatcher();
        setupStaticPills();

        View btnBrowsePlans = findViewById(R.id.btn_browse_plans);
        if (btnBrowsePlans != null) {
            btnBrowsePlans.setOnClickListener(v -> {
                // Only the trimmed length is checked here. Exactly 10 characters starts both
                // fetches using the operator, op code and circle currently selected.
                String num = etMobile.getText() != null ? etMobile.getText().toString().trim() : "";
                if (num.length() == 10) fetchRoffersAndPlans(num);
                else android.widget.Toast.makeText(this, "Enter 10-digit mobile number first", android.widget.Toast.LENGTH_SHORT).show();
            });
        }

        View btnChangeSummary = findViewById(R.id.btn_change_summary);
        if (btnChangeSummary != null) {
            btnChangeSummary.setOnClickListener(v -> {
                // Only moves focus and shows a hint; it does not reset any selection.
                etMobile.requestFocus();
                android.widget.Toast.makeText(this, "Enter mobile number or select a plan", android.widget.Toast.LENGTH_SHORT).show();
            });
        }

        if (btnProceed != null) {
            btnProceed.setOnClickListener(v -> performRecharge());
        }

        // Draws the summary from the field defaults (default operator, default circle, ₹ 249.00)
        // before the user has entered anything.
        updateSummary();
    }

    /**
     * Adds the listener that ties typing to detection. Every edit refreshes the summary, and an
     * edit that leaves exactly 10 trimmed characters starts a new detection request.
     */
    private void setupMobileWatcher() {
        if (etMobile == null) return;
        etMobile.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override public void afterTextChanged(Editable s) {
                // A null Editable is treated as empty, which hides both detection panels.
                String num = s != null ? s.toString().trim() : "";
                updateSummary();
                // Detection fires on each change that results in length 10. For example, typing
                // the tenth digit detects, deleting it hides the panels, and retyping it detects
                // again with a fresh request.
                if (num.length() == 10) {
                    detectOperatorAndCircle(num);
                } else {
                    if (layoutDetectStatus != null) layoutDetectStatus.setVisibility(View.GONE);
                    if (cardNumberLiveInfo != null) cardNumberLiveInfo.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Shows the spinner and a pending message, then runs the richer lookup. A failed or
     * unsuccessful answer falls back to fallbackDetectOperator with the same request body.
     */
    private void detectOperatorAndCircle(String mobile) {
        if (layoutDetectStatus != null) layoutDetectStatus.setVisibility(View.VISIBLE);
        if (pbDetectOperator != null) pbDetectOperator.setVisibility(View.VISIBLE);
        if (tvDetectedOperatorInfo != null) {
            tvDetectedOperatorInfo.setText("Detecting Operator, Validity & Last Recharge...");
            tvDetectedOperatorInfo.setTextColor(android.graphics.Color.parseColor("#16A34A"));
        }

        // This one map holds only the number and is reused unchanged by the fallback call.
        java.util.Map<String, String> body = new java.util.HashMap<>();
        body.put("mobile", mobile);
        
        // Query the mobile-info endpoint first
        ApiClient.getService(this).getMobileInfo(body).enqueue(new Callback<Models.ApiResponse<Object>>() {
            // Hides the spinner on every response, whether it succeeded or not. The fallback path
            // manages the spinner separately.
            @Override
            public void onResponse(Call<Models.ApiResponse<Object>> call, Response<Models.ApiResponse<Object>> response) {
                if (pbDetectOperator != null) pbDetectOperator.setVisibility(View.GONE);
                // Success needs all three: an HTTP 2xx status, a parsed body, and the body's own
                // success flag. Anything else goes to the fallback.
                if (response.isSuccessful() && response.body() != null && response.body().success) {
                    Models.ApiResponse<Object> res = response.body();
                    String op = res.operator != null ? res.operator.trim() : "";
                    String cir = res.circle != null ? res.circle.trim() : "";
                    // op_code is preferred, and opCode is used only when op_code is absent. Both
                    // are trimmed, and an empty code is allowed.
                    String code = "";
                    if (res.op_code != null) code = res.op_code.trim();
                    else if (res.opCode != null) code = res.opCode.trim();

                    // Applying the operator comes before drawing the status card;
                    // applyDetectedOperator also starts the plan fetches. The lastRecharge and
                    // expiry maps from this response are then passed to renderMobileStatus, which
                    // tolerates either being null.
                    applyDetectedOperator(op, code, cir);
                    
                    // Show last recharge info
                    renderMobileStatus(res.lastRecharge, res.expiry);
                } else {
                    // Fall back to plain operator detection if getMobileInfo fails
                    fallbackDetectOperator(body);
                }
            }
            @Override
            public void onFailure(Call<Models.ApiResponse<Object>> call, Throwable t) {
                // The spinner is not hidden here; it stays visible until the fallback request
                // finishes and hides it.
                fallbackDetectOperator(body);
            }
        });
    }

    /**
     * Second detection attempt with the same body. It reads only opCode and has no
     * recharge-history data, so the live-info card is left untouched.
     */
    private void fallbackDetectOperator(java.util.Map<String, String> body) {
        ApiClient.getService(this).detectOperator(body).enqueue(new Callback<Models.ApiResponse<Object>>() {
            @Override
            public void onResponse(Call<Models.ApiResponse<Object>> call, Response<Models.ApiResponse<Object>> response) {
                if (pbDetectOperator != null) pbDetectOperator.setVisibility(View.GONE);
                // Uses the same three-part success test as the first lookup.
                if (response.isSuccessful() && response.body() != null && response.body().success) {
                    String op = response.body().operator != null ? response.body().operator.trim() : "";
                    String cir = response.body().circle != null ? response.body().circle.trim() : "";
                    String code = response.body().opCode != null ? response.body().opCode.trim() : "";
                    // On success the handling is the same as in the primary path: chip selection,
                    // circle update, summary refresh and the plan fetch.
                    applyDetectedOperator(op, code, cir);
                } else {
                    // Operator and circle fields keep their previous values, so the user's manual
                    // choice, or the default, stays in effect.
                    if (tvDetectedOperatorInfo != null) {
                        tvDetectedOperatorInfo.setText("Auto-detect failed. Please select operator manually.");
                        tvDetectedOperatorInfo.setTextColor(android.graphics.Color.parseColor("#EF4444"));
                    }
                }
            }
            @Override
            public void onFailure(Call<Models.ApiResponse<Object>> call, Throwable t) {
                // Both detection attempts failing at the network level ends here, with the spinner
                // hidden and a message telling the user to choose manually.
                if (pbDetectOperator != null) pbDetectOperator.setVisibility(View.GONE);
                if (tvDetectedOperatorInfo != null) {
                    tvDetectedOperatorInfo.setText("Offline / Could not detect operator. Select manually.");
                    tvDetectedOperatorInfo.setTextColor(android.graphics.Color.parseColor("#64748B"));
                }
            }
        });
    }

    /**
     * Fills the live-info card from two loosely typed maps. A value counts as missing when it is
     * null, blank, or the literal text "null" in any case. For example, an amount of "null" with a
     * date present shows "₹ —" plus the date, and the card is still shown.
     */
    private void renderMobileStatus(Map<String, Object> lastRecharge, Map<String, Object> expiry) {
        // Without the card there is nowhere to render, so the four text views are left alone.
        if (cardNumberLiveInfo == null) return;
        // Becomes true on the first real value found. Placeholder texts such as "—" or "Active"
        // never set it.
        boolean hasData = false;
        
        if (lastRecharge != null) {
            Object amt = lastRecharge.get("amount");
            Object dt = lastRecharge.get("recharge_date");
            // The amount is shown as the raw value's string form after the rupee sign, with no
            // number parsing.
            if (amt != null && !amt.toString().trim().isEmpty() && !amt.toString().equalsIgnoreCase("null")) {
                hasData = true;
                if (tvInfoLastRecharge != null) tvInfoLastRecharge.setText("₹ " + amt);
            } else {
                if (tvInfoLastRecharge != null) tvInfoLastRecharge.setText("₹ —");
            }
            if (dt != null && !dt.toString().trim().isEmpty() && !dt.toString().equalsIgnoreCase("null")) {
                hasData = true;
                if (tvInfoLastRechargeDate != null) tvInfoLastRechargeDate.setText("Date: " + dt);
            } else {
                if (tvInfoLastRechargeDate != null) tvInfoLastRechargeDate.setText("Date: —");
            }
        }
        
        // If expiry is null, the two expiry rows keep whatever text they had before. Only when the
        // map exists do the missing values fall back to "Active".
        if (expiry != null) {
            Object outExp = expiry.get("outgoing_expiry");
            Object inExp  = expiry.get("incoming_expiry");
            if (outExp != null && !outExp.toString().trim().isEmpty() && !outExp.toString().equalsIgnoreCase("null")) {
                hasData = true;
                if (tvInfoPlanExpiry != null) tvInfoPlanExpiry.setText(outExp.toString());
            } else {
                if (tvInfoPlanExpiry != null) tvInfoPlanExpiry.setText("Active");
            }
            if (inExp != null && !inExp.toString().trim().isEmpty() && !inExp.toString().equalsIgnoreCase("null")) {
                hasData = true;
                if (tvInfoPlanIncoming != null) tvInfoPlanIncoming.setText("Incoming: " + inExp);
            } else {
                if (tvInfoPlanIncoming != null) tvInfoPlanIncoming.setText("Incoming: Active");
            }
        }
        
        // If both maps are null, or every value is missing, the card is hidden even though some
        // rows may have been rewritten with placeholders.
        cardNumberLiveInfo.setVisibility(hasData ? View.VISIBLE : View.GONE);
    }

    /**
     * Maps the API's operator name onto a chip by case-insensitive substring tests, checked in a
     * fixed order so the first matching keyword wins. A matched chip gets its own fixed op code
     * and ignores apiOpCode. An empty name leaves the operator unchanged but still applies the
     * circle, then refreshes the summary and refetches plans.
     */
    private void applyDetectedOperator(String apiOp, String apiOpCode, String apiCircle) {
        String lowerOp = apiOp.toLowerCase();
        if (lowerOp.contains("airtel")) {
            selectOperatorByName("Airtel", "2");
        } else if (lowerOp.contains("jio")) {
            selectOperatorByName("Jio", "5");
        } else if (lowerOp.contains("vodafone") || lowerOp.contains("idea") || lowerOp.contains("vi")) {
            selectOperatorByName("Vi", "6");
        } else if (lowerOp.contains("bsnl")) {
            selectOperatorByName("BSNL", "4");
        } else if (!apiOp.isEmpty()) {
            // For a non-empty name that matches no chip, the raw name is used. Its code comes from
            // the API, or "2" when the API sent none, and the chip highlights stay as they were.
            selectedOperator = apiOp;
            selectedOpCode = !apiOpCode.isEmpty() ? apiOpCode : "2";
        }
        
        // Auto-apply Circle
        if (apiCircle != null && !apiCircle.isEmpty()) {
            // An empty detected circle keeps the previous selection instead of blanking it.
            selectedCircle = apiCircle;
            if (tvSelectedCircle != null) {
                tvSelectedCircle.setText("Circle: " + selectedCircle);
            }
        }
        
        // Built from the fields after the updates above, so when the API gave no operator name the
        // message shows the previously selected operator.
        String displayMsg = "Detected: " + selectedOperator + " • " + selectedCircle + " ⚡";
        if (tvDetectedOperatorInfo != null) {
            tvDetectedOperatorInfo.setText(displayMsg);
            tvDetectedOperatorInfo.setTextColor(android.graphics.Color.parseColor("#16A34A"));
        }
        
        // Voice alert
        try {
            // Catching Throwable keeps any failure in the voice announcement from stopping the
            // summary refresh and plan fetch that follow.
            com.dalvavio.app.util.VoiceAlertManager.getInstance(this).announce("Detected " + selectedOperator + " " + selectedCircle);
        } catch (Throwable ignore) {}
        
        updateSummary();
        
        // Reload offers and plans if mobile is valid
        String num = etMobile.getText() != null ? etMobile.getText().toString().trim() : "";
        // The number is re-read from the box rather than taken from the request, so a number
        // edited while detection was in flight is not used for fetching.
        if (num.length() == 10) {
            fetchRoffersAndPlans(num);
        }
    }

    /**
     * Sets the operator pair and restyles every chip. A chip is highlighted when its visible text
     * equals the name ignoring case, so chip labels must match the names passed in or no chip
     * lights up.
     */
    private void selectOperatorByName(String name, String opCode) {
        selectedOperator = name;
        selectedOpCode = opCode;
        TextView[] chips = {chipJio, chipAirtel, chipVi, chipBsnl, chipMore};
        for (TextView c : chips) {
            if (c == null) continue;
            boolean isMatch = c.getText().toString().equalsIgnoreCase(name) || 
                              (name.equalsIgnoreCase("Vi") && c.getText().toString().equalsIgnoreCase("Vi"));
            c.setBackgroundResource(isMatch ? R.drawable.bg_plan_card_selected : R.drawable.bg_plan_card);
            c.setTextColor(getResources().getColor(isMatch ? R.color.primary : R.color.text_primary));
        }
    }

    private void setupCircleSelector() {
        if (btnSelectCircle != null) {
            btnSelectCircle.setOnClickListener(v -> {
                // The dialog is rebuilt on every tap, and picking an item closes it through the
                // standard setItems behaviour.
                new android.app.AlertDialog.Builder(this)
                    .setTitle("Select Telecom Circle / State")
                    .setItems(INDIAN_CIRCLES, (dialog, which) -> {
                        selectedCircle = INDIAN_CIRCLES[which];
                        if (tvSelectedCircle != null) tvSelectedCircle.setText("Circle: " + selectedCircle);
                        updateSummary();
                        String num = etMobile.getText() != null ? etMobile.getText().toString().trim() : "";
                        // A circle change refetches both lists, although only the plans request
                        // sends the circle.
                        if (num.length() == 10) fetchRoffersAndPlans(num);
                    })
                    .show();
            });
        }
    }

    /**
     * Keeps selectedAmount in step with typing. Empty text keeps the previous amount; for example,
     * clearing the box leaves 249 in the summary. Text that fails to parse, such as "12a" or a
     * value beyond int range, is swallowed the same way. The summary is refreshed either way.
     */
    private void setupAmountInput() {
        if (etRechargeAmount != null) {
            etRechargeAmount.setText(String.valueOf(selectedAmount));
            etRechargeAmount.addTextChangedListener(new TextWatcher() {
                @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
                @Override public void afterTextChanged(Editable s) {
                    try {
                        String txt = s != null ? s.toString().trim() : "";
                        if (!txt.isEmpty()) {
                            // Code that sets this box's text, such as plan cards and preset pills,
                            // also triggers this watcher, which simply parses back the same value.
                            selectedAmount = Integer.parseInt(txt);
                        }
                    } catch (Exception ignore) {}
                    updateSummary();
                }
            });
        }
    }

    /**
     * Both tabs only switch activeTab and redraw from the caches; neither sends a new request.
     */
    private void setupTabs() {
        if (btnTabRoffer != null) {
            btnTabRoffer.setOnClickListener(v -> {
                activeTab = "roffer";
                highlightActiveTab();
                renderCurrentTabData();
            });
        }
        if (btnTabPlans != null) {
            btnTabPlans.setOnClickListener(v -> {
                activeTab = "plans";
                highlightActiveTab();
                renderCurrentTabData();
            });
        }
    }

    /**
     * Restyles both buttons from activeTab, so exactly one looks active whichever button was
     * tapped.
     */
    private void highlightActiveTab() {
        if (btnTabRoffer != null) {
            boolean isRoffer = "roffer".equalsIgnoreCase(activeTab);
            btnTabRoffer.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(isRoffer ? "#2563EB" : "#F1F5F9")));
            btnTabRoffer.setTextColor(isRoffer ? Color.WHITE : Color.parseColor("#1E293B"));
        }
        if (btnTabPlans != null) {
            boolean isPlans = "plans".equalsIgnoreCase(activeTab);
            btnTabPlans.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(isPlans ? "#2563EB" : "#F1F5F9")));
            btnTabPlans.setTextColor(isPlans ? Color.WHITE : Color.parseColor("#1E293B"));
        }
    }

    /**
     * Starts two independent requests: offers keyed by op code and number, and plans keyed by op
     * code and circle. They can finish in either order. The loading row is hidden by the offers
     * callback only while that tab is active, but the plans callback always hides it, so it is
     * gone once the plans call ends. Each cache is replaced only by a successful response.
     */
    private void fetchRoffersAndPlans(String mobile) {
        // Trigger loading status
        if (llPlansLoading != null) llPlansLoading.setVisibility(View.VISIBLE);
        // The message uses the operator selected when the fetch starts.
        if (tvPlansLoadingMsg != null) tvPlansLoadingMsg.setText("Loading R-Offers & Plans for " + selectedOperator + "...");

        // 1. Fetch R-Offers
        java.util.Map<String, String> rofferBody = new java.util.HashMap<>();
        rofferBody.put("op_code", selectedOpCode);
        rofferBody.put("mobile", mobile);
        ApiClient.getService(this).fetchRoffer(rofferBody).enqueue(new Callback<Models.ApiResponse<Object>>() {
            @Override
            public void onResponse(Call<Models.ApiResponse<Object>> call, Response<Models.ApiResponse<Object>> response) {
                if (response.isSuccessful() && response.body() != null && response.body().success
                        && response.body().data != null) {
                    try {
                        com.google.gson.Gson gson = new com.google.gson.Gson();
                        // data arrives untyped, as Gson's generic maps and lists. Serialising it
                        // back to JSON and parsing with a TypeToken converts it into typed
                        // RofferItem objects.
                        String json = gson.toJson(response.body().data);
                        java.lang.reflect.Type listType = new com.google.gson.reflect.TypeToken<java.util.List<Models.RofferItem>>() {}.getType();
                        // A shape mismatch throws here and empties the cache, so the tab shows its
                        // empty-state text instead of crashing.
                        cachedRoffers = gson.fromJson(json, listType);
                    } catch (Exception e) { cachedRoffers = null; }
                }
                // A response for the other tab only fills the cache; it is drawn when the user
                // switches tabs.
                if ("roffer".equalsIgnoreCase(activeTab)) {
                    if (llPlansLoading != null) llPlansLoading.setVisibility(View.GONE);
                    renderCurrentTabData();
                }
            }
            @Override
            public void onFailure(Call<Models.ApiResponse<Object>> call, Throwable t) {
                // On network failure the old offers cache stays, so a redraw can show offers from
                // an earlier number or operator.
                if ("roffer".equalsIgnoreCase(activeTab)) {
                    if (llPlansLoading != null) llPlansLoading.setVisibility(View.GONE);
                    renderCurrentTabData();
                }
            }
        });

        // 2. Fetch Full Plans
        java.util.Map<String, String> plansBody = new java.util.HashMap<>();
        plansBody.put("op_code", selectedOpCode);
        plansBody.put("circle", selectedCircle);
        ApiClient.getService(this).fetchPlans(plansBody).enqueue(new Callback<Models.ApiResponse<Object>>() {
            @Override
            public void onResponse(Call<Models.ApiResponse<Object>> call, Response<Models.ApiResponse<Object>> response) {
                // Hidden unconditionally, so the indicator clears even when the offers request is
                // still pending or its tab is not shown.
                if (llPlansLoading != null) llPlansLoading.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body() != null && response.body().success
                        && response.body().data != null) {
                    try {
                        com.google.gson.Gson gson = new com.google.gson.Gson();
                        String json = gson.toJson(response.body().data);
                        // The expected shape is an object whose keys are category names and whose
                        // values are arrays of plan objects.
                        java.lang.reflect.Type mapType = new com.google.gson.reflect.TypeToken<java.util.Map<String, java.util.List<java.util.Map<String, Object>>>>() {}.getType();
                        cachedPlans = gson.fromJson(json, mapType);
                    } catch (Exception e) { cachedPlans = null; }
                }
                if ("plans".equalsIgnoreCase(activeTab)) {
                    renderCurrentTabData();
                }
            }
            @Override
            public void onFailure(Call<Models.ApiResponse<Object>> call, Throwable t) {
                if (llPlansLoading != null) llPlansLoading.setVisibility(View.GONE);
                if ("plans".equalsIgnoreCase(activeTab)) {
                    renderCurrentTabData();
                }
            }
        });
    }

    /**
     * Clearing first makes redraws replace the list instead of stacking duplicate cards, since the
     * same container serves both tabs.
     */
    private void renderCurrentTabData() {
        if (llDynamicPlansContainer == null) return;
        llDynamicPlansContainer.removeAllViews();

        if ("roffer".equalsIgnoreCase(activeTab)) {
            renderRoffers();
        } else {
            renderPlans();
        }
    }

    private void renderRoffers() {
        // Both null (never loaded or failed to parse) and an empty list show the same hint to
        // switch tabs.
        if (cachedRoffers == null || cachedRoffers.isEmpty()) {
            TextView emptyTv = new TextView(this);
            emptyTv.setText("No exclusive R-Offers returned for this number. Switch to 'Browse Plans' to see all packages.");
            emptyTv.setTextColor(Color.parseColor("#64748B"));
            emptyTv.setTextSize(12f);
            emptyTv.setPadding(16, 24, 16, 24);
            llDynamicPlansContainer.addView(emptyTv);
            return;
        }

        for (Models.RofferItem item : cachedRoffers) {
            // Inflated with attachToRoot false so the card receives the container's layout params;
            // it is then added explicitly below.
            View card = getLayoutInflater().inflate(R.layout.item_roffer_card, llDynamicPlansContainer, false);
            TextView tvPrice = card.findViewById(R.id.tv_roffer_price);
            TextView tvDesc = card.findViewById(R.id.tv_roffer_desc);
            com.google.android.material.button.MaterialButton btnSelect = card.findViewById(R.id.btn_select_roffer);

            // The price is kept as text for display. On selection, all non-digits are stripped
            // before parsing; for example "₹ 1,499" becomes "1499", which is 1499. A price with no
            // digits leaves an empty string, the parse throws, the amount stays unchanged, and the
            // summary and toast still appear.
            String price = item.getPrice();
            String desc = item.getOfferText();
            if (tvPrice != null) tvPrice.setText("₹" + price);
            if (tvDesc != null) tvDesc.setText(desc);
            if (btnSelect != null) {
                btnSelect.setOnClickListener(v -> {
                    try { selectedAmount = Integer.parseInt(price.replaceAll("[^0-9]", "")); if (etRechargeAmount != null) etRechargeAmount.setText(String.valueOf(selectedAmount)); } catch (Exception ignore) {}
                    updateSummary();
                    android.widget.Toast.makeText(this, "Selected R-Offer ₹" + price, android.widget.Toast.LENGTH_SHORT).show();
                });
            }
            // Clicking card container
            card.setOnClickListener(v -> {
                // Tapping the card body selects the offer just as the button does, but without the
                // toast.
                try { selectedAmount = Integer.parseInt(price.replaceAll("[^0-9]", "")); if (etRechargeAmount != null) etRechargeAmount.setText(String.valueOf(selectedAmount)); } catch (Exception ignore) {}
                updateSummary();
            });
            llDynamicPlansContainer.addView(card);
        }
    }

    private void renderPlans() {
        // The message covers both still loading and empty, because a null cache cannot tell the
        // two apart.
        if (cachedPlans == null || cachedPlans.isEmpty()) {
            TextView emptyTv = new TextView(this);
            emptyTv.setText("Loading plans or no packages available for this circle. Enter amount manually.");
            emptyTv.setTextColor(Color.parseColor("#64748B"));
            emptyTv.setTextSize(12f);
            emptyTv.setPadding(16, 24, 16, 24);
            llDynamicPlansContainer.addView(emptyTv);
            return;
        }

        // Categories are drawn in the order the deserialised map yields them, each followed by its
        // own cards.
        for (Map.Entry<String, java.util.List<java.util.Map<String, Object>>> entry : cachedPlans.entrySet()) {
            String category = entry.getKey();
            java.util.List<java.util.Map<String, Object>> plans = entry.getValue();
            // A category with no plans gets no header at all.
            if (plans == null || plans.isEmpty()) continue;

            // Category Header
            TextView catHeader = new TextView(this);
            catHeader.setText("📂 " + category);
            catHeader.setTypeface(null, android.graphics.Typeface.BOLD);
            catHeader.setTextColor(Color.parseColor("#0F172A"));
            catHeader.setTextSize(13f);
            catHeader.setPadding(8, 18, 8, 8);
            llDynamicPlansContainer.addView(catHeader);

            for (Map<String, Object> plan : plans) {
                // Handle keys for price/rs and desc/details
                Object rawPrice = plan.get("rs") != null ? plan.get("rs") : plan.get("price");
                Object rawDesc  = plan.get("desc") != null ? plan.get("desc") : plan.get("details");
                Object rawVal   = plan.get("validity");

                // A missing price displays as ₹0, and choosing it sets the amount to 0, which
                // performRecharge then rejects.
                String price = rawPrice != null ? rawPrice.toString() : "0";
                String desc  = rawDesc != null ? rawDesc.toString() : "Standard plan";
                String val   = rawVal != null ? rawVal.toString() : "N/A";

                // Reuses the offer card layout. Unlike offer cards, only the button selects here;
                // tapping the card body does nothing.
                View card = getLayoutInflater().inflate(R.layout.item_roffer_card, llDynamicPlansContainer, false);
                TextView tvPrice = card.findViewById(R.id.tv_roffer_price);
                TextView tvDesc = card.findViewById(R.id.tv_roffer_desc);
                com.google.android.material.button.MaterialButton btnSelect = card.findViewById(R.id.btn_select_roffer);

                if (tvPrice != null) tvPrice.setText("₹" + price);
                if (tvDesc != null) tvDesc.setText(desc + "\nValidity: " + val);
                if (btnSelect != null) {
                    btnSelect.setOnClickListener(v -> {
                        try { selectedAmount = Integer.parseInt(price.replaceAll("[^0-9]", "")); if (etRechargeAmount != null) etRechargeAmount.setText(String.valueOf(selectedAmount)); } catch (Exception ignore) {}
                        updateSummary();
                        android.widget.Toast.makeText(this, "Selected ₹" + price + " (" + val + ")", android.widget.Toast.LENGTH_SHORT).show();
                    });
                }
                llDynamicPlansContainer.addView(card);
            }
        }
    }

    /**
     * Wires the five preset amount cards. Each card is matched to its amount by array position.
     */
    private void setupStaticPills() {
        LinearLayout plan199 = findViewById(R.id.card_plan_199);
        LinearLayout plan249 = findViewById(R.id.card_plan_249);
        LinearLayout plan299 = findViewById(R.id.card_plan_299);
        LinearLayout plan399 = findViewById(R.id.card_plan_399);
        LinearLayout plan666 = findViewById(R.id.card_plan_666);
        
        LinearLayout[] plans = {plan199, plan249, plan299, plan399, plan666};
        // Must stay the same length and order as the plans array, because index i pairs card i
        // with amount i.
        int[] amounts = {199, 249, 299, 399, 666};
        
        for (int i = 0; i < plans.length; i++) {
            if (plans[i] != null) {
                // A final copy per iteration gives each lambda its own amount rather than the loop
                // variable.
                final int amt = amounts[i];
                plans[i].setOnClickListener(v -> {
                    selectedAmount = amt;
                    if (etRechargeAmount != null) {
                        etRechargeAmount.setText(String.valueOf(selectedAmount));
                    }
                    updateSummary();
                });
            }
        }
    }

    /**
     * One shared listener handles all five chips. It highlights the tapped chip by reference
     * identity, sets the operator pair from a fixed table, with the last chip or any unknown view
     * becoming "Other" with code "2", then refreshes the summary and refetches when the number has
     * 10 digits.
     */
    private void setupOperatorChips() {
        // The array is captured now, so chips bound after this call would never be restyled.
        TextView[] chips = {chipJio, chipAirtel, chipVi, chipBsnl, chipMore};
        View.OnClickListener listener = v -> {
            for (TextView c : chips) {
                if (c == null) continue;
                boolean isSelected = (c == v);
                c.setBackgroundResource(isSelected ? R.drawable.bg_plan_card_selected : R.drawable.bg_plan_card);
                c.setTextColor(getResources().getColor(isSelected ? R.color.primary : R.color.text_primary));
            }
            // Identify the tapped chip to set operator name and code
            if (v == chipJio) { selectedOperator = "Jio"; selectedOpCode = "11"; }
            else if (v == chipAirtel) { selectedOperator = "Airtel"; selectedOpCode = "2"; }
            else if (v == chipVi) { selectedOperator = "Vi"; selectedOpCode = "6"; }
            else if (v == chipBsnl) { selectedOperator = "BSNL"; selectedOpCode = "4"; }
            else { selectedOperator = "Other"; selectedOpCode = "2"; }
            
            updateSummary();
            String num = etMobile.getText() != null ? etMobile.getText().toString().trim() : "";
            if (num.length() == 10) fetchRoffersAndPlans(num);
        };
        if (chipJio != null) chipJio.setOnClickListener(listener);
        if (chipAirtel != null) chipAirtel.setOnClickListener(listener);
        if (chipVi != null) chipVi.setOnClickListener(listener);
        if (chipBsnl != null) chipBsnl.setOnClickListener(listener);
        if (chipMore != null) chipMore.setOnClickListener(listener);
    }

    /**
     * Pure redraw from the fields plus the box text, with no side effects, so any handler can call
     * it freely. The recharge amount and the total are formatted from the same value, so both
     * always show the same figure.
     */
    private void updateSummary() {
        // An empty box shows the placeholder. Non-empty text is shown trimmed, whatever its
        // length.
        String mob = (etMobile != null && etMobile.getText() != null && etMobile.getText().length() > 0)
                ? etMobile.getText().toString().trim() : "Enter Mobile";

        if (tvSummaryOp != null) tvSummaryOp.setText(selectedOperator + " (" + selectedCircle + ")");
        if (tvSummaryMobile != null) tvSummaryMobile.setText(mob);
        if (tvSummaryRechargeAmt != null) tvSummaryRechargeAmt.setText(String.format("₹ %d.00", selectedAmount));
        if (tvSummaryTotalAmt != null) tvSummaryTotalAmt.setText(String.format("₹ %d.00", selectedAmount));
        if (btnProceed != null) btnProceed.setText(String.format("Proceed to Pay ₹ %d.00", selectedAmount));
    }

    /**
     * Opens the system phone-number picker. Failing to start it, for example because no app
     * handles the intent, shows a toast instead of crashing.
     */
    private void pickContact() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
            startActivityForResult(intent, REQ_CONTACT);
        } catch (Exception e) {
            android.widget.Toast.makeText(this, "Could not open contacts", android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Takes the picked contact's number, strips every non-digit and keeps the last 10. For example
     * "+00 12345-67890" becomes "001234567890", then "1234567890". Setting the box text fires the
     * mobile watcher, which starts detection when exactly 10 digits remain.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_CONTACT && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                // try-with-resources closes the cursor even when reading it throws.
                try (Cursor cursor = getContentResolver().query(uri, null, null, null, null)) {
                    if (cursor != null && cursor.moveToFirst()) {
                        int numIdx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                        if (numIdx != -1) {
                            // A number shorter than 10 digits is kept as it is and will not
                            // trigger detection.
                            String num = cursor.getString(numIdx).replaceAll("[^0-9]", "");
                            if (num.length() > 10) num = num.substring(num.length() - 10);
                            etMobile.setText(num);
                            updateSummary();
                        }
                    }
                } catch (Exception ignore) {}
            }
        }
    }

    /**
     * Checks the number and amount, then hands off to the confirm dialog, which calls
     * executeRechargeCall with the MPIN the user entered. The error dialog's retry also comes back
     * here, so a retry repeats both the checks and the confirmation.
     */
    private void performRecharge() {
        String mob = etMobile != null && etMobile.getText() != null ? etMobile.getText().toString().trim() : "";
        // Exactly 10 trimmed characters are required, the same rule used everywhere else on this
        // screen.
        if (mob.length() != 10) {
            if (etMobile != null) {
                etMobile.setError("Enter 10-digit mobile number");
                etMobile.requestFocus();
            }
            return;
        }

        // Catches an amount of 0, which can come from a plan card with no price.
        if (selectedAmount <= 0) {
            android.widget.Toast.makeText(this, "Please enter or select a valid recharge amount", android.widget.Toast.LENGTH_SHORT).show();
            return;
        }

        com.dalvavio.app.ui.common.TxnConfirmDialog.show(this,
            "Confirm Mobile Recharge",
            "MOBILE PREPAID",
            mob,
            selectedOperator + " (" + selectedCircle + ")",
            selectedAmount,
            mpin -> executeRechargeCall(mob, mpin));
    }

    /**
     * Builds the recharge body from the fields at call time and submits it. The number appears
     * under two keys. The success and failure texts read the fields again when the response
     * arrives, rather than using copies taken at submit time.
     */
    private void executeRechargeCall(String mob, String mpin) {
        progressDialog.show("Processing Recharge", "Connecting to telecom gateway...");

        Map<String, Object> body = new HashMap<>();
        body.put("type", "mobile");
        body.put("number", mob);
        body.put("mobile_number", mob);
        body.put("operator", selectedOperator);
        body.put("op_code", selectedOpCode);
        body.put("amount", selectedAmount);
        body.put("circle", selectedCircle);
        body.put("option_type", "instant");
        body.put("mpin", mpin);

        ApiClient.getService(this).submitRecharge(body).enqueue(new Callback<Models.ApiResponse<Object>>() {
            @Override
            public void onResponse(Call<Models.ApiResponse<Object>> call, Response<Models.ApiResponse<Object>> response) {
                // Dismissed first on every path, so the dialog shown next is not covered by the
                // progress dialog.
                progressDialog.dismiss();
                // On success the user gets a voice alert, a notification tagged "TXN" plus the
                // current milliseconds, and a success dialog whose action closes the screen.
                if (response.isSuccessful() && response.body() != null && response.body().success) {
                    // Voice alert
                    try { com.dalvavio.app.util.VoiceAlertManager.getInstance(MobileRechargeActivity.this).speakTxnSuccess(String.valueOf(selectedAmount), mob); } catch (Throwable ignore) {}
                    // Notification
                    com.dalvavio.app.notification.LocalNotificationHelper.notifyTxnSuccess(
                            MobileRechargeActivity.this, "Mobile Recharge Successful!",
                            String.format("₹%d recharged to %s (%s)", selectedAmount, mob, selectedOperator),
                            "TXN" + System.currentTimeMillis());
                    // Modern success dialog
                    com.dalvavio.app.ui.common.ModernDialog.showSuccess(MobileRechargeActivity.this,
                        "Recharge Successful! 🎉",
                        String.format("Payment of ₹%d for %s (%s - %s) has been processed successfully.",
                            selectedAmount, mob, selectedOperator, selectedCircle),
                        () -> finish());
                } else {
                    // The server's error text is used when a body was parsed. A non-2xx response
                    // has no parsed body, so the generic wallet message is shown instead.
                    String msg = (response.body() != null && response.body().error != null) ? response.body().error : "Recharge transaction failed. Please check wallet balance.";
                    // Voice alert
                    try { com.dalvavio.app.util.VoiceAlertManager.getInstance(MobileRechargeActivity.this).speakTxnFailed(String.valueOf(selectedAmount), msg); } catch (Throwable ignore) {}
                    // Notification
                    com.dalvavio.app.notification.LocalNotificationHelper.notifyTxnFailed(
                            MobileRechargeActivity.this, "Recharge Failed", msg,
                            "TXN" + System.currentTimeMillis());
                    // Modern error dialog
                    com.dalvavio.app.ui.common.ModernDialog.showError(MobileRechargeActivity.this,
                        "Recharge Failed", msg,
                        () -> performRecharge());
                }
            }

            @Override
            public void onFailure(Call<Models.ApiResponse<Object>> call, Throwable t) {
                // A network failure leaves the outcome unknown, because the request may already
                // have been processed. The screen therefore closes after telling the user to check
                // history, instead of offering an immediate retry.
                progressDialog.dismiss();
                // Voice alert
                try { com.dalvavio.app.util.VoiceAlertManager.getInstance(MobileRechargeActivity.this).speak("Recharge status unknown"); } catch (Throwable ignore) {}
                // Notification
                com.dalvavio.app.notification.LocalNotificationHelper.notifyTxnPending(
                        MobileRechargeActivity.this, "Recharge Status Unknown",
                        "We could not confirm your recharge due to a network problem.",
                        "TXN" + System.currentTimeMillis());
                // Modern pending dialog
                com.dalvavio.app.ui.common.ModernDialog.showInfo(MobileRechargeActivity.this,
                    "Status Unknown",
                    "We could not confirm your recharge due to a network problem. Please check your transaction history before retrying.",
                    () -> finish());
            }
        });
    }
}
