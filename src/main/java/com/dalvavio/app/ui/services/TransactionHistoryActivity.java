/*
 * Shows the signed-in user's wallet transactions in a list, with four status filter chips and
 * pull-to-refresh. loadTransactions fetches wallets, flattens their transactions into
 * allTransactions (dropping admin-labelled entries), and then calls applyFilter. applyFilter
 * rebuilds the visible list from that cache using currentFilter, so tapping a chip re-filters
 * without a network call. Tapping a row opens a detail dialog, and pending or processing rows
 * offer a live check that queries payment status by reference and then reloads the list. The
 * views, adapter and swipe layout are bound in onCreate before the first load runs, and every
 * later step uses them.
 */
package com.dalvavio.app.ui.services;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalvavio.app.R;
import com.dalvavio.app.adapter.TransactionAdapter;
import com.dalvavio.app.model.Models;
import com.dalvavio.app.network.ApiClient;
import com.dalvavio.app.network.SessionManager;
import com.dalvavio.app.ui.common.ModernDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransactionHistoryActivity extends AppCompatActivity {
    private RecyclerView rvHistory;
    private TextView tvEmpty;
    private SwipeRefreshLayout swipe;
    private TextView fAll, fSuccess, fPending, fFailed;
    private TransactionAdapter adapter;
    /**
     * Cache of the last load, already stripped of admin entries. Each response clears it, even an
     * unsuccessful one, but a network failure leaves it intact. The same list instance is reused,
     * so filters always read the latest data.
     */
    private final List<Models.WalletTransaction> allTransactions = new ArrayList<>();
    /**
     * Set only by setFilter to "all", "success", "pending" or "failed". Starting at "all" means
     * the first load shows every cached transaction.
     */
    private String currentFilter = "all";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_history);

        ImageButton btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(v -> finish());

        // Bind Views
        swipe = findViewById(R.id.swipe_refresh);
        fAll = findViewById(R.id.filter_all);
        fSuccess = findViewById(R.id.filter_success);
        fPending = findViewById(R.id.filter_pending);
        fFailed = findViewById(R.id.filter_failed);
        rvHistory = findViewById(R.id.rv_history);
        tvEmpty = findViewById(R.id.tv_empty);

        // Set up RecyclerView
        rvHistory.setLayoutManager(new LinearLayoutManager(this));
        // Builds the row's detail text. A missing type, date or reference becomes "N/A", a missing
        // status is shown as SUCCESS, and Ref ID prefers referenceId over id. For example, an
        // amount of 150.5 prints as "₹ 150.50".
        adapter = new TransactionAdapter(this, txn -> {
            String title = txn.description != null ? txn.description : "Transaction Details";
            String st = txn.status != null ? txn.status.toUpperCase() : "SUCCESS";
            String msg = String.format(
                "Status: %s\nType: %s\nAmount: ₹ %.2f\nBalance After: ₹ %.2f\nRef ID: %s\nDate & Time: %s",
                st,
                txn.type != null ? txn.type.toUpperCase() : "N/A",
                txn.amount,
                txn.balanceAfter,
                txn.referenceId != null ? txn.referenceId : (txn.id != null ? txn.id : "N/A"),
                txn.createdAt != null ? txn.createdAt : "N/A"
            );

            // If pending or processing, offer Live Check
            if ("PENDING".equalsIgnoreCase(st) || "PROCESSING".equalsIgnoreCase(st)) {
                // Only PENDING or PROCESSING statuses, in any case, get the confirm dialog. Its
                // action runs checkLiveStatus, and Close passes null as its action.
                ModernDialog.showConfirm(this, title, msg, "Live Status Check 🔄", () -> {
                    checkLiveStatus(txn);
                }, "Close", null);
            } else {
                ModernDialog.showInfo(this, title, msg, null);
            }
        });
        rvHistory.setAdapter(adapter);

        // Set up Filters Listeners
        fAll.setOnClickListener(v -> setFilter(fAll, "all"));
        fSuccess.setOnClickListener(v -> setFilter(fSuccess, "success"));
        fPending.setOnClickListener(v -> setFilter(fPending, "pending"));
        fFailed.setOnClickListener(v -> setFilter(fFailed, "failed"));

        // Pull-to-refresh and the initial load share one loader, which also drives the spinner.
        swipe.setOnRefreshListener(this::loadTransactions);

        loadTransactions();
    }

    private void checkLiveStatus(Models.WalletTransaction txn) {
        // Uses a non-empty referenceId, otherwise id. If neither is usable, no status request is
        // sent and the list is just reloaded.
        String refId = (txn.referenceId != null && !txn.referenceId.isEmpty()) ? txn.referenceId : txn.id;
        if (refId == null || refId.isEmpty()) {
            loadTransactions(); // Just re-fetch to sync
            return;
        }

        Toast.makeText(this, "Checking real-time status with payment provider...", Toast.LENGTH_SHORT).show();
        // Both outcomes reload the list first so that any server-side status change appears, then
        // report the result. A present body shows its status upper-cased, or UPDATED when the
        // status is null. A non-2xx reply or an empty body gets the generic sync message instead.
        ApiClient.getService(this).checkPaymentStatus(refId).enqueue(new Callback<Models.ApiResponse<Object>>() {
            @Override
            public void onResponse(Call<Models.ApiResponse<Object>> call, Response<Models.ApiResponse<Object>> response) {
                // Refresh the full list to reflect server change
                loadTransactions();
                if (response.isSuccessful() && response.body() != null) {
                    String status = response.body().status != null ? response.body().status : "Updated";
                    ModernDialog.showInfo(TransactionHistoryActivity.this, "Live Status Result", "Latest Status: " + status.toUpperCase() + "\nTransaction reference: " + refId, null);
                } else {
                    ModernDialog.showInfo(TransactionHistoryActivity.this, "Status Synced", "Current status refreshed from central database.", null);
                }
            }

            @Override
            public void onFailure(Call<Models.ApiResponse<Object>> call, Throwable t) {
                loadTransactions();
                ModernDialog.showInfo(TransactionHistoryActivity.this, "Live Status Check", "Could not check the live status right now. Please try again.", null);
            }
        });
    }

    /**
     * Highlights only the tapped chip and greys the other three, then re-filters the cached list
     * with no network call.
     */
    private void setFilter(TextView selected, String filterKey) {
        currentFilter = filterKey;
        TextView[] filters = {fAll, fSuccess, fPending, fFailed};
        for (TextView f : filters) {
            boolean isSel = (f == selected);
            f.setBackgroundResource(isSel ? R.drawable.bg_plan_card_selected : R.drawable.bg_plan_card);
            f.setTextColor(getResources().getColor(isSel ? R.color.primary : R.color.text_secondary));
        }
        applyFilter();
    }

    /**
     * Picks the user key in order: id, then partnerId, then mobile. With no user, or when every
     * key is empty, it falls back to getWallets without a user. For example, id "" and partnerId
     * "P1" leads to getWalletsByUser("P1").
     */
    private void loadTransactions() {
        swipe.setRefreshing(true);
        SessionManager sm = new SessionManager(this);
        Models.User user = sm.getUser();
        String userId = "";
        if (user != null) {
            if (user.id != null && !user.id.isEmpty()) userId = user.id;
            else if (user.partnerId != null && !user.partnerId.isEmpty()) userId = user.partnerId;
            else if (user.mobile != null) userId = user.mobile;
        }

        Call<Models.ApiResponse<List<Models.Wallet>>> call;
        if (!userId.isEmpty()) {
            call = ApiClient.getService(this).getWalletsByUser(userId);
        } else {
            call = ApiClient.getService(this).getWallets();
        }

        call.enqueue(new Callback<Models.ApiResponse<List<Models.Wallet>>>() {
            @Override
            public void onResponse(Call<Models.ApiResponse<List<Models.Wallet>>> call, Response<Models.ApiResponse<List<Models.Wallet>>> response) {
                swipe.setRefreshing(false);
                // The cache is cleared before success is checked, so a non-2xx reply leaves an
                // empty list and the empty-state text. Wallets are read from data, or from wallets
                // when data is null.
                allTransactions.clear();
                if (response.isSuccessful() && response.body() != null) {
                    List<Models.Wallet> wallets = response.body().data != null ? response.body().data : response.body().wallets;
                    if (wallets != null) {
                        for (Models.Wallet w : wallets) {
                            if (w != null && w.transactions != null) {
                                for (Models.WalletTransaction txn : w.transactions) {
                                    if (txn == null) continue;
                                    // Matching is case-insensitive on the whole description. Any
                                    // of the five admin phrases anywhere in it drops the entry, so
                                    // "Admin Topup by support" is excluded.
                                    String desc = txn.description != null ? txn.description.toLowerCase(Locale.ROOT) : "";
                                    // Exclude Admin Debit/Credit Actions
                                    if (desc.contains("admin debit") || desc.contains("admin credit") || desc.contains("admin manual") || desc.contains("admin wallet load") || desc.contains("admin topup")) {
                                        continue;
                                    }
                                    allTransactions.add(txn);
                                }
                            }
                        }
                    }
                }
                applyFilter();
            }

            @Override
            public void onFailure(Call<Models.ApiResponse<List<Models.Wallet>>> call, Throwable t) {
                swipe.setRefreshing(false);
                // The cache is untouched here, so the previous results are shown again under the
                // current filter.
                applyFilter(); // Show previously loaded data
            }
        });
    }

    /**
     * Rebuilds the visible list from the cache on every call and never changes allTransactions.
     * Status is trimmed and lower-cased, and a null status becomes empty.
     */
    private void applyFilter() {
        List<Models.WalletTransaction> filtered = new ArrayList<>();
        for (Models.WalletTransaction txn : allTransactions) {
            String st = txn.status != null ? txn.status.trim().toLowerCase(Locale.ROOT) : "";
            
            if ("all".equals(currentFilter)) {
                filtered.add(txn);
                continue;
            }

            // Completed, success, approved, or no status at all count as success. For example, a
            // null status becomes "" and is listed here.
            if ("success".equals(currentFilter)) {
                // Transactions without a status count as successful
                if (st.equals("completed") || st.equals("success") || st.equals("approved") || (st.isEmpty() && !"failed".equals(st) && !"pending".equals(st))) {
                    filtered.add(txn);
                }
            } else if ("pending".equals(currentFilter)) {
                // A description containing "pending" also matches whatever the status is. So an
                // entry with status "success" and description "pending refund" shows under both
                // Success and Pending.
                if (st.equals("pending") || st.equals("processing") || st.equals("in_progress") || (txn.description != null && txn.description.toLowerCase().contains("pending"))) {
                    filtered.add(txn);
                }
            } else if ("failed".equals(currentFilter)) {
                // As with pending, a description containing "failed" matches regardless of status,
                // so one entry can appear under more than one filter.
                if (st.equals("failed") || st.equals("rejected") || st.equals("cancelled") || (txn.description != null && txn.description.toLowerCase().contains("failed"))) {
                    filtered.add(txn);
                }
            }
        }

        // An empty result hides the list and shows the empty-state text, and a non-empty one does
        // the reverse.
        adapter.setTransactions(filtered);
        if (filtered.isEmpty()) {
            tvEmpty.setVisibility(View.VISIBLE);
            rvHistory.setVisibility(View.GONE);
        } else {
            tvEmpty.setVisibility(View.GONE);
            rvHistory.setVisibility(View.VISIBLE);
        }
    }
}
