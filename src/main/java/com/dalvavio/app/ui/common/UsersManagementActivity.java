/*
 * Shows the partner accounts returned by the downline-users endpoint, lets the user filter them by
 * typing, act on a tapped partner, and register a new one. loadUsers fetches raw server maps and
 * rewrites each into a row holding display keys (title, subtitle, reference_id, amount, status)
 * and raw_ keys. It caches the rows in allPartnersList and then re-runs filterPartners with the
 * current search text, which fills filteredList, hands it to the adapter and updates the badge. A
 * row tap opens an action list that reads the raw_ keys. The add dialog validates input and calls
 * submitNewPartner, which posts the payload and on success calls loadUsers again; both requests
 * share the one progress dialog.
 */
package com.dalvavio.app.ui.common;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.dalvavio.app.R;
import com.dalvavio.app.adapter.ReportAdapter;
import com.dalvavio.app.model.Models;
import com.dalvavio.app.network.ApiClient;
import com.dalvavio.app.network.ApiErrorHandler;
import com.dalvavio.app.network.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UsersManagementActivity extends AppCompatActivity {

    /**
     * Renders the rows built in loadUsers; on a row tap it hands the same row map back to
     * onPartnerClicked.
     */
    private ReportAdapter adapter;
    private SessionManager sessionManager;
    /**
     * Shared by loadUsers and submitNewPartner; every callback of both requests dismisses it
     * before doing anything else.
     */
    private ModernProgressDialog progress;
    private RecyclerView rv;
    private EditText etSearch;
    private ImageButton btnClearSearch;
    private SwipeRefreshLayout swipeRefresh;
    private TextView tvPartnerCount;
    private View layoutEmpty;

    // Caching arrays to support smooth client-side search on loaded partner accounts
    private final List<Map<String, Object>> allPartnersList = new ArrayList<>();
    /**
     * The subset of allPartnersList currently shown. It is cleared and refilled in place on every
     * filter, and it is what the adapter receives and what the count badge counts.
     */
    private final List<Map<String, Object>> filteredList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_users_management);

        sessionManager = new SessionManager(this);
        progress = new ModernProgressDialog(this);

        // Back Button listener
        ImageButton btnBack = findViewById(R.id.btn_back);
        // Each header view is looked up by id and only wired if the layout has it, so a layout
        // without one of these buttons still loads.
        if (btnBack != null) {
            btnBack.setOnClickListener(v -> finish());
        }

        // Top header Add Button
        MaterialButton btnAddHeader = findViewById(R.id.btn_add_user_header);
        if (btnAddHeader != null) {
            btnAddHeader.setOnClickListener(v -> showAddPartnerDialog());
        }

        // Floating Add Button
        ExtendedFloatingActionButton fabAdd = findViewById(R.id.fab_add_partner);
        if (fabAdd != null) {
            fabAdd.setOnClickListener(v -> showAddPartnerDialog());
        }

        // Setup Search logic
        tvPartnerCount = findViewById(R.id.tv_partner_count);
        layoutEmpty = findViewById(R.id.layout_empty_users);
        etSearch = findViewById(R.id.et_search);
        btnClearSearch = findViewById(R.id.btn_clear_search);

        // Search is wired only when both views exist; without them loadUsers still calls
        // filterPartners with an empty query, so every row is shown.
        if (btnClearSearch != null && etSearch != null) {
            btnClearSearch.setOnClickListener(v -> etSearch.setText(""));

            etSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The clear button is visible only while there is text, and each keystroke
                    // re-filters the cached rows locally with no network call.
                    btnClearSearch.setVisibility(s != null && s.length() > 0 ? View.VISIBLE : View.GONE);
                    filterPartners(s != null ? s.toString() : "");
                }

                @Override
                public void afterTextChanged(Editable s) {}
            });
        }

        // Swipe refresh
        swipeRefresh = findViewById(R.id.swipe_refresh_users);
        if (swipeRefresh != null) {
            // Pull-to-refresh reuses loadUsers, which checks isRefreshing so it does not stack the
            // progress dialog on top of the swipe spinner.
            swipeRefresh.setOnRefreshListener(this::loadUsers);
        }

        // Recycler view
        rv = findViewById(R.id.rv_users);
        // rv is not null-checked, so the layout must contain rv_users or onCreate throws.
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ReportAdapter(this, this::onPartnerClicked);
        rv.setAdapter(adapter);

        // The adapter must already be set here, because the response path ends in filterPartners,
        // which calls adapter.setReports.
        loadUsers();
    }

    /**
     * Case-insensitive substring match of the trimmed query against the three display strings, so
     * the prefixes added in loadUsers are searchable too. For example, " 98 " becomes "98" and
     * matches a subtitle "Mobile: 9876543210", while "partner" matches every row through the
     * "Partner ID: " prefix.
     */
    private void filterPartners(String query) {
        filteredList.clear();
        String q = query.trim().toLowerCase(Locale.ROOT);
        // An empty or whitespace-only query restores the full cached list.
        if (q.isEmpty()) {
            filteredList.addAll(allPartnersList);
        } else {
            for (Map<String, Object> item : allPartnersList) {
                String title = String.valueOf(item.getOrDefault("title", "")).toLowerCase(Locale.ROOT);
                String sub = String.valueOf(item.getOrDefault("subtitle", "")).toLowerCase(Locale.ROOT);
                String ref = String.valueOf(item.getOrDefault("reference_id", "")).toLowerCase(Locale.ROOT);
                if (title.contains(q) || sub.contains(q) || ref.contains(q)) {
                    filteredList.add(item);
                }
            }
        }
        adapter.setReports(filteredList);
        updateCountBadge();
    }

    /**
     * Counts filteredList, not the full cache, so the badge and empty state reflect the search
     * result; the empty view appears both when nothing loaded and when nothing matches.
     */
    private void updateCountBadge() {
        int count = filteredList.size();
        if (tvPartnerCount != null) {
            tvPartnerCount.setText(count + " Partners listed");
        }
        if (layoutEmpty != null) {
            layoutEmpty.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
        }
    }

    private void loadUsers() {
        // The progress dialog is shown only when swipeRefresh exists and is not already spinning;
        // if the layout has no swipe view, no loading dialog appears at all.
        if (swipeRefresh != null && !swipeRefresh.isRefreshing()) {
            progress.show("Loading Partners", "Fetching registered merchant records from server...");
        }

        // An empty map means no query parameters are sent.
        Map<String, String> query = new HashMap<>();
        ApiClient.getService(this).getDownlineUsers(query).enqueue(new Callback<Models.ApiResponse<Object>>() {
            @Override
            public void onResponse(Call<Models.ApiResponse<Object>> call, Response<Models.ApiResponse<Object>> response) {
                progress.dismiss();
                if (swipeRefresh != null) swipeRefresh.setRefreshing(false);

                // The cache is cleared before the success check, so an unsuccessful response or a
                // non-list data field leaves the list empty and shows the empty state.
                allPartnersList.clear();
                if (response.isSuccessful() && response.body() != null && response.body().data instanceof List) {
                    List<?> rawList = (List<?>) response.body().data;
                    for (Object obj : rawList) {
                        // Elements that are not maps are skipped without notice.
                        if (obj instanceof Map) {
                            Map<String, Object> u = (Map<String, Object>) obj;
                            // Copies every server field, so values such as email stay available to
                            // the details dialog; the puts below overwrite any same-named server
                            // keys, status included.
                            Map<String, Object> row = new HashMap<>(u);

                            // Map fields for display
                            String name = String.valueOf(u.getOrDefault("name", "Partner Retailer"));
                            String mobile = String.valueOf(u.getOrDefault("mobile", "—"));
                            // Falls back from partner_id to id to "—"; for example, a map holding
                            // only id 42 gives "42" and a reference line of "Partner ID: 42".
                            String partnerId = String.valueOf(u.getOrDefault("partner_id", u.getOrDefault("id", "—")));
                            // With role "retailer" and name "Shop One", the title becomes "Shop
                            // One (RETAILER)".
                            String role = String.valueOf(u.getOrDefault("role", "retailer")).toUpperCase();
                            // Falls back from balance to walletBalance to "0.00"; the value is
                            // kept as a string with no currency or rounding applied here.
                            String balance = String.valueOf(u.getOrDefault("balance", u.getOrDefault("walletBalance", "0.00")));
                            String status = String.valueOf(u.getOrDefault("status", "ACTIVE")).toUpperCase();

                            // Fill ReportAdapter standardized formats for rendering
                            row.put("title", name + " (" + role + ")");
                            row.put("subtitle", "Mobile: " + mobile);
                            row.put("reference_id", "Partner ID: " + partnerId);
                            row.put("amount", balance);
                            row.put("status", status);

                            // Store raw values for Call/Copying
                            row.put("raw_mobile", mobile);
                            row.put("raw_partner_id", partnerId);
                            row.put("raw_name", name);
                            row.put("raw_role", role);

                            allPartnersList.add(row);
                        }
                    }
                }

                // Re-applies whatever is typed in the search box, so a refresh or a reload after
                // creating a partner keeps the user's filter.
                String currentQuery = etSearch != null ? etSearch.getText().toString() : "";
                filterPartners(currentQuery);
            }

            @Override
            public void onFailure(Call<Models.ApiResponse<Object>> call, Throwable t) {
                progress.dismiss();
                if (swipeRefresh != null) swipeRefresh.setRefreshing(false);
                // On a network failure the cache and the adapter are left as they were, so the
                // previous list stays visible.
                Toast.makeText(UsersManagementActivity.this, ApiErrorHandler.getErrorMessage(t), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The option order in this array must match the switch indices 0 to 3 below.
     */
    private void onPartnerClicked(Map<String, Object> item) {
        String name = String.valueOf(item.getOrDefault("raw_name", "Partner"));
        String[] options = {
                "📋 Copy Partner ID (" + item.getOrDefault("raw_partner_id", "") + ")",
                "📞 Call Partner (" + item.getOrDefault("raw_mobile", "") + ")",
                "💬 Chat on WhatsApp",
                "ℹ️ View Partner Details"
        };

        new AlertDialog.Builder(this)
                .setTitle(name + " • " + item.getOrDefault("raw_role", ""))
                .setItems(options, (dialog, which) -> {
                    String partnerId = String.valueOf(item.getOrDefault("raw_partner_id", ""));
                    String mobile = String.valueOf(item.getOrDefault("raw_mobile", ""));

                    switch (which) {
                        case 0: // Copy Partner ID
                            copyToClipboard("Partner ID", partnerId);
                            Toast.makeText(this, "Partner ID copied: " + partnerId, Toast.LENGTH_SHORT).show();
                            break;
                        case 1: // Call Partner
                            // "—" is the placeholder loadUsers stores for a missing mobile, so it
                            // is treated the same as an empty value.
                            if (!mobile.isEmpty() && !mobile.equals("—")) {
                                // ACTION_DIAL only opens the dialer with the number filled in, so
                                // no call permission is needed.
                                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
                                startActivity(callIntent);
                            } else {
                                Toast.makeText(this, "Mobile number not available", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 2: // WhatsApp
                            if (!mobile.isEmpty() && !mobile.equals("—")) {
                                // Format: wa.me/<country_code><number>; 10-digit numbers get the 91 prefix
                                String cleanMobile = mobile.replaceAll("[^0-9]", "");
                                if (cleanMobile.length() == 10) {
                                    cleanMobile = "91" + cleanMobile;
                                }
                                Intent waIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/" + cleanMobile));
                                startActivity(waIntent);
                            } else {
                                Toast.makeText(this, "Mobile number not available", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 3: // View Details
                            showPartnerDetailsDialog(item);
                            break;
                    }
                })
                .setNegativeButton("Close", null)
                .show();
    }

    private void showPartnerDetailsDialog(Map<String, Object> item) {
        // Every value comes from the row map built in loadUsers; email is a copied server field
        // and shows "—" when the server did not send one.
        String name = String.valueOf(item.getOrDefault("raw_name", "—"));
        String partnerId = String.valueOf(item.getOrDefault("raw_partner_id", "—"));
        String mobile = String.valueOf(item.getOrDefault("raw_mobile", "—"));
        String email = String.valueOf(item.getOrDefault("email", "—"));
        String role = String.valueOf(item.getOrDefault("raw_role", "—"));
        // "amount" is the bare balance (ReportAdapter adds the "₹ " on the row), so it is added here too.
        String balance = "₹ " + item.getOrDefault("amount", "0.00");
        // Already uppercased in loadUsers, so it appears here in the same form as on the list row.
        String status = String.valueOf(item.getOrDefault("status", "ACTIVE"));

        String details = "• Name: " + name + "\n" +
                "• Partner ID: " + partnerId + "\n" +
                "• Mobile: " + mobile + "\n" +
                "• Email: " + email + "\n" +
                "• Role: " + role + "\n" +
                "• Balance: " + balance + "\n" +
                "• Status: " + status;

        ModernDialog.show(this, "Partner Details", details, "Close", null, null, null,
                com.dalvavio.app.R.drawable.ic_user_badge, "#0284C7", "#E0F2FE");
    }

    private void showAddPartnerDialog() {
        // A fresh dialog is built on every call, so fields always start empty, including when the
        // dialog is reopened from the Retry button.
        final Dialog dialog = new Dialog(this);
        // requestWindowFeature must come before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_add_partner);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Full width and a transparent window background, so the layout's own background is
            // what shows.
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }

        Spinner spnRole = dialog.findViewById(R.id.spn_new_user_role);
        EditText etName = dialog.findViewById(R.id.et_new_user_name);
        EditText etMobile = dialog.findViewById(R.id.et_new_user_mobile);
        EditText etEmail = dialog.findViewById(R.id.et_new_user_email);
        EditText etShop = dialog.findViewById(R.id.et_new_user_shop);
        EditText etPassword = dialog.findViewById(R.id.et_new_user_password);
        MaterialButton btnSubmit = dialog.findViewById(R.id.btn_dialog_submit);
        MaterialButton btnCancel = dialog.findViewById(R.id.btn_dialog_cancel);
        android.widget.ImageButton btnClose = dialog.findViewById(R.id.btn_dialog_close);

        if (btnCancel != null) btnCancel.setOnClickListener(v -> dialog.dismiss());
        if (btnClose != null) btnClose.setOnClickListener(v -> dialog.dismiss());

        // Role hierarchy
        Models.User currentUser = sessionManager.getUser();
        // Without a session user or role this defaults to "admin", which offers all three roles.
        String currentRole = (currentUser != null && currentUser.role != null) ? currentUser.role.toLowerCase(Locale.ROOT) : "admin";

        List<String> roleLabels = new ArrayList<>();
        List<String> roleValues = new ArrayList<>();

        // The order of these checks matters because they match by substring: a role
        // "master_distributor" contains no "admin" and falls to the second branch, while any role
        // containing "admin" takes the first branch.
        if (currentRole.contains("admin")) {
            roleLabels.add("Retailer (RT) / रिटेलर");
            roleValues.add("retailer");
            roleLabels.add("Distributor (DT) / डिस्ट्रीब्यूटर");
            roleValues.add("distributor");
            roleLabels.add("Master Distributor (MD) / मास्टर डिस्ट्रीब्यूटर");
            roleValues.add("master_distributor");
        } else if (currentRole.contains("master")) {
            roleLabels.add("Distributor (DT) / डिस्ट्रीब्यूटर");
            roleValues.add("distributor");
            roleLabels.add("Retailer (RT) / रिटेलर");
            roleValues.add("retailer");
        } else {
            roleLabels.add("Retailer (RT) / रिटेलर");
            roleValues.add("retailer");
        }

        // Spinner positions index roleValues in parallel with roleLabels, so the two lists must
        // always be added in the same order.
        ArrayAdapter<String> roleAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, roleLabels);
        spnRole.setAdapter(roleAdapter);

        btnSubmit.setOnClickListener(v -> {
            String name = etName.getText().toString().trim();
            // Separators are stripped before the length check, so "12345 67890" passes as ten
            // digits and is sent without the space.
            String mobile = etMobile.getText().toString().trim().replaceAll("[^0-9]", "");
            String email = etEmail.getText().toString().trim();
            String shop = etShop.getText().toString().trim();
            String password = etPassword.getText().toString().trim();

            int selectedRoleIndex = spnRole.getSelectedItemPosition();
            // A position outside the list, such as -1 when nothing is selected, falls back to
            // "retailer".
            String role = (selectedRoleIndex >= 0 && selectedRoleIndex < roleValues.size()) ? roleValues.get(selectedRoleIndex) : "retailer";

            // Checks run in the order name, mobile, email; the first failure marks its field,
            // focuses it and leaves the dialog open. Shop and password are optional.
            if (name.isEmpty()) {
                etName.setError("Full name is required");
                etName.requestFocus();
                return;
            }
            if (mobile.length() != 10) {
                etMobile.setError("Enter valid 10-digit mobile number");
                etMobile.requestFocus();
                return;
            }
            if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                etEmail.setError("Enter a valid email address");
                etEmail.requestFocus();
                return;
            }

            // The dialog closes before the request, so if the server rejects it, Retry opens a new
            // empty form and the typed values are lost.
            dialog.dismiss();
            submitNewPartner(name, mobile, email, shop, role, password);
        });

        dialog.show();
    }

    /**
     * Empty shop or password values are left out of the payload instead of being sent as empty
     * strings.
     */
    private void submitNewPartner(String name, String mobile, String email, String shop, String role, String password) {
        progress.show("Creating Partner", "Registering " + name + " in system...");

        Map<String, Object> payload = new HashMap<>();
        payload.put("name", name);
        payload.put("mobile", mobile);
        payload.put("email", email);
        payload.put("role", role);
        if (!shop.isEmpty()) payload.put("shopName", shop);
        if (!password.isEmpty()) payload.put("password", password);

        ApiClient.getService(this).createDownlineUser(payload).enqueue(new Callback<Models.ApiResponse<Object>>() {
            @Override
            public void onResponse(Call<Models.ApiResponse<Object>> call, Response<Models.ApiResponse<Object>> response) {
                progress.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    Models.ApiResponse<Object> body = response.body();

                    // Extract partner ID generated for display
                    String partnerId = (body.partnerId != null) ? body.partnerId :
                            (body.partner_id != null) ? body.partner_id : "";

                    if (partnerId.isEmpty() && body.data instanceof Map) {
                        Map<String, Object> d = (Map<String, Object>) body.data;
                        partnerId = String.valueOf(d.getOrDefault("partner_id", d.getOrDefault("id", "")));
                    }

                    // An effectively final copy, so the button lambda can capture it.
                    String finalPartnerId = partnerId;
                    String msg = "Partner account created successfully!\n\n" +
                            "• Name: " + name + "\n" +
                            "• Partner ID: " + finalPartnerId + "\n" +
                            "• Mobile: " + mobile + "\n" +
                            "• Role: " + role.toUpperCase();

                    ModernDialog.show(UsersManagementActivity.this, "Partner Created! 🎉",
                            msg, "Copy Partner ID & Close", () -> {
                                // With no ID found, the button only closes the dialog and copies
                                // nothing.
                                if (!finalPartnerId.isEmpty()) {
                                    copyToClipboard("Partner ID", finalPartnerId);
                                    Toast.makeText(UsersManagementActivity.this, "Partner ID copied!", Toast.LENGTH_SHORT).show();
                                }
                            }, null, null,
                            com.dalvavio.app.R.drawable.ic_check_circle, "#16A34A", "#DCFCE7");

                    // Runs while the success dialog is still open; because this is not a swipe
                    // refresh, loadUsers shows its progress dialog again if swipeRefresh exists.
                    loadUsers(); // reload partner list automatically
                } else {
                    // A non-2xx status or an empty body lands here; the server's message is shown,
                    // and Retry rebuilds the add dialog from scratch.
                    String err = com.dalvavio.app.network.ApiErrorHandler.parseErrorResponse(response);
                    ModernDialog.show(UsersManagementActivity.this, "Registration Failed", err, "Retry", () -> showAddPartnerDialog(),
                            "Cancel", null, com.dalvavio.app.R.drawable.ic_error, "#DC2626", "#FEE2E2");
                }
            }

            @Override
            public void onFailure(Call<Models.ApiResponse<Object>> call, Throwable t) {
                progress.dismiss();
                // A network failure only shows a long toast and offers no retry; the user must
                // reopen the add dialog.
                Toast.makeText(UsersManagementActivity.this, "Network error: " + ApiErrorHandler.getErrorMessage(t), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Does nothing without notice if the clipboard service is unavailable, though the callers
     * still show their "copied" toast.
     */
    private void copyToClipboard(String label, String text) {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText(label, text));
        }
    }
}
