/*
 * Shows the wallet ledger screen. onCreate wires the views and a row-tap dialog, then
 * loadBalanceAndTransactions fetches every wallet, fills the balance labels, merges all wallets'
 * transactions into one shared list and calls applyFilter. The filter chips change currentFilter
 * and call applyFilter again, which rebuilds the adapter's rows from the stored list without
 * refetching. settleCommission sends the stored commission balance after a confirm dialog and
 * reloads after any server reply. allTransactions, currentFilter and currentCommBal are shared
 * state that the network callbacks must fill before filtering or settling shows real data.
 */
package com.dalvavio.app.ui.services;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.dalvavio.app.R;
import com.dalvavio.app.adapter.TransactionAdapter;
import com.dalvavio.app.model.Models;
import com.dalvavio.app.network.ApiClient;
import com.dalvavio.app.network.SessionManager;
import com.dalvavio.app.notification.LocalNotificationHelper;
import com.dalvavio.app.ui.common.ModernDialog;
import com.dalvavio.app.ui.common.ModernProgressDialog;
import com.dalvavio.app.util.VoiceAlertManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * ══════════════════════════════════════════════════════════════════════
 * PassbookActivity — Global wallet ledger (passbook entries) with
 * type filters (All / Credit / Debit) and commission settlement.
 * ══════════════════════════════════════════════════════════════════════
 */
public class PassbookActivity extends AppCompatActivity {

    private TextView tvBal, tvCommBal, fAll, fCredit, fDebit;
    private MaterialButton btnSettleComm;
    private RecyclerView rvPassbook;
    private TransactionAdapter adapter;

