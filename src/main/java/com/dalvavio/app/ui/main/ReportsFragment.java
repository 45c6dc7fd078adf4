/*
 * Loads the signed-in user's wallets from the API, sums their balances and the absolute amounts of
 * their transactions within a chosen period, and shows those totals above a transaction list.
 * Every load goes through loadReportStats, which starts on view creation, on resume, on
 * pull-to-refresh, on a period change and after a live status check; each successful response
 * rebuilds fullTxnList from scratch. Tab clicks only set currentFilter and rerun applyFilter,
 * which copies the matching entries of fullTxnList into filteredList for the adapter, so switching
 * tabs needs no network call. Tapping a pending or processing entry offers a live status check,
 * and its outcome triggers another load.
 */
package com.dalvavio.app.ui.main;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalvavio.app.R;
import com.dalvavio.app.adapter.TransactionAdapter;
import com.dalvavio.app.model.Models;
import com.dalvavio.app.network.ApiClient;
import com.dalvavio.app.network.SessionManager;
import com.dalvavio.app.ui.common.ModernDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reports screen.
 * Displays wallet balance summaries, transaction totals and a transaction list
 * that can be filtered by tab.
 */
public class ReportsFragment extends Fragment {

    private SwipeRefreshLayout swipeRefresh;
    /**
     * Three segmented tabs; the one passed to selectTab gets the active background and primary
     * text color.
     */
    private TextView tabOverview, tabTxns, tabComm;
    private View btnDateRange;
    private TextView tvDateRangeLabel;
    
    // Stat Labels
    private TextView tvStatTotalTxns, tvStatTotalEarnings, tvStatTotalComm, tvStatTotalPayout;
    private ProgressBar pbLoading;
    private View layoutEmpty;
    private RecyclerView rvTxns;
    private TransactionAdapter adapter;

    private SessionManager sessionManager;
    /**
     * Every in-range transaction of every wallet from the last successful load, in wallet order;
     * it is cleared and refilled only by a successful response, so failures keep the previous
     * data.
     */
    private final List<Models.WalletTransaction> fullTxnList = new ArrayList<>();
    /**
     * The subset of fullTxnList shown for the current tab, rebuilt by applyFilter.
     */
    private final List<Models.WalletTransaction> filteredList = new ArrayList<>();
    /**
     * One of "all", "credit" or "debit", matched case-insensitively against each transaction's
     * type.
     */
    private String currentFilter = "all";
    /** Index into the date dialog's periods: all time, today, this week, this month. */
    private int currentRange = 0;

