/*
 * Runs a bill-payment screen for the service type named by the launching intent's "type" extra.
 * The user picks a state, a city and an operator, and for some operators a district code; enters a
 * consumer number; then either fetches the bill from the server or types the amount, and pays
 * after a PIN dialog. The operator, state/city and district lists start from built-in data and are
 * replaced when server responses arrive, and filterOperatorsByState narrows the operators to the
 * chosen state. Instance fields hold the current selection and the payable bill, and the fetch,
 * manual-entry and payment paths all read or write them. Payment is only attempted while
 * currentBillAmount is above zero.
 */
package com.dalvavio.app.ui.services;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.dalvavio.app.R;
import com.dalvavio.app.model.Models;
import com.dalvavio.app.network.ApiClient;
import com.dalvavio.app.network.ApiErrorHandler;
import com.dalvavio.app.notification.LocalNotificationHelper;
import com.dalvavio.app.ui.common.ModernDialog;
import com.dalvavio.app.ui.common.ModernProgressDialog;
import com.dalvavio.app.ui.common.TxnConfirmDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All state lives in instance fields. Retrofit's enqueue delivers callbacks on the Android main
 * thread, so the callbacks below update views and lists directly, with no locking.
 */
public class ElectricityBillActivity extends AppCompatActivity {

    /**
     * The field starts as "electricity", and onCreate overwrites it from the intent.
     * setupServiceLabels, fallbackDefaultOperators and parseOperatorsFromResponse compare it
     * case-insensitively, while the fetch and payment requests send it exactly as received.
     */
    private String serviceType = "electricity";
    
    private TextView tvTitle, tvSelectedState, tvSelectedCity, tvSelectedBoard, tvSelectedSubdivision;
    /**
     * This row holds the district/subdivision picker and may be absent from the layout, so every
     * use is null-checked. It becomes visible only when onOperatorSelected decides the chosen
     * operator needs a district code.
     */
    private View layoutSubdivision;
    private EditText etConsumerNumber;
    /**
     * These cards start hidden. The details card, summary card and pay bar appear only after a
     * fetch returns a positive amount or confirmManualBillAmount accepts one. The manual-entry
     * card appears after a fetch fails or returns no usable amount.
     */
    private View cardCustomerDetails, cardPaymentSummary, cardManualAmountEntry, layoutBottomPay;
    private EditText etManualBillAmount;
    private MaterialButton btnConfirmManualAmount;
    private TextView tvCustName, tvDueDate, tvBillAmtDisplay, tvSummaryBillAmt, tvSummaryBillTotal;
    private MaterialButton btnFetch, btnProceed;
    private ModernProgressDialog progressDialog;

    // Selected States
    private String selectedState = "All States";
    /**
     * "All States" and "All Cities" act as no-filter markers. filterOperatorsByState,
     * autoMatchSubdivision, the city dialog and executeBillFetch compare against them ignoring
     * case, and an empty string is treated the same way.
     */
    private String selectedCity = "All Cities";
    /**
     * This is the display text of the operator row. It is also the operator label in the fetch
     * confirmation, in TxnConfirmDialog and in the success notification and dialog. It holds a
     * placeholder or a "No Operators Available" message until an operator is picked.
     */
    private String selectedBoard = "Choose Operator / Board";
    /**
     * An empty value means no operator is chosen, and fetchBillDetails then refuses to fetch.
     * filterOperatorsByState clears it whenever the current code is no longer in the filtered
     * list.
     */
    private String selectedOpCode = "";
    /**
     * An empty value means no district code is sent. When non-empty, the fetch and payment
     * requests both carry it twice, as "district_code" and as "Optional1".
     */
    private String selectedSubdivision = "";
    /**
     * This is the payable amount. Zero means nothing is payable, and payBill rejects any value at
     * or below zero. It is reset to zero on every consumer-number edit, on choosing a different
     * operator, and at the start of each fetch.
     */
    private double currentBillAmount = 0.0;
    /**
     * customerName, dueDate and billNumber are set together, either by a successful fetch or by
     * confirmManualBillAmount. They travel in the payment request and appear in the success texts.
     */
    private String customerName = "";
    private String dueDate = "";
    private String billNumber = "";

    // Data Lists
    private final List<OperatorItem> masterOperatorList = new ArrayList<>();
    /**
     * masterOperatorList holds every operator for the service type, and filteredOperatorList is
     * the subset for selectedState that the operator picker lists. Both are final and are only
     * cleared and refilled, never replaced.
     */
    private final List<OperatorItem> filteredOperatorList = new ArrayList<>();
    /**
     * Index 0 is always "All States". Both filling paths add it first, and the server path sorts
     * only the entries after it.
     */
    private final List<String> statesList = new ArrayList<>();
    /**
     * Keys are state names exactly as they appear in statesList, and each value is a sorted list
     * of cities. A state without a key here gets the merged list of all cities in
     * showCitySelectionDialog.
     */
    private final Map<String, List<String>> stateCitiesMap = new HashMap<>();
    private final List<String> currentCitiesList = new ArrayList<>();
    /**
     * Entries read like "Lucknow-…": a district name, a hyphen and a suffix. autoMatchSubdivision
     * matches the chosen city against them by substring.
     */
    private final List<String> districtCodesList = new ArrayList<>();

    /**
     * An item whose state is "All India" passes every state filter. An item with an empty state,
     * as parsed from a server entry without one, appears only while no state filter is set.
     */
    public static class OperatorItem {
        public String code;
        public String name;
        public String state;
        public OperatorItem(String code, String name, String state) { this.code = code; this.name = name; this.state = state; }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electricity_bill);

        // getStringExtra returns null when the extra is absent, hence the null-or-empty fallback
        // that follows.
        serviceType = getIntent().getStringExtra("type");
        if (serviceType == null || serviceType.isEmpty()) {
            serviceType = "electricity";
        }

        // The dialog must exist before loadCategoriesAndOperators runs, because that method shows
        // it straight away.
        progressDialog = new ModernProgressDialog(this);

        // Back and Top History buttons
        ImageButton btnBack = findViewById(R.id.btn_back);
        // The back and history buttons are optional in the layout. Back simply finishes the
        // activity.
        if (btnBack != null) btnBack.setOnClickListener(v -> finish());
        ImageButton btnHistory = findViewById(R.id.btn_bill_history);
        if (btnHistory != null) btnHistory.setOnClickListener(v -> startActivity(new Intent(this, TransactionHistoryActivity.class)));

        // Bind Views
        tvTitle = findViewById(R.id.tv_bill_title);
        tvSelectedState = findViewById(R.id.tv_selected_state);
        tvSelectedCity = findViewById(R.id.tv_selected_city);
        tvSelectedBoard = findViewById(R.id.tv_selected_board);
        tvSelectedSubdivision = findViewById(R.id.tv_selected_subdivision);
        layoutSubdivision = findViewById(R.id.layout_subdivision);
        etConsumerNumber = findViewById(R.id.et_consumer_number);
        cardCustomerDetails = findViewById(R.id.card_customer_details);
        cardPaymentSummary = findViewById(R.id.card_payment_summary);
        cardManualAmountEntry = findViewById(R.id.card_manual_amount_entry);
        layoutBottomPay = findViewById(R.id.layout_bottom_pay);
        etManualBillAmount = findViewById(R.id.et_manual_bill_amount);
        btnConfirmManualAmount = findViewById(R.id.btn_confirm_manual_amount);
        tvCustName = findViewById(R.id.tv_bill_customer_name);
        tvDueDate = findViewById(R.id.tv_bill_due_date);
        tvBillAmtDisplay = findViewById(R.id.tv_bill_amount_display);
        tvSummaryBillAmt = findViewById(R.id.tv_summary_bill_amt);
        tvSummaryBillTotal = findViewById(R.id.tv_summary_bill_total);
        btnFetch = findViewById(R.id.btn_fetch_bill);
        btnProceed = findViewById(R.id.btn_bill_proceed_pay);

        // Hide sections by default
        if (cardCustomerDetails != null) cardCustomerDetails.setVisibility(View.GONE);
        // All result sections stay hidden until a fetch or a manual confirmation produces an
        // amount, so a fresh screen offers nothing to pay.
        if (cardPaymentSummary != null) cardPaymentSummary.setVisibility(View.GONE);
        if (cardManualAmountEntry != null) cardManualAmountEntry.setVisibility(View.GONE);
        if (layoutBottomPay != null) layoutBottomPay.setVisibility(View.GONE);
        if (layoutSubdivision != null) layoutSubdivision.setVisibility(View.GONE);

        // setupServiceLabels needs the bound views and serviceType. Each of the three loads fills
        // built-in data synchronously and then starts a request, so the pickers work before any
        // response arrives and are refreshed when one does.
        setupServiceLabels();
        initializeStatesAndCities();
        loadCategoriesAndOperators();
        loadDistrictCodes();

        // Clickers
        findViewById(R.id.btn_select_state).setOnClickListener(v -> showStateSelectionDialog());
        // The state, city and board buttons are looked up without a null check, so the layout must
        // contain them. The subdivision button below is optional.
        findViewById(R.id.btn_select_city).setOnClickListener(v -> showCitySelectionDialog());
        findViewById(R.id.btn_select_board).setOnClickListener(v -> showOperatorSelectionDialog());
        
        if (findViewById(R.id.btn_select_subdivision) != null) {
            findViewById(R.id.btn_select_subdivision).setOnClickListener(v -> showSubdivisionSelectionDialog());
        }

