/*
 * Runs a DTH recharge screen where the user enters a registered mobile number or subscriber ID,
 * picks or auto-detects an operator, optionally chooses a plan, and pays after confirming with an
 * MPIN. Text watchers on the number and amount fields feed shared state (selectedOperator,
 * selectedOpCode, currentAmount), and updateSummary redraws the summary panel from that state.
 * Once the number reaches eight characters, detectDthOperator asks the backend for the operator,
 * selects the matching chip, then chains fetchDthCustomerInfo and fetchDthPlans for the resulting
 * operator code. Plan cards, the quick-plans dialog and the monthly-amount button all write into
 * the amount field, whose watcher then updates currentAmount. performDthRecharge validates and
 * opens the confirmation dialog, and executeDthRechargeCall submits the recharge and reports the
 * outcome by notification, voice and dialog.
 */
package com.dalvavio.app.ui.services;

import android.app.AlertDialog;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvavio.app.R;
import com.dalvavio.app.model.Models;
import com.dalvavio.app.network.ApiClient;
import com.dalvavio.app.notification.LocalNotificationHelper;
import com.dalvavio.app.ui.common.ModernDialog;
import com.dalvavio.app.ui.common.ModernProgressDialog;
import com.dalvavio.app.ui.common.TxnConfirmDialog;
import com.dalvavio.app.util.VoiceAlertManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DthRechargeActivity extends AppCompatActivity {

    /**
     * Request code that onActivityResult checks to recognise the contact picker's result; results
     * for any other code are ignored there.
     */
    private static final int REQ_CONTACT = 102;

    private RadioGroup rgConnection;
    private RadioButton rbMobile, rbSubId;
    private TextView tvConnLabel;
    private EditText etDthNumber, etDthAmount;
    /**
     * Detection status row, shown when detection starts and hidden again when the number drops
     * below eight characters.
     */
    private View layoutDetectStatus;
    private ProgressBar pbDetect;
    private TextView tvDetectInfo;

    /**
     * The five operator chips; setupOperatorChips and selectChip both restyle all of them so that
     * exactly the chosen one looks selected.
     */
    private TextView chipTata, chipAirtel, chipDish, chipSun, chipD2h;
    /**
     * Account details card, made visible only after a successful customer-info response and hidden
     * when the number gets shorter than eight characters.
     */
    private com.google.android.material.card.MaterialCardView layoutCustomerInfo;
    private TextView tvCustName, tvCustBalance, tvCustMonthly, tvCustDueDate, tvCustPlan;
    private com.google.android.material.button.MaterialButton btnUseMonthlyRecharge;

    /**
     * Plans area; every render path clears llDthPlansContainer first, so only the latest rendered
     * set stays on screen.
     */
    private ProgressBar pbDthPlans;
    private LinearLayout llDthPlansContainer;
    private TextView tvSelectedPlanName;

    private TextView tvSummaryOp, tvSummaryNumber, tvSummaryPlanAmt, tvSummaryTotalAmt;
    private com.google.android.material.button.MaterialButton btnProceed;

    /**
     * Operator name shown in the summary and sent with the recharge; its default pairs with the
     * default code below.
     */
    private String selectedOperator = "Airtel DTH";
    /**
     * Operator code used for customer info, plan lookups and the recharge request; selectChip only
     * replaces it with a non-blank value, so a detection result without a code keeps the previous
     * one.
     */
    private String selectedOpCode = "7";
    /**
     * Rupee amount kept in step with the amount field by the amount watcher; it becomes 0 whenever
     * the field is empty or not a valid number.
     */
    private double currentAmount = 299;
    /**
     * Only one detection request runs at a time. A number typed while one is in flight is
     * detected when that request finishes.
     */
    private boolean isDetecting = false;
    /**
     * Last number sent for detection, set when a request starts whether or not it succeeds; the
     * watcher will not detect that same number again.
     */
    private String lastDetectedNumber = "";
    /**
     * Created once in onCreate and reused for every recharge submission.
     */
    private ModernProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dth_recharge);

        progressDialog = new ModernProgressDialog(this);

        // Header Bindings
        ImageButton btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(v -> finish());
        ImageButton btnHistory = findViewById(R.id.btn_dth_history);
        btnHistory.setOnClickListener(v -> {
            startActivity(new android.content.Intent(this, TransactionHistoryActivity.class));
        });

        // Connection type radiogroup
        rgConnection = findViewById(R.id.rg_connection_type);
        rbMobile = findViewById(R.id.rb_registered_mobile);
        rbSubId = findViewById(R.id.rb_subscriber_id);
        tvConnLabel = findViewById(R.id.tv_connection_label);
        etDthNumber = findViewById(R.id.et_dth_number);
        etDthAmount = findViewById(R.id.et_dth_amount);

        layoutDetectStatus = findViewById(R.id.layout_dth_detect_status);
        pbDetect = findViewById(R.id.pb_dth_detect);
        tvDetectInfo = findViewById(R.id.tv_dth_detected_operator_info);

        ImageButton btnPickContact = findViewById(R.id.btn_pick_contact);
        btnPickContact.setOnClickListener(v -> pickContact());

        // Operator Quick Selection Chips
        chipTata = findViewById(R.id.chip_dth_tataplay);
        chipAirtel = findViewById(R.id.chip_dth_airtel);
        chipDish = findViewById(R.id.chip_dth_dishtv);
        chipSun = findViewById(R.id.chip_dth_sundirect);
        chipD2h = findViewById(R.id.chip_dth_d2h);

        // Customer Info & Plans
        layoutCustomerInfo = findViewById(R.id.layout_dth_customer_info);
        tvCustName = findViewById(R.id.tv_dth_customer_name);
        tvCustBalance = findViewById(R.id.tv_dth_customer_balance);
        tvCustMonthly = findViewById(R.id.tv_dth_customer_monthly);
        tvCustDueDate = findViewById(R.id.tv_dth_customer_due_date);
        tvCustPlan = findViewById(R.id.tv_dth_customer_plan);
        btnUseMonthlyRecharge = findViewById(R.id.btn_use_monthly_recharge);

        pbDthPlans = findViewById(R.id.pb_dth_plans);
        llDthPlansContainer = findViewById(R.id.ll_dth_plans_container);
        tvSelectedPlanName = findViewById(R.id.tv_selected_plan_name);

        // Summary Binding Fields
        tvSummaryOp = findViewById(R.id.tv_summary_dth_op);
        tvSummaryNumber = findViewById(R.id.tv_summary_dth_number);
        tvSummaryPlanAmt = findViewById(R.id.tv_summary_dth_plan_amt);
        tvSummaryTotalAmt = findViewById(R.id.tv_summary_dth_total_amt);

        btnProceed = findViewById(R.id.btn_dth_proceed_pay);

        // Wire Radio Group toggles
        setupRadioGroup();

        // Map Operator selections
        setupOperatorChips();

        // Real-time text area listeners
        setupDthNumberWatcher();
        setupAmountWatcher();

        // Quick Plans choice dialog fall-back
        findViewById(R.id.btn_select_plan_dropdown).setOnClickListener(v -> showQuickPlansDialog());

        // Change summarized fields
        findViewById(R.id.btn_change_dth_summary).setOnClickListener(v -> etDthNumber.requestFocus());

        // Proceed CTA
        btnProceed.setOnClickListener(v -> performDthRecharge());

        // Default initial states
        etDthAmount.setText("299");
        // Fills the summary with the "--" number placeholder and the default operator.
        updateSummary();
    }

    private void setupRadioGroup() {
        // Switching connection type changes only the label and hint; the typed number, detection
        // state and selected operator are kept.
        rgConnection.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_subscriber_id) {
                tvConnLabel.setText("Subscriber ID / Smartcard Number");
                etDthNumber.setHint("Enter Subscriber ID");
            } else {
                tvConnLabel.setText("Registered Mobile Number");
                etDthNumber.setHint("Enter 10-digit mobile number");
            }
            updateSummary();
        });
    }

    private void setupOperatorChips() {
        TextView[] chips = { chipTata, chipAirtel, chipDish, chipSun, chipD2h };
        View.OnClickListener listener = v -> {
            for (TextView c : chips) {
                // Chips are matched by identity with the clicked view, so the array order has no
                // effect.
                boolean isSelected = (c == v);
                c.setBackgroundResource(isSelected ? R.drawable.bg_plan_card_selected : R.drawable.bg_plan_card);
                c.setTextColor(getResources().getColor(isSelected ? R.color.primary : R.color.text_primary));
            }

            if (v == chipTata) {
                selectedOperator = "Tata Play";
                selectedOpCode = "748";
            } else if (v == chipAirtel) {
                selectedOperator = "Airtel DTH";
                selectedOpCode = "7";
            } else if (v == chipDish) {
                selectedOperator = "Dish TV";
                selectedOpCode = "9";
            } else if (v == chipSun) {
                selectedOperator = "Sun Direct";
                selectedOpCode = "11";
            } else {
                selectedOperator = "Videocon d2h";
                selectedOpCode = "20";
            }
            // The summary is refreshed before any network call so the new operator shows at once.
            updateSummary();

            // Fetch customer info & plans automatically
            String currentNum = etDthNumber.getText() != null ? etDthNumber.getText().toString().trim() : "";
            // Uses the same eight-character threshold as the number watcher; with a shorter number
            // a tap only changes the operator and summary.
            if (currentNum.length() >= 8) {
                fetchDthCustomerInfo(selectedOpCode, currentNum);
                fetchDthPlans(selectedOpCode);
            }
        };

        chipTata.setOnClickListener(listener);
        chipAirtel.setOnClickListener(listener);
        chipDish.setOnClickListener(listener);
        chipSun.setOnClickListener(listener);
        chipD2h.setOnClickListener(listener);
    }

    /**
     * Maps a detected operator name to a chip by case-insensitive substring tests, checked in
     * order so the first match wins. For example "TATA PLAY" becomes "tata play" and selects the
     * first chip; a blank opCode falls back to that chip's built-in code. An unrecognised name
     * highlights the first chip but keeps the server's name as the label and passes opCode
     * unchanged.
     */
    private void selectOperatorByName(String operatorName, String opCode) {
        String lower = (operatorName != null ? operatorName : "").toLowerCase();
        if (lower.contains("tata")) {
            selectChip(chipTata, "Tata Play", (opCode != null && !opCode.isEmpty()) ? opCode : "748");
        } else if (lower.contains("airtel")) {
            selectChip(chipAirtel, "Airtel DTH", (opCode != null && !opCode.isEmpty()) ? opCode : "7");
        } else if (lower.contains("dish")) {
            selectChip(chipDish, "Dish TV", (opCode != null && !opCode.isEmpty()) ? opCode : "9");
        } else if (lower.contains("sun")) {
            selectChip(chipSun, "Sun Direct", (opCode != null && !opCode.isEmpty()) ? opCode : "11");
        } else if (lower.contains("d2h") || lower.contains("videocon")) {
            selectChip(chipD2h, "Videocon d2h", (opCode != null && !opCode.isEmpty()) ? opCode : "20");
        } else {
            selectChip(chipTata, operatorName != null && !operatorName.isEmpty() ? operatorName : "Tata Play", opCode);
        }
    }

    /**
     * Restyles the chips the same way the click listener does, but starts no info or plan fetch;
     * the detection callback starts those itself.
     */
    private void selectChip(TextView targetChip, String operatorName, String opCode) {
        TextView[] chips = { chipTata, chipAirtel, chipDish, chipSun, chipD2h };
        for (TextView c : chips) {
            boolean isSelected = (c == targetChip);
            c.setBackgroundResource(isSelected ? R.drawable.bg_plan_card_selected : R.drawable.bg_plan_card);
            c.setTextColor(getResources().getColor(isSelected ? R.color.primary : R.color.text_primary));
        }
        selectedOperator = operatorName;
        // Trimmed before storing; a null or blank code leaves the current selectedOpCode in place.
        if (opCode != null && !opCode.trim().isEmpty()) {
            selectedOpCode = opCode.trim();
        }
        updateSummary();
    }

    private void setupDthNumberWatcher() {
        etDthNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed so that leading or trailing spaces do not count toward the
                // eight-character threshold.
                String input = s != null ? s.toString().trim() : "";
                // Runs on every edit so the summary's number always matches the field.
                updateSummary();

                // Detection needs at least eight characters, a number different from the last
                // detected one, and no request already in flight; while one is in flight, its
                // callback picks up newer text through redetectIfChanged.
                if (input.length() >= 8 && !input.equals(lastDetectedNumber) && !isDetecting) {
                    detectDthOperator(input);
                } else if (input.length() < 8) {
                    layoutDetectStatus.setVisibility(View.GONE);
                    layoutCustomerInfo.setVisibility(View.GONE);
                }
            }
        });
    }

    private void setupAmountWatcher() {
        etDthAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any parse failure, such as "12.3.4" or "-", falls to the catch and yields 0,
                // which performDthRecharge later rejects as under the ₹10 minimum.
                try {
                    String str = s != null ? s.toString().trim() : "";
                    if (!str.isEmpty()) {
                        currentAmount = Double.parseDouble(str);
                    } else {
                        currentAmount = 0;
                    }
                } catch (Exception e) {
                    currentAmount = 0;
                }
                updateSummary();
            }
        });
    }

    private void detectDthOperator(String dthNumber) {
        // The flag is set before the request and cleared first thing in both callbacks, so
        // redetectIfChanged can start the next request.
        isDetecting = true;
        // Recorded at the start, so the watcher skips this number even if this detection then
        // fails.
        lastDetectedNumber = dthNumber;
        // The status row and spinner appear right away; the spinner is hidden only by a callback
        // that does not redetect.
        layoutDetectStatus.setVisibility(View.VISIBLE);
        pbDetect.setVisibility(View.VISIBLE);
        tvDetectInfo.setText("Auto-detecting DTH operator & subscriber...");

        Map<String, String> body = new HashMap<>();
        body.put("dth_number", dthNumber);

        ApiClient.getService(this).detectDthOperator(body).enqueue(new Callback<Models.ApiResponse<Object>>() {
            @Override
            public void onResponse(Call<Models.ApiResponse<Object>> call,
                    Response<Models.ApiResponse<Object>> response) {
                // Clearing the flag first lets redetectIfChanged start a new request; if it does,
                // this response is stale and is dropped with the spinner still visible.
                isDetecting = false;
                if (redetectIfChanged(dthNumber))
                    return;
                pbDetect.setVisibility(View.GONE);

                // Success needs an HTTP success code, a parsed body and the body's success flag;
                // every other case goes to the manual-selection branch.
                if (response.isSuccessful() && response.body() != null && response.body().success) {
                    String detectedOp = response.body().operator != null ? response.body().operator : "";
                    String detectedCode = response.body().op_code != null ? response.body().op_code : "";

                    // A successful reply with an empty operator name leaves the chips as they were
                    // and fetches nothing.
                    if (!detectedOp.isEmpty()) {
                        selectOperatorByName(detectedOp, detectedCode);
                        // Shows selectedOpCode after selection, which is the server's code or the
                        // chip's fallback code.
                        tvDetectInfo.setText("✔ Detected " + detectedOp + " (Code: " + selectedOpCode + ")");
                        // Text colour is set only here and in the failure branch below; the
                        // empty-name and offline paths keep whatever colour was set last.
                        tvDetectInfo.setTextColor(Color.parseColor("#15803D"));
                        VoiceAlertManager.speak(DthRechargeActivity.this, "Detected " + detectedOp + " DTH");

                        // Automatically fetch info
                        fetchDthCustomerInfo(selectedOpCode, dthNumber);
                        fetchDthPlans(selectedOpCode);
                    } else {
                        tvDetectInfo.setText("Operator detected. Select broadcaster manually if needed.");
                    }
                } else {
                    tvDetectInfo.setText("Could not auto-detect operator. Please select your DTH broadcaster below.");
                    tvDetectInfo.setTextColor(Color.parseColor("#B91C1C"));

                    // Still attempt to fetch info and plans for selected op
                    fetchDthCustomerInfo(selectedOpCode, dthNumber);
                    fetchDthPlans(selectedOpCode);
                }
            }

            @Override
            public void onFailure(Call<Models.ApiResponse<Object>> call, Throwable t) {
                isDetecting = false;
                if (redetectIfChanged(dthNumber))
                    return;
                pbDetect.setVisibility(View.GONE);
                tvDetectInfo.setText("Auto-detect offline. Please select broadcaster manually.");
                // A network failure is handled like an unsuccessful reply, except that the text
                // colour is left unchanged.
                fetchDthCustomerInfo(selectedOpCode, dthNumber);
                fetchDthPlans(selectedOpCode);
            }
        });
    }

    /**
     * Returns true when the field now holds a different number of at least eight characters, after
     * starting detection for it; callers then drop their stale response. Example: detection is
     * sent for 12345678 and the user types a 9; the watcher skipped 123456789 because isDetecting
     * was true, so detection starts here for it.
     */
    private boolean redetectIfChanged(String dthNumber) {
        String current = etDthNumber.getText() != null ? etDthNumber.getText().toString().trim() : "";
        if (current.length() >= 8 && !current.equals(dthNumber)) {
            detectDthOperator(current);
            return true;
        }
        return false;
    }

    private void fetchDthCustomerInfo(String opCode, String dthNumber) {
        // Skips the call when there is no operator code or no number; callers always pass trimmed
        // field text.
        if (opCode == null || opCode.isEmpty() || dthNumber.isEmpty())
            return;

        Map<String, String> body = new HashMap<>();
        body.put("op_code", opCode);
        body.put("dth_number", dthNumber);

        ApiClient.getService(this).fetchDthInfo(body).enqueue(new Callback<Models.ApiResponse<Object>>() {
            @Override
            public void onResponse(Call<Models.ApiResponse<Object>> call,
                    Response<Models.ApiResponse<Object>> response) {
                if (response.isSuccessful() && response.body() != null && response.body().success
                        && response.body().data != null) {
                    try {
                        // The data arrives as an untyped Object, so it is serialised back to JSON
                        // and parsed again as DthCustomerInfo.
                        com.google.gson.Gson gson = new com.google.gson.Gson();
                        String json = gson.toJson(response.body().data);
                        Models.DthCustomerInfo info = gson.fromJson(json, Models.DthCustomerInfo.class);
                        if (info != null) {
                            layoutCustomerInfo.setVisibility(View.VISIBLE);
                            tvCustName.setText(info.getName());
                            tvCustBalance.setText("₹ " + info.getBalance());
                            tvCustMonthly.setText("₹ " + info.getMonthlyAmount());
                            tvCustDueDate.setText(info.getDueDate());
                            tvCustPlan.setText("Current Plan: " + info.getActivePlan());

                            String monthlyAmt = info.getMonthlyAmount();
                            btnUseMonthlyRecharge.setText("Recharge Monthly Amount (₹ " + monthlyAmt + ")");
                            // The listener is replaced on every successful fetch, so the button
                            // always uses the latest monthly amount.
                            btnUseMonthlyRecharge.setOnClickListener(v -> {
                                try {
                                    // Removes everything but digits and dots, then drops the
                                    // fraction when writing: "₹ 349.00" gives 349.0 and then
                                    // "349". If parsing fails the click does nothing.
                                    double monthlyAmount = Double.parseDouble(monthlyAmt.replaceAll("[^0-9.]", ""));
                                    // Writing the field runs the amount watcher, which updates
                                    // currentAmount and the summary.
                                    etDthAmount.setText(String.valueOf((int) monthlyAmount));
                                    Toast.makeText(DthRechargeActivity.this, "Monthly amount selected: ₹" + monthlyAmount,
                                            Toast.LENGTH_SHORT).show();
                                } catch (Exception ignored) {
                                }
                            });

                            // Auto set if not empty
                            if (!monthlyAmt.equals("0") && !monthlyAmt.isEmpty()) {
                                // "0" and "" were skipped above; a value such as "0.00" parses to
                                // 0 and is skipped by the check below. A positive amount replaces
                                // whatever amount the user had entered.
                                try {
                                    double monthlyAmount = Double.parseDouble(monthlyAmt.replaceAll("[^0-9.]", ""));
                                    if (monthlyAmount > 0) {
                                        etDthAmount.setText(String.valueOf((int) monthlyAmount));
                                    }
                                } catch (Exception ignored) {
                                }
                            }

                            // Spoken only when the details parsed and the card was filled.
                            VoiceAlertManager.speak(DthRechargeActivity.this, "Account details found for " + info.getName());
                        }
                    } catch (Exception e) {
                        // Parse or UI errors are only logged, leaving the card as it was before
                        // this response.
                        e.printStackTrace();
                    }
                }
            }

            // A failed request changes nothing; an earlier card stays as it was.
            @Override
            public void onFailure(Call<Models.ApiResponse<Object>> call, Throwable t) {
            }
        });
    }

    private void fetchDthPlans(String opCode) {
        if (opCode == null || opCode.isEmpty())
            return;

        // Old plans are cleared and the spinner shown before the request; if two lookups overlap,
        // the reply that arrives last is what stays shown, since every render clears first.
        pbDthPlans.setVisibility(View.VISIBLE);
        llDthPlansContainer.removeAllViews();

        Map<String, String> body = new HashMap<>();
        body.put("op_code", opCode);

        ApiClient.getService(this).fetchDthPlans(body).enqueue(new Callback<Models.ApiResponse<Object>>() {
            @Override
            public void onResponse(Call<Models.ApiResponse<Object>> call,
                    Response<Models.ApiResponse<Object>> response) {
                pbDthPlans.setVisibility(View.GONE);

                if (response.isSuccessful() && response.body() != null && response.body().success
                        && response.body().data != null) {
                    try {
                        com.google.gson.Gson gson = new com.google.gson.Gson();
                        String json = gson.toJson(response.body().data);

                        // The JSON shape decides the rendering: an object is read as a
                        // category-to-plans map, an array as one flat list. Any other shape
                        // renders nothing, which leaves the container empty with the spinner
                        // hidden.
                        if (json.trim().startsWith("{")) {
                            java.lang.reflect.Type mapType = new com.google.gson.reflect.TypeToken<Map<String, Object>>() {
                            }.getType();
                            Map<String, Object> map = gson.fromJson(json, mapType);
                            renderDthPlansFromMap(map);
                        } else if (json.trim().startsWith("[")) {
                            java.lang.reflect.Type listType = new com.google.gson.reflect.TypeToken<List<Models.RofferItem>>() {
                            }.getType();
                            List<Models.RofferItem> list = gson.fromJson(json, listType);
                            // The flat list is drawn as cards without any category header.
                            renderDthPlansList(list, "All Packages");
                        }
                    } catch (Exception e) {
                        // Any parse error shows the built-in plan list instead.
                        e.printStackTrace();
                        showFallbackPlans();
                    }
                } else {
                    showFallbackPlans();
                }
            }

            @Override
            public void onFailure(Call<Models.ApiResponse<Object>> call, Throwable t) {
                pbDthPlans.setVisibility(View.GONE);
                showFallbackPlans();
            }
        });
    }

    /**
     * Each map key becomes a bold header followed by cards for its value; a value that is not a
     * list shows just its header. An empty or null map shows the built-in plans.
     */
    private void renderDthPlansFromMap(Map<String, Object> map) {
        llDthPlansContainer.removeAllViews();
        if (map == null || map.isEmpty()) {
            showFallbackPlans();
            return;
        }

        android.view.LayoutInflater inflater = android.view.LayoutInflater.from(this);
        com.google.gson.Gson gson = new com.google.gson.Gson();

        for (Map.Entry<String, Object> entry : map.entrySet()) {
            String category = entry.getKey();
            Object val = entry.getValue();

            TextView header = new TextView(this);
            header.setText(category);
            header.setTextSize(12.5f);
            header.setTextColor(getResources().getColor(R.color.primary));
            header.setTypeface(null, android.graphics.Typeface.BOLD);
            header.setPadding(4, 16, 4, 8);
            llDthPlansContainer.addView(header);

            if (val instanceof List) {
                // Each category's list goes through the same JSON round trip to become typed
                // RofferItem objects.
                String subJson = gson.toJson(val);
                java.lang.reflect.Type listType = new com.google.gson.reflect.TypeToken<List<Models.RofferItem>>() {
                }.getType();
                List<Models.RofferItem> plans = gson.fromJson(subJson, listType);
                if (plans != null) {
                    for (Models.RofferItem item : plans) {
                        addPlanCard(inflater, item);
                    }
                }
            }
        }
    }

    /**
     * An empty or null list shows the built-in plans rather than an empty area.
     */
    private void renderDthPlansList(List<Models.RofferItem> list, String title) {
        llDthPlansContainer.removeAllViews();
        if (list == null || list.isEmpty()) {
            showFallbackPlans();
            return;
        }

        android.view.LayoutInflater inflater = android.view.LayoutInflater.from(this);
        for (Models.RofferItem item : list) {
            addPlanCard(inflater, item);
        }
    }

    /**
     * Builds one plan card and appends it to the plans container. Its select button parses the
     * price text, writes whole rupees into the amount field (running the amount watcher), and
     * labels the choice with at most 25 characters of the description plus the price.
     */
    private void addPlanCard(android.view.LayoutInflater inflater, Models.RofferItem item) {
        View card = inflater.inflate(R.layout.item_roffer_card, llDthPlansContainer, false);
        TextView tvPrice = card.findViewById(R.id.tv_roffer_price);
        TextView tvDesc = card.findViewById(R.id.tv_roffer_desc);
        com.google.android.material.button.MaterialButton btnSelect = card.findViewById(R.id.btn_select_roffer);

        String priceStr = item.getPrice();
        String descStr = item.getOfferText();

        tvPrice.setText("₹ " + priceStr);
        tvDesc.setText(descStr);

        btnSelect.setOnClickListener(v -> {
            try {
                // Keeps digits and dots, then truncates: "1,699" gives 1699 and "249.50" gives
                // 249. A price with no parsable number throws, and the catch leaves the click
                // without effect.
                double price = Double.parseDouble(priceStr.replaceAll("[^0-9.]", ""));
                etDthAmount.setText(String.valueOf((int) price));
                tvSelectedPlanName.setText(
                        (descStr.length() > 25 ? descStr.substring(0, 25) + "..." : descStr) + " • ₹" + priceStr);
                Toast.makeText(DthRechargeActivity.this, "Plan selected: ₹" + priceStr, Toast.LENGTH_SHORT).show();
            } catch (Exception ignored) {
            }
        });

        llDthPlansContainer.addView(card);
    }

    /**
     * Built-in plans shown when the lookup fails, returns an unusable shape, or yields nothing; it
     * sets price and desc directly and shares addPlanCard with fetched plans.
     */
    private void showFallbackPlans() {
        llDthPlansContainer.removeAllViews();
        android.view.LayoutInflater inflater = android.view.LayoutInflater.from(this);

        String[][] popular = {
                { "299", "Hindi Value 1 Month Pack - 240+ Channels with Free HD" },
                { "350", "Super Family HD 1 Month - Complete Entertainment & News" },
                { "449", "Sports & Movies Special 1 Month - All Star & Sony Sports Channels" },
                { "899", "Quarterly Saver 3 Months Pack - Unlimited Entertainment" },
                { "1699", "Semi-Annual Mega Combo 6 Months - Best Value Pack" },
                { "2999", "Annual Ultra HD Combo 12 Months - Zero Interruption Plan" }
        };

        for (String[] p : popular) {
            Models.RofferItem item = new Models.RofferItem();
            item.price = p[0];
            item.desc = p[1];
            addPlanCard(inflater, item);
        }
    }

    /**
     * The label and amount arrays are parallel and must keep the same length and order, because
     * choice index which reads both: the third entry gives the label for 240 and sets the amount
     * to 240.
     */
    private void showQuickPlansDialog() {
        String[] plans = {
                "Hindi Value Pack • ₹ 299",
                "Super Family HD Pack • ₹ 350",
                "South Special Super • ₹ 240",
                "Family Sports HD Pack • ₹ 449",
                "Quarterly Saver Pack • ₹ 899",
                "Annual Ultra HD Combo • ₹ 2,999"
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("Select DTH Broadcaster Plan");

        int[] amounts = { 299, 350, 240, 449, 899, 2999 };
        builder.setItems(plans, (dialog, which) -> {
            tvSelectedPlanName.setText(plans[which]);
            // Setting the text runs the amount watcher, which updates currentAmount and the
            // summary.
            etDthAmount.setText(String.valueOf(amounts[which]));
        }).show();
    }

    /**
     * Plan amount and total always show the same value, formatted to two decimals, so 299 is shown
     * as "₹ 299.00". The length test uses the raw text, so a field holding only spaces shows an
     * empty string rather than "--".
     */
    private void updateSummary() {
        String num = etDthNumber.getText() != null && etDthNumber.getText().length() > 0
                ? etDthNumber.getText().toString().trim()
                : "--";

        tvSummaryOp.setText(selectedOperator);
        tvSummaryNumber.setText(num);
        tvSummaryPlanAmt.setText(String.format("₹ %.2f", currentAmount));
        tvSummaryTotalAmt.setText(String.format("₹ %.2f", currentAmount));
        btnProceed.setText(String.format("Proceed to Pay ₹ %.2f", currentAmount));
    }

    /**
     * Asks for a contact's phone number; if the picker cannot be started, only a toast is shown.
     */
    private void pickContact() {
        try {
            android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_PICK,
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
            startActivityForResult(intent, REQ_CONTACT);
        } catch (Exception e) {
            Toast.makeText(this, "Could not open contacts", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancelled pick and a missing result are all ignored.
        if (requestCode == REQ_CONTACT && resultCode == RESULT_OK && data != null) {
            android.net.Uri contactUri = data.getData();
            if (contactUri != null) {
                // try-with-resources closes the cursor, and any failure while reading leaves the
                // number field unchanged.
                try (Cursor cursor = getContentResolver().query(contactUri, null, null, null, null)) {
                    if (cursor != null && cursor.moveToFirst()) {
                        int numIdx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                        if (numIdx != -1) {
                            // Keeps digits only and then the last ten: "+00 12345 67890" becomes
                            // "001234567890" and then "1234567890".
                            String num = cursor.getString(numIdx).replaceAll("[^0-9]", "");
                            if (num.length() > 10)
                                num = num.substring(num.length() - 10);
                            // Setting the text runs the number watcher, which refreshes the
                            // summary and may start operator detection.
                            etDthNumber.setText(num);
                            updateSummary();
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Requires a number of at least eight characters and an amount of at least ₹10. When both
     * hold, TxnConfirmDialog collects the MPIN and passes it to executeDthRechargeCall.
     */
    private void performDthRecharge() {
        String num = etDthNumber.getText() != null ? etDthNumber.getText().toString().trim() : "";
        if (num.isEmpty() || num.length() < 8) {
            etDthNumber.setError("Enter valid Registered Number or Subscriber ID (min 8 digits)");
            etDthNumber.requestFocus();
            // Only the number check speaks an alert; the amount check just shows the field error.
            VoiceAlertManager.speak(this, "Please enter valid DTH subscriber ID");
            return;
        }

        if (currentAmount < 10) {
            etDthAmount.setError("Enter recharge amount (minimum ₹10)");
            etDthAmount.requestFocus();
            return;
        }

        // The number is captured here, while operator and amount are read again when the request
        // body is built.
        TxnConfirmDialog.show(this, "Confirm DTH Recharge", "DTH BROADCAST", num,
                selectedOperator, currentAmount, (mpin) -> executeDthRechargeCall(num, mpin));
    }

    private void executeDthRechargeCall(String num, String mpin) {
        progressDialog.show("Processing DTH Recharge", "Connecting to " + selectedOperator + " broadcaster...");

        // The same number is sent under both number keys, and the amount is sent as a double.
        Map<String, Object> body = new HashMap<>();
        body.put("number", num);
        body.put("mobile_number", num);
        body.put("operator", selectedOperator);
        body.put("op_code", selectedOpCode);
        body.put("amount", currentAmount);
        body.put("type", "dth");
        body.put("option_type", "instant");
        body.put("mpin", mpin);

        ApiClient.getService(this).submitRecharge(body).enqueue(new Callback<Models.ApiResponse<Object>>() {
            @Override
            public void onResponse(Call<Models.ApiResponse<Object>> call,
                    Response<Models.ApiResponse<Object>> response) {
                // The progress dialog is dismissed first in both callbacks, before any result
                // dialog appears.
                progressDialog.dismiss();
                if (response.isSuccessful() && response.body() != null && response.body().success) {
                    // The last argument is built from the current time in milliseconds, so each
                    // notification call gets its own reference string.
                    LocalNotificationHelper.notifyTxnSuccess(DthRechargeActivity.this,
                            "DTH Recharge Successful!",
                            String.format("₹%.2f recharged to %s (%s)", currentAmount, num, selectedOperator),
                            "TXN" + System.currentTimeMillis());
                    VoiceAlertManager.speak(DthRechargeActivity.this,
                            String.format("DTH Recharge of rupees %.0f successful", currentAmount));
                    ModernDialog.showSuccess(DthRechargeActivity.this,
                            "DTH Recharge Successful! 🎉",
                            String.format("Payment of ₹%.2f for %s (%s) processed successfully.", currentAmount, num,
                                    selectedOperator),
                            () -> {
                                // Passed as the success dialog's callback, so the screen closes
                                // from that dialog.
                                finish();
                            });
                } else {
                    // The server's error text is used when present; Retrofit gives a null body for
                    // non-success HTTP codes, so those show the generic message.
                    String msg = response.body() != null && response.body().error != null
                            ? response.body().error
                            : "DTH recharge failed. Check wallet balance.";
                    LocalNotificationHelper.notifyTxnFailed(DthRechargeActivity.this,
                            "DTH Recharge Failed", msg, "TXN" + System.currentTimeMillis());
                    VoiceAlertManager.speak(DthRechargeActivity.this, "DTH recharge transaction failed");
                    ModernDialog.showError(DthRechargeActivity.this,
                            "Recharge Failed", msg,
                            () -> {
                                // Retrying runs validation and confirmation again, so the MPIN is
                                // asked for afresh and the current operator and amount are used.
                                performDthRecharge();
                            });
                }
            }

            @Override
            public void onFailure(Call<Models.ApiResponse<Object>> call, Throwable t) {
                progressDialog.dismiss();
                // The request may or may not have reached the server, so the outcome is reported
                // as unknown.
                VoiceAlertManager.speak(DthRechargeActivity.this, "Recharge status unknown");
                ModernDialog.showInfo(DthRechargeActivity.this,
                        "Status Unknown",
                        "We could not confirm your DTH recharge due to a network problem. Please check your transaction history before retrying.",
                        () -> {
                            // Unlike the failure branch, this dialog offers no retry; its callback
                            // closes the screen.
                            finish();
                        });
            }
        });
    }
}
