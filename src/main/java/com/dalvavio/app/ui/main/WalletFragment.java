/*
 * Shows the user's main and commission wallet balances and the main wallet's ledger, and lets the
 * user start an add-money flow or settle the commission balance. Setup binds views, wires the
 * amount chips and buttons, then calls loadWalletData, which fetches both wallets and caches the
 * commission balance in currentCommBal. That cached value gates the settle button and fills the
 * confirm text, the request body, the voice alert and the notification. After a settlement attempt
 * gets a response, the fragment reloads the wallet data so the balances and ledger match the
 * server.
 */
package com.dalvavio.app.ui.main;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.dalvavio.app.R;
import com.dalvavio.app.adapter.TransactionAdapter;
import com.dalvavio.app.model.Models;
import com.dalvavio.app.network.ApiClient;
import com.dalvavio.app.network.ApiErrorHandler;
import com.dalvavio.app.network.SessionManager;
import com.dalvavio.app.notification.LocalNotificationHelper;
import com.dalvavio.app.ui.common.FinTechErrorDialog;
import com.dalvavio.app.ui.common.ModernDialog;
import com.dalvavio.app.ui.services.AddMoneyActivity;
import com.dalvavio.app.util.VoiceAlertManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WalletFragment extends Fragment {

    private SessionManager sessionManager;
    private SwipeRefreshLayout swipeRefresh;

    private TextView tvMainBal;
    private TextView tvCommBal;

    private TextInputEditText etAmount;
    private MaterialButton chip100;
    private MaterialButton chip500;
    private MaterialButton chip1000;
    private MaterialButton chip2000;
    private MaterialButton btnPayUpi;
    private MaterialButton btnSettle;

    private TransactionAdapter adapter;
    /**
     * Last commission balance received from getWallet. It stays 0 until the first load succeeds,
     * so before then the settle button only shows the "nothing to settle" toast.
     */
    private double currentCommBal = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_wallet, container, false);
        sessionManager = new SessionManager(requireContext());

        // Order matters: loadWalletData touches swipeRefresh, the balance views and the adapter,
        // so views must be bound before the first load.
        initViews(root);
        setupChips();
        setupListeners();
        loadWalletData();

        return root;
    }

    private void initViews(View root) {
        tvMainBal = root.findViewById(R.id.tv_wallet_main_balance);
        tvCommBal = root.findViewById(R.id.tv_wallet_comm_balance);

        etAmount = root.findViewById(R.id.et_add_money_amount);

        chip100 = root.findViewById(R.id.chip_100);
        chip500 = root.findViewById(R.id.chip_500);
        chip1000 = root.findViewById(R.id.chip_1000);
        chip2000 = root.findViewById(R.id.chip_2000);

        btnPayUpi = root.findViewById(R.id.btn_pay_upi);
        btnSettle = root.findViewById(R.id.btn_settle_commission);

        swipeRefresh = root.findViewById(R.id.swipe_refresh_wallet);

        RecyclerView rvLedger = root.findViewById(R.id.rv_wallet_ledger);
        // A ledger row tap opens a plain details dialog; the three money fields use two decimals,
        // e.g. an amount of 250 shows as "₹ 250.00".
        adapter = new TransactionAdapter(requireContext(), txn -> {
            new AlertDialog.Builder(requireContext())
                    .setTitle("Ledger Entry Details")
                    .setMessage(String.format("Description: %s\nAmount: ₹ %.2f\nBalance Before: ₹ %.2f\nBalance After: ₹ %.2f\nRef ID: %s\nDate: %s",
                            txn.description, txn.amount, txn.balanceBefore, txn.balanceAfter, txn.referenceId, txn.createdAt))
                    .setPositiveButton("Close", null)
                    .show();
        });
        rvLedger.setLayoutManager(new LinearLayoutManager(requireContext()));
        rvLedger.setAdapter(adapter);
    }

    private void setupChips() {
        // Each chip replaces the field's text rather than adding to it, so tapping 100 then 500
        // leaves "500".
        chip100.setOnClickListener(v -> etAmount.setText("100"));
        chip500.setOnClickListener(v -> etAmount.setText("500"));
        chip1000.setOnClickListener(v -> etAmount.setText("1000"));
        chip2000.setOnClickListener(v -> etAmount.setText("2000"));
    }

    private void setupListeners() {
        // Pull-to-refresh reuses loadWalletData, which turns the spinner on and off itself.
        swipeRefresh.setOnRefreshListener(this::loadWalletData);

        btnPayUpi.setOnClickListener(v -> {
            // getText can return null, which is treated like an empty field.
            String amtStr = etAmount.getText() != null ? etAmount.getText().toString().trim() : "";
            // Empty text, non-numbers and non-positive values are rejected: "abc" parses to 0 and
            // "-5" to -5, so both set the field error, while "0.5" passes.
            if (amtStr.isEmpty() || parseAmount(amtStr) <= 0) {
                etAmount.setError("Enter valid amount");
                return;
            }
            // The trimmed text is forwarded as typed, e.g. "500.50", not the parsed double.
            initiateUpiPayment(amtStr);
        });

        btnSettle.setOnClickListener(v -> {
            // Checks the cached balance, not a fresh server value.
            if (currentCommBal <= 0) {
                Toast.makeText(requireContext(), "No commission balance to settle", Toast.LENGTH_SHORT).show();
                return;
            }
            settleCommission();
        });
    }

    // Unparseable input counts as an invalid (zero) amount
    private static double parseAmount(String amtStr) {
        try {
            return Double.parseDouble(amtStr);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void initiateUpiPayment(String amount) {
        Intent upiIntent = new Intent(requireContext(), AddMoneyActivity.class);
        upiIntent.putExtra("amount", amount);
        startActivity(upiIntent);
    }

    private void settleCommission() {
        Models.User user = sessionManager.getUser();
        // With no stored user the request still goes out, with an empty userId.
        String uid = user != null ? user.id : "";

        ModernDialog.showConfirm(requireContext(),
                "Settle Commission ⚡",
                String.format(Locale.getDefault(), "Transfer your full commission balance of ₹ %.2f into your Main Wallet?", currentCommBal),
                "Settle Now",
                () -> {
                    // The body is built when the user confirms, so it carries currentCommBal as it
                    // is at that moment.
                    Map<String, Object> body = new HashMap<>();
                    body.put("userId", uid);
                    body.put("amount", currentCommBal);

                    // Disabled while the call is in flight to block a second submission; both
                    // callbacks enable it again.
                    btnSettle.setEnabled(false);
                    ApiClient.getService(requireContext()).settleWallet(body).enqueue(new Callback<Models.ApiResponse<Object>>() {
                        @Override
                        public void onResponse(Call<Models.ApiResponse<Object>> call, Response<Models.ApiResponse<Object>> response) {
                            btnSettle.setEnabled(true);
                            // requireContext throws once the fragment is detached, so the rest of
                            // the callback is skipped in that case.
                            if (!isAdded()) return;
                            // Success needs an HTTP 2xx status, a parsed body and the body's
                            // success flag all at once.
                            if (response.isSuccessful() && response.body() != null && response.body().success) {
                                // Voice alert announcing the settlement
                                try {
                                    // The spoken amount drops the paise: a balance of 123.75
                                    // floors to 123 and is spoken as "123".
                                    String amtClean = String.format(Locale.ENGLISH, "%.0f", Math.floor(currentCommBal));
                                    VoiceAlertManager.getInstance(requireContext()).speak("Commission balance of " + amtClean + " rupaye settled successfully");
                                } catch (Throwable ignored) {}

                                // Local notification
                                LocalNotificationHelper.notifyRefund(
                                        requireContext(),
                                        "Commission Settled ⚡",
                                        String.format(Locale.getDefault(), "₹ %.2f commission balance credited to Main Wallet.", currentCommBal),
                                        String.format(Locale.ENGLISH, "%.2f", currentCommBal)
                                );

                                ModernDialog.showSuccess(requireContext(),
                                        "Settlement Successful! 🎉",
                                        response.body().message != null ? response.body().message : "Commission balance has been transferred to Main Wallet.",
                                        () -> loadWalletData());
                                // Reloads at once; a second reload is passed to the success dialog
                                // as its callback.
                                loadWalletData();
                            } else {
                                // Uses the server's error text when present, otherwise a fixed
                                // message.
                                String err = (response.body() != null && response.body().error != null) ? response.body().error : "Failed to settle commission balance.";
                                ModernDialog.showError(requireContext(), "Settlement Failed", err, null);
                                // Reloads after a rejected settlement too, so the shown balances
                                // follow the server.
                                loadWalletData();
                            }
                        }

                        @Override
                        public void onFailure(Call<Models.ApiResponse<Object>> call, Throwable t) {
                            btnSettle.setEnabled(true);
                            if (!isAdded()) return;
                            String errorMsg = ApiErrorHandler.getErrorMessage(t);
                            // The retry action calls settleCommission again, which shows the
                            // confirm dialog again rather than resending directly.
                            FinTechErrorDialog.show(requireContext(), "Settlement Error", errorMsg, () -> settleCommission());
                        }
                    });
                });
    }

    private void loadWalletData() {
        swipeRefresh.setRefreshing(true);
        // With no stored user the wallet is requested with an empty id.
        Models.User user = sessionManager.getUser();
        String uid = user != null ? user.id : "";

        ApiClient.getService(requireContext()).getWallet(uid).enqueue(new Callback<Models.ApiResponse<Object>>() {
            @Override
            public void onResponse(Call<Models.ApiResponse<Object>> call, Response<Models.ApiResponse<Object>> response) {
                swipeRefresh.setRefreshing(false);
                // A non-2xx or empty response leaves every view as it was; the body's success flag
                // is not checked here.
                if (response.isSuccessful() && response.body() != null) {
                    Models.ApiResponse<Object> res = response.body();
                    if (res.wallets != null) {
                        // Wallet type is matched case-insensitively and other types are ignored;
                        // if two wallets share a type, the later one in the list wins.
                        for (Models.Wallet w : res.wallets) {
                            if ("main".equalsIgnoreCase(w.type)) {
                                tvMainBal.setText(String.format("₹ %.2f", w.balance));
                                // Display transactions listed under the main wallet
                                if (w.transactions != null) {
                                    adapter.setTransactions(w.transactions);
                                }
                            } else if ("commission".equalsIgnoreCase(w.type)) {
                                // Caches the balance for the settle flow as well as displaying it.
                                currentCommBal = w.balance;
                                tvCommBal.setText(String.format("₹ %.2f", w.balance));
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Models.ApiResponse<Object>> call, Throwable t) {
                // On network failure only the spinner stops; balances and ledger keep their
                // previous values.
                swipeRefresh.setRefreshing(false);
            }
        });
    }
}
