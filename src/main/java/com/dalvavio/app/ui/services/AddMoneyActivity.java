/*
 * Drives a UPI top-up as a chain of server calls. onCreate wires the views and shows the cached
 * main balance, which loadWalletBalance then refreshes. createPaymentOrder posts the amount, and
 * on success showPaymentOrder stores the order in the upiUrl, upiId, orderId and orderAmount
 * fields and starts the validity countdown. copyUpiId, openUpiApp and verifyPayment each read one
 * of those fields and refuse to act while it is empty, so they only work after an order exists.
 * verifyPayment's reply goes to reportStatus, which ends the countdown on a final status.
 */
package com.dalvavio.app.ui.services;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.dalvavio.app.R;
import com.dalvavio.app.model.Models;
import com.dalvavio.app.network.ApiClient;
import com.dalvavio.app.network.ApiErrorHandler;
import com.dalvavio.app.network.AppInfoManager;
import com.dalvavio.app.network.SessionManager;
import com.dalvavio.app.ui.common.ModernDialog;
import com.dalvavio.app.ui.common.ModernProgressDialog;
import com.dalvavio.app.util.VoiceAlertManager;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adds money to the main wallet by UPI. The entered amount creates a payment order, whose QR
 * code, UPI id and validity countdown are shown; the user pays by scanning or through a UPI app
 * and then checks the order status. An optional "amount" String extra pre-fills the amount.
 */
public class AddMoneyActivity extends AppCompatActivity {

    /**
     * Validity used when the reply does not state one.
     */
    private static final int DEFAULT_QR_VALIDITY_SECONDS = 300;

    private TextView tvCurrentBal;
    private EditText etAmount;
    private MaterialButton btnProceed, btnPayUpiIntent, btnVerifyPayment;
    private ProgressBar pbQrLoading;
    private MaterialCardView cardUpiQr;
    private ImageView ivUpiQr;
    private TextView tvQrAmount, tvQrUpiId, tvQrCompanyName, tvQrTimer;

    private SessionManager sessionManager;
    private ModernProgressDialog progressDialog;
    /**
     * Countdown for the shown QR. It is null when none runs, so stopTimer can be called any number
     * of times.
     */
    private CountDownTimer qrTimer;