    /**
     * Any Throwable during setup is logged and swallowed; if inflation itself failed, a bare empty
     * View is returned so the host still gets a non-null view.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = null;
        try {
            view = inflater.inflate(R.layout.fragment_reports, container, false);
            sessionManager = new SessionManager(requireContext());

            swipeRefresh  = view.findViewById(R.id.swipe_refresh);
            
            // Tabs
            tabOverview   = view.findViewById(R.id.tab_overview);
            tabTxns       = view.findViewById(R.id.tab_transactions);
            tabComm       = view.findViewById(R.id.tab_commission);
            
            // Time selector
            btnDateRange  = view.findViewById(R.id.btn_date_range);
            tvDateRangeLabel = view.findViewById(R.id.tv_date_range_label);
            
            // Stat views
            tvStatTotalTxns = view.findViewById(R.id.tv_stat_total_txns);
            tvStatTotalEarnings = view.findViewById(R.id.tv_stat_total_earnings);
            tvStatTotalComm = view.findViewById(R.id.tv_stat_total_comm);
            tvStatTotalPayout = view.findViewById(R.id.tv_stat_total_payout);
            
            pbLoading = view.findViewById(R.id.pb_reports_loading);
            layoutEmpty = view.findViewById(R.id.layout_reports_empty);
            rvTxns = view.findViewById(R.id.rv_reports_txns);

            // RecyclerView
            rvTxns.setLayoutManager(new LinearLayoutManager(getContext()));
            // The click handler builds a detail text from the tapped transaction, substituting
            // placeholders for null fields, and picks between a plain info dialog and one offering
            // a live status check.
            adapter = new TransactionAdapter(requireContext(), txn -> {
                String title = txn.description != null ? txn.description : "Ledger Entry";
                // A transaction with no status is shown and treated as SUCCESS, so it never gets
                // the live check.
                String status = txn.status != null ? txn.status.toUpperCase() : "SUCCESS";

                // %,.2f groups thousands and keeps two decimals in the device locale, e.g. 1234.5
                // shows as ₹ 1,234.50 in an English locale. Ref ID falls back to the transaction
                // id only when referenceId is null.
                String msg = String.format(Locale.getDefault(),
                        "Status: %s\nType: %s\nAmount: ₹ %,.2f\nBalance After: ₹ %,.2f\nRef ID: %s\nDate & Time: %s",
                        status,
                        txn.type != null ? txn.type.toUpperCase() : "N/A",
                        txn.amount,
                        txn.balanceAfter,
                        txn.referenceId != null ? txn.referenceId : (txn.id != null ? txn.id : "N/A"),
                        txn.createdAt != null ? txn.createdAt : "N/A"
                );

                // status is already upper-cased, so both checks match the two in-progress states
                // regardless of the server's casing.
                if ("PENDING".equalsIgnoreCase(status) || "PROCESSING".equalsIgnoreCase(status)) {
                    ModernDialog.showConfirm(requireContext(), title, msg,
                            "Live Status Check 🔄", () -> {
                                // Run live status check to sync completed credits/statuses
                                String refId = txn.referenceId != null && !txn.referenceId.isEmpty() ? txn.referenceId : txn.id;
                                // The check uses a non-empty referenceId, else the id; if neither
                                // is usable or the fragment has detached, the button does nothing.
                                if (refId != null && !refId.isEmpty() && getContext() != null) {
                                    Toast.makeText(requireContext(), "Checking live transaction status...", Toast.LENGTH_SHORT).show();
                                    ApiClient.getService(requireContext()).checkPaymentStatus(refId).enqueue(new Callback<Models.ApiResponse<Object>>() {
                                        @Override
                                        public void onResponse(@NonNull Call<Models.ApiResponse<Object>> call, @NonNull Response<Models.ApiResponse<Object>> response) {
                                            // Re-fetch ledger and complete balances
                                            loadReportStats();
                                            // Display the new status to the user so they can verify it
                                            if (getContext() != null) {
                                                // An unsuccessful response, or a body without a
                                                // status, shows SYNCED; the ledger reload above runs
                                                // in every case.
                                                String updatedStatus = "SYNCED";
                                                if (response.isSuccessful() && response.body() != null && response.body().status != null) {
                                                    updatedStatus = response.body().status.toUpperCase();
                                                }
                                                ModernDialog.showInfo(requireContext(), "Status Update", "Latest status: " + updatedStatus, null);
                                            }
                                        }
                                        @Override
                                        public void onFailure(@NonNull Call<Models.ApiResponse<Object>> call, @NonNull Throwable t) {
                                            // A failed check still reloads the ledger before
                                            // reporting the failure.
                                            loadReportStats();
                                            if (getContext() != null) {
                                                ModernDialog.showInfo(requireContext(), "Live Status Check", "Could not check the live status right now. Please try again.", null);
                                            }
                                        }
                                    });
                                }
                            }, "Close", null);
                } else {
                    ModernDialog.showInfo(requireContext(), title, msg, null);
                }
            });
            rvTxns.setAdapter(adapter);

            // The first load starts here and onResume starts another; each successful response
            // clears and refills the list, so whichever arrives last determines what is shown.
            setupTabs();
            setupDateFilter();
            loadReportStats();

            if (swipeRefresh != null) {
                swipeRefresh.setOnRefreshListener(this::loadReportStats);
            }

        } catch (Throwable t) {
            Log.e("ReportsFragment", "Error: " + t.getMessage(), t);
        }
        return view != null ? view : new View(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        loadReportStats();
    }

    /**
     * Maps the three tabs to filters: the overview tab shows all entries, the transactions tab
     * only credits and the commission tab only debits.
     */
    private void setupTabs() {
        if (tabOverview != null) {
            tabOverview.setOnClickListener(v -> selectTab("all", tabOverview));
        }
        if (tabTxns != null) {
            tabTxns.setOnClickListener(v -> selectTab("credit", tabTxns));
        }
        if (tabComm != null) {
            tabComm.setOnClickListener(v -> selectTab("debit", tabComm));
        }
    }

