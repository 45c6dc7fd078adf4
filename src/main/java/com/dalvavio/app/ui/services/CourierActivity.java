/*
 * Collects receiver and parcel details, keeps a live chargeable-weight and rate estimate up to
 * date while the weight and dimension fields change, and books the parcel through the courier API.
 * recalcWeight fills the two estimate labels on every edit of the four numeric fields.
 * bookShipment checks the delivery fields, works out the weight again through chargeableWeight and
 * sends it. The progress dialog is shown before the request and dismissed in both callbacks, and a
 * successful reply raises a local notification and a success dialog whose action closes the
 * screen.
 */
package com.dalvavio.app.ui.services;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.dalvavio.app.R;
import com.dalvavio.app.model.Models;
import com.dalvavio.app.network.ApiClient;
import com.dalvavio.app.notification.LocalNotificationHelper;
import com.dalvavio.app.ui.common.ModernDialog;
import com.dalvavio.app.ui.common.ModernProgressDialog;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CourierActivity extends AppCompatActivity {

    private EditText etName, etPhone, etAltPhone, etAddress, etPincode, etCity;
    private EditText etItemName, etDeclaredVal, etActualWeight, etL, etW, etH;
    private TextView tvChargeableWeight, tvCourierRate;
    private MaterialButton btnBook;
    /**
     * Created once in onCreate and reused for every booking attempt on this screen.
     */
    private ModernProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_courier);
        progress = new ModernProgressDialog(this);

        ImageButton btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(v -> finish());

        etName      = findViewById(R.id.et_rec_name);
        etPhone     = findViewById(R.id.et_rec_phone);
        etAltPhone  = findViewById(R.id.et_rec_alt_phone);
        etAddress   = findViewById(R.id.et_rec_address);
        etPincode   = findViewById(R.id.et_rec_pincode);
        etCity      = findViewById(R.id.et_rec_city);

        etItemName       = findViewById(R.id.et_item_name);
        etDeclaredVal    = findViewById(R.id.et_declared_value);
        etActualWeight   = findViewById(R.id.et_actual_weight);
        etL              = findViewById(R.id.et_dim_l);
        etW              = findViewById(R.id.et_dim_w);
        etH              = findViewById(R.id.et_dim_h);

        tvChargeableWeight = findViewById(R.id.tv_chargeable_weight);
        tvCourierRate      = findViewById(R.id.tv_courier_rate);
        btnBook            = findViewById(R.id.btn_book_courier);

        // One watcher is shared by actual weight and the three dimensions, so editing any of them
        // reruns the whole estimate; the receiver fields are not watched.
        TextWatcher calcWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int st, int c, int a) {}
            @Override
            public void onTextChanged(CharSequence s, int st, int b, int c) {}
            @Override
            public void afterTextChanged(Editable s) {
                recalcWeight();
            }
        };
        etActualWeight.addTextChangedListener(calcWatcher);
        etL.addTextChangedListener(calcWatcher);
        etW.addTextChangedListener(calcWatcher);
        etH.addTextChangedListener(calcWatcher);

        btnBook.setOnClickListener(v -> bookShipment());
    }

    /**
     * All four fields must parse as numbers. Otherwise parseDouble throws, the catch swallows it,
     * and both labels are cleared.
     */
    private void recalcWeight() {
        try {
            double actual = Double.parseDouble(etActualWeight.getText().toString().trim());
            double l = Double.parseDouble(etL.getText().toString().trim());
            double w = Double.parseDouble(etW.getText().toString().trim());
            double h = Double.parseDouble(etH.getText().toString().trim());

            // Volumetric weight, e.g. 30 x 20 x 10 gives 6000 / 5000 = 1.2, so with an actual
            // weight of 1.0 the chargeable weight becomes 1.2.
            double vol = (l * w * h) / 5000.0;
            double chargeable = Math.max(actual, vol);
            tvChargeableWeight.setText(String.format("Chargeable: %.2f KG", chargeable));

            // Rate is 75 per chargeable unit with a floor of 48: a chargeable weight of 1.2 gives
            // 90.00, while 0.5 gives 37.5 and is raised to 48.00.
            double rate = Math.max(48, 75 * chargeable);
            tvCourierRate.setText(String.format("₹ %.2f", rate));
        } catch (Exception ignored) {
            tvChargeableWeight.setText("");
            tvCourierRate.setText("");
        }
    }

    /** Without all three dimensions the actual weight is the chargeable one. */
    private double chargeableWeight() {
        // Parsed outside the try, so a blank or non-numeric actual weight throws
        // NumberFormatException to the caller, where bookShipment turns it into its weight prompt.
        double actual = Double.parseDouble(etActualWeight.getText().toString().trim());
        try {
            double l = Double.parseDouble(etL.getText().toString().trim());
            double w = Double.parseDouble(etW.getText().toString().trim());
            double h = Double.parseDouble(etH.getText().toString().trim());
            return Math.max(actual, (l * w * h) / 5000.0);
        } catch (NumberFormatException e) {
            return actual;
        }
    }

    private void bookShipment() {
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String addr = etAddress.getText().toString().trim();
        String pin = etPincode.getText().toString().trim();

        // Phone must be exactly 10 characters and pincode exactly 6 after trimming, and name and
        // address only need to be non-empty. When this fails nothing is sent and no progress
        // dialog appears.
        if (name.isEmpty() || phone.length() != 10 || addr.isEmpty() || pin.length() != 6) {
            Toast.makeText(this, "Please fill in all mandatory delivery details (*)", Toast.LENGTH_SHORT).show();
            return;
        }

        double chargeable;
        try {
            chargeable = chargeableWeight();
        } catch (NumberFormatException e) {
            Toast.makeText(this, "Please enter the parcel weight", Toast.LENGTH_SHORT).show();
            return;
        }

        // Shown only after both checks pass, so the early returns above leave no dialog open.
        progress.show("Generating AWB Number", "Booking with Shiprocket logistics gateway...");

        // The body is a flat map and the weight goes as the text form of the double, e.g. 1.2 is
        // sent as "1.2".
        Map<String, Object> body = new HashMap<>();
        body.put("action", "book_parcel");
        body.put("receiver_name", name);
        body.put("receiver_phone", phone);
        body.put("receiver_address", addr);
        body.put("delivery_pincode", pin);
        // This is the chargeable weight, the larger of actual and volumetric, as shown in the estimate.
        body.put("weight", String.valueOf(chargeable));

        ApiClient.getService(this).submitCourier(body).enqueue(new Callback<Models.ApiResponse<Object>>() {
            @Override
            public void onResponse(Call<Models.ApiResponse<Object>> call, Response<Models.ApiResponse<Object>> response) {
                progress.dismiss();
                // An HTTP error status or an empty body ends here with no notification, and the
                // screen stays open so the user can tap book again.
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(CourierActivity.this, "Booking failed. Please try again.", Toast.LENGTH_LONG).show();
                    return;
                }
                // AWB code is the one the server booked; generated locally only when the reply has none
                String awb = response.body().tracking_no != null
                        ? response.body().tracking_no : "AWB" + (System.currentTimeMillis() % 1_000_000_000);
                
                // The same awb value appears in the notification text and is passed as its last
                // argument.
                LocalNotificationHelper.notifyTxnSuccess(CourierActivity.this, "Parcel Booked Successfully!",
                        String.format("AWB %s generated for %s (%s)", awb, name, pin), awb);

                // The screen closes only from this dialog's action, not straight after the booking
                // reply.
                ModernDialog.showSuccess(CourierActivity.this, "Shipment Booked! \u00f0\u0178\u201c\u00a6",
                        String.format("AWB Tracking Code: %s\nPickup scheduled from your partner center.", awb),
                        () -> finish());
            }

            @Override
            public void onFailure(Call<Models.ApiResponse<Object>> call, Throwable t) {
                progress.dismiss();
                // A network failure is reported as an error so the user can retry from this screen.
                Toast.makeText(CourierActivity.this, "Booking failed. Check your connection and try again.",
                        Toast.LENGTH_LONG).show();
            }
        });
    }
}
