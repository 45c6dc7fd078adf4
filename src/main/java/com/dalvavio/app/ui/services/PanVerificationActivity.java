/*
 * Runs a screen that takes a 12-character Aadhaar number, asks the backend for the PAN linked to
 * it, and shows the result in a card. It also lists past lookups under a second tab. Both requests
 * go through Retrofit callbacks, and the views are filled only inside those callbacks. The shared
 * progress dialog is shown before a lookup and dismissed in both callback branches. Responses
 * arrive loosely typed as ApiResponse<Object>, so Gson round-trips turn the payload into maps or
 * records before fields are read by trying lists of key names.
 */
package com.dalvavio.app.ui.services;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.dalvavio.app.R;
import com.dalvavio.app.model.Models.ApiResponse;
import com.dalvavio.app.model.Models.PanVerificationRecord;
import com.dalvavio.app.network.ApiClient;
import com.dalvavio.app.notification.LocalNotificationHelper;
import com.dalvavio.app.ui.common.ModernDialog;
import com.dalvavio.app.ui.common.ModernProgressDialog;
import com.dalvavio.app.util.VoiceAlertManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PanVerificationActivity extends AppCompatActivity {

    /**
     * Two text-view tabs drive which of the two sections is visible; selectTab keeps their styling
     * and the section visibility in step.
     */
    private TextView btnTabAadhaar, btnTabHistory;
    private LinearLayout layoutAadhaarSection, layoutHistorySection;

    // Result views
    private MaterialCardView cardPanResult;
    /**
     * Filled only by displayFoundPan; the father-name and Aadhaar-status views are null-checked
     * there before use, unlike the others.
     */
    private TextView tvFoundPanNumber, tvFoundPanStatus, tvFoundPanHolderName;
    private TextView tvFoundPanFatherName, tvFoundPanInputDetails, tvFoundPanAadhaarStatus;
    private MaterialButton btnCopyFoundPan, btnSearchAnother;

    // Verification form
    private EditText etAadhaarNumber;
    private View layoutModeInstant;
    private MaterialButton btnSubmitAadhaarPan;

    // History list
    private ImageButton btnRefreshHistory;
    private ProgressBar pbHistory;
    private TextView tvEmptyHistory;
    private LinearLayout llHistoryContainer;

    /**
     * One instance shared by submitAadhaarToPan and both of its callbacks, so every show is paired
     * with a dismiss on each callback path.
     */
    private ModernProgressDialog progressDialog;
    private final String selectedMode = "instant";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById below, or every lookup returns null.
        setContentView(R.layout.activity_pan_verification);

        progressDialog = new ModernProgressDialog(this);

        // Views
        ImageButton btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(v -> finish());

        ImageButton btnHeaderHistory = findViewById(R.id.btn_pan_history_header);
        // Opens the same history tab as the tab button, so the history list also reloads from
        // here.
        btnHeaderHistory.setOnClickListener(v -> selectTab("history"));

        // Top Tabs
        btnTabAadhaar = findViewById(R.id.btn_tab_aadhaar);
        btnTabHistory = findViewById(R.id.btn_tab_history);

        layoutAadhaarSection = findViewById(R.id.layout_aadhaar_section);
        layoutHistorySection = findViewById(R.id.layout_history_section);

        // Result
        cardPanResult = findViewById(R.id.card_pan_result);
        tvFoundPanNumber = findViewById(R.id.tv_found_pan_number);
        tvFoundPanStatus = findViewById(R.id.tv_found_pan_status);
        tvFoundPanHolderName = findViewById(R.id.tv_found_pan_holder_name);
        tvFoundPanFatherName = findViewById(R.id.tv_found_pan_father_name);
        tvFoundPanInputDetails = findViewById(R.id.tv_found_pan_input_details);
        tvFoundPanAadhaarStatus = findViewById(R.id.tv_found_pan_aadhaar_status);
        btnCopyFoundPan = findViewById(R.id.btn_copy_found_pan);
        btnSearchAnother = findViewById(R.id.btn_search_another);

        // Form
        etAadhaarNumber = findViewById(R.id.et_aadhaar_number);
        layoutModeInstant = findViewById(R.id.layout_mode_instant);
        btnSubmitAadhaarPan = findViewById(R.id.btn_submit_aadhaar_pan);

        // History views
        btnRefreshHistory = findViewById(R.id.btn_refresh_pan_history);
        pbHistory = findViewById(R.id.pb_pan_history);
        tvEmptyHistory = findViewById(R.id.tv_empty_pan_history);
        llHistoryContainer = findViewById(R.id.ll_pan_history_container);

        // Runs after all view fields are assigned, because the listeners read those fields. No tab
        // is selected here, so the first visible section is whatever the layout sets.
        setupTabs();
        setupActions();
    }

    private void setupTabs() {
        btnTabAadhaar.setOnClickListener(v -> selectTab("aadhaar"));
        btnTabHistory.setOnClickListener(v -> selectTab("history"));
    }

    /**
     * Any value other than "history" selects the Aadhaar form. Entering the history tab always
     * starts a fresh network load, even if one already ran.
     */
    private void selectTab(String type) {
        if ("history".equals(type)) {
            setTabActive(btnTabAadhaar, false);
            setTabActive(btnTabHistory, true);
            layoutAadhaarSection.setVisibility(View.GONE);
            layoutHistorySection.setVisibility(View.VISIBLE);
            loadVerificationHistory();
        } else {
            setTabActive(btnTabAadhaar, true);
            setTabActive(btnTabHistory, false);
            layoutAadhaarSection.setVisibility(View.VISIBLE);
            layoutHistorySection.setVisibility(View.GONE);
        }
    }

    private void setTabActive(TextView tv, boolean active) {
        // Active and inactive tabs differ only in background drawable and text colour.
        tv.setBackgroundResource(active ? R.drawable.bg_plan_card_selected : R.drawable.bg_plan_card);
        tv.setTextColor(getResources().getColor(active ? R.color.primary : R.color.text_primary));
    }

    private void setupActions() {
        btnSubmitAadhaarPan.setOnClickListener(v -> submitAadhaarToPan());

        btnCopyFoundPan.setOnClickListener(v -> {
            // The text is null-guarded and trimmed, so a blank number never reaches the clipboard.
            String panNum = tvFoundPanNumber.getText() != null ? tvFoundPanNumber.getText().toString().trim() : "";
            if (!panNum.isEmpty()) {
                copyToClipboard("PAN Number", panNum);
            }
        });

        btnSearchAnother.setOnClickListener(v -> {
            // Hides the card and clears the input but leaves the previous result texts in their
            // views until the next lookup overwrites them.
            cardPanResult.setVisibility(View.GONE);
            etAadhaarNumber.setText("");
        });

        btnRefreshHistory.setOnClickListener(v -> loadVerificationHistory());
    }

    /**
     * Validates the input, sends an instant aadhaar_to_pan request and routes the reply to
     * displayFoundPan or an error dialog.
     */
    private void submitAadhaarToPan() {
        String aadhaar = etAadhaarNumber.getText() != null ? etAadhaarNumber.getText().toString().trim() : "";

        // Only the length of the trimmed text is checked here. For example, "1234 5678 9012" has
        // 14 characters and is rejected, while any 12 characters pass.
        if (aadhaar.length() != 12) {
            etAadhaarNumber.setError("Enter valid 12-digit Aadhaar ID");
            etAadhaarNumber.requestFocus();
            VoiceAlertManager.speak(this, "Please enter 12-digit Aadhaar number");
            return;
        }

        progressDialog.show("Searching PAN Database", "Querying Income Tax records (INSTANT mode)...");

        // The request always uses the "instant" mode literal here rather than the selectedMode
        // field.
        Map<String, String> params = new HashMap<>();
        params.put("type", "aadhaar_to_pan");
        params.put("mode", "instant");
        params.put("aadhaar_number", aadhaar);

        // Retrofit delivers these callbacks on the Android main thread, so the views can be
        // updated directly inside them.
        ApiClient.getService(this).verifyPan(params).enqueue(new Callback<ApiResponse<Object>>() {
            @Override
            public void onResponse(Call<ApiResponse<Object>> call, Response<ApiResponse<Object>> response) {
                progressDialog.dismiss();
                // Success needs an HTTP 2xx code, a parsed body and the body's success flag. A 200
                // reply with success false still takes the error path.
                if (response.isSuccessful() && response.body() != null && response.body().success) {
                    displayFoundPan(response.body(), aadhaar);
                } else {
                    // The server's own error text is shown when the body carries one. Otherwise a
                    // fixed fallback message is used.
                    String err = response.body() != null && response.body().error != null ? response.body().error
                            : "Aadhaar not linked or verification failed. Transaction fee refunded to wallet.";

                    VoiceAlertManager.speak(PanVerificationActivity.this, "PAN verification failed");
                    // The last argument is a callback that runs submitAadhaarToPan again,
                    // re-reading whatever the input holds at that moment.
                    ModernDialog.showError(PanVerificationActivity.this, "PAN Find Failed", err,
                            () -> submitAadhaarToPan());
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<Object>> call, Throwable t) {
                progressDialog.dismiss();
                // Network or parsing failures get a generic message and a null callback, so this
                // dialog offers no retry action.
                ModernDialog.showError(PanVerificationActivity.this, "Connection Error",
                        "Failed to communicate with Income Tax Gateway. Please try again.", null);
            }
        });
    }

    /**
     * Top-level PAN fields win over the details map. Map keys are tried in the order listed. The
     * result is trimmed and upper-cased, so " abcde1234f" becomes "ABCDE1234F". When nothing
     * matches, the sentinel text is returned and the caller reports the lookup as failed.
     */
    private String extractPanFromResponse(ApiResponse<Object> response) {
        // Try direct fields at top level
        if (response.pan_number != null && !response.pan_number.trim().isEmpty())
            return response.pan_number.trim().toUpperCase();
        if (response.panNumber != null && !response.panNumber.trim().isEmpty())
            return response.panNumber.trim().toUpperCase();

        // Try inside details/data map
        Map<String, Object> details = extractDetailsMap(response);
        if (details != null) {
            // Keys are checked in this order and the first non-blank value wins, so "PanNumber"
            // beats "PAN" when both are present.
            String[] panKeys = { "PanNumber", "Pan_Number", "pan_number", "panNumber", "pan", "Pan", "PAN" };
            for (String key : panKeys) {
                if (details.containsKey(key) && details.get(key) != null && !String.valueOf(details.get(key)).trim().isEmpty()) {
                    return String.valueOf(details.get(key)).trim().toUpperCase();
                }
            }
        }
        return "PAN NOT FOUND";
    }

    /**
     * Converts details, or else data, into a generic map by serialising the object to JSON and
     * parsing it back. This works whatever concrete type Gson first built for the field.
     */
    private Map<String, Object> extractDetailsMap(ApiResponse<Object> response) {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        java.lang.reflect.Type type = new com.google.gson.reflect.TypeToken<Map<String, Object>>() {}.getType();

        if (response.details != null) {
            try {
                // If details is not a JSON object, for example a list or a string, fromJson
                // throws. The empty catch then lets the data field be tried next.
                String json = gson.toJson(response.details);
                Map<String, Object> map = gson.fromJson(json, type);
                if (map != null) {
                    // One level of wrapping is removed: a nested "data" map is preferred over
                    // "Data". Deeper nesting is returned as is, so its keys would not match the
                    // lookups.
                    if (map.containsKey("data") && map.get("data") instanceof Map) {
                        return (Map<String, Object>) map.get("data");
                    }
                    if (map.containsKey("Data") && map.get("Data") instanceof Map) {
                        return (Map<String, Object>) map.get("Data");
                    }
                    // When there is no nested data map, the outer object's own keys are used.
                    return map;
                }
            } catch (Exception ignored) {}
        }

        if (response.data != null) {
            try {
                String json = gson.toJson(response.data);
                Map<String, Object> map = gson.fromJson(json, type);
                if (map != null) {
                    if (map.containsKey("data") && map.get("data") instanceof Map) {
                        return (Map<String, Object>) map.get("data");
                    }
                    if (map.containsKey("Data") && map.get("Data") instanceof Map) {
                        return (Map<String, Object>) map.get("Data");
                    }
                    return map;
                }
            } catch (Exception ignored) {}
        }
        // Null means neither field held a JSON object, and callers then keep their defaults.
        return null;
    }

    /**
     * Fills the result card from a successful response. It stops with an error dialog if no PAN
     * can be found, even though the server reported success.
     */
    private void displayFoundPan(ApiResponse<Object> response, String aadhaar) {
        String panNumber = extractPanFromResponse(response);
        if ("PAN NOT FOUND".equals(panNumber)) {
            VoiceAlertManager.speak(this, "PAN verification failed");
            ModernDialog.showError(this, "PAN Find Failed", "No PAN was returned for this Aadhaar number.", null);
            return;
        }
        // The details map is rebuilt here, a second Gson round-trip after the one inside
        // extractPanFromResponse.
        Map<String, Object> details = extractDetailsMap(response);

        // These defaults are shown whenever the map is missing or none of the matching keys has a
        // non-blank value.
        String holderName = "Verified Individual";
        String fatherName = "—";
        String panStatus = "OPERATIVE";
        String aadhaarLinked = "Linked ✔";

        if (details != null) {
            // Each key list below is searched in order and stops at the first non-blank value.
            // Only the status is upper-cased.
            String[] nameKeys = { "FullName", "fullName", "Name", "name", "holder_name", "applicant_name", "first_name" };
            for (String key : nameKeys) {
                if (details.containsKey(key) && details.get(key) != null && !String.valueOf(details.get(key)).trim().isEmpty()) {
                    holderName = String.valueOf(details.get(key)).trim();
                    break;
                }
            }

            String[] fatherKeys = { "FatherName", "fatherName", "father_name", "Father's Name", "fathers_name" };
            for (String key : fatherKeys) {
                if (details.containsKey(key) && details.get(key) != null && !String.valueOf(details.get(key)).trim().isEmpty()) {
                    fatherName = String.valueOf(details.get(key)).trim();
                    break;
                }
            }

            String[] statusKeys = { "Status", "status", "pan_status" };
            for (String key : statusKeys) {
                if (details.containsKey(key) && details.get(key) != null && !String.valueOf(details.get(key)).trim().isEmpty()) {
                    panStatus = String.valueOf(details.get(key)).trim().toUpperCase();
                    break;
                }
            }

            // Only the first key present with a non-null value decides, because every branch
            // breaks. For example, "Linked" gives "Linked ✔"; "NOT LINKED" contains "not" and
            // gives "Not Linked ❌"; "Pending" matches neither and is shown raw. A blank value is
            // also shown as an empty string.
            String[] aadhaarKeys = { "AadhaarLinked", "aadhaar_linked", "AadhaarSeedingStatus", "aadhaar_seeding_status" };
            for (String key : aadhaarKeys) {
                if (details.containsKey(key) && details.get(key) != null) {
                    String val = String.valueOf(details.get(key)).trim().toLowerCase();
                    if ((val.contains("link") && !val.contains("not")) || val.equals("true") || val.equals("yes") || val.equals("y") || val.equals("1")) {
                        aadhaarLinked = "Linked ✔";
                        break;
                    } else if (val.contains("not") || val.equals("false") || val.equals("no") || val.equals("n") || val.equals("0")) {
                        aadhaarLinked = "Not Linked ❌";
                        break;
                    } else {
                        aadhaarLinked = String.valueOf(details.get(key)).trim();
                        break;
                    }
                }
            }
        }

        cardPanResult.setVisibility(View.VISIBLE);
        tvFoundPanNumber.setText(panNumber);
        tvFoundPanHolderName.setText("PAN Holder: " + holderName);
        if (tvFoundPanFatherName != null) {
            tvFoundPanFatherName.setText("Father's Name: " + fatherName);
            // The line is hidden when no father name was found, which is detected by the unchanged
            // dash default.
            tvFoundPanFatherName.setVisibility("—".equals(fatherName) ? View.GONE : View.VISIBLE);
        }
        tvFoundPanInputDetails.setText("Input: Aadhaar " + aadhaar);
        tvFoundPanStatus.setText(panStatus);
        if (tvFoundPanAadhaarStatus != null) {
            tvFoundPanAadhaarStatus.setText("Aadhaar Seeding: " + aadhaarLinked);
            // Green is used only when the text contains the tick, so raw passthrough values such
            // as "Pending" are shown in red.
            tvFoundPanAadhaarStatus.setTextColor(Color.parseColor(aadhaarLinked.contains("✔") ? "#15803D" : "#DC2626"));
        }

        VoiceAlertManager.speak(this, "PAN number found successfully: " + panNumber);
        // The last argument appends the current millisecond time, so each successful lookup passes
        // a distinct identifier.
        LocalNotificationHelper.notifyTxnSuccess(this,
                "PAN Found Successfully!",
                String.format("Retrieved PAN: %s for %s", panNumber, holderName),
                "PAN" + System.currentTimeMillis());

        // Request focus to result
        // Asks the parent to bring the newly shown card into view after a submit.
        cardPanResult.getParent().requestChildFocus(cardPanResult, cardPanResult);
    }

    /**
     * Shows the spinner and clears old rows before the request, so stale entries never remain
     * visible while it loads.
     */
    private void loadVerificationHistory() {
        pbHistory.setVisibility(View.VISIBLE);
        tvEmptyHistory.setVisibility(View.GONE);
        llHistoryContainer.removeAllViews();

        ApiClient.getService(this).getPanHistory().enqueue(new Callback<ApiResponse<Object>>() {
            @Override
            public void onResponse(Call<ApiResponse<Object>> call, Response<ApiResponse<Object>> response) {
                pbHistory.setVisibility(View.GONE);
                // An HTTP error, a missing body or a missing data field all end in the
                // empty-history message.
                if (response.isSuccessful() && response.body() != null && response.body().data != null) {
                    try {
                        com.google.gson.Gson gson = new com.google.gson.Gson();
                        String json = gson.toJson(response.body().data);
                        java.lang.reflect.Type listType = new com.google.gson.reflect.TypeToken<List<PanVerificationRecord>>(){}.getType();
                        // The untyped data field is re-serialised and parsed as a list of
                        // PanVerificationRecord, which needs data to be a JSON array.
                        List<PanVerificationRecord> records = gson.fromJson(json, listType);

                        if (records == null || records.isEmpty()) {
                            tvEmptyHistory.setVisibility(View.VISIBLE);
                        } else {
                            renderHistoryList(records);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        tvEmptyHistory.setVisibility(View.VISIBLE);
                    }
                } else {
                    tvEmptyHistory.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<Object>> call, Throwable t) {
                pbHistory.setVisibility(View.GONE);
                tvEmptyHistory.setVisibility(View.VISIBLE);
            }
        });
    }

    private void renderHistoryList(List<PanVerificationRecord> records) {
        // Clears again because two loads can overlap, and each successful response should replace
        // the whole list.
        llHistoryContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);

        for (PanVerificationRecord record : records) {
            // Inflated with attachToRoot false so the row takes its layout params from the
            // container, then added explicitly below.
            View item = inflater.inflate(R.layout.item_pan_history, llHistoryContainer, false);

            TextView tvType = item.findViewById(R.id.tv_history_type);
            TextView tvMode = item.findViewById(R.id.tv_history_mode);
            TextView tvStatus = item.findViewById(R.id.tv_history_status);
            TextView tvDate = item.findViewById(R.id.tv_history_date);
            TextView tvInput = item.findViewById(R.id.tv_history_input);

            View layoutHistoryPanBox = item.findViewById(R.id.layout_history_pan_box);
            TextView tvHistoryPanNumber = item.findViewById(R.id.tv_history_pan_number);
            ImageButton btnCopyHistoryPan = item.findViewById(R.id.btn_copy_history_pan);

            // The type label is fixed text, so every row reads as an Aadhaar-to-PAN lookup
            // regardless of the record.
            tvType.setText("Aadhaar to PAN Find");
            tvMode.setText(record.mode != null ? record.mode.toUpperCase() : "INSTANT");
            tvDate.setText(record.createdAt != null ? record.createdAt : "--");
            tvInput.setText(record.getInputSummary());

            // Status is matched case-insensitively. "completed" or "success" shows SUCCESS,
            // "pending" shows PENDING, and anything else, including null, shows FAILED.
            String stat = record.status != null ? record.status.toLowerCase() : "";
            if ("completed".equals(stat) || "success".equals(stat)) {
                tvStatus.setText("SUCCESS");
                tvStatus.setBackgroundResource(R.drawable.bg_badge_success);
                tvStatus.setTextColor(Color.parseColor("#16A34A"));

                layoutHistoryPanBox.setVisibility(View.VISIBLE);
                // This value is captured by the copy listener. A missing PAN shows and copies
                // "--".
                String panNum = record.panNumber != null ? record.panNumber : "--";
                tvHistoryPanNumber.setText(panNum);

                btnCopyHistoryPan.setOnClickListener(v -> {
                    copyToClipboard("PAN Number", panNum);
                });
            } else if ("pending".equals(stat)) {
                tvStatus.setText("PENDING");
                tvStatus.setBackgroundResource(R.drawable.bg_offer_card_blue);
                tvStatus.setTextColor(Color.parseColor("#D97706"));
                // The PAN box and its copy button are visible only on successful rows.
                layoutHistoryPanBox.setVisibility(View.GONE);
            } else {
                tvStatus.setText("FAILED");
                tvStatus.setBackgroundResource(R.drawable.bg_offer_card_blue);
                tvStatus.setTextColor(Color.parseColor("#DC2626"));
                layoutHistoryPanBox.setVisibility(View.GONE);
            }

            llHistoryContainer.addView(item);
        }
    }

    /**
     * The toast and the spoken confirmation happen only when the clipboard service is available.
     * The spoken text always mentions a PAN, whatever label is passed.
     */
    private void copyToClipboard(String label, String text) {
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        android.content.ClipData clip = android.content.ClipData.newPlainText(label, text);
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
            android.widget.Toast.makeText(this, label + " copied to clipboard!", android.widget.Toast.LENGTH_SHORT).show();
            VoiceAlertManager.speak(this, "PAN number copied to clipboard");
        }
    }
}