    /**
     * Fields of the current order, written only by showPaymentOrder. An empty string means no
     * order exists yet or the reply lacked that value, and the buttons that use them check for it.
     */
    private String upiUrl = "";
    private String upiId = "";
    private String orderId = "";
    /**
     * Amount shown and spoken for the order: the reply's amount when it is positive, otherwise the
     * amount that was entered.
     */
    private double orderAmount = 0.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_money);
        sessionManager = new SessionManager(this);
        progressDialog = new ModernProgressDialog(this);

        ImageButton btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(v -> finish());

        tvCurrentBal = findViewById(R.id.tv_add_money_current_bal);
        etAmount = findViewById(R.id.et_add_amount);
        btnProceed = findViewById(R.id.btn_proceed_add_money);
        pbQrLoading = findViewById(R.id.pb_qr_loading);
        cardUpiQr = findViewById(R.id.card_upi_qr);
        ivUpiQr = findViewById(R.id.iv_upi_qr);
        tvQrAmount = findViewById(R.id.tv_qr_amount_display);
        tvQrUpiId = findViewById(R.id.tv_qr_upi_id);
        tvQrCompanyName = findViewById(R.id.tv_qr_company_name);
        tvQrTimer = findViewById(R.id.tv_qr_timer);
        LinearLayout btnCopyUpiId = findViewById(R.id.btn_copy_upi_id);
        btnPayUpiIntent = findViewById(R.id.btn_pay_upi_intent);
        btnVerifyPayment = findViewById(R.id.btn_verify_payment);

        // The loader and the QR card stay hidden until an order is being created or has been
        // shown.
        pbQrLoading.setVisibility(View.GONE);
        cardUpiQr.setVisibility(View.GONE);

        findViewById(R.id.chip_amt_500).setOnClickListener(v -> setAmount(500));
        findViewById(R.id.chip_amt_1000).setOnClickListener(v -> setAmount(1000));
        findViewById(R.id.chip_amt_2000).setOnClickListener(v -> setAmount(2000));
        findViewById(R.id.chip_amt_5000).setOnClickListener(v -> setAmount(5000));

        // A preset amount is only typed into the field. The order is still created by Proceed, so
        // the user can change the amount first.
        String presetAmount = getIntent().getStringExtra("amount");
        if (presetAmount != null && !presetAmount.trim().isEmpty()) {
            etAmount.setText(presetAmount.trim());
            // Puts the cursor after the filled text so that further typing appends to it.
            etAmount.setSelection(etAmount.getText().length());
        }

        btnProceed.setOnClickListener(v -> createPaymentOrder());
        btnCopyUpiId.setOnClickListener(v -> copyUpiId());
        btnPayUpiIntent.setOnClickListener(v -> openUpiApp());
        btnVerifyPayment.setOnClickListener(v -> verifyPayment());

        // The cached balance fills the label at once. loadWalletBalance overwrites it when the
        // server answers, and a failed call leaves it in place.
        showBalance(sessionManager.getCachedMainBalance());
        loadWalletBalance();
    }

    private void setAmount(int amount) {
        etAmount.setText(String.valueOf(amount));
        etAmount.setSelection(etAmount.getText().length());
    }

    private void showBalance(double balance) {
        // Grouped, with two decimals, in the device locale; for example 12345.5 shows as ₹
        // 12,345.50 in an English locale.
        tvCurrentBal.setText(String.format(Locale.getDefault(), "₹ %,.2f", balance));
    }

    private void loadWalletBalance() {
        ApiClient.getService(this).getWallets().enqueue(new Callback<Models.ApiResponse<List<Models.Wallet>>>() {
            @Override
            public void onResponse(Call<Models.ApiResponse<List<Models.Wallet>>> call, Response<Models.ApiResponse<List<Models.Wallet>>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // The wallet list may arrive under data or under wallets; data wins when both
                    // are present.
                    List<Models.Wallet> list = response.body().data != null ? response.body().data : response.body().wallets;
                    if (list == null) return;
                    // Only the first wallet typed main or earning, in any letter case, is shown. A
                    // null list or no match keeps the current text.
                    for (Models.Wallet w : list) {
                        if (w != null && ("main".equalsIgnoreCase(w.type) || "earning".equalsIgnoreCase(w.type))) {
                            showBalance(w.balance);
                            break;
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Models.ApiResponse<List<Models.Wallet>>> call, Throwable t) {}
        });
    }

    /**
     * Unparseable text counts as 0, so callers treat it like a missing or non-positive amount.
     */
    private double parseAmount(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void createPaymentOrder() {
        String amtStr = etAmount.getText() != null ? etAmount.getText().toString().trim() : "";
        double amount = parseAmount(amtStr);
        // Rejects an empty field and anything that parses to zero or less. For example "abc"
        // becomes 0 and is refused before any request is sent.
        if (amtStr.isEmpty() || amount <= 0) {
            etAmount.setError("Enter valid amount");
            etAmount.requestFocus();
            return;
        }

        // The previous order's countdown and card are cleared first, so an old QR never shows next
        // to a new request. Proceed stays disabled until either callback answers, which stops
        // duplicate orders.
        stopTimer();
        cardUpiQr.setVisibility(View.GONE);
        pbQrLoading.setVisibility(View.VISIBLE);
        btnProceed.setEnabled(false);

        Map<String, Object> body = new HashMap<>();
        body.put("amount", amount);
        Models.User user = sessionManager.getUser();
        // user_id and partner_id are sent only when the session has them.
        if (user != null && user.id != null) body.put("user_id", user.id);
        String partnerId = sessionManager.getSavedPartnerId();
        if (!partnerId.isEmpty()) body.put("partner_id", partnerId);

        ApiClient.getService(this).createPayment(body).enqueue(new Callback<Models.ApiResponse<Object>>() {
            @Override
            public void onResponse(Call<Models.ApiResponse<Object>> call, Response<Models.ApiResponse<Object>> response) {
                // A reply that arrives after the screen closed touches no views.
                if (isFinishing() || isDestroyed()) return;
                pbQrLoading.setVisibility(View.GONE);
                btnProceed.setEnabled(true);
                Models.ApiResponse<Object> res = response.body();
                if (response.isSuccessful() && res != null && res.success) {
                    // The entered amount is passed so the order still has an amount when the reply
                    // leaves its own amount at zero.
                    showPaymentOrder(res, amount);
                } else {
                    // Retry calls createPaymentOrder again, which reads the field afresh rather
                    // than reusing this amount.
                    ModernDialog.showError(AddMoneyActivity.this, "Payment Request Failed",
                            ApiErrorHandler.parseErrorResponse(response), () -> createPaymentOrder());
                }
            }

            @Override
            public void onFailure(Call<Models.ApiResponse<Object>> call, Throwable t) {
                if (isFinishing() || isDestroyed()) return;
                pbQrLoading.setVisibility(View.GONE);
                btnProceed.setEnabled(true);
                ModernDialog.showError(AddMoneyActivity.this, "Connection Error", ApiErrorHandler.getErrorMessage(t), () -> createPaymentOrder());
            }
        });
    }

    /**
     * Reads the order from the typed top-level fields; the UPI id (else the link's pa=) and the
     * QR's validity in seconds come in data, which Gson leaves as a map.
     */
    private void showPaymentOrder(Models.ApiResponse<Object> res, double requestedAmount) {
        // data is a map only when the server sent an object there; otherwise both map lookups
        // below yield empty strings.
        Map<?, ?> data = res.data instanceof Map ? (Map<?, ?>) res.data : null;

        upiUrl = res.upi_url != null ? res.upi_url : "";
        orderId = res.orderid != null ? res.orderid : "";
        orderAmount = res.amount > 0 ? res.amount : requestedAmount;

        upiId = mapString(data, "upi_id");
        // When data has no upi_id, the pa query parameter of the UPI link is used as the id.
        if (upiId.isEmpty() && !upiUrl.isEmpty() && Uri.parse(upiUrl).getQueryParameter("pa") != null) {
            upiId = Uri.parse(upiUrl).getQueryParameter("pa");
        }

        // qr_url is preferred and qr_code_url is the second choice; with neither, no image is
        // loaded.
        String qrUrl = res.qr_url != null ? res.qr_url : res.qr_code_url;
        if (qrUrl != null && !qrUrl.isEmpty()) {
            Glide.with(this).load(qrUrl).into(ivUpiQr);
        }

        tvQrAmount.setText(String.format(Locale.getDefault(), "₹ %,.2f", orderAmount));
        tvQrUpiId.setText(upiId.isEmpty() ? "-" : upiId);
        tvQrCompanyName.setText(AppInfoManager.getCompanyName(this));
        // The UPI-app button needs a link and the verify button needs an order id, so either one
        // can stay disabled while the card is shown.
        btnPayUpiIntent.setEnabled(!upiUrl.isEmpty());
        btnVerifyPayment.setEnabled(!orderId.isEmpty());
        cardUpiQr.setVisibility(View.VISIBLE);

        // expires_in is read through its text form. A JSON number comes out of Gson's map as a
        // Double, so 600 reads as "600.0", parses to 600.0 and truncates to 600. A missing or
        // unreadable value gives 0 and falls back to the 300-second default.
        int validity = (int) parseAmount(mapString(data, "expires_in"));
        startTimer(validity > 0 ? validity : DEFAULT_QR_VALIDITY_SECONDS);
    }

    private static String mapString(Map<?, ?> map, String key) {
        Object v = map == null ? null : map.get(key);
        return v == null ? "" : String.valueOf(v);
    }

    private void startTimer(int seconds) {
        stopTimer();
        // The long multiply keeps large second counts from overflowing int; ticks come once a
        // second.
        qrTimer = new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, shown as minutes and seconds. For example 299999 ms gives
                // 299 s, shown as "QR valid for 04:59".
                long s = millisUntilFinished / 1000;
                tvQrTimer.setText(String.format(Locale.US, "QR valid for %02d:%02d", s / 60, s % 60));
            }

            @Override
            public void onFinish() {
                // Only the UPI-app button is disabled on expiry. Verify stays usable, so an order
                // that was paid in time can still be checked.
                tvQrTimer.setText("QR expired. Tap Proceed to generate a new one.");
                btnPayUpiIntent.setEnabled(false);
            }
        }.start();
    }

    private void stopTimer() {
        if (qrTimer != null) {
            qrTimer.cancel();
            qrTimer = null;
        }
    }

    private void copyUpiId() {
        if (upiId.isEmpty()) {
            Toast.makeText(this, "UPI ID not available", Toast.LENGTH_SHORT).show();
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("UPI ID", upiId));
        Toast.makeText(this, "UPI ID copied: " + upiId, Toast.LENGTH_SHORT).show();
    }

    private void openUpiApp() {
        if (upiUrl.isEmpty()) {
            Toast.makeText(this, "Create a payment request first", Toast.LENGTH_SHORT).show();
            return;
        }
        // The link goes to a chooser so the user picks the UPI app. When no app can open it, the
        // launch throws and a toast points to the QR instead.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(upiUrl));
        try {
            startActivity(Intent.createChooser(intent, "Pay with UPI app"));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No UPI app found on this device. Scan the QR code instead.", Toast.LENGTH_LONG).show();
        }
    }

    private void verifyPayment() {
        if (orderId.isEmpty()) {
            Toast.makeText(this, "Create a payment request first", Toast.LENGTH_SHORT).show();
            return;
        }
        // The blocking dialog and the disabled button keep a second status check from starting
        // while one runs; both callbacks undo them.
        progressDialog.show("Verifying Payment", "Checking payment status with the bank...");
        btnVerifyPayment.setEnabled(false);

        // The gateway's transaction is the order itself, so the order id goes as both.
        ApiClient.getService(this).checkPaymentStatus(orderId, orderId).enqueue(new Callback<Models.ApiResponse<Object>>() {
            @Override
            public void onResponse(Call<Models.ApiResponse<Object>> call, Response<Models.ApiResponse<Object>> response) {
                if (isFinishing() || isDestroyed()) return;
                progressDialog.dismiss();
                btnVerifyPayment.setEnabled(true);
                Models.ApiResponse<Object> res = response.body();
                // An HTTP error or an empty body is treated as a failed check, not as a payment
                // result, and offers a retry.
                if (!response.isSuccessful() || res == null) {
                    ModernDialog.showError(AddMoneyActivity.this, "Verification Failed",
                            ApiErrorHandler.parseErrorResponse(response), () -> verifyPayment());
                    return;
                }
                // The status is lower-cased before matching, so "SUCCESS" and "success" are
                // treated the same. A missing status becomes empty and is reported as pending.
                reportStatus(res.status != null ? res.status.toLowerCase(Locale.US) : "", res);
            }

            @Override
            public void onFailure(Call<Models.ApiResponse<Object>> call, Throwable t) {
                if (isFinishing() || isDestroyed()) return;
                progressDialog.dismiss();
                btnVerifyPayment.setEnabled(true);
                ModernDialog.showError(AddMoneyActivity.this, "Connection Error", ApiErrorHandler.getErrorMessage(t), () -> verifyPayment());
            }
        });
    }

    private void reportStatus(String status, Models.ApiResponse<Object> res) {
        // Plain two-decimal amount for speech; for example 500 becomes "500.00", which the voice
        // helper reads as 500.
        String amountText = String.format(Locale.US, "%.2f", orderAmount);
        switch (status) {
            case "success":
                // A final status ends the countdown. The pending case keeps it running because the
                // order can still be paid.
                stopTimer();
                // A voice failure is swallowed here, so the success dialog is still shown.
                try {
                    VoiceAlertManager.getInstance(this).speakWalletAdded(amountText);
                } catch (Throwable ignored) {}
                ModernDialog.showSuccess(this, "Money Added ✅",
                        String.format(Locale.getDefault(), "₹ %,.2f has been added to your main wallet.\nOrder ID: %s", orderAmount, orderId),
                        this::finish);
                break;
            case "failed":
                stopTimer();
                // The reply's error is preferred after cleaning, then its message, then a fixed
                // sentence. null is passed in place of a retry action.
                String reason = res.error != null ? ApiErrorHandler.cleanClientMessage(res.error)
                        : (res.message != null ? res.message : "The payment was not completed.");
                ModernDialog.showError(this, "Payment Failed", reason + "\nOrder ID: " + orderId, null);
                break;
            // Any other status, including an empty one, counts as pending and leaves the order
            // open for another Verify.
            default:
                ModernDialog.showInfo(this, "Payment Pending ⏳",
                        "We have not received this payment yet. If you have paid, wait a moment and tap Verify again.\nOrder ID: " + orderId,
                        null);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the timer keeps ticks from writing to the views of a destroyed screen. The
        // progress dialog is dismissed so its window does not outlive the activity.
        stopTimer();
        if (progressDialog != null) progressDialog.dismiss();
    }
}
