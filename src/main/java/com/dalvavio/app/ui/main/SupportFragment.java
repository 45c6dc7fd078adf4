/*
 * Shows the support screen: an AI chat launcher, WhatsApp and call buttons built from the app's
 * configured contact details, and a form that files a support ticket. onCreateView stores the
 * views in fields and attaches the listeners. submitTicket reads those fields, checks them, and
 * posts the ticket asynchronously, keeping the submit button disabled until the reply arrives.
 */
package com.dalvavio.app.ui.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.dalvavio.app.R;
import com.dalvavio.app.model.Models;
import com.dalvavio.app.network.ApiClient;
import com.dalvavio.app.network.AppInfoManager;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SupportFragment extends Fragment {

    /**
     * These view fields are set in onCreateView, and submitTicket and its callbacks rely on them
     * being there.
     */
    private MaterialButton btnWhatsapp;
    private MaterialButton btnCall;
    private MaterialButton btnSubmit;
    private TextInputEditText etSubject;
    private TextInputEditText etMessage;
    private ProgressBar progressBar;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_support, container, false);
        btnWhatsapp = view.findViewById(R.id.btn_whatsapp_support);
        btnCall = view.findViewById(R.id.btn_call_support);
        btnSubmit = view.findViewById(R.id.btn_submit_ticket);
        etSubject = view.findViewById(R.id.et_ticket_subject);
        etMessage = view.findViewById(R.id.et_ticket_message);
        progressBar = view.findViewById(R.id.ticket_progress);

        // AI chat launcher
        View cardAi = view.findViewById(R.id.card_ai_support_launcher);
        View btnAi = view.findViewById(R.id.btn_launch_ai_chat);
        // One listener serves both the card and its button. Each is wired only if the layout
        // contains it.
        android.view.View.OnClickListener launchAi = v -> {
            if (getContext() != null) {
                startActivity(new android.content.Intent(requireContext(), com.dalvavio.app.ui.services.AiChatActivity.class));
            }
        };
        if (cardAi != null) cardAi.setOnClickListener(launchAi);
        if (btnAi != null) btnAi.setOnClickListener(launchAi);

        // Contact details are read once here and captured by the listeners, so later changes show
        // only after the view is recreated.
        if (getContext() != null) {
            // Removes every non-digit, so "+12 345-678" becomes "12345678".
            String whatsapp = AppInfoManager.getSupportWhatsapp(requireContext()).replaceAll("[^0-9]", "");
            String phone = AppInfoManager.getSupportPhone(requireContext());
            String brand = AppInfoManager.getBrandName(requireContext());

            btnWhatsapp.setOnClickListener(v -> {
                try {
                    if (!whatsapp.isEmpty()) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // Adds a "91" prefix unless the digits already start with 91 and are
                        // longer than 10. For example "12345" becomes "9112345", while a 12-digit
                        // value starting with 91 is kept as is.
                        String url = "https://wa.me/" + (whatsapp.startsWith("91") && whatsapp.length() > 10 ? whatsapp : "91" + whatsapp) + "?text=Hello+" + Uri.encode(brand) + "+Support";
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } else {
                        android.widget.Toast.makeText(requireContext(), "Support helpline is currently being updated.", android.widget.Toast.LENGTH_SHORT).show();
                    }
                } catch (Throwable t) {
                    // Any failure to start the view intent, such as no app able to open the link,
                    // is reported with this message.
                    android.widget.Toast.makeText(requireContext(), "WhatsApp not installed", android.widget.Toast.LENGTH_SHORT).show();
                }
            });

            btnCall.setOnClickListener(v -> {
                try {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // An empty configured phone falls back to a fixed number.
                    intent.setData(Uri.parse("tel:" + (phone.isEmpty() ? "1800123456" : phone)));
                    startActivity(intent);
                } catch (Throwable t) {
                    android.widget.Toast.makeText(requireContext(), "Unable to launch dialer", android.widget.Toast.LENGTH_SHORT).show();
                }
            });
        }

        btnSubmit.setOnClickListener(v -> submitTicket());
        return view;
    }

    /**
     * Both inputs are trimmed and must be non-empty. The first empty one gets an inline error and
     * nothing is sent. Priority is always sent as medium.
     */
    private void submitTicket() {
        String subject = etSubject.getText() != null ? etSubject.getText().toString().trim() : "";
        String message = etMessage.getText() != null ? etMessage.getText().toString().trim() : "";

        if (subject.isEmpty()) {
            etSubject.setError("Enter issue subject");
            return;
        }
        if (message.isEmpty()) {
            etMessage.setError("Enter issue details");
            return;
        }

        progressBar.setVisibility(View.VISIBLE);
        // Disabling the button blocks a second tap from sending a duplicate ticket while the call
        // is pending. Both callbacks enable it again.
        btnSubmit.setEnabled(false);

        Map<String, Object> body = new HashMap<>();
        body.put("subject", subject);
        body.put("message", message);
        body.put("priority", "medium");

        ApiClient.getService(requireContext()).createSupportTicket(body).enqueue(new Callback<Models.ApiResponse<Object>>() {
            @Override
            public void onResponse(Call<Models.ApiResponse<Object>> call, Response<Models.ApiResponse<Object>> response) {
                // When the fragment is detached, the UI reset is skipped because requireContext()
                // would throw.
                if (!isAdded()) return;
                progressBar.setVisibility(View.GONE);
                btnSubmit.setEnabled(true);
                if (response.isSuccessful() && response.body() != null && response.body().success) {
                    android.widget.Toast.makeText(requireContext(), "Ticket submitted successfully!", android.widget.Toast.LENGTH_LONG).show();
                    // Inputs are cleared only on success, so after a failure the user can resend
                    // without retyping.
                    etSubject.setText("");
                    etMessage.setText("");
                } else {
                    // For a non-2xx reply Retrofit leaves body() null, so the default text
                    // appears. A 2xx reply with success false shows the server's message instead.
                    String msg = response.body() != null ? response.body().message : "Failed to create ticket";
                    android.widget.Toast.makeText(requireContext(), msg, android.widget.Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Models.ApiResponse<Object>> call, Throwable t) {
                if (!isAdded()) return;
                progressBar.setVisibility(View.GONE);
                btnSubmit.setEnabled(true);
                android.widget.Toast.makeText(requireContext(), "Network error: " + t.getMessage(), android.widget.Toast.LENGTH_SHORT).show();
            }
        });
    }
}
