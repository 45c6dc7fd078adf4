/*
 * Runs a two-step wallet-to-wallet transfer from the signed-in partner to another partner. Opening
 * the screen binds the views, wires the amount chips and fetches the balance. verifyRecipient asks
 * the server about the typed identifier, stores the recipient's id, name and shop in fields and
 * reveals the amount section. confirmAndTransfer checks those fields, the amount and the cached
 * balance, then a confirmation dialog calls executeTransfer, which posts the transfer and shows a
 * receipt. The verified-recipient fields and the cached balance are shared state that the Retrofit
 * callbacks write and the later steps read, so a successful verification must come before any
 * transfer.
 */
package com.dalvavio.app.ui.services;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.dalvavio.app.R;
import com.dalvavio.app.model.Models;
import com.dalvavio.app.network.ApiClient;
import com.dalvavio.app.network.ApiErrorHandler;
import com.dalvavio.app.network.SessionManager;
import com.dalvavio.app.ui.common.ModernDialog;
import com.dalvavio.app.util.VoiceAlertManager;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WalletTransferActivity extends AppCompatActivity {
    private TextView tvAvailableBal;
    private TextInputEditText etRecipientId;
    private MaterialButton btnVerify;
    private ProgressBar pbVerify;
    private LinearLayout layoutVerifiedRecipient;
    private TextView tvVerifiedName, tvVerifiedShop, tvVerifiedDetails;
    private View layoutStep2Container;
    private EditText etAmount, etRemarks;
    private TextView chip100, chip500, chip1000, chip2000, chip5000;
    private MaterialButton btnExecuteTransfer;
    private ProgressBar pbTransfer;
    private SessionManager sessionManager;

    /**
     * Cached balance of the first wallet typed "main" or "earning". It stays 0.0 until the wallet
     * call succeeds, so any amount entered before then is rejected as exceeding the balance.
     */
    private double currentMainBalance = 0.0;
    /**
     * A null value means no recipient is verified. It is cleared at the start of every
     * verification, while the name and shop fields below are only overwritten by a successful
     * reply.
     */
    private String verifiedUserId = null;
    private String verifiedName = null;
    private String verifiedShop = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_transfer);
        sessionManager = new SessionManager(this);

        ImageButton btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(v -> finish());

        tvAvailableBal = findViewById(R.id.tv_transfer_available_bal);
        etRecipientId = findViewById(R.id.et_recipient_identifier);
        btnVerify = findViewById(R.id.btn_verify_recipient);
        pbVerify = findViewById(R.id.pb_verify);
        layoutVerifiedRecipient = findViewById(R.id.layout_verified_recipient);
        tvVerifiedName = findViewById(R.id.tv_verified_name);
        tvVerifiedShop = findViewById(R.id.tv_verified_shop);
        tvVerifiedDetails = findViewById(R.id.tv_verified_details);
        layoutStep2Container = findViewById(R.id.layout_step2_container);

        etAmount = findViewById(R.id.et_transfer_amount);
        etRemarks = findViewById(R.id.et_transfer_remarks);
        chip100 = findViewById(R.id.chip_amt_100);
        chip500 = findViewById(R.id.chip_amt_500);
        chip1000 = findViewById(R.id.chip_amt_1000);
        chip2000 = findViewById(R.id.chip_amt_2000);
        chip5000 = findViewById(R.id.chip_amt_5000);
        btnExecuteTransfer = findViewById(R.id.btn_execute_transfer);
        pbTransfer = findViewById(R.id.pb_transfer);

        setupChips();
        // The balance arrives asynchronously, so the label and currentMainBalance update some time
        // after onCreate returns.
        loadWalletBalance();

        btnVerify.setOnClickListener(v -> verifyRecipient());
        btnExecuteTransfer.setOnClickListener(v -> confirmAndTransfer());
    }

    private void setupChips() {
        chip100.setOnClickListener(v -> addAmount(100));
        chip500.setOnClickListener(v -> addAmount(500));
        chip1000.setOnClickListener(v -> addAmount(1000));
        chip2000.setOnClickListener(v -> addAmount(2000));
        chip5000.setOnClickListener(v -> addAmount(5000));
    }

    /**
     * Adds a chip value to whatever is already typed, treating empty or unparseable text as 0. For
     * example, "250" plus the 500 chip gives "750", and "abc" plus 100 gives "100". Because of the
     * %.0f format, a fractional value is rounded, so "12.6" plus 100 becomes "113". Locale.US
     * keeps the text as plain digits with no grouping, so it parses again on the next tap.
     */
    private void addAmount(int add) {
        double current = 0.0;
        try {
            String val = etAmount.getText().toString().trim();
            if (!val.isEmpty()) current = Double.parseDouble(val);
        } catch (Exception e) {}
        etAmount.setText(String.format(Locale.US, "%.0f", current + add));
        // Moves the cursor to the end of the new text so further typing appends to it.
        etAmount.setSelection(etAmount.getText().length());
    }

    private void loadWalletBalance() {
        // Takes only the first wallet whose type matches. Any other wallets are ignored, and an
        // unsuccessful reply or no matching wallet leaves the balance at its previous value
        // without a message.
        ApiClient.getService(this).getWallets().enqueue(new Callback<Models.ApiResponse<List<Models.Wallet>>>() {
            @Override
            public void onResponse(Call<Models.ApiResponse<List<Models.Wallet>>> call, Response<Models.ApiResponse<List<Models.Wallet>>> response) {
                if (response.isSuccessful() && response.body() != null && response.body().data != null) {
                    for (Models.Wallet w : response.body().data) {
                        if ("main".equalsIgnoreCase(w.type) || "earning".equalsIgnoreCase(w.type)) {
                            currentMainBalance = w.balance;
                            // Uses grouping in the device locale, so 12345.5 shows as "₹
                            // 12,345.50" in an English locale.
                            tvAvailableBal.setText(String.format(Locale.getDefault(), "₹ %,.2f", currentMainBalance));
                            break;
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<Models.ApiResponse<List<Models.Wallet>>> call, Throwable t) {
                Toast.makeText(WalletTransferActivity.this, "Network error loading wallet balance: " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void verifyRecipient() {
        String identifier = etRecipientId.getText() != null ? etRecipientId.getText().toString().trim() : "";
        if (TextUtils.isEmpty(identifier)) {
            etRecipientId.setError("Enter Mobile Number or Partner ID");
            etRecipientId.requestFocus();
            return;
        }

        // The old result is hidden and the id cleared before the call. This means a pending or
        // failed verification cannot leave an earlier recipient eligible for transfer.
        pbVerify.setVisibility(View.VISIBLE);
        btnVerify.setEnabled(false);
        layoutVerifiedRecipient.setVisibility(View.GONE);
        if (layoutStep2Container != null) layoutStep2Container.setVisibility(View.GONE);
        verifiedUserId = null;

        // The same identifier is sent under four keys, so whichever one the server reads gets the
        // mobile number or partner id.
        Map<String, Object> req = new HashMap<>();
        req.put("identifier", identifier);
        req.put("mobile", identifier);
        req.put("target", identifier);
        req.put("receiver_id", identifier);

        // Sender details are included only when the session has them, otherwise the request
        // carries just the identifier.
        if (sessionManager.getUser() != null && sessionManager.getUser().id != null) {
            req.put("sender_id", sessionManager.getUser().id);
            req.put("auth_user_id", sessionManager.getUser().id);
        }
        if (sessionManager.getSavedPartnerId() != null && !sessionManager.getSavedPartnerId().isEmpty()) {
            req.put("sender_partner_id", sessionManager.getSavedPartnerId());
        }

        ApiClient.getService(this).verifyTransferUser(req).enqueue(new Callback<Models.ApiResponse<Object>>() {
            @Override
            public void onResponse(Call<Models.ApiResponse<Object>> call, Response<Models.ApiResponse<Object>> response) {
                pbVerify.setVisibility(View.GONE);
                btnVerify.setEnabled(true);

                // Requires the body's success flag as well as a 2xx status; an HTTP success with
                // success=false takes the error path.
                if (response.isSuccessful() && response.body() != null && response.body().success) {
                    Models.ApiResponse<Object> body = response.body();
                    Map<?, ?> userMap = null;
                    // Two reply shapes are handled: a data map, which takes priority, or a typed
                    // user object used only when data is not a map.
                    if (body.data instanceof Map) {
                        userMap = (Map<?, ?>) body.data;
                    } else if (body.user != null) {
                        verifiedUserId = body.user.id;
                        verifiedName = body.user.name;
                        verifiedShop = body.user.shopName != null ? body.user.shopName : "Partner Outlet";
                    }

                    if (userMap != null) {
                        // Reads "user_id" when present, otherwise falls back to "id".
                        verifiedUserId = String.valueOf(userMap.get(userMap.get("user_id") == null ? "id" : "user_id"));
                        verifiedName = String.valueOf(userMap.get("name"));
                        verifiedShop = userMap.get("shop_name") != null ? String.valueOf(userMap.get("shop_name")) : "Partner Outlet";

                        // Partner id and mobile are only displayed, and they show as empty text
                        // when the reply omits them.
                        String pid = userMap.get("partner_id") != null ? String.valueOf(userMap.get("partner_id")) : "";
                        String mob = userMap.get("mobile") != null ? String.valueOf(userMap.get("mobile")) : "";

                        tvVerifiedName.setText(verifiedName);
                        tvVerifiedShop.setText("Shop / Outlet: " + verifiedShop);
                        tvVerifiedDetails.setText("Partner ID: " + pid + " • Mobile: " + mob);
                        layoutVerifiedRecipient.setVisibility(View.VISIBLE);
                        if (layoutStep2Container != null) layoutStep2Container.setVisibility(View.VISIBLE);

                        etAmount.requestFocus();
                        Toast.makeText(WalletTransferActivity.this, "Recipient Verified: " + verifiedName, Toast.LENGTH_SHORT).show();
                    } else if (verifiedUserId != null) {
                        tvVerifiedName.setText(verifiedName);
                        tvVerifiedShop.setText("Shop / Outlet: " + verifiedShop);
                        layoutVerifiedRecipient.setVisibility(View.VISIBLE);
                        if (layoutStep2Container != null) layoutStep2Container.setVisibility(View.VISIBLE);

                        etAmount.requestFocus();
                        Toast.makeText(WalletTransferActivity.this, "Recipient Verified: " + verifiedName, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Starts from the handler's parsed error text and replaces it with the body's
                    // error field when the body has one.
                    String err = ApiErrorHandler.parseErrorResponse(response);
                    if (response.body() != null && response.body().error != null) err = response.body().error;

                    if (layoutStep2Container != null) layoutStep2Container.setVisibility(View.GONE);
                    layoutVerifiedRecipient.setVisibility(View.GONE);
                    ModernDialog.showInfo(WalletTransferActivity.this, "Recipient Verification", err, null);
                }
            }

            @Override
            public void onFailure(Call<Models.ApiResponse<Object>> call, Throwable t) {
                // On network failure, the step-two section and the recipient card are hidden
                // again, matching the rejected-reply path.
                pbVerify.setVisibility(View.GONE);
                btnVerify.setEnabled(true);

                if (layoutStep2Container != null) layoutStep2Container.setVisibility(View.GONE);
                layoutVerifiedRecipient.setVisibility(View.GONE);
                ModernDialog.showInfo(WalletTransferActivity.this, "Connection Error", "Network error verifying recipient: " + t.getMessage(), null);
            }
        });
    }

    /**
     * Checks run in this order: a verified recipient, a positive amount, then the cached balance.
     * Only when all three pass does a confirmation dialog appear.
     */
    private void confirmAndTransfer() {
        if (verifiedUserId == null || TextUtils.isEmpty(verifiedName)) {
            Toast.makeText(this, "Please verify recipient partner first!", Toast.LENGTH_SHORT).show();
            etRecipientId.requestFocus();
            return;
        }
        String amtStr = etAmount.getText() != null ? etAmount.getText().toString().trim() : "";
        double amount = 0.0;
        // Empty or non-numeric text leaves amount at 0, which the next check rejects.
        try { amount = Double.parseDouble(amtStr); } catch (Exception e) {}
        if (amount <= 0) {
            etAmount.setError("Enter a valid transfer amount");
            etAmount.requestFocus();
            return;
        }
        // Compares only against the cached balance, so a stale cache of 500 lets 400 through even
        // if the server later refuses it.
        if (amount > currentMainBalance) {
            Toast.makeText(this, "Insufficient balance! Your main wallet balance is " + String.format(Locale.getDefault(), "₹ %,.2f", currentMainBalance), Toast.LENGTH_LONG).show();
            return;
        }

        // A copy is needed because amount is reassigned inside the try, and the dialog lambda
        // requires an effectively final local.
        double finalAmt = amount;
        // The default text applies only when getText returns null; an empty remarks box sends an
        // empty string.
        String remarks = etRemarks.getText() != null ? etRemarks.getText().toString().trim() : "Wallet transfer";

        // Nothing is sent until "Transfer Now" is pressed, and Cancel leaves every field as it
        // was.
        new AlertDialog.Builder(this)
                .setTitle("Confirm Wallet Transfer")
                .setMessage(String.format(Locale.getDefault(), "Transfer ₹%,.2f to:\n\n%s\n(%s)\n\nThis amount will be debited instantly from your Main Wallet.", finalAmt, verifiedName, verifiedShop))
                .setPositiveButton("Transfer Now", (dialog, which) -> executeTransfer(finalAmt, remarks))
                .setNegativeButton("Cancel", null)
                .show();
    }

    private void executeTransfer(double amount, String remarks) {
        pbTransfer.setVisibility(View.VISIBLE);
        // The button stays disabled while the request is in flight to block a second submit. Both
        // callbacks re-enable it.
        btnExecuteTransfer.setEnabled(false);

        // The verified id is sent under three keys, mirroring the verification request. The amount
        // goes as a double.
        Map<String, Object> req = new HashMap<>();
        req.put("recipient_id", verifiedUserId);
        req.put("receiver_id", verifiedUserId);
        req.put("target", verifiedUserId);
        req.put("amount", amount);
        req.put("remarks", remarks);

        if (sessionManager.getUser() != null && sessionManager.getUser().id != null) {
            req.put("sender_id", sessionManager.getUser().id);
            req.put("auth_user_id", sessionManager.getUser().id);
        }
        if (sessionManager.getSavedPartnerId() != null && !sessionManager.getSavedPartnerId().isEmpty()) {
            req.put("sender_partner_id", sessionManager.getSavedPartnerId());
        }

        ApiClient.getService(this).transferWallet(req).enqueue(new Callback<Models.ApiResponse<Object>>() {
            @Override
            public void onResponse(Call<Models.ApiResponse<Object>> call, Response<Models.ApiResponse<Object>> response) {
                pbTransfer.setVisibility(View.GONE);
                btnExecuteTransfer.setEnabled(true);

                if (response.isSuccessful() && response.body() != null && response.body().success) {
                    Models.ApiResponse<Object> res = response.body();
                    // A local reference built from the current time in milliseconds, used only
                    // when the reply carries no txid.
                    String txid = "TXN" + System.currentTimeMillis();
                    if (res.data instanceof Map) {
                        Map<?, ?> map = (Map<?, ?>) res.data;
                        if (map.get("txid") != null) txid = String.valueOf(map.get("txid"));
                        // When the new balance is missing or unparseable, the cached balance keeps
                        // its pre-transfer value, and the receipt shows that value.
                        if (map.get("sender_new_balance") != null) {
                            try {
                                currentMainBalance = Double.parseDouble(String.valueOf(map.get("sender_new_balance")));
                                tvAvailableBal.setText(String.format(Locale.getDefault(), "₹ %,.2f", currentMainBalance));
                            } catch (Exception e) {}
                        }
                    }

                    // Any Throwable from the voice announcement is swallowed so the receipt dialog
                    // still appears. The %.0f format rounds the spoken amount, so 1500.75 is read
                    // as 1501.
                    try {
                        VoiceAlertManager.getInstance(WalletTransferActivity.this)
                                .announce(String.format(java.util.Locale.ENGLISH, "Rupees %.0f transferred successfully to %s", amount, verifiedName));
                    } catch (Throwable ignored) {}

                    // The fee is fixed at 0.00, so "Total Deducted" repeats the sent amount.
                    String msg = String.format(Locale.getDefault(),
                        "Status: SUCCESS ✅\nReceiver: %s (%s)\nAmount Sent: ₹ %,.2f\nFee: ₹ 0.00\nTotal Deducted: ₹ %,.2f\nRef TxID: %s\nUpdated Balance: ₹ %,.2f",
                        verifiedName, verifiedUserId, amount, amount, txid, currentMainBalance
                    );

                    // Pressing "Done" closes the screen. There is no second button, since both of
                    // those arguments are null.
                    ModernDialog.show(
                            WalletTransferActivity.this,
                            "Transfer Successful! 🎉",
                            msg,
                            "Done",
                            () -> finish(),
                            null,
                            null,
                            R.drawable.ic_verified_badge,
                            "#10B981",
                            "#D1FAE5"
                    );
                } else {
                    // For a non-2xx status Retrofit leaves body() null, so this default message is
                    // shown. A server error text replaces it only when a body was parsed.
                    String err = "Transfer failed. Please check balance and try again.";
                    if (response.body() != null && response.body().error != null) err = response.body().error;
                    Toast.makeText(WalletTransferActivity.this, err, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Models.ApiResponse<Object>> call, Throwable t) {
                // Restores the button and hides the spinner so the user can retry. The recipient
                // stays verified.
                pbTransfer.setVisibility(View.GONE);
                btnExecuteTransfer.setEnabled(true);
                Toast.makeText(WalletTransferActivity.this, "Transfer network error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
