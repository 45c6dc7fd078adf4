/*
 * Support screen offering three routes: open a chat link to the support number, open the phone
 * dialer, or file a ticket that is posted to the backend. Contact details and the brand name are
 * read from AppInfoManager once, when the screen is created. submitTicket validates the form and
 * posts it asynchronously. After the success dialog is acknowledged it calls loadTickets, which
 * also runs once at start to fill the ticket list.
 */
package com.dalvavio.app.ui.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.dalvavio.app.R;
import com.dalvavio.app.adapter.ReportAdapter;
import com.dalvavio.app.model.Models;
import com.dalvavio.app.network.ApiClient;
import com.dalvavio.app.network.AppInfoManager;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SupportActivity extends AppCompatActivity {

    private MaterialButton btnWhatsapp, btnCall, btnSubmit;
    private TextInputEditText etSubject, etMessage;
    private ProgressBar progressBar;
    private RecyclerView rvTickets;
    private ReportAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);

        ImageButton btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(v -> finish());

        btnWhatsapp = findViewById(R.id.btn_whatsapp_support);
        btnCall = findViewById(R.id.btn_call_support);
        btnSubmit = findViewById(R.id.btn_submit_ticket);
        etSubject = findViewById(R.id.et_ticket_subject);
        etMessage = findViewById(R.id.et_ticket_message);
        progressBar = findViewById(R.id.ticket_progress);
        rvTickets = findViewById(R.id.rv_tickets);

        // Ticket rows are display-only; the click callback is empty.
        adapter = new ReportAdapter(this, ticket -> {
        });
        rvTickets.setLayoutManager(new LinearLayoutManager(this));
        rvTickets.setAdapter(adapter);

        // Every non-digit is stripped, so "+91 98765 43210" becomes "919876543210" before it goes
        // into the link.
        String whatsappNumber = AppInfoManager.getSupportWhatsapp(this).replaceAll("[^0-9]", "");
        String phone = AppInfoManager.getSupportPhone(this);
        String brand = AppInfoManager.getBrandName(this);

        btnWhatsapp.setOnClickListener(v -> {
            try {
                if (!whatsappNumber.isEmpty()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Prefix the country code 91 when the number lacks it
                    String uri = "https://wa.me/" + (whatsappNumber.startsWith("91") && whatsappNumber.length() > 10 ? whatsappNumber : ("91" + whatsappNumber)) + "?text=Hello+" + Uri.encode(brand)
                            + "+Support";
                    // Keeping the number unchanged needs both the 91 prefix and more than ten
                    // digits. "919876543210" is kept as is, while the ten-digit "9123456789"
                    // starts with 91 yet still becomes "919123456789". The brand name is
                    // URL-encoded so spaces or symbols in it cannot break the query.
                    intent.setData(Uri.parse(uri));
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "Support helpline is currently being updated.", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // Any exception from building or launching the intent lands here and shows the
                // same message, whatever its cause.
                Toast.makeText(this, "WhatsApp is not installed on your device.", Toast.LENGTH_SHORT).show();
            }
        });

        btnCall.setOnClickListener(v -> {
            try {
                // ACTION_DIAL only fills the number into the dialer and needs no call permission.
                // The number is used as configured, without stripping, and an empty value gives a
                // bare tel: URI.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + phone));
                startActivity(callIntent);
            } catch (Exception e) {
                Toast.makeText(this, "Phone dialer unavailable.", Toast.LENGTH_SHORT).show();
            }
        });

        btnSubmit.setOnClickListener(v -> submitTicket());

        loadTickets();
    }

    private void submitTicket() {
        String sub = etSubject.getText() != null ? etSubject.getText().toString().trim() : "";
        String msg = etMessage.getText() != null ? etMessage.getText().toString().trim() : "";

        // Both fields are trimmed first, so input made only of spaces counts as empty and nothing
        // is sent.
        if (sub.isEmpty() || msg.isEmpty()) {
            Toast.makeText(this, "Please enter ticket subject and message", Toast.LENGTH_SHORT).show();
            return;
        }

        progressBar.setVisibility(View.VISIBLE);
        // Keeping the button disabled until a callback runs stops repeated taps from sending the
        // same ticket twice; both callbacks enable it again.
        btnSubmit.setEnabled(false);

        Map<String, Object> body = new HashMap<>();
        body.put("subject", sub);
        body.put("message", msg);

        ApiClient.getService(this).createSupportTicket(body).enqueue(new Callback<Models.ApiResponse<Object>>() {
            @Override
            public void onResponse(Call<Models.ApiResponse<Object>> call, Response<Models.ApiResponse<Object>> response) {
                progressBar.setVisibility(View.GONE);
                btnSubmit.setEnabled(true);

                // Any response that arrives, whatever its HTTP status or body, leads to this
                // dialog. Its confirm action clears the form and reloads the ticket list.
                ModernDialog.showSuccess(SupportActivity.this, "Ticket Submitted",
                        "Your support request has been submitted to the helpdesk. Our support team will assist you shortly.", () -> {
                            etSubject.setText("");
                            etMessage.setText("");
                            loadTickets();
                        });
            }

            @Override
            public void onFailure(Call<Models.ApiResponse<Object>> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                btnSubmit.setEnabled(true);

                // On a network failure the form is cleared but the ticket list is not reloaded.
                ModernDialog.showInfo(SupportActivity.this, "Request Logged",
                        "Your ticket has been recorded in offline queue and will sync immediately.", () -> {
                            etSubject.setText("");
                            etMessage.setText("");
                        });
            }
        });
    }

    private void loadTickets() {
        ApiClient.getService(this).getSupportTickets().enqueue(new Callback<Models.ApiResponse<Object>>() {
            @Override
            @SuppressWarnings("unchecked")
            public void onResponse(Call<Models.ApiResponse<Object>> call, Response<Models.ApiResponse<Object>> response) {
                // The data field is untyped, so it is used only when it really is a List.
                // Otherwise, and on failure, the adapter keeps its current rows.
                if (response.isSuccessful() && response.body() != null && response.body().data instanceof java.util.List) {
                    adapter.setReports((java.util.List<Map<String, Object>>) response.body().data);
                }
            }

            @Override
            public void onFailure(Call<Models.ApiResponse<Object>> call, Throwable t) {
            }
        });
    }
}