    /**
     * Highlights activeTab and resets the others, then refilters the already loaded list without a
     * network call.
     */
    private void selectTab(String filter, TextView activeTab) {
        currentFilter = filter;
        
        // Reset backgrounds and text colors of tabs
        TextView[] tabs = {tabOverview, tabTxns, tabComm};
        for (TextView t : tabs) {
            if (t != null) {
                boolean isSel = (t == activeTab);
                t.setBackgroundResource(isSel ? R.drawable.bg_segmented_active : android.R.color.transparent);
                t.setTextColor(getResources().getColor(isSel ? R.color.primary : R.color.text_secondary));
            }
        }

        applyFilter();
    }

    /**
     * An "all" filter keeps every entry; otherwise only entries whose type equals the filter
     * ignoring case are kept, so an entry with a null or other type appears only under "all". The
     * empty state shows when the current tab has no matches, even if other tabs do.
     */
    private void applyFilter() {
        filteredList.clear();
        for (Models.WalletTransaction txn : fullTxnList) {
            if ("all".equalsIgnoreCase(currentFilter)) {
                filteredList.add(txn);
            } else if ("credit".equalsIgnoreCase(currentFilter) && "credit".equalsIgnoreCase(txn.type)) {
                filteredList.add(txn);
            } else if ("debit".equalsIgnoreCase(currentFilter) && "debit".equalsIgnoreCase(txn.type)) {
                filteredList.add(txn);
            }
        }
        adapter.setTransactions(filteredList);
        if (layoutEmpty != null) {
            layoutEmpty.setVisibility(filteredList.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The picked index goes into currentRange, which periodStart reads, so indexes 0 through 3
     * must stay in the order of ranges below.
     */
    private void setupDateFilter() {
        if (btnDateRange != null) {
            btnDateRange.setOnClickListener(v -> {
                if (getContext() == null) return;
                String[] ranges = {"All Time", "Today", "This Week", "This Month"};
                new AlertDialog.Builder(requireContext())
                        .setTitle("Select Date Period")
                        .setItems(ranges, (dialog, which) -> {
                            if (tvDateRangeLabel != null) {
                                tvDateRangeLabel.setText(ranges[which]);
                            }
                            // The label changes before the reload, so it shows the new period even
                            // if the request then fails.
                            currentRange = which;
                            loadReportStats();
                        })
                        .show();
            });
        }
    }

    /**
     * Shows both loading indicators, then fetches wallets with their transactions; the callbacks
     * hide the indicators and either recompute all stats or keep the previous ones.
     */
    private void loadReportStats() {
        if (getContext() == null) return;
        if (swipeRefresh != null) swipeRefresh.setRefreshing(true);
        if (pbLoading != null) pbLoading.setVisibility(View.VISIBLE);

        Models.User user = sessionManager != null ? sessionManager.getUser() : null;
        // A user without an id falls back to partnerId; with no stored user, or a user with
        // neither id, the request falls back to getWallets().
        String userId = user != null ? (user.id != null ? user.id : user.partnerId) : "";

        Call<Models.ApiResponse<List<Models.Wallet>>> call;
        if (userId != null && !userId.isEmpty()) {
            call = ApiClient.getService(requireContext()).getWalletsByUser(userId);
        } else {
            call = ApiClient.getService(requireContext()).getWallets();
        }

        call.enqueue(new Callback<Models.ApiResponse<List<Models.Wallet>>>() {
            @Override
            public void onResponse(@NonNull Call<Models.ApiResponse<List<Models.Wallet>>> call,
                                   @NonNull Response<Models.ApiResponse<List<Models.Wallet>>> response) {
                // Both indicators are hidden before the result is examined, so they clear on every
                // outcome.
                if (isAdded() && swipeRefresh != null) swipeRefresh.setRefreshing(false);
                if (pbLoading != null) pbLoading.setVisibility(View.GONE);

                if (response.isSuccessful() && response.body() != null && response.body().data != null) {
                    List<Models.Wallet> wallets = response.body().data;
                    double mainBal = 0;
                    double commBal = 0;
                    double totalVolume = 0;

                    // The list is cleared only here, after a usable body has arrived, and the
                    // period start is computed once per response so every transaction is compared
                    // with the same day.
                    fullTxnList.clear();
                    String from = periodStart();

                    for (Models.Wallet w : wallets) {
                        // Main and earning wallets add to one balance and commission wallets to
                        // another; wallets of any other type contribute only their transactions.
                        // Balances are never limited by the period.
                        if ("main".equalsIgnoreCase(w.type) || "earning".equalsIgnoreCase(w.type)) {
                            mainBal += w.balance;
                        } else if ("commission".equalsIgnoreCase(w.type)) {
                            commBal += w.balance;
                        }

                        if (w.transactions != null) {
                            for (Models.WalletTransaction txn : w.transactions) {
                                // Only transactions are limited by the period; e.g. with This
                                // Month chosen, an entry dated earlier is skipped for both the
                                // list and the totals.
                                if (!inDateRange(txn.createdAt, from)) continue;
                                fullTxnList.add(txn);
                                // Amounts are added as absolute values, so entries of 500 and -200
                                // give a volume of 700.
                                totalVolume += Math.abs(txn.amount);
                            }
                        }
                    }

                    // Update Stats UI
                    if (tvStatTotalPayout != null) tvStatTotalPayout.setText(String.format(Locale.getDefault(), "₹ %,.2f", mainBal));
                    if (tvStatTotalComm != null) tvStatTotalComm.setText(String.format(Locale.getDefault(), "₹ %,.2f", commBal));
                    // The earnings label shows this summed volume, not a balance; the payout label
                    // above shows the combined main and earning balance.
                    if (tvStatTotalEarnings != null) tvStatTotalEarnings.setText(String.format(Locale.getDefault(), "₹ %,.2f", totalVolume));
                    // The count covers every in-range transaction, not just the current tab's.
                    if (tvStatTotalTxns != null) tvStatTotalTxns.setText(String.valueOf(fullTxnList.size()));

                    // Refilters the new list for whichever tab is active.
                    applyFilter();
                } else {
                    // An unsuccessful or bodyless response leaves the list and stats from the last
                    // load untouched and shows the empty state only if nothing was ever loaded.
                    if (layoutEmpty != null) layoutEmpty.setVisibility(fullTxnList.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<Models.ApiResponse<List<Models.Wallet>>> call, @NonNull Throwable t) {
                if (isAdded() && swipeRefresh != null) swipeRefresh.setRefreshing(false);
                if (pbLoading != null) pbLoading.setVisibility(View.GONE);
                // A failure keeps the previous list and stats as well.
                if (layoutEmpty != null) layoutEmpty.setVisibility(fullTxnList.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * The first day of the picked period as "yyyy-MM-dd": today, the first day of this week or the
     * first of this month; null for all time.
     */
    private String periodStart() {
        // Index 1 (today) skips both adjustments below and keeps the current day.
        if (currentRange == 0) return null;
        Calendar start = Calendar.getInstance();
        // Moves back to the default locale's first day of the current week, e.g. Monday or Sunday
        // depending on the locale.
        if (currentRange == 2) start.set(Calendar.DAY_OF_WEEK, start.getFirstDayOfWeek());
        if (currentRange == 3) start.set(Calendar.DAY_OF_MONTH, 1);
        // Locale.ROOT keeps ASCII digits, so the text compares correctly with createdAt prefixes
        // in inDateRange.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(start.getTime());
    }

    /**
     * Whether an entry dated "yyyy-MM-dd ..." falls on or after from. An undated entry counts only
     * for all time.
     */
    private static boolean inDateRange(String createdAt, String from) {
        // All time accepts every entry, including those with a null createdAt.
        if (from == null) return true;
        // The zero-padded yyyy-MM-dd form sorts as text in date order, so a plain string
        // comparison of the first ten characters decides the period; null dates and dates shorter
        // than ten characters are excluded.
        return createdAt != null && createdAt.length() >= 10 && createdAt.substring(0, 10).compareTo(from) >= 0;
    }
}