    /**
     * Holds the transactions of every wallet from the last fetch. It is cleared at the start of
     * each response, so a reload replaces the list instead of appending to it, and filtering never
     * changes it.
     */
    private final List<Models.WalletTransaction> allTransactions = new ArrayList<>();
    /**
     * applyFilter compares this with equals, so only these exact lowercase keys work; any other
     * value makes the list empty.
     */
    private String currentFilter = "all"; // "all", "credit", "debit"
    /**
     * Holds the last commission wallet balance seen. It is both the amount shown on the settle
     * button and the amount sent for settlement, and it keeps its old value if a response has no
     * commission wallet.
     */
    private double currentCommBal = 0.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passbook);

        ImageButton btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(v -> finish());

        tvBal = findViewById(R.id.tv_passbook_balance);
        tvCommBal = findViewById(R.id.tv_passbook_commission);
        btnSettleComm = findViewById(R.id.btn_passbook_settle_commission);
        fAll = findViewById(R.id.filter_all);
        fCredit = findViewById(R.id.filter_credit);
        fDebit = findViewById(R.id.filter_debit);
        rvPassbook = findViewById(R.id.rv_passbook);

        // The layout may lack this button, so every use of it below is null-checked.
        if (btnSettleComm != null) {
            btnSettleComm.setOnClickListener(v -> settleCommission());
        }

        rvPassbook.setLayoutManager(new LinearLayoutManager(this));
        // Tapping a row opens a details dialog that shows "N/A" for a null type, reference or
        // date. This String.format has no locale, so the amount uses the device's default number
        // format.
        adapter = new TransactionAdapter(this, txn -> {
            String title = txn.description != null ? txn.description : "Passbook Entry";
            String msg = String.format("Type: %s\nAmount: ₹ %.2f\nRef ID: %s\nDate: %s",
                txn.type != null ? txn.type.toUpperCase() : "N/A", txn.amount,
                txn.referenceId != null ? txn.referenceId : "N/A",
                txn.createdAt != null ? txn.createdAt : "N/A");
            ModernDialog.showInfo(this, title, msg, null);
        });
        rvPassbook.setAdapter(adapter);

        fAll.setOnClickListener(v -> setFilter(fAll, "all"));
        fCredit.setOnClickListener(v -> setFilter(fCredit, "credit"));
        fDebit.setOnClickListener(v -> setFilter(fDebit, "debit"));

        // currentFilter starts as "all", so the first render lists every merged transaction.
        loadBalanceAndTransactions();
    }

    private void setFilter(TextView selected, String filterKey) {
        currentFilter = filterKey;
        // All three chips are restyled on each call, so only the tapped one keeps the selected
        // look.
        TextView[] filters = {fAll, fCredit, fDebit};
        for (TextView f : filters) {
            boolean isSel = (f == selected);
            f.setBackgroundResource(isSel ? R.drawable.bg_plan_card_selected : R.drawable.bg_plan_card);
            f.setTextColor(getResources().getColor(isSel ? R.color.primary : R.color.text_secondary));
        }
        applyFilter();
    }

    private void loadBalanceAndTransactions() {
        ApiClient.getService(this).getWallets().enqueue(new Callback<Models.ApiResponse<List<Models.Wallet>>>() {
            @Override
            public void onResponse(Call<Models.ApiResponse<List<Models.Wallet>>> call, Response<Models.ApiResponse<List<Models.Wallet>>> response) {
                // The list is cleared even when the response is not successful. A bad HTTP status
                // therefore empties the ledger but leaves the balance labels as they were.
                allTransactions.clear();
                if (response.isSuccessful() && response.body() != null && response.body().data != null) {
                    for (Models.Wallet w : response.body().data) {
                        // Both "main" and "earning" wallets write the same label, so if both are
                        // present, the one later in the response is shown.
                        if ("main".equalsIgnoreCase(w.type) || "earning".equalsIgnoreCase(w.type)) {
                            if (tvBal != null) {
                                tvBal.setText(String.format(Locale.getDefault(), "₹ %,.2f", w.balance));
                            }
                        } else if ("commission".equalsIgnoreCase(w.type)) {
                            currentCommBal = w.balance;
                            if (tvCommBal != null) {
                                tvCommBal.setText(String.format(Locale.getDefault(), "₹ %,.2f", w.balance));
                            }
                        }
                        if (w.transactions != null) {
                            allTransactions.addAll(w.transactions);
                        }
                    }
                    // Update settle button state based on commission balance
                    if (btnSettleComm != null) {
                        // The 0.01 threshold matches the guard in settleCommission. For example, a
                        // balance of 0.005 disables the button and shows the 0.00 text.
                        if (currentCommBal > 0.01) {
                            btnSettleComm.setEnabled(true);
                            btnSettleComm.setText(String.format(Locale.getDefault(), "⚡ Settle Commission (₹ %,.2f) to Main Wallet", currentCommBal));
                        } else {
                            btnSettleComm.setEnabled(false);
                            btnSettleComm.setText("⚡ Settle Commission to Main Wallet (₹ 0.00)");
                        }
                    }
                }
                applyFilter();
            }

            @Override
            public void onFailure(Call<Models.ApiResponse<List<Models.Wallet>>> call, Throwable t) {
                // On a network failure the previous list is kept and shown again under the current
                // filter.
                applyFilter();
            }
        });
    }

    private void settleCommission() {
        // This guard is still needed when the button is absent or still enabled from an earlier
        // load.
        if (currentCommBal <= 0.01) {
            Toast.makeText(this, "No commission balance available to settle.", Toast.LENGTH_SHORT).show();
            return;
        }

        ModernDialog.showConfirm(this, "Settle Commission ⚡",
            String.format(Locale.getDefault(), "Transfer full commission balance of ₹ %.2f into your Main Wallet?", currentCommBal),
            "Settle Now", () -> {
                SessionManager sm = new SessionManager(this);
                Models.User u = sm.getUser();
                // With no stored user the request is still sent, with an empty userId.
                String uid = u != null ? u.id : "";

                ModernProgressDialog progress = new ModernProgressDialog(this);
                progress.show("Settling Commission", "Transferring commission to Main Wallet...");

                Map<String, Object> body = new HashMap<>();
                body.put("userId", uid);
                // The full balance is read when the user confirms, so a partial amount is never
                // sent.
                body.put("amount", currentCommBal);

                // The button stays disabled while the request runs to stop repeat submissions.
                // Both callbacks enable it again, and a following reload then sets it from the new
                // balance.
                if (btnSettleComm != null) btnSettleComm.setEnabled(false);

                ApiClient.getService(this).settleWallet(body).enqueue(new Callback<Models.ApiResponse<Object>>() {
                    @Override
                    public void onResponse(Call<Models.ApiResponse<Object>> call, Response<Models.ApiResponse<Object>> response) {
                        progress.dismiss();
                        if (btnSettleComm != null) btnSettleComm.setEnabled(true);

                        if (response.isSuccessful() && response.body() != null && response.body().success) {
                            // Announce with VoiceAlertManager singleton
                            try {
                                // currentCommBal still holds the settled amount here, because the
                                // reload below is asynchronous and its response arrives after
                                // these messages are built.
                                VoiceAlertManager.getInstance(PassbookActivity.this).speak(
                                    String.format(Locale.getDefault(), "Commission balance of rupees %.2f settled successfully", currentCommBal)
                                );
                            } catch (Throwable ex) {
                                // Voice alert is optional
                            }

                            // Post a local notification
                            LocalNotificationHelper.notifyRefund(
                                PassbookActivity.this,
                                "Commission Settled ⚡",
                                String.format(Locale.getDefault(), "₹ %.2f commission balance credited to Main Wallet.", currentCommBal),
                                String.format(Locale.ENGLISH, "%.2f", currentCommBal)
                            );

                            // Dismissing the success dialog starts another reload, in addition to
                            // the one on the next line, so two fetches can run.
                            ModernDialog.showSuccess(PassbookActivity.this, "Settlement Successful! 🎉",
                                response.body().message != null ? response.body().message : "Commission balance has been transferred to Main Wallet.",
                                () -> loadBalanceAndTransactions());

                            loadBalanceAndTransactions();
                        } else {
                            // Retrofit gives a null body for a non-2xx status, so such errors fall
                            // back to the default text.
                            String err = (response.body() != null && response.body().error != null) ? response.body().error : "Failed to settle commission balance.";
                            ModernDialog.showError(PassbookActivity.this, "Settlement Failed", err, null);
                            loadBalanceAndTransactions();
                        }
                    }

                    @Override
                    public void onFailure(Call<Models.ApiResponse<Object>> call, Throwable t) {
                        progress.dismiss();
                        if (btnSettleComm != null) btnSettleComm.setEnabled(true);
                        // There is no reload here, so the balances and the list stay as they were
                        // before the attempt.
                        ModernDialog.showError(PassbookActivity.this, "Connection Error", "Network error while settling commission: " + t.getMessage(), null);
                    }
                });
            }
        );
    }

    private void applyFilter() {
        List<Models.WalletTransaction> filtered = new ArrayList<>();
        for (Models.WalletTransaction txn : allTransactions) {
            // Type is matched ignoring case, so a transaction with a null or other type appears
            // only under the "all" filter.
            if ("all".equals(currentFilter)) {
                filtered.add(txn);
            } else if ("credit".equals(currentFilter) && "credit".equalsIgnoreCase(txn.type)) {
                filtered.add(txn);
            } else if ("debit".equals(currentFilter) && "debit".equalsIgnoreCase(txn.type)) {
                filtered.add(txn);
            }
        }
        // The adapter gets a fresh list on each call, so later filtering never changes the rows it
        // already holds.
        adapter.setTransactions(filtered);
    }
}