        // Fetching first validates the number and operator and then asks for confirmation. Only
        // after that confirmation does executeBillFetch send the request.
        btnFetch.setOnClickListener(v -> fetchBillDetails());
        if (btnConfirmManualAmount != null) {
            btnConfirmManualAmount.setOnClickListener(v -> confirmManualBillAmount());
        }
        // payBill checks currentBillAmount itself, so tapping this button while the amount is zero
        // only shows a toast.
        btnProceed.setOnClickListener(v -> payBill());
        etConsumerNumber.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override public void afterTextChanged(Editable s) {
                // A bill belongs to the number it was fetched or confirmed for.
                currentBillAmount = 0.0;
                // hideBillCards leaves the manual-amount card as it is, so after the number
                // changes the user can confirm an amount again for the new number.
                hideBillCards();
            }
        });
    }

    private void setupServiceLabels() {
        // The type is lower-cased with Locale.ROOT, so "Gas" and "GAS" both take the "gas" branch.
        // The default branch serves "electricity" and any unrecognised type, the same way
        // fallbackDefaultOperators treats unknown types as electricity.
        switch (serviceType.toLowerCase(Locale.ROOT)) {
            case "credit_card":
                tvTitle.setText("Credit Card Bill Payment");
                etConsumerNumber.setHint("Enter 16-digit Card Number / Registered Mobile");
                break;
            case "gas":
                tvTitle.setText("Gas & Piped Gas Bill");
                etConsumerNumber.setHint("Enter Customer ID / 17-Digit LPG ID");
                break;
            case "water":
                tvTitle.setText("Water Bill Payment");
                etConsumerNumber.setHint("Enter K-Number / Consumer ID");
                break;
            case "broadband":
                tvTitle.setText("Broadband & Landline Bill");
                etConsumerNumber.setHint("Enter Telephone No / Account No (with STD Code)");
                break;
            case "fastag":
                tvTitle.setText("FASTag Recharge & Bill");
                etConsumerNumber.setHint("Enter Vehicle Registration Number (e.g. DL01AB1234)");
                break;
            case "cable":
                tvTitle.setText("Cable TV Bill Payment");
                etConsumerNumber.setHint("Enter Customer ID / MAC Address");
                break;
            case "landline":
                tvTitle.setText("Landline Bill Payment");
                etConsumerNumber.setHint("Enter Landline Number with STD Code");
                break;
            case "lpg":
                tvTitle.setText("LPG Cylinder Booking & Bill");
                etConsumerNumber.setHint("Enter 17-digit LPG ID or Registered Mobile");
                break;
            // "emi" and "loan" share one label set, and parseOperatorsFromResponse also maps both
            // to a single category key.
            case "emi":
            case "loan":
                tvTitle.setText("Loan EMI Repayment");
                etConsumerNumber.setHint("Enter Loan Account Number");
                break;
            case "insurance":
                tvTitle.setText("Insurance Premium Payment");
                etConsumerNumber.setHint("Enter Policy Number");
                break;
            case "municipal":
                tvTitle.setText("Municipal Taxes & Fees");
                etConsumerNumber.setHint("Enter Property Assessment / Tax ID");
                break;
            case "education":
                tvTitle.setText("Education Fees Payment");
                etConsumerNumber.setHint("Enter Student ID / Enrollment Number");
                break;
            case "postpaid":
                tvTitle.setText("Postpaid Mobile Bill");
                etConsumerNumber.setHint("Enter 10-digit Postpaid Mobile Number");
                break;
            case "electricity":
            default:
                tvTitle.setText("Electricity Bill Payment");
                etConsumerNumber.setHint("Enter CA / Consumer / Account Number");
                break;
        }
    }

    /**
     * The built-in states and cities are loaded synchronously first, so the dialogs have data at
     * once. The server response replaces both collections only if it has the expected shape. A
     * failure, a non-success response or a malformed body keeps the built-in data.
     */
    private void initializeStatesAndCities() {
        // Load fallback states first
        setupFallbackStatesAndCities();

        // Fetch dynamic states & cities from server
        ApiClient.getService(this).getStatesAndCities().enqueue(new Callback<Models.ApiResponse<Object>>() {
            @Override
            public void onResponse(Call<Models.ApiResponse<Object>> call, Response<Models.ApiResponse<Object>> response) {
                // The body must be successful and have a non-null data field. Anything else leaves
                // the built-in lists untouched.
                if (response.isSuccessful() && response.body() != null && response.body().data != null) {
                    try {
                        // If data is not a Map, the cast throws ClassCastException, which the
                        // catch below swallows, leaving the built-in lists in place.
                        Map<?, ?> map = (Map<?, ?>) response.body().data;
                        // The cities may sit under a "states_and_cities" key or make up the data
                        // map itself. Either way, the map is expected to hold state name to city
                        // array.
                        Object sc = map.get("states_and_cities") != null ? map.get("states_and_cities") : map;
                        if (sc instanceof Map<?, ?>) {
                            Map<?, ?> scMap = (Map<?, ?>) sc;
                            // The lists are cleared only after the payload is confirmed to be a
                            // Map, so a payload of the wrong type cannot leave the pickers empty.
                            stateCitiesMap.clear();
                            statesList.clear();
                            statesList.add("All States");
                            for (Map.Entry<?, ?> entry : scMap.entrySet()) {
                                String stateName = String.valueOf(entry.getKey());
                                statesList.add(stateName);
                                List<String> cities = new ArrayList<>();
                                // A state whose value is not a JSON array still appears in
                                // statesList but gets an empty city list. The city dialog then
                                // offers only "All Cities" for it.
                                if (entry.getValue() instanceof List) {
                                    for (Object c : (List<?>) entry.getValue()) {
                                        cities.add(String.valueOf(c));
                                    }
                                }
                                // Sorting makes the picker order independent of the order of keys
                                // and elements in the response.
                                Collections.sort(cities);
                                stateCitiesMap.put(stateName, cities);
                            }
                            // Only the view after index 0 is sorted, so "All States" stays first.
                            // For example, ["All States", "Goa", "Bihar"] becomes ["All States",
                            // "Bihar", "Goa"].
                            Collections.sort(statesList.subList(1, statesList.size()));
                        }
                    } catch (Throwable ignored) {}
                }
            }
            // On a network failure the built-in data set up before the request stays in use.
            @Override
            public void onFailure(Call<Models.ApiResponse<Object>> call, Throwable t) {}
        });
    }

    /**
     * These are the offline defaults. Every state listed gets a city list below except "Madhya
     * Pradesh", which therefore shows the merged all-cities list in the city dialog.
     */
    private void setupFallbackStatesAndCities() {
        // statesList is cleared, but stateCitiesMap is not. The put calls below overwrite any
        // existing keys with the same state names.
        statesList.clear();
        statesList.add("All States");
        statesList.add("Uttar Pradesh");
        statesList.add("Delhi");
        statesList.add("Maharashtra");
        statesList.add("Bihar");
        statesList.add("Rajasthan");
        statesList.add("Gujarat");
        statesList.add("Haryana");
        statesList.add("Punjab");
        statesList.add("Madhya Pradesh");
        statesList.add("West Bengal");
        statesList.add("Karnataka");
        statesList.add("Tamil Nadu");
        statesList.add("Telangana");
        statesList.add("Andhra Pradesh");
        statesList.add("Kerala");
        statesList.add("Odisha");
        statesList.add("Jharkhand");
        statesList.add("Chhattisgarh");
        statesList.add("Uttarakhand");
        statesList.add("Himachal Pradesh");
        statesList.add("Assam");
        statesList.add("Jammu and Kashmir");
        statesList.add("Goa");

        // Each city list is sorted before it is stored, so the insertion order here does not
        // affect what the picker shows.
        List<String> upCities = new ArrayList<>();
        upCities.add("Agra"); upCities.add("Aligarh"); upCities.add("Prayagraj"); upCities.add("Ayodhya");
        upCities.add("Bareilly"); upCities.add("Gorakhpur"); upCities.add("Ghaziabad"); upCities.add("Gautam Buddha Nagar (Noida)");
        upCities.add("Jhansi"); upCities.add("Kanpur Nagar"); upCities.add("Lucknow"); upCities.add("Mathura");
        upCities.add("Meerut"); upCities.add("Moradabad"); upCities.add("Muzaffarnagar"); upCities.add("Saharanpur");
        upCities.add("Varanasi"); upCities.add("Firozabad"); upCities.add("Etawah"); upCities.add("Mainpuri");
        Collections.sort(upCities);
        stateCitiesMap.put("Uttar Pradesh", upCities);

        List<String> dlCities = new ArrayList<>();
        dlCities.add("Central Delhi"); dlCities.add("East Delhi"); dlCities.add("New Delhi"); dlCities.add("North Delhi");
        dlCities.add("South Delhi"); dlCities.add("West Delhi"); dlCities.add("Shahdara"); dlCities.add("Rohini");
        Collections.sort(dlCities);
        stateCitiesMap.put("Delhi", dlCities);

        List<String> rjCities = new ArrayList<>();
        rjCities.add("Jaipur"); rjCities.add("Jodhpur"); rjCities.add("Kota"); rjCities.add("Bikaner");
        rjCities.add("Ajmer"); rjCities.add("Udaipur"); rjCities.add("Bhilwara"); rjCities.add("Alwar");
        rjCities.add("Bharatpur"); rjCities.add("Sikar"); rjCities.add("Pali"); rjCities.add("Sri Ganganagar");
        Collections.sort(rjCities);
        stateCitiesMap.put("Rajasthan", rjCities);

        List<String> hrCities = new ArrayList<>();
        hrCities.add("Gurugram"); hrCities.add("Faridabad"); hrCities.add("Panipat"); hrCities.add("Ambala");
        hrCities.add("Yamunanagar"); hrCities.add("Rohtak"); hrCities.add("Hisar"); hrCities.add("Karnal");
        hrCities.add("Sonipat"); hrCities.add("Panchkula"); hrCities.add("Sirsa"); hrCities.add("Bhiwani");
        Collections.sort(hrCities);
        stateCitiesMap.put("Haryana", hrCities);

        List<String> pbCities = new ArrayList<>();
        pbCities.add("Ludhiana"); pbCities.add("Amritsar"); pbCities.add("Jalandhar"); pbCities.add("Patiala");
        pbCities.add("Bathinda"); pbCities.add("Mohali"); pbCities.add("Hoshiarpur"); pbCities.add("Pathankot");
        Collections.sort(pbCities);
        stateCitiesMap.put("Punjab", pbCities);

        List<String> brCities = new ArrayList<>();
        brCities.add("Patna"); brCities.add("Gaya"); brCities.add("Bhagalpur"); brCities.add("Muzaffarpur");
        brCities.add("Purnia"); brCities.add("Darbhanga"); brCities.add("Bihar Sharif"); brCities.add("Arrah");
        brCities.add("Begusarai"); brCities.add("Katihar"); brCities.add("Munger"); brCities.add("Chhapra");
        Collections.sort(brCities);
        stateCitiesMap.put("Bihar", brCities);

        List<String> gjCities = new ArrayList<>();
        gjCities.add("Ahmedabad"); gjCities.add("Surat"); gjCities.add("Vadodara"); gjCities.add("Rajkot");
        gjCities.add("Bhavnagar"); gjCities.add("Jamnagar"); gjCities.add("Junagadh"); gjCities.add("Gandhinagar");
        gjCities.add("Anand"); gjCities.add("Navsari"); gjCities.add("Morbi"); gjCities.add("Bharuch");
        Collections.sort(gjCities);
        stateCitiesMap.put("Gujarat", gjCities);

        List<String> mhCities = new ArrayList<>();
        mhCities.add("Mumbai"); mhCities.add("Pune"); mhCities.add("Nagpur"); mhCities.add("Thane");
        mhCities.add("Nashik"); mhCities.add("Kalyan"); mhCities.add("Aurangabad"); mhCities.add("Navi Mumbai");
        mhCities.add("Solapur"); mhCities.add("Kolhapur"); mhCities.add("Amravati"); mhCities.add("Nanded");
        Collections.sort(mhCities);
        stateCitiesMap.put("Maharashtra", mhCities);

        List<String> kaCities = new ArrayList<>();
        kaCities.add("Bengaluru"); kaCities.add("Mysuru"); kaCities.add("Hubballi"); kaCities.add("Mangaluru");
        kaCities.add("Belagavi"); kaCities.add("Kalaburagi"); kaCities.add("Davanagere"); kaCities.add("Ballari");
        Collections.sort(kaCities);
        stateCitiesMap.put("Karnataka", kaCities);

        List<String> klCities = new ArrayList<>();
        klCities.add("Thiruvananthapuram"); klCities.add("Kochi"); klCities.add("Kozhikode"); klCities.add("Kollam");
        klCities.add("Thrissur"); klCities.add("Kannur"); klCities.add("Alappuzha"); klCities.add("Palakkad");
        Collections.sort(klCities);
        stateCitiesMap.put("Kerala", klCities);

        List<String> tnCities = new ArrayList<>();
        tnCities.add("Chennai"); tnCities.add("Coimbatore"); tnCities.add("Madurai"); tnCities.add("Tiruchirappalli");
        tnCities.add("Salem"); tnCities.add("Tirunelveli"); tnCities.add("Tiruppur"); tnCities.add("Erode");
        Collections.sort(tnCities);
        stateCitiesMap.put("Tamil Nadu", tnCities);

        List<String> tgCities = new ArrayList<>();
        tgCities.add("Hyderabad"); tgCities.add("Warangal"); tgCities.add("Nizamabad"); tgCities.add("Khammam");
        tgCities.add("Karimnagar"); tgCities.add("Ramagundam"); tgCities.add("Mahbubnagar"); tgCities.add("Nalgonda");
        Collections.sort(tgCities);
        stateCitiesMap.put("Telangana", tgCities);

        List<String> apCities = new ArrayList<>();
        apCities.add("Visakhapatnam"); apCities.add("Vijayawada"); apCities.add("Guntur"); apCities.add("Nellore");
        apCities.add("Kurnool"); apCities.add("Kakinada"); apCities.add("Rajahmundry"); apCities.add("Tirupati");
        Collections.sort(apCities);
        stateCitiesMap.put("Andhra Pradesh", apCities);

        List<String> odCities = new ArrayList<>();
        odCities.add("Bhubaneswar"); odCities.add("Cuttack"); odCities.add("Rourkela"); odCities.add("Berhampur");
        odCities.add("Sambalpur"); odCities.add("Puri"); odCities.add("Balasore"); odCities.add("Bhadrak");
        Collections.sort(odCities);
        stateCitiesMap.put("Odisha", odCities);

        List<String> cgCities = new ArrayList<>();
        cgCities.add("Raipur"); cgCities.add("Bhilai"); cgCities.add("Bilaspur"); cgCities.add("Korba");
        cgCities.add("Rajnandgaon"); cgCities.add("Jagdalpur"); cgCities.add("Raigarh"); cgCities.add("Durg");
        Collections.sort(cgCities);
        stateCitiesMap.put("Chhattisgarh", cgCities);

        List<String> jhCities = new ArrayList<>();
        jhCities.add("Ranchi"); jhCities.add("Jamshedpur"); jhCities.add("Dhanbad"); jhCities.add("Bokaro");
        jhCities.add("Deoghar"); jhCities.add("Hazaribagh"); jhCities.add("Giridih"); jhCities.add("Ramgarh");
        Collections.sort(jhCities);
        stateCitiesMap.put("Jharkhand", jhCities);

        List<String> wbCities = new ArrayList<>();
        wbCities.add("Kolkata"); wbCities.add("Howrah"); wbCities.add("Asansol"); wbCities.add("Siliguri");
        wbCities.add("Durgapur"); wbCities.add("Bardhaman"); wbCities.add("Malda"); wbCities.add("Kharagpur");
        Collections.sort(wbCities);
        stateCitiesMap.put("West Bengal", wbCities);

        List<String> asCities = new ArrayList<>();
        asCities.add("Guwahati"); asCities.add("Silchar"); asCities.add("Dibrugarh"); asCities.add("Jorhat");
        asCities.add("Nagaon"); asCities.add("Tinsukia"); asCities.add("Tezpur"); asCities.add("Bongaigaon");
        Collections.sort(asCities);
        stateCitiesMap.put("Assam", asCities);

        List<String> hpCities = new ArrayList<>();
        hpCities.add("Shimla"); hpCities.add("Dharamshala"); hpCities.add("Solan"); hpCities.add("Mandi");
        hpCities.add("Kullu"); hpCities.add("Manali"); hpCities.add("Baddi"); hpCities.add("Hamirpur");
        Collections.sort(hpCities);
        stateCitiesMap.put("Himachal Pradesh", hpCities);

        List<String> ukCities = new ArrayList<>();
        ukCities.add("Dehradun"); ukCities.add("Haridwar"); ukCities.add("Roorkee"); ukCities.add("Haldwani");
        ukCities.add("Rudrapur"); ukCities.add("Kashipur"); ukCities.add("Rishikesh"); ukCities.add("Nainital");
        Collections.sort(ukCities);
        stateCitiesMap.put("Uttarakhand", ukCities);

        List<String> goaCities = new ArrayList<>();
        goaCities.add("Panaji"); goaCities.add("Margao"); goaCities.add("Vasco da Gama"); goaCities.add("Mapusa");
        Collections.sort(goaCities);
        stateCitiesMap.put("Goa", goaCities);

        List<String> jkCities = new ArrayList<>();
        jkCities.add("Srinagar"); jkCities.add("Jammu"); jkCities.add("Anantnag"); jkCities.add("Baramulla");
        jkCities.add("Udhampur"); jkCities.add("Kathua"); jkCities.add("Sopore"); jkCities.add("Rajouri");
        Collections.sort(jkCities);
        stateCitiesMap.put("Jammu and Kashmir", jkCities);
    }

    /**
     * Fills the built-in district codes synchronously, then asks the server for its list. A usable
     * response replaces the built-in codes entirely. The picker in showSubdivisionSelectionDialog
     * and the automatic match in autoMatchSubdivision both read this list.
     */
    private void loadDistrictCodes() {
        districtCodesList.clear();
        // "Kanpur Nagar" appears twice with different suffixes. A substring match on that city
        // takes whichever entry comes first in the list.
        districtCodesList.add("Agra-DVVNL"); districtCodesList.add("Aligarh-DVVNL"); districtCodesList.add("Allahabad-PUVNL");
        districtCodesList.add("Ambedkar Nagar-PUVNL"); districtCodesList.add("Amethi-MVVNL"); districtCodesList.add("Ayodhya-MVVNL");
        districtCodesList.add("Azamgarh-PUVNL"); districtCodesList.add("Bareilly-MVVNL"); districtCodesList.add("Basti-PUVNL");
        districtCodesList.add("Deoria-PUVNL"); districtCodesList.add("Etawah-DVVNL"); districtCodesList.add("Firozabad-DVVNL");
        districtCodesList.add("Ghaziabad-PVVNL"); districtCodesList.add("Gautam Buddha Nagar-PVVNL"); districtCodesList.add("Gorakhpur-PUVNL");
        districtCodesList.add("Jaunpur-PUVNL"); districtCodesList.add("Jhansi-DVVNL"); districtCodesList.add("Kanpur Nagar-DVVNL");
        districtCodesList.add("Kanpur Nagar-KESCO"); districtCodesList.add("Lucknow-MVVNL"); districtCodesList.add("Mathura-DVVNL");
        districtCodesList.add("Meerut-PVVNL"); districtCodesList.add("Moradabad-PVVNL"); districtCodesList.add("Muzaffarnagar-PVVNL");
        districtCodesList.add("Saharanpur-PVVNL"); districtCodesList.add("Varanasi-PUVNL");

        ApiClient.getService(this).getElectricityDistrictCodes().enqueue(new Callback<Models.ApiResponse<Object>>() {
            @Override
            public void onResponse(Call<Models.ApiResponse<Object>> call, Response<Models.ApiResponse<Object>> response) {
                if (response.isSuccessful() && response.body() != null && response.body().data != null) {
                    try {
                        // A non-Map data field makes this cast throw, and the catch below keeps
                        // the built-in codes.
                        Map<?, ?> map = (Map<?, ?>) response.body().data;
                        // The codes are expected under "districts". Without that key the fallback
                        // is the map itself, which is never a List, so the instanceof check fails
                        // and the built-in codes stay.
                        Object dists = map.get("districts") != null ? map.get("districts") : map;
                        if (dists instanceof List<?>) {
                            // Once a districts array arrives, it replaces the built-in codes
                            // completely, even if some entries yield no code.
                            districtCodesList.clear();
                            for (Object item : (List<?>) dists) {
                                if (item instanceof Map<?, ?>) {
                                    Map<?, ?> d = (Map<?, ?>) item;
                                    // "DistrictCode" is preferred and "CircleId" is used only when
                                    // it is absent. For example, an entry with only {"CircleId":
                                    // "X1"} contributes "X1", and an entry with neither
                                    // contributes nothing.
                                    String code = String.valueOf(d.get("DistrictCode") != null ? d.get("DistrictCode") : (d.get("CircleId") != null ? d.get("CircleId") : ""));
                                    // The "null" comparison skips entries whose value turned into
                                    // the text "null" through String.valueOf.
                                    if (!code.isEmpty() && !code.equals("null")) districtCodesList.add(code);
                                }
                            }
                            // Sorting fixes the picker order, and it also decides which code
                            // autoMatchSubdivision takes as its first-entry default.
                            Collections.sort(districtCodesList);
                        }
                    } catch (Throwable ignored) {}
                }
            }
            // On a network failure the built-in district codes stay in use.
            @Override
            public void onFailure(Call<Models.ApiResponse<Object>> call, Throwable t) {}
        });
    }

    /**
     * Loads operators for serviceType from the server and always ends with
     * filterOperatorsByState, which fills the list the operator picker reads. Until a
     * callback arrives, that list is empty and the picker only shows a toast. If nothing could be
     * parsed, the built-in list for serviceType is used.
     */
    private void loadCategoriesAndOperators() {
        // Both callbacks dismiss this dialog before doing anything else, so it never outlives the
        // request.
        progressDialog.show("Loading Providers", "Fetching live BBPS operators from server...");
        ApiClient.getService(this).getBillCategories().enqueue(new Callback<Models.ApiResponse<Object>>() {
            @Override
            public void onResponse(Call<Models.ApiResponse<Object>> call, Response<Models.ApiResponse<Object>> response) {
                progressDialog.dismiss();
                // parseOperatorsFromResponse appends without clearing first, so the list is
                // emptied here. A response that yields no operators leaves the list empty, and the
                // check below then loads the built-in list.
                masterOperatorList.clear();
                if (response.isSuccessful() && response.body() != null && response.body().data != null) {
                    parseOperatorsFromResponse(response.body().data);
                }
                if (masterOperatorList.isEmpty()) {
                    fallbackDefaultOperators();
                }
                // This must run after the list is final, so that the picker list and the board
                // label reflect the operators actually loaded.
                filterOperatorsByState();
            }
            @Override
            public void onFailure(Call<Models.ApiResponse<Object>> call, Throwable t) {
                progressDialog.dismiss();
                // A failure goes straight to the built-in list and skips parsing.
                fallbackDefaultOperators();
                filterOperatorsByState();
            }
        });
    }

    /**
     * The expected shape is {categories: {<key>: {operators: [{code, name, state}]}}}, where the
     * "categories" wrapper is optional. Parsed operators are appended to masterOperatorList. Any
     * exception is swallowed, keeping whatever had been appended before it.
     */
    private void parseOperatorsFromResponse(Object data) {
        try {
            if (!(data instanceof Map<?, ?>)) return;
            // These unchecked casts assume string keys. A differently typed map may fail later,
            // inside the try.
            Map<String, Object> root = (Map<String, Object>) data;
            Map<String, Object> catMap = root.containsKey("categories") && root.get("categories") instanceof Map<?, ?> ? (Map<String, Object>) root.get("categories") : root;
            
            // The service type is turned into a category key. "lpg" falls back to "gas",
            // "landline" to "broadband", and "emi"/"loan" to whichever of "loan" or "emi" exists.
            // "electric" becomes "electricity", and any other type is used as written. For
            // example, type "lpg" against a response that has only "gas" reads the "gas"
            // operators.
            String key = serviceType.toLowerCase(Locale.ROOT);
            // Translate specific service types to backend category mapped keys
            if ("lpg".equals(key)) { if (catMap.containsKey("lpg")) key = "lpg"; else if (catMap.containsKey("gas")) key = "gas"; }
            else if ("cable".equals(key)) { if (catMap.containsKey("cable")) key = "cable"; }
            else if ("landline".equals(key)) { if (catMap.containsKey("landline")) key = "landline"; else if (catMap.containsKey("broadband")) key = "broadband"; }
            else if ("emi".equals(key) || "loan".equals(key)) { if (catMap.containsKey("loan")) key = "loan"; else if (catMap.containsKey("emi")) key = "emi"; }
            else if ("insurance".equals(key)) { if (catMap.containsKey("insurance")) key = "insurance"; }
            else if ("municipal".equals(key)) { if (catMap.containsKey("municipal")) key = "municipal"; }
            else if ("education".equals(key)) { if (catMap.containsKey("education")) key = "education"; }
            else if ("electricity".equals(key) || "electric".equals(key)) { key = "electricity"; }

            // A missing category loads the built-in list right here. Because that fills
            // masterOperatorList, the emptiness check in onResponse does not load it a second
            // time.
            if (!catMap.containsKey(key)) {
                fallbackDefaultOperators();
                return;
            }

            // A category value that is not a Map, or has no "operators" array, adds nothing. The
            // list then stays empty and the caller falls back to the built-in operators.
            if (catMap.containsKey(key) && catMap.get(key) instanceof Map<?, ?>) {
                Map<String, Object> catInfo = (Map<String, Object>) catMap.get(key);
                if (catInfo.containsKey("operators") && catInfo.get("operators") instanceof List<?>) {
                    List<?> ops = (List<?>) catInfo.get("operators");
                    for (Object item : ops) {
                        if (item instanceof Map<?, ?>) {
                            Map<?, ?> m = (Map<?, ?>) item;
                            // String.valueOf turns a missing code or name into the text "null", so
                            // such an entry is still added under that text.
                            String code = String.valueOf(m.get("code"));
                            String name = String.valueOf(m.get("name"));
                            // A missing state becomes "", which filterOperatorsByState shows only
                            // while no state filter is set.
                            String state = m.get("state") != null ? String.valueOf(m.get("state")) : "";
                            masterOperatorList.add(new OperatorItem(code, name, state));
                        }
                    }
                }
            }
        } catch (Throwable ignored) {}
    }

    /**
     * Picks the built-in operator list by serviceType, ignoring case. Every branch starts from an
     * empty list, so repeated calls do not duplicate entries. "All India" entries survive any
     * state filter.
     */
    private void fallbackDefaultOperators() {
        masterOperatorList.clear();
        if ("credit_card".equalsIgnoreCase(serviceType)) {
            masterOperatorList.add(new OperatorItem("SBI_CARD", "State Bank of India (SBI Card)", "All India"));
            masterOperatorList.add(new OperatorItem("HDFC_CARD", "HDFC Bank Credit Card", "All India"));
            masterOperatorList.add(new OperatorItem("ICICI_CARD", "ICICI Bank Credit Card", "All India"));
            masterOperatorList.add(new OperatorItem("AXIS_CARD", "Axis Bank Credit Card", "All India"));
            masterOperatorList.add(new OperatorItem("KOTAK_CARD", "Kotak Mahindra Bank Credit Card", "All India"));
            masterOperatorList.add(new OperatorItem("BOB_CARD", "Bank of Baroda (BOBCARD)", "All India"));
            masterOperatorList.add(new OperatorItem("INDUSIND_CARD", "IndusInd Bank Credit Card", "All India"));
            masterOperatorList.add(new OperatorItem("RBL_CARD", "RBL Bank Credit Card", "All India"));
            masterOperatorList.add(new OperatorItem("IDFC_CARD", "IDFC FIRST Bank Credit Card", "All India"));
            masterOperatorList.add(new OperatorItem("YES_CARD", "Yes Bank Credit Card", "All India"));
            masterOperatorList.add(new OperatorItem("AU_CARD", "AU Small Finance Bank Credit Card", "All India"));
            masterOperatorList.add(new OperatorItem("ONECARD", "OneCard Credit Card", "All India"));
            masterOperatorList.add(new OperatorItem("STAN_CHART", "Standard Chartered Credit Card", "All India"));
            masterOperatorList.add(new OperatorItem("HSBC_CARD", "HSBC Bank Credit Card", "All India"));
            masterOperatorList.add(new OperatorItem("PNB_CARD", "Punjab National Bank Credit Card", "All India"));
            masterOperatorList.add(new OperatorItem("CANARA_CARD", "Canara Bank Credit Card", "All India"));
            masterOperatorList.add(new OperatorItem("UNION_CARD", "Union Bank of India Credit Card", "All India"));
            masterOperatorList.add(new OperatorItem("FEDERAL_CARD", "Federal Bank Credit Card", "All India"));
        } else if ("postpaid".equalsIgnoreCase(serviceType)) {
            masterOperatorList.add(new OperatorItem("AIRTEL_POST", "Airtel Postpaid", "All India"));
            masterOperatorList.add(new OperatorItem("JIO_POST", "Jio Postpaid", "All India"));
            masterOperatorList.add(new OperatorItem("VI_POST", "Vodafone Idea (Vi) Postpaid", "All India"));
            masterOperatorList.add(new OperatorItem("BSNL_POST", "BSNL Postpaid", "All India"));
        } else if ("gas".equalsIgnoreCase(serviceType) || "lpg".equalsIgnoreCase(serviceType)) {
            masterOperatorList.add(new OperatorItem("INDANE", "Indane Gas (IOCL)", "All India"));
            masterOperatorList.add(new OperatorItem("BHARAT_GAS", "Bharat Gas (BPCL)", "All India"));
            masterOperatorList.add(new OperatorItem("HP_GAS", "HP Gas (HPCL)", "All India"));
            masterOperatorList.add(new OperatorItem("IGL", "Indraprastha Gas Limited (IGL)", "Delhi"));
            masterOperatorList.add(new OperatorItem("IGL_UP", "Indraprastha Gas (IGL - Noida/Ghaziabad)", "Uttar Pradesh"));
            masterOperatorList.add(new OperatorItem("CUGL", "Central U.P. Gas Limited (CUGL)", "Uttar Pradesh"));
            masterOperatorList.add(new OperatorItem("GREEN_GAS", "Green Gas Limited (Lucknow/Agra)", "Uttar Pradesh"));
            masterOperatorList.add(new OperatorItem("TORRENT_GAS", "Torrent Gas Limited", "Uttar Pradesh"));
            masterOperatorList.add(new OperatorItem("MGL", "Mahanagar Gas Limited (MGL)", "Maharashtra"));
            masterOperatorList.add(new OperatorItem("MNGL", "Maharashtra Natural Gas Limited (MNGL)", "Maharashtra"));
            masterOperatorList.add(new OperatorItem("GUJ_GAS", "Gujarat Gas Limited", "Gujarat"));
            masterOperatorList.add(new OperatorItem("ADANI_GAS", "Adani Total Gas Ltd", "Gujarat"));
            masterOperatorList.add(new OperatorItem("SABARMATI", "Sabarmati Gas Ltd", "Gujarat"));
            masterOperatorList.add(new OperatorItem("HARYANA_GAS", "Haryana City Gas", "Haryana"));
            masterOperatorList.add(new OperatorItem("GAIL_GAS", "GAIL Gas Limited", "All India"));
        } else if ("water".equalsIgnoreCase(serviceType)) {
            // Uttar Pradesh Water Board
            masterOperatorList.add(new OperatorItem("UP_JAL", "UP Jal Nigam / Jal Sansthan", "Uttar Pradesh"));
            
            // Other State Water Boards
            masterOperatorList.add(new OperatorItem("DJB", "Delhi Jal Board (DJB)", "Delhi"));
            masterOperatorList.add(new OperatorItem("MCGM", "Municipal Corp of Greater Mumbai", "Maharashtra"));
            masterOperatorList.add(new OperatorItem("PMC_WATER", "Pune Municipal Corporation", "Maharashtra"));
            masterOperatorList.add(new OperatorItem("BWSSB", "Bangalore Water Supply (BWSSB)", "Karnataka"));
            masterOperatorList.add(new OperatorItem("HMWSSB", "Hyderabad Metropolitan Water", "Telangana"));
            masterOperatorList.add(new OperatorItem("PHED_RAJ", "PHED Rajasthan (Water)", "Rajasthan"));
            masterOperatorList.add(new OperatorItem("GWSSB", "Gujarat Water Supply (GWSSB)", "Gujarat"));
            masterOperatorList.add(new OperatorItem("KWA", "Kerala Water Authority (KWA)", "Kerala"));
            masterOperatorList.add(new OperatorItem("RMC_WATER", "Ranchi Municipal Corporation", "Jharkhand"));
        } else if ("fastag".equalsIgnoreCase(serviceType)) {
            masterOperatorList.add(new OperatorItem("FASTAG_PAYTM", "Paytm Payments Bank FASTag", "All India"));
            masterOperatorList.add(new OperatorItem("FASTAG_SBI", "State Bank of India (SBI) FASTag", "All India"));
            masterOperatorList.add(new OperatorItem("FASTAG_ICICI", "ICICI Bank FASTag", "All India"));
            masterOperatorList.add(new OperatorItem("FASTAG_HDFC", "HDFC Bank FASTag", "All India"));
            masterOperatorList.add(new OperatorItem("FASTAG_AXIS", "Axis Bank FASTag", "All India"));
            masterOperatorList.add(new OperatorItem("FASTAG_AIRTEL", "Airtel Payments Bank FASTag", "All India"));
            masterOperatorList.add(new OperatorItem("FASTAG_KOTAK", "Kotak Mahindra Bank FASTag", "All India"));
            masterOperatorList.add(new OperatorItem("FASTAG_IDFC", "IDFC FIRST Bank FASTag", "All India"));
        } else if ("broadband".equalsIgnoreCase(serviceType) || "landline".equalsIgnoreCase(serviceType)) {
            masterOperatorList.add(new OperatorItem("AIRTEL_BB", "Airtel Broadband / Landline", "All India"));
            masterOperatorList.add(new OperatorItem("BSNL_BB", "BSNL Broadband / Landline", "All India"));
            masterOperatorList.add(new OperatorItem("JIO_FIBER", "Jio Fiber Broadband", "All India"));
            masterOperatorList.add(new OperatorItem("ACT_FIBER", "ACT Fibernet Broadband", "All India"));
            masterOperatorList.add(new OperatorItem("HATHWAY_BB", "Hathway Broadband", "All India"));
            masterOperatorList.add(new OperatorItem("TATAPLAY_FIB", "Tata Play Fiber", "All India"));
        } else if ("loan".equalsIgnoreCase(serviceType) || "emi".equalsIgnoreCase(serviceType)) {
            masterOperatorList.add(new OperatorItem("BAJAJ_FIN", "Bajaj Finance Limited", "All India"));
            masterOperatorList.add(new OperatorItem("TATA_CAP", "Tata Capital Financial Services", "All India"));
            masterOperatorList.add(new OperatorItem("HDB_FIN", "HDB Financial Services", "All India"));
            masterOperatorList.add(new OperatorItem("MUTHOOT", "Muthoot Finance", "All India"));
            masterOperatorList.add(new OperatorItem("MAHINDRA_FIN", "Mahindra & Mahindra Financial Services", "All India"));
            masterOperatorList.add(new OperatorItem("LNT_FIN", "L&T Finance Limited", "All India"));
            masterOperatorList.add(new OperatorItem("HERO_FIN", "Hero FinCorp Limited", "All India"));
            masterOperatorList.add(new OperatorItem("IDFC_LOAN", "IDFC FIRST Bank Consumer Loans", "All India"));
            masterOperatorList.add(new OperatorItem("ADITYA_FIN", "Aditya Birla Finance Limited", "All India"));
            masterOperatorList.add(new OperatorItem("TVS_CREDIT", "TVS Credit Services Ltd", "All India"));
            masterOperatorList.add(new OperatorItem("SHRIRAM_FIN", "Shriram Finance Limited", "All India"));
            masterOperatorList.add(new OperatorItem("CHOLA_FIN", "Cholamandalam Investment and Finance", "All India"));
            masterOperatorList.add(new OperatorItem("POONAWALLA", "Poonawalla Fincorp Limited", "All India"));
            masterOperatorList.add(new OperatorItem("HOME_CREDIT", "Home Credit India", "All India"));
            masterOperatorList.add(new OperatorItem("DMI_FIN", "DMI Finance Pvt Ltd", "All India"));
            masterOperatorList.add(new OperatorItem("KOTAK_PRIME", "Kotak Mahindra Prime Limited", "All India"));
            masterOperatorList.add(new OperatorItem("MANAPPURAM", "Manappuram Finance Limited", "All India"));
            masterOperatorList.add(new OperatorItem("PIRAMAL_CAP", "Piramal Capital & Housing Finance", "All India"));
            masterOperatorList.add(new OperatorItem("IIFL_FIN", "IIFL Finance Limited", "All India"));
        } else if ("insurance".equalsIgnoreCase(serviceType)) {
            masterOperatorList.add(new OperatorItem("LIC", "Life Insurance Corporation of India (LIC)", "All India"));
            masterOperatorList.add(new OperatorItem("HDFC_LIFE", "HDFC Life Insurance", "All India"));
            masterOperatorList.add(new OperatorItem("ICICI_PRU", "ICICI Prudential Life Insurance", "All India"));
            masterOperatorList.add(new OperatorItem("SBI_LIFE", "SBI Life Insurance", "All India"));
            masterOperatorList.add(new OperatorItem("MAX_LIFE", "Max Life Insurance", "All India"));
            masterOperatorList.add(new OperatorItem("TATA_AIA", "Tata AIA Life Insurance", "All India"));
            masterOperatorList.add(new OperatorItem("BAJAJ_ALLIANZ", "Bajaj Allianz Life Insurance", "All India"));
            masterOperatorList.add(new OperatorItem("BAJAJ_GEN", "Bajaj Allianz General Insurance", "All India"));
            masterOperatorList.add(new OperatorItem("STAR_HEALTH", "Star Health and Allied Insurance", "All India"));
            masterOperatorList.add(new OperatorItem("KOTAK_LIFE", "Kotak Mahindra Life Insurance", "All India"));
            masterOperatorList.add(new OperatorItem("ADITYA_LIFE", "Aditya Birla Sun Life Insurance", "All India"));
            masterOperatorList.add(new OperatorItem("PNB_METLIFE", "PNB MetLife India Insurance", "All India"));
            masterOperatorList.add(new OperatorItem("RELIANCE_NIPPON", "Reliance Nippon Life Insurance", "All India"));
            masterOperatorList.add(new OperatorItem("CANARA_HSBC", "Canara HSBC Life Insurance", "All India"));
            masterOperatorList.add(new OperatorItem("CARE_HEALTH", "Care Health Insurance", "All India"));
            masterOperatorList.add(new OperatorItem("NIVA_BUPA", "Niva Bupa Health Insurance", "All India"));
            masterOperatorList.add(new OperatorItem("NEW_INDIA", "New India Assurance Co Ltd", "All India"));
            masterOperatorList.add(new OperatorItem("NATIONAL_INS", "National Insurance Co Ltd", "All India"));
            masterOperatorList.add(new OperatorItem("ORIENTAL_INS", "Oriental Insurance Co Ltd", "All India"));
            masterOperatorList.add(new OperatorItem("UNITED_INDIA", "United India Insurance Co Ltd", "All India"));
        } else if ("municipal".equalsIgnoreCase(serviceType)) {
            // Delhi municipal bodies
            masterOperatorList.add(new OperatorItem("MCD", "Municipal Corporation of Delhi (MCD)", "Delhi"));
            masterOperatorList.add(new OperatorItem("NDMC_TAX", "New Delhi Municipal Council (NDMC)", "Delhi"));
            
            // Uttar Pradesh Nagar Nigams
            masterOperatorList.add(new OperatorItem("GHAZIABAD_NN", "Ghaziabad Nagar Nigam", "Uttar Pradesh"));
            masterOperatorList.add(new OperatorItem("LUCKNOW_NN", "Lucknow Municipal Corporation (LMC)", "Uttar Pradesh"));
            masterOperatorList.add(new OperatorItem("AGRA_NN", "Agra Nagar Nigam (Property Tax)", "Uttar Pradesh"));
            masterOperatorList.add(new OperatorItem("KANPUR_NN", "Kanpur Municipal Corporation (KMC)", "Uttar Pradesh"));
            masterOperatorList.add(new OperatorItem("VARANASI_NN", "Varanasi Nagar Nigam", "Uttar Pradesh"));
            masterOperatorList.add(new OperatorItem("PRAYAGRAJ_NN", "Prayagraj Nagar Nigam", "Uttar Pradesh"));
            masterOperatorList.add(new OperatorItem("MEERUT_NN", "Meerut Nagar Nigam", "Uttar Pradesh"));
            masterOperatorList.add(new OperatorItem("BAREILLY_NN", "Bareilly Nagar Nigam", "Uttar Pradesh"));
            masterOperatorList.add(new OperatorItem("ALIGARH_NN", "Aligarh Nagar Nigam", "Uttar Pradesh"));
            masterOperatorList.add(new OperatorItem("MORADABAD_NN", "Moradabad Nagar Nigam", "Uttar Pradesh"));
            masterOperatorList.add(new OperatorItem("MATHURA_NN", "Mathura-Vrindavan Nagar Nigam", "Uttar Pradesh"));
            
            // Rajasthan Nagar Nigams
            masterOperatorList.add(new OperatorItem("JAIPUR_NN", "Jaipur Nagar Nigam (Heritage/Greater)", "Rajasthan"));
            masterOperatorList.add(new OperatorItem("JODHPUR_NN", "Jodhpur Nagar Nigam", "Rajasthan"));
            masterOperatorList.add(new OperatorItem("KOTA_NN", "Kota Municipal Corporation", "Rajasthan"));
            
            // Other State Major Corporations
            masterOperatorList.add(new OperatorItem("MCGM_TAX", "Municipal Corporation of Greater Mumbai (MCGM)", "Maharashtra"));
            masterOperatorList.add(new OperatorItem("PMC_TAX", "Pune Municipal Corporation (PMC)", "Maharashtra"));
            masterOperatorList.add(new OperatorItem("NMC_TAX", "Nagpur Municipal Corporation (NMC)", "Maharashtra"));
            masterOperatorList.add(new OperatorItem("AMC_TAX", "Ahmedabad Municipal Corporation (AMC)", "Gujarat"));
            masterOperatorList.add(new OperatorItem("SMC_TAX", "Surat Municipal Corporation (SMC)", "Gujarat"));
            masterOperatorList.add(new OperatorItem("BBMP_TAX", "Bruhat Bengaluru Mahanagara Palike (BBMP)", "Karnataka"));
            masterOperatorList.add(new OperatorItem("GHMC_TAX", "Greater Hyderabad Municipal Corp (GHMC)", "Telangana"));
            masterOperatorList.add(new OperatorItem("GCC_TAX", "Greater Chennai Corporation (GCC)", "Tamil Nadu"));
            masterOperatorList.add(new OperatorItem("KMC_TAX", "Kolkata Municipal Corporation (KMC)", "West Bengal"));
            masterOperatorList.add(new OperatorItem("PATNA_MC", "Patna Municipal Corporation", "Bihar"));
            masterOperatorList.add(new OperatorItem("RMC_TAX", "Ranchi Municipal Corporation", "Jharkhand"));
            masterOperatorList.add(new OperatorItem("IMC_TAX", "Indore Municipal Corporation (IMC)", "Madhya Pradesh"));
            masterOperatorList.add(new OperatorItem("BMC_TAX", "Bhopal Municipal Corporation (BMC)", "Madhya Pradesh"));
            // "Chandigarh" is not among the built-in states. Unless the server's state list
            // includes it, this entry and the electricity entry for Chandigarh appear only while
            // "All States" is selected.
            masterOperatorList.add(new OperatorItem("CHANDIGARH_MC", "Municipal Corporation Chandigarh", "Chandigarh"));
        } else if ("education".equalsIgnoreCase(serviceType)) {
            masterOperatorList.add(new OperatorItem("KVS_FEES", "Kendriya Vidyalaya Sangathan (KVS Fees)", "All India"));
            masterOperatorList.add(new OperatorItem("NVS_FEES", "Navodaya Vidyalaya Samiti (NVS Fees)", "All India"));
            masterOperatorList.add(new OperatorItem("DPS_FEES", "Delhi Public School (DPS)", "All India"));
            masterOperatorList.add(new OperatorItem("DAV_FEES", "DAV Public Schools", "All India"));
            masterOperatorList.add(new OperatorItem("ARMY_SCHOOL", "Army Public Schools (AWES)", "All India"));
            masterOperatorList.add(new OperatorItem("AMITY_UNIV", "Amity University Fees", "All India"));
            masterOperatorList.add(new OperatorItem("LPU_FEES", "Lovely Professional University (LPU)", "All India"));
            masterOperatorList.add(new OperatorItem("MANIPAL_UNIV", "Manipal Academy of Higher Education", "All India"));
            masterOperatorList.add(new OperatorItem("SRM_UNIV", "SRM Institute of Science and Technology", "All India"));
            masterOperatorList.add(new OperatorItem("VIT_FEES", "Vellore Institute of Technology (VIT)", "All India"));
            masterOperatorList.add(new OperatorItem("ALLEN_INST", "ALLEN Career Institute", "All India"));
            masterOperatorList.add(new OperatorItem("FIITJEE", "FIITJEE Limited", "All India"));
            masterOperatorList.add(new OperatorItem("AAKASH_INST", "Aakash Educational Services Limited", "All India"));
            masterOperatorList.add(new OperatorItem("RESONANCE", "Resonance Eduventures", "All India"));
            masterOperatorList.add(new OperatorItem("AKTU_FEES", "Dr. A.P.J. Abdul Kalam Technical University (AKTU)", "Uttar Pradesh"));
            masterOperatorList.add(new OperatorItem("BBDU_FEES", "Babu Banarasi Das University (BBDU)", "Uttar Pradesh"));
            masterOperatorList.add(new OperatorItem("DU_FEES", "University of Delhi (DU)", "Delhi"));
            masterOperatorList.add(new OperatorItem("MUMBAI_UNIV", "University of Mumbai", "Maharashtra"));
            masterOperatorList.add(new OperatorItem("RAJ_UNIV", "University of Rajasthan (Jaipur)", "Rajasthan"));
        } else if ("cable".equalsIgnoreCase(serviceType)) {
            masterOperatorList.add(new OperatorItem("ASIANET_CBL", "Asianet Digital Cable TV", "Kerala"));
            masterOperatorList.add(new OperatorItem("DEN_CABLE", "DEN Networks Cable TV", "All India"));
            masterOperatorList.add(new OperatorItem("HATHWAY_CBL", "Hathway Digital Cable TV", "All India"));
            masterOperatorList.add(new OperatorItem("SITI_CABLE", "Siti Cable Network", "All India"));
            masterOperatorList.add(new OperatorItem("GTPL_CABLE", "GTPL Hathway Cable TV", "Gujarat"));
            masterOperatorList.add(new OperatorItem("FASTWAY_CBL", "Fastway Transmissions Cable TV", "Punjab"));
            masterOperatorList.add(new OperatorItem("INCABLE", "InCable Digital (IndusInd Media)", "Maharashtra"));
            masterOperatorList.add(new OperatorItem("TACTV", "Tamil Nadu Arasu Cable TV (TACTV)", "Tamil Nadu"));
            masterOperatorList.add(new OperatorItem("KCCL", "Kerala Communicators Cable Ltd (KCCL)", "Kerala"));
        } else {
            // Electricity default (state DISCOMs & private suppliers)
            // 1. Rajasthan DISCOMs
            masterOperatorList.add(new OperatorItem("JVVNL", "Jaipur Vidyut Vitran Nigam Ltd. (JVVNL)", "Rajasthan"));
            // The final else branch serves "electricity" and every type not matched above, in line
            // with setupServiceLabels' default labels.
            masterOperatorList.add(new OperatorItem("AVVNL", "Ajmer Vidyut Vitran Nigam Ltd. (AVVNL)", "Rajasthan"));
            masterOperatorList.add(new OperatorItem("JDVVNL", "Jodhpur Vidyut Vitran Nigam Ltd. (JDVVNL)", "Rajasthan"));
            masterOperatorList.add(new OperatorItem("BESL", "Bharatpur Electricity Services (BESL)", "Rajasthan"));
            masterOperatorList.add(new OperatorItem("BKESL", "Bikaner Electricity Supply (BKESL)", "Rajasthan"));
            masterOperatorList.add(new OperatorItem("KEDL", "Kota Electricity Distribution (KEDL)", "Rajasthan"));

            // 2. Haryana DISCOMs
            masterOperatorList.add(new OperatorItem("DHBVN", "Dakshin Haryana Bijli Vitran Nigam (DHBVN)", "Haryana"));
            masterOperatorList.add(new OperatorItem("UHBVN", "Uttar Haryana Bijli Vitran Nigam (UHBVN)", "Haryana"));

            // 3. Punjab & Chandigarh DISCOMs
            masterOperatorList.add(new OperatorItem("PSPCL", "Punjab State Power Corporation Ltd. (PSPCL)", "Punjab"));
            masterOperatorList.add(new OperatorItem("CED", "Chandigarh Electricity Department (CED)", "Chandigarh"));

            // 4. Delhi DISCOMs
            masterOperatorList.add(new OperatorItem("BSES_RAJ", "BSES Rajdhani Power Ltd. (BRPL)", "Delhi"));
            masterOperatorList.add(new OperatorItem("BSES_YAM", "BSES Yamuna Power Ltd. (BYPL)", "Delhi"));
            masterOperatorList.add(new OperatorItem("TPDDL", "Tata Power Delhi Distribution Ltd. (TPDDL)", "Delhi"));
            masterOperatorList.add(new OperatorItem("NDMC", "New Delhi Municipal Council (NDMC)", "Delhi"));
            masterOperatorList.add(new OperatorItem("MES_DELHI", "Military Engineer Services (MES) Delhi", "Delhi"));

            // 5. Uttar Pradesh DISCOMs
            masterOperatorList.add(new OperatorItem("PVVNL", "Paschimanchal Vidyut Vitran Nigam Ltd. (PVVNL)", "Uttar Pradesh"));
            masterOperatorList.add(new OperatorItem("MVVNL", "Madhyanchal Vidyut Vitran Nigam Ltd. (MVVNL)", "Uttar Pradesh"));
            masterOperatorList.add(new OperatorItem("PUVVNL", "Purvanchal Vidyut Vitran Nigam Ltd. (PuVVNL)", "Uttar Pradesh"));
            masterOperatorList.add(new OperatorItem("DVVNL", "Dakshinanchal Vidyut Vitran Nigam Ltd. (DVVNL)", "Uttar Pradesh"));
            // These two codes contain the substring that onOperatorSelected tests for, so choosing
            // either one shows the district/subdivision row.
            masterOperatorList.add(new OperatorItem("UPPCL_RURAL", "UPPCL - Uttar Pradesh Power (Rural)", "Uttar Pradesh"));
            masterOperatorList.add(new OperatorItem("UPPCL_URBAN", "UPPCL - Uttar Pradesh Power (Urban)", "Uttar Pradesh"));
            masterOperatorList.add(new OperatorItem("TORRENT", "Torrent Power (Agra, UP)", "Uttar Pradesh"));
            masterOperatorList.add(new OperatorItem("KESCO", "Kanpur Electricity Supply (KESCO)", "Uttar Pradesh"));
            masterOperatorList.add(new OperatorItem("NPCL", "Noida Power Company Limited (NPCL)", "Uttar Pradesh"));

            // 6. Bihar DISCOMs
            masterOperatorList.add(new OperatorItem("NBPDCL", "North Bihar Power Distribution Co. Ltd. (NBPDCL)", "Bihar"));
            masterOperatorList.add(new OperatorItem("SBPDCL", "South Bihar Power Distribution Co. Ltd. (SBPDCL)", "Bihar"));

            // 7. Gujarat DISCOMs & Vendors
            masterOperatorList.add(new OperatorItem("UGVCL", "Uttar Gujarat Vij Company Ltd. (UGVCL)", "Gujarat"));
            masterOperatorList.add(new OperatorItem("DGVCL", "Dakshin Gujarat Vij Company Ltd. (DGVCL)", "Gujarat"));
            masterOperatorList.add(new OperatorItem("MGVCL", "Madhya Gujarat Vij Company Ltd. (MGVCL)", "Gujarat"));
            masterOperatorList.add(new OperatorItem("PGVCL", "Paschim Gujarat Vij Company Ltd. (PGVCL)", "Gujarat"));
            masterOperatorList.add(new OperatorItem("TORRENT_GUJ", "Torrent Power (Ahmedabad/Gandhinagar/Surat)", "Gujarat"));

            // 8. Maharashtra DISCOMs & Vendors
            masterOperatorList.add(new OperatorItem("MSEDCL", "Maharashtra State Electricity Distribution Co. Ltd. (MSEDCL)", "Maharashtra"));
            masterOperatorList.add(new OperatorItem("BEST", "BEST Undertaking (Mumbai)", "Maharashtra"));
            masterOperatorList.add(new OperatorItem("ADANI_MUMBAI", "Adani Electricity Mumbai Ltd.", "Maharashtra"));
            masterOperatorList.add(new OperatorItem("TATAPOWER_MUMBAI", "Tata Power - Mumbai", "Maharashtra"));
            masterOperatorList.add(new OperatorItem("TORRENT_BHIWANDI", "Torrent Power (Bhiwandi)", "Maharashtra"));

            // 9. Karnataka DISCOMs
            masterOperatorList.add(new OperatorItem("BESCOM", "Bangalore Electricity Supply Company (BESCOM)", "Karnataka"));
            masterOperatorList.add(new OperatorItem("HESCOM", "Hubli Electricity Supply Company (HESCOM)", "Karnataka"));
            masterOperatorList.add(new OperatorItem("CESCOM", "Chamundeshwari Electricity Supply (CESC)", "Karnataka"));
            masterOperatorList.add(new OperatorItem("GESCOM", "Gulbarga Electricity Supply (GESCOM)", "Karnataka"));
            masterOperatorList.add(new OperatorItem("MESCOM", "Mangalore Electricity Supply (MESCOM)", "Karnataka"));

            // 10. Kerala, Tamil Nadu, Telangana, Andhra Pradesh, Madhya Pradesh, Odisha, etc.
            masterOperatorList.add(new OperatorItem("KSEB", "Kerala State Electricity Board (KSEB)", "Kerala"));
            masterOperatorList.add(new OperatorItem("TANGEDCO", "Tamil Nadu Generation & Distribution Corp. (TANGEDCO)", "Tamil Nadu"));
            masterOperatorList.add(new OperatorItem("TGSPDCL", "Telangana Southern Power Distribution Co. (TGSPDCL)", "Telangana"));
            masterOperatorList.add(new OperatorItem("TSNPDCL", "Telangana Northern Power Distribution Co. (TSNPDCL)", "Telangana"));
            masterOperatorList.add(new OperatorItem("APSPDCL", "Southern Power Distribution Co. (APSPDCL)", "Andhra Pradesh"));
            masterOperatorList.add(new OperatorItem("APCPDCL", "Central Power Distribution Co. (APCPDCL)", "Andhra Pradesh"));
            masterOperatorList.add(new OperatorItem("APEPDCL", "Eastern Power Distribution Co. (APEPDCL)", "Andhra Pradesh"));
            masterOperatorList.add(new OperatorItem("TPCODL", "TP Central Odisha Distribution (TPCODL)", "Odisha"));
            masterOperatorList.add(new OperatorItem("TPWODL", "TP Western Odisha Distribution (TPWODL)", "Odisha"));
            masterOperatorList.add(new OperatorItem("TPSODL", "TP Southern Odisha Distribution (TPSODL)", "Odisha"));
            masterOperatorList.add(new OperatorItem("TPNODL", "TP Northern Odisha Distribution (TPNODL)", "Odisha"));
            masterOperatorList.add(new OperatorItem("CSPDCL", "Chhattisgarh State Power Distribution Co. (CSPDCL)", "Chhattisgarh"));
            masterOperatorList.add(new OperatorItem("JBVNL", "Jharkhand Bijli Vitran Nigam Ltd. (JBVNL)", "Jharkhand"));
            masterOperatorList.add(new OperatorItem("JUSCO", "Tata Steel UISL / JUSCO (Jamshedpur)", "Jharkhand"));
            masterOperatorList.add(new OperatorItem("WBSEDCL", "West Bengal State Electricity Distribution Co. (WBSEDCL)", "West Bengal"));
            masterOperatorList.add(new OperatorItem("CESC", "CESC Limited (Kolkata & Howrah)", "West Bengal"));
            masterOperatorList.add(new OperatorItem("IPCL", "India Power Corporation (IPCL)", "West Bengal"));
            masterOperatorList.add(new OperatorItem("APDCL", "Assam Power Distribution Co. Ltd. (APDCL)", "Assam"));
            masterOperatorList.add(new OperatorItem("HPSEBL", "Himachal Pradesh State Electricity Board (HPSEBL)", "Himachal Pradesh"));
            masterOperatorList.add(new OperatorItem("UPCL", "Uttarakhand Power Corporation Ltd. (UPCL)", "Uttarakhand"));
            masterOperatorList.add(new OperatorItem("GED", "Electricity Department Goa (Goa Electricity)", "Goa"));
            masterOperatorList.add(new OperatorItem("JKPDD", "J&K Power Development Department (JKPDD)", "Jammu and Kashmir"));
            masterOperatorList.add(new OperatorItem("JPDCL", "Jammu Power Distribution Corp. (JPDCL)", "Jammu and Kashmir"));
            masterOperatorList.add(new OperatorItem("KPDCL", "Kashmir Power Distribution Corp. (KPDCL)", "Jammu and Kashmir"));
            masterOperatorList.add(new OperatorItem("MPPKVVCL_EAST", "MP Poorv Kshetra Vidyut (Jabalpur)", "Madhya Pradesh"));
            masterOperatorList.add(new OperatorItem("MPMKVVCL_CENTRAL", "MP Madhya Kshetra Vidyut (Bhopal)", "Madhya Pradesh"));
            masterOperatorList.add(new OperatorItem("MPPKVVCL_WEST", "MP Paschim Kshetra Vidyut (Indore)", "Madhya Pradesh"));
        }
    }

    /**
     * Rebuilds filteredOperatorList from masterOperatorList for selectedState. It then keeps the
     * current operator only if its code is still in the filtered list; otherwise it clears the
     * selection and hides any bill. It runs after each operator load and each state change.
     */
    private void filterOperatorsByState() {
        filteredOperatorList.clear();
        // An empty state or "All States" means every operator is listed.
        boolean filterState = !selectedState.isEmpty() && !"All States".equalsIgnoreCase(selectedState);

        for (OperatorItem op : masterOperatorList) {
            if (!filterState) {
                filteredOperatorList.add(op);
            } else {
                // For example, with "Delhi" selected and the built-in gas list, the "All India"
                // entries and the Delhi entry are kept, while entries tagged "Uttar Pradesh" or
                // "Gujarat" are dropped.
                if (op.state.equalsIgnoreCase("All India") || op.state.equalsIgnoreCase(selectedState)) {
                    filteredOperatorList.add(op);
                }
            }
        }

        // The current code is matched exactly. On the first load selectedOpCode is "", so unless
        // an operator's code is itself empty, the board label is reset to its prompt.
        if (!filteredOperatorList.isEmpty()) {
            boolean keepCurrent = false;
            for (OperatorItem op : filteredOperatorList) {
                if (op.code.equals(selectedOpCode)) {
                    keepCurrent = true;
                    break;
                }
            }
            if (!keepCurrent) {
                selectedOpCode = "";
                selectedBoard = "Choose Operator / Board (ऑपरेटर चुनें)";
                tvSelectedBoard.setText(selectedBoard);
                if (layoutSubdivision != null) layoutSubdivision.setVisibility(View.GONE);
                hideBillCards();
            }
        } else {
            // When no operator matches the state, the label names the state. The operator picker
            // also refuses to open and shows a toast instead.
            selectedOpCode = "";
            selectedBoard = "No Operators Available for " + selectedState;
            tvSelectedBoard.setText(selectedBoard);
            if (layoutSubdivision != null) layoutSubdivision.setVisibility(View.GONE);
            hideBillCards();
        }
    }

    /** Hides the bill details, the payment summary and the pay buttons. */
    private void hideBillCards() {
        // The manual-entry card is left untouched here. Only executeBillFetch hides it, and a
        // successful fetch or a failed one may show it again.
        cardCustomerDetails.setVisibility(View.GONE);
        cardPaymentSummary.setVisibility(View.GONE);
        btnProceed.setVisibility(View.GONE);
        if (layoutBottomPay != null) layoutBottomPay.setVisibility(View.GONE);
    }

    private void onOperatorSelected(OperatorItem item) {
        // A bill shown for one operator is not payable under another.
        if (!item.code.equals(selectedOpCode)) {
            currentBillAmount = 0.0;
            hideBillCards();
        }
        // The code and display name are stored before the district check, because the check reads
        // selectedOpCode.
        selectedOpCode = item.code;
        selectedBoard = item.name;
        tvSelectedBoard.setText(selectedBoard);

        // Check if UP DISCOMs requiring District Subdivision
        boolean requiresSubdivision = selectedOpCode.contains("UPPCL") || selectedOpCode.equals("URE") || 
                                       selectedOpCode.equals("274") || 
                                       (selectedOpCode.equals("275") && "Uttar Pradesh".equalsIgnoreCase(selectedState));
        
        // A code containing the first tested substring, or equal to one of the two listed
        // literals, always shows the row. The code "275" shows it only while "Uttar Pradesh" is
        // the selected state, so under "All States" that code hides the row.
        if (requiresSubdivision) {
            if (layoutSubdivision != null) layoutSubdivision.setVisibility(View.VISIBLE);
            autoMatchSubdivision();
        } else {
            if (layoutSubdivision != null) layoutSubdivision.setVisibility(View.GONE);
            // Clearing the code keeps it out of the fetch and payment requests for operators that
            // do not need one.
            selectedSubdivision = "";
        }
    }

    /**
     * Fills selectedSubdivision from the chosen city. Without a city, it falls back to the first
     * code, but only when nothing is chosen yet, so an earlier manual choice survives. With a
     * city, a substring match overrides any previous choice.
     */
    private void autoMatchSubdivision() {
        if (selectedCity.isEmpty() || "All Cities".equalsIgnoreCase(selectedCity)) {
            if (!districtCodesList.isEmpty() && selectedSubdivision.isEmpty()) {
                selectedSubdivision = districtCodesList.get(0);
                if (tvSelectedSubdivision != null) tvSelectedSubdivision.setText(selectedSubdivision);
            }
            return;
        }

        // The city and the codes are both lower-cased with Locale.ROOT, so the match ignores case.
        String lowerCity = selectedCity.toLowerCase(Locale.ROOT);
        boolean matched = false;
        for (String code : districtCodesList) {
            // For example, city "Lucknow" matches the entry that begins "Lucknow-". With the
            // built-in codes, "Prayagraj" finds no entry and goes to the fallback below.
            if (code.toLowerCase(Locale.ROOT).contains(lowerCity)) {
                selectedSubdivision = code;
                if (tvSelectedSubdivision != null) tvSelectedSubdivision.setText(selectedSubdivision);
                matched = true;
                break;
            }
        }
        
        // When nothing matches, an existing choice is kept, and the first code is used only if
        // none was chosen before.
        if (!matched && !districtCodesList.isEmpty() && selectedSubdivision.isEmpty()) {
            selectedSubdivision = districtCodesList.get(0);
            if (tvSelectedSubdivision != null) tvSelectedSubdivision.setText(selectedSubdivision);
        }
    }

    /**
     * Choosing a state resets the city to "All Cities" and refilters the operators. That refilter
     * may clear the chosen operator and hide a fetched bill.
     */
    private void showStateSelectionDialog() {
        showSearchDialog("Select State / राज्य चुनें", "Choose your State or Union Territory", statesList, chosen -> {
            selectedState = chosen;
            tvSelectedState.setText(selectedState);
            
            currentCitiesList.clear();
            currentCitiesList.add("All Cities");
            if (stateCitiesMap.containsKey(selectedState)) {
                currentCitiesList.addAll(stateCitiesMap.get(selectedState));
            }
            selectedCity = "All Cities";
            tvSelectedCity.setText(selectedCity);
            // This must run after selectedState is updated, because filterOperatorsByState reads
            // it.
            filterOperatorsByState();
        });
    }

    /**
     * Builds the city choices on every open, so they follow the current state and any server data
     * that has arrived. "All Cities" is always first.
     */
    private void showCitySelectionDialog() {
        List<String> citiesToShow = new ArrayList<>();
        citiesToShow.add("All Cities");
        if (stateCitiesMap.containsKey(selectedState)) {
            citiesToShow.addAll(stateCitiesMap.get(selectedState));
        } else {
            // When the state has no city list, as with "All States", the cities of every state are
            // merged. Duplicates are skipped with a contains check.
            for (List<String> list : stateCitiesMap.values()) {
                for (String c : list) {
                    if (!citiesToShow.contains(c)) citiesToShow.add(c);
                }
            }
            // Only the entries after "All Cities" are sorted, so it stays at index 0. The
            // per-state branch above needs no sort, because its lists are stored already sorted.
            Collections.sort(citiesToShow.subList(1, citiesToShow.size()));
        }
        showSearchDialog("Select City / District (शहर या ज़िला)", "Choose city/district in " + selectedState, citiesToShow, chosen -> {
            selectedCity = chosen;
            tvSelectedCity.setText(selectedCity);
            // A new city can replace the district code through a substring match. No city, or no
            // match, leaves an existing choice in place.
            autoMatchSubdivision();
        });
    }

    private void showSubdivisionSelectionDialog() {
        // An empty list is possible only if a server response replaced the built-in codes with an
        // array that yielded none.
        if (districtCodesList.isEmpty()) {
            Toast.makeText(this, "Loading district codes...", Toast.LENGTH_SHORT).show();
            return;
        }
        showSearchDialog("Select District / Subdivision Code", "Required by PlanAPI for billing board", districtCodesList, chosen -> {
            selectedSubdivision = chosen;
            if (tvSelectedSubdivision != null) {
                tvSelectedSubdivision.setText(selectedSubdivision);
            }
        });
    }

    private void showOperatorSelectionDialog() {
        // The toast uses selectedState, so under a state with no operators it names that state.
        if (filteredOperatorList.isEmpty()) {
            Toast.makeText(this, "No operators found for " + selectedState, Toast.LENGTH_SHORT).show();
            return;
        }

        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_select_item, null);
        dialog.setContentView(dialogView);

        // This local tvTitle shadows the activity field. It is the dialog's own header, so setting
        // it does not change the screen title.
        TextView tvTitle = dialogView.findViewById(R.id.tv_dialog_title);
        TextView tvSub = dialogView.findViewById(R.id.tv_dialog_subtitle);
        tvTitle.setText("Select Service Provider / Board");
        tvSub.setText("Operators for " + selectedState);

        EditText etSearch = dialogView.findViewById(R.id.et_dialog_search);
        RecyclerView rv = dialogView.findViewById(R.id.recycler_dialog_items);
        rv.setLayoutManager(new LinearLayoutManager(this));

        // The adapter shows this copy, which the search watcher rebuilds. filteredOperatorList
        // itself is never changed by searching.
        List<OperatorItem> searchResults = new ArrayList<>(filteredOperatorList);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View v = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
                return new RecyclerView.ViewHolder(v) {};
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                OperatorItem item = searchResults.get(position);
                TextView text1 = holder.itemView.findViewById(android.R.id.text1);
                TextView text2 = holder.itemView.findViewById(android.R.id.text2);
                text1.setText(item.name);
                text1.setTextSize(14);
                text1.setTextColor(getColor(R.color.text_primary));
                text1.setTypeface(null, android.graphics.Typeface.BOLD);
                
                // The second line reads "state • code", or just the code when the state is empty.
                text2.setText(item.state.isEmpty() ? item.code : (item.state + " • " + item.code));
                text2.setTextSize(11);
                text2.setTextColor(getColor(R.color.text_secondary));

                // Selection goes through onOperatorSelected, which resets a fetched bill only when
                // the code actually changes, and then closes the sheet.
                holder.itemView.setOnClickListener(v -> {
                    onOperatorSelected(item);
                    dialog.dismiss();
                });
            }

            @Override
            public int getItemCount() {
                return searchResults.size();
            }
        };
        rv.setAdapter(adapter);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The query is trimmed and lower-cased. An empty query restores the full filtered
                // list.
                String q = s != null ? s.toString().toLowerCase(Locale.ROOT).trim() : "";
                searchResults.clear();
                for (OperatorItem op : filteredOperatorList) {
                    // A query matches the name, the code or the state as a substring, ignoring
                    // case. For example, "delhi" lists the entries tagged Delhi and any whose name
                    // contains Delhi.
                    if (q.isEmpty() || op.name.toLowerCase(Locale.ROOT).contains(q) || op.code.toLowerCase(Locale.ROOT).contains(q) || op.state.toLowerCase(Locale.ROOT).contains(q)) {
                        searchResults.add(op);
                    }
                }
                adapter.notifyDataSetChanged();
            }
            @Override public void afterTextChanged(Editable s) {}
        });

        dialog.show();
    }

    /**
     * A single-method interface, so callers can pass a lambda that receives the chosen text.
     */
    private interface DialogCallback { void onChosen(String chosen); }

    /**
     * A generic searchable bottom-sheet picker used for states, cities and district codes. It
     * shows a copy of items, filters that copy as the user types, and on a tap calls onSelected
     * with the item's text before dismissing.
     */
    private void showSearchDialog(String title, String subtitle, List<String> items, DialogCallback onSelected) {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_select_item, null);
        dialog.setContentView(dialogView);

        TextView tvTitle = dialogView.findViewById(R.id.tv_dialog_title);
        TextView tvSub = dialogView.findViewById(R.id.tv_dialog_subtitle);
        tvTitle.setText(title);
        tvSub.setText(subtitle);

        EditText etSearch = dialogView.findViewById(R.id.et_dialog_search);
        RecyclerView rv = dialogView.findViewById(R.id.recycler_dialog_items);
        rv.setLayoutManager(new LinearLayoutManager(this));

        // The adapter shows this working copy. The caller's list is only read and never changed
        // here.
        List<String> searchList = new ArrayList<>(items);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View v = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
                return new RecyclerView.ViewHolder(v) {};
            }
            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                String item = searchList.get(position);
                TextView text1 = holder.itemView.findViewById(android.R.id.text1);
                text1.setText(item);
                text1.setTextSize(14);
                text1.setTextColor(getColor(R.color.text_primary));

                holder.itemView.setOnClickListener(v -> {
                    onSelected.onChosen(item);
                    dialog.dismiss();
                });
            }
            @Override
            public int getItemCount() { return searchList.size(); }
        };
        rv.setAdapter(adapter);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                String q = s != null ? s.toString().toLowerCase(Locale.ROOT).trim() : "";
                searchList.clear();
                // Filtering reads the caller's list each time, so a list refilled by a server
                // response while the sheet is open is searched in its new form.
                for (String it : items) {
                    if (q.isEmpty() || it.toLowerCase(Locale.ROOT).contains(q)) {
                        searchList.add(it);
                    }
                }
                adapter.notifyDataSetChanged();
            }
            @Override public void afterTextChanged(Editable s) {}
        });

        dialog.show();
    }

    /**
     * Accepts a typed amount as the payable bill when a fetch could not supply one. It needs a
     * non-empty consumer number and an amount from 10 to 500000 inclusive. It then sets the bill
     * fields and shows the same cards a successful fetch shows.
     */
    private void confirmManualBillAmount() {
        String cNum = etConsumerNumber.getText() != null ? etConsumerNumber.getText().toString().trim() : "";
        if (cNum.isEmpty()) {
            etConsumerNumber.setError("Please enter valid account/consumer number first");
            etConsumerNumber.requestFocus();
            return;
        }
        String amtStr = etManualBillAmount.getText() != null ? etManualBillAmount.getText().toString().trim() : "";
        if (amtStr.isEmpty()) {
            etManualBillAmount.setError("Please enter bill amount");
            etManualBillAmount.requestFocus();
            return;
        }
        double amt;
        try {
            // Any text Double.parseDouble rejects, such as "12,50", shows "Invalid amount format"
            // and changes nothing.
            amt = Double.parseDouble(amtStr);
        } catch (Exception e) {
            etManualBillAmount.setError("Invalid amount format");
            return;
        }
        // Both limits are inclusive. For example, 9.99 is rejected, while 10 and 500000 are
        // accepted.
        if (amt < 10 || amt > 500000) {
            etManualBillAmount.setError("Bill amount must be between ₹10 and ₹5,00,000");
            return;
        }

        currentBillAmount = amt;
        customerName = "Direct Consumer (" + cNum + ")";
        dueDate = "Due on receipt";
        // The bill number is built from the consumer number. For example, "12345" gives
        // "DIRECT-12345", with a customer name of "Direct Consumer (12345)".
        billNumber = "DIRECT-" + cNum;

        // Update summary and UI
        tvCustName.setText(customerName);
        tvDueDate.setText("Due Date: " + dueDate);
        // "%,.2f" adds grouping and two decimals in the device locale. For example, 1234.5 shows
        // as "₹ 1,234.50" in an English locale.
        tvBillAmtDisplay.setText(String.format(Locale.getDefault(), "₹ %,.2f", currentBillAmount));
        tvSummaryBillAmt.setText(String.format(Locale.getDefault(), "₹ %,.2f", currentBillAmount));
        tvSummaryBillTotal.setText(String.format(Locale.getDefault(), "₹ %,.2f", currentBillAmount));
        btnProceed.setText(String.format(Locale.getDefault(), "Proceed to Pay ₹ %,.2f", currentBillAmount));

        cardCustomerDetails.setVisibility(View.VISIBLE);
        cardPaymentSummary.setVisibility(View.VISIBLE);
        if (layoutBottomPay != null) layoutBottomPay.setVisibility(View.VISIBLE);
        btnProceed.setVisibility(View.VISIBLE);

        Toast.makeText(this, String.format(Locale.getDefault(), "Bill amount ₹%,.2f confirmed!", currentBillAmount), Toast.LENGTH_SHORT).show();
    }

    /**
     * Checks that a consumer number and an operator are present, then hands off to the
     * confirmation dialog. Nothing is sent to the server until the user confirms.
     */
    private void fetchBillDetails() {
        String cNum = etConsumerNumber.getText() != null ? etConsumerNumber.getText().toString().trim() : "";
        if (cNum.isEmpty()) {
            etConsumerNumber.setError("Please enter valid account/consumer number");
            etConsumerNumber.requestFocus();
            return;
        }
        if (selectedOpCode.isEmpty()) {
            Toast.makeText(this, "Please select an operator / board first", Toast.LENGTH_SHORT).show();
            // The picker opens at once to help the user choose. If the filtered list is empty, it
            // shows a toast instead.
            showOperatorSelectionDialog();
            return;
        }

        showFetchConfirmationDialog(cNum);
    }

    private void showFetchConfirmationDialog(String cNum) {
        // The service name shown is the screen title chosen in setupServiceLabels.
        String serviceName = tvTitle.getText() != null ? tvTitle.getText().toString() : "Bill Payment";
        String message = "Service: " + serviceName +
                "\nOperator/Board: " + selectedBoard +
                "\nConsumer/Account No: " + cNum +
                "\n\n📊 Charge Breakdown / शुल्क विवरण:" +
                "\n• Bill Fetch Fee (बिल फेच शुल्क): ₹0.00 (निःशुल्क / FREE)" +
                "\n• Platform / Service Fee: ₹0.00 (FREE)" +
                "\n• Current Wallet Deduction: ₹0.00 (कोई कटौती नहीं)" +
                "\n• On Bill Payment (बिल भुगतान पर): बिल राशि + ₹0.00 अतिरिक्त शुल्क" +
                "\n\nDo you want to proceed with fetching live bill details?";

        // Only "Proceed to Fetch" runs executeBillFetch. Cancel has no action, so the screen stays
        // unchanged.
        ModernDialog.showConfirm(
                this,
                "Confirm Bill Fetch / बिल फेच पुष्टि",
                message,
                "Proceed to Fetch",
                () -> executeBillFetch(cNum),
                "Cancel",
                null
        );
    }

    /**
     * Sends the fetch request and turns the reply into either a payable bill or the manual-amount
     * card. Results are read from top-level response fields first, and any non-null keys in a data
     * map override them.
     */
    private void executeBillFetch(String cNum) {
        // Every result section is hidden and the amount is zeroed before sending, so an earlier
        // bill cannot be paid while this request is pending or after it fails.
        cardCustomerDetails.setVisibility(View.GONE);
        cardPaymentSummary.setVisibility(View.GONE);
        if (layoutBottomPay != null) layoutBottomPay.setVisibility(View.GONE);
        if (cardManualAmountEntry != null) cardManualAmountEntry.setVisibility(View.GONE);
        btnProceed.setVisibility(View.GONE);
        currentBillAmount = 0.0;

        progressDialog.show("Fetching Live Bill", "Querying BBPS Central Registry for " + cNum + "...");

        // "city" and "state" are added only when a specific one is chosen. The no-filter markers
        // never reach the server.
        Map<String, Object> req = new HashMap<>();
        req.put("service_type", serviceType);
        req.put("consumer_number", cNum);
        req.put("operator_code", selectedOpCode);
        if (!selectedSubdivision.isEmpty()) {
            req.put("district_code", selectedSubdivision);
            req.put("Optional1", selectedSubdivision);
        }
        if (!selectedCity.isEmpty() && !"All Cities".equalsIgnoreCase(selectedCity)) {
            req.put("city", selectedCity);
        }
        if (!selectedState.isEmpty() && !"All States".equalsIgnoreCase(selectedState)) {
            req.put("state", selectedState);
        }

        ApiClient.getService(this).fetchBill(req).enqueue(new Callback<Models.ApiResponse<Object>>() {
            @Override
            public void onResponse(Call<Models.ApiResponse<Object>> call, Response<Models.ApiResponse<Object>> response) {
                progressDialog.dismiss();
                // Besides an HTTP success and a body, the body's own success flag must be true.
                // Otherwise the else branch offers manual entry.
                if (response.isSuccessful() && response.body() != null && response.body().success) {
                    Models.ApiResponse<Object> resp = response.body();
                    customerName = resp.customerName != null && !resp.customerName.isEmpty() ? resp.customerName : "Verified Consumer";
                    dueDate = resp.dueDate != null ? resp.dueDate : "Due on receipt";
                    billNumber = resp.billNumber != null ? resp.billNumber : cNum;
                    // The amount comes from billAmount if positive, else from amount if positive,
                    // else zero. For example, billAmount 0 and amount 450 gives 450.
                    currentBillAmount = resp.billAmount > 0 ? resp.billAmount : (resp.amount > 0 ? resp.amount : 0.0);

                    // A data map overrides the top-level values. For example, bill_amount "512.75"
                    // becomes 512.75, and bill_amount "0" sets the amount to zero, which leads to
                    // manual entry.
                    if (resp.data instanceof Map<?, ?>) {
                        Map<?, ?> map = (Map<?, ?>) resp.data;
                        if (map.get("customer_name") != null) customerName = String.valueOf(map.get("customer_name"));
                        if (map.get("due_date") != null) dueDate = String.valueOf(map.get("due_date"));
                        if (map.get("bill_number") != null) billNumber = String.valueOf(map.get("bill_number"));
                        if (map.get("bill_amount") != null) {
                            // An unparseable bill_amount keeps the value taken from the top-level
                            // fields.
                            try { currentBillAmount = Double.parseDouble(String.valueOf(map.get("bill_amount"))); } catch (Exception ignored) {}
                        }
                    }

                    // Only a positive amount shows the bill and the pay controls. A successful
                    // reply with zero shows the manual-amount card instead.
                    if (currentBillAmount > 0) {
                        // Success - Found bill
                        tvCustName.setText(customerName);
                        tvDueDate.setText("Due Date: " + dueDate);
                        tvBillAmtDisplay.setText(String.format(Locale.getDefault(), "₹ %,.2f", currentBillAmount));
                        tvSummaryBillAmt.setText(String.format(Locale.getDefault(), "₹ %,.2f", currentBillAmount));
                        tvSummaryBillTotal.setText(String.format(Locale.getDefault(), "₹ %,.2f", currentBillAmount));
                        btnProceed.setText(String.format(Locale.getDefault(), "Proceed to Pay ₹ %,.2f", currentBillAmount));

                        cardCustomerDetails.setVisibility(View.VISIBLE);
                        cardPaymentSummary.setVisibility(View.VISIBLE);
                        if (layoutBottomPay != null) layoutBottomPay.setVisibility(View.VISIBLE);
                        btnProceed.setVisibility(View.VISIBLE);
                        if (cardManualAmountEntry != null) cardManualAmountEntry.setVisibility(View.GONE);

                        Toast.makeText(ElectricityBillActivity.this, "Bill fetched successfully!", Toast.LENGTH_SHORT).show();
                    } else {
                        // Received success but 0 or invalid bill amount => Show manual amount entry
                        if (cardManualAmountEntry != null) cardManualAmountEntry.setVisibility(View.VISIBLE);
                        Toast.makeText(ElectricityBillActivity.this, "Please enter payable bill amount manually.", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // A non-success reply shows the parsed server error and opens manual entry.
                    // The amount stays zero, so nothing can be paid until an amount is confirmed.
                    String err = ApiErrorHandler.parseErrorResponse(response);
                    // Show manual amount entry as fallback on non-success
                    if (cardManualAmountEntry != null) cardManualAmountEntry.setVisibility(View.VISIBLE);
                    ModernDialog.showError(ElectricityBillActivity.this, "Live Fetch Unavailable", err + "\n\nYou can enter the amount manually below to proceed.", null);
                }
            }

            @Override
            public void onFailure(Call<Models.ApiResponse<Object>> call, Throwable t) {
                // A transport failure is handled like a server error: the error is shown and
                // manual entry is offered.
                progressDialog.dismiss();
                String err = ApiErrorHandler.getErrorMessage(t);
                // Show manual amount entry as fallback on network failure
                if (cardManualAmountEntry != null) cardManualAmountEntry.setVisibility(View.VISIBLE);
                ModernDialog.showError(ElectricityBillActivity.this, "Network Error", err + "\n\nYou can enter the amount manually below.", null);
            }
        });
    }

    /**
     * Checks the number and amount, then opens TxnConfirmDialog with the current amount and
     * operator label. Only that dialog's callback, with the entered PIN, calls executeBillPayment,
     * so no payment is sent without it.
     */
    private void payBill() {
        String cNum = etConsumerNumber.getText() != null ? etConsumerNumber.getText().toString().trim() : "";
        if (cNum.isEmpty()) {
            etConsumerNumber.setError("Consumer number required");
            return;
        }
        // The amount is zero whenever no bill was fetched or confirmed since the last reset, so
        // this check stops a payment without a bill.
        if (currentBillAmount <= 0) {
            Toast.makeText(this, "Bill amount is invalid or already paid", Toast.LENGTH_SHORT).show();
            return;
        }

        // MPIN confirmation before payment
        TxnConfirmDialog.show(
            this,
            "Confirm Utility Bill Payment",
            serviceType.toUpperCase(Locale.ROOT),
            cNum,
            selectedBoard,
            currentBillAmount,
            mpin -> executeBillPayment(cNum, mpin)
        );
    }

    private void executeBillPayment(String cNum, String mpin) {
        // The progress dialog is dismissed in both callbacks below.
        progressDialog.show("Processing Payment", "Deducting from wallet & submitting to BBPS...");

        Map<String, Object> req = new HashMap<>();
        req.put("service_type", serviceType);
        req.put("operator_code", selectedOpCode);
        req.put("consumer_number", cNum);
        // The amount, customer name, bill number and due date are sent as held in the fields when
        // the request is built. These come from the last fetch or manual confirmation.
        req.put("amount", currentBillAmount);
        req.put("customer_name", customerName);
        req.put("bill_number", billNumber);
        req.put("due_date", dueDate);
        req.put("mpin", mpin);
        if (!selectedSubdivision.isEmpty()) {
            req.put("district_code", selectedSubdivision);
            req.put("Optional1", selectedSubdivision);
        }

        ApiClient.getService(this).payBill(req).enqueue(new Callback<Models.ApiResponse<Object>>() {
            @Override
            public void onResponse(Call<Models.ApiResponse<Object>> call, Response<Models.ApiResponse<Object>> response) {
                progressDialog.dismiss();
                // Success needs an HTTP success, a body and the body's success flag. It then posts
                // a local notification keyed by the bill number and shows a dialog whose "Done"
                // button finishes the activity.
                if (response.isSuccessful() && response.body() != null && response.body().success) {
                    // Local notification for bill payment success
                    LocalNotificationHelper.notifyTxnSuccess(
                            ElectricityBillActivity.this,
                            "Utility Bill Paid Successfully! 🎉",
                            String.format(Locale.getDefault(), "Paid ₹%.2f for %s (%s)", currentBillAmount, customerName, selectedBoard),
                            billNumber
                    );

                    ModernDialog.show(
                            ElectricityBillActivity.this,
                            "Payment Successful! 🎉",
                            String.format(Locale.getDefault(), "Successfully paid ₹%.2f for %s.\nOperator: %s\nConsumer: %s\nBill No: %s",
                                    currentBillAmount, customerName, selectedBoard, cNum, billNumber),
                            "Done",
                            () -> finish(),
                            null,
                            null,
                            R.drawable.ic_verified_badge,
                            "#10B981",
                            "#D1FAE5"
                    );
                } else {
                    // On failure the selection and the bill fields are kept, so the user can pay
                    // again without fetching again.
                    String err = ApiErrorHandler.parseErrorResponse(response);
                    ModernDialog.showError(ElectricityBillActivity.this, "Payment Failed", err, null);
                }
            }

            @Override
            public void onFailure(Call<Models.ApiResponse<Object>> call, Throwable t) {
                progressDialog.dismiss();
                // A network failure only shows an error. The request may or may not have reached
                // the server, and the screen keeps its state.
                String err = ApiErrorHandler.getErrorMessage(t);
                ModernDialog.showError(ElectricityBillActivity.this, "Network Error", err, null);
            }
        });
    }

}
