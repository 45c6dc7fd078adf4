/*
 * A support chat screen: the user's messages and the server's replies are appended to one list
 * that a RecyclerView shows as user or bot bubbles. Each message, whether typed or from a preset
 * chip, goes through sendMessage, which appends it, shows a typing indicator, disables the send
 * button and posts the text to sendAiChat. The reply is taken from the first non-blank field in a
 * fixed fallback order, and the response may mark a ticket as created, which adds a ticket card to
 * the bot bubble. Every response and failure path re-enables sending and appends exactly one bot
 * message.
 */
package com.dalvavio.app.ui.services;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.dalvavio.app.R;
import com.dalvavio.app.model.Models;
import com.dalvavio.app.network.ApiClient;
import com.dalvavio.app.network.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AiChatActivity extends AppCompatActivity {

    private RecyclerView rvAiChat;
    private EditText etMessage;
    private MaterialButton btnSend;
    private ProgressBar typingProgress;

    /**
     * Owned by the activity and handed to the adapter as the same list object, so every add here
     * must be followed by a notifyItemInserted for the change to show.
     */
    private final List<ChatMessage> chatList = new ArrayList<>();
    private ChatAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_chat);

        findViewById(R.id.btn_back).setOnClickListener(v -> finish());

        rvAiChat = findViewById(R.id.rv_ai_chat);
        etMessage = findViewById(R.id.et_ai_message);
        btnSend = findViewById(R.id.btn_send_ai);
        typingProgress = findViewById(R.id.ai_typing_progress);

        rvAiChat.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChatAdapter(chatList);
        rvAiChat.setAdapter(adapter);

        // Check user session for personalization
        String userName = "Partner";
        // Falls back to "Partner" when there is no user or the name is empty; any error while
        // reading the session is swallowed and the fallback is kept.
        try {
            SessionManager session = new SessionManager(this);
            Models.User u = session.getUser();
            if (u != null && !TextUtils.isEmpty(u.name)) {
                userName = u.name;
            }
        } catch (Throwable ignored) {}

        // AI Welcome
        chatList.add(new ChatMessage(false, "नमस्ते " + userName + " जी! 🙏\n\nमैं GS MULTI AI स्पोर्ट सहायक हूँ। मैं आपके खाते के वास्तविक डेटा (वॉलेट बैलेंस, लेन-देन, बिल भुगतान, और टिकट) से सीधे जु\u0921\u093cा हुआ हूँ। मैं आपकी क्या सहायता कर सकता हूँ?"));
        // The welcome message is the first item, so this notifies position 0.
        adapter.notifyItemInserted(chatList.size() - 1);

        // Chips Listeners
        findViewById(R.id.chip_balance).setOnClickListener(v -> sendMessage("मेरा वॉलेट बैलेंस कितना है?"));
        findViewById(R.id.chip_last_txn).setOnClickListener(v -> sendMessage("मेरी आखिरी ट्रांजैक्शन क्या थी?"));
        findViewById(R.id.chip_failed_help).setOnClickListener(v -> sendMessage("मेरा पेमेंट पेंडिंग या फेल क्यों हुआ?"));
        findViewById(R.id.chip_tickets).setOnClickListener(v -> sendMessage("मेरे सपोर्ट टिकट की स्थिति क्या है?"));
        findViewById(R.id.chip_dispute).setOnClickListener(v -> sendMessage("पैसा कट गया लेकिन रिसीवर को नहीं मिला, टिकट बनाएं"));

        btnSend.setOnClickListener(v -> {
            // Blank or whitespace-only input is ignored; the field is cleared only after a message
            // is actually sent.
            String text = etMessage.getText().toString().trim();
            if (!text.isEmpty()) {
                sendMessage(text);
                etMessage.setText("");
            }
        });

        etMessage.setOnEditorActionListener((v, actionId, event) -> {
            // The IME send action is consumed even when the text is blank, so nothing else reacts
            // to it; other actions are passed on.
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                String text = etMessage.getText().toString().trim();
                if (!text.isEmpty()) {
                    sendMessage(text);
                    etMessage.setText("");
                }
                return true;
            }
            return false;
        });
    }

    private void sendMessage(String userText) {
        // The user's bubble is shown before the request, so it stays visible even if the call
        // fails.
        chatList.add(new ChatMessage(true, userText));
        adapter.notifyItemInserted(chatList.size() - 1);
        rvAiChat.scrollToPosition(chatList.size() - 1);

        // Show typing
        typingProgress.setVisibility(View.VISIBLE);
        // Sending is blocked until a reply or failure arrives, which keeps one request in flight
        // at a time.
        btnSend.setEnabled(false);

        Map<String, Object> body = new HashMap<>();
        // Only the message text is sent; no user id or earlier chat history goes with it.
        body.put("message", userText);

        ApiClient.getService(this).sendAiChat(body).enqueue(new Callback<Models.ApiResponse<Object>>() {
            @Override
            public void onResponse(Call<Models.ApiResponse<Object>> call, Response<Models.ApiResponse<Object>> response) {
                typingProgress.setVisibility(View.GONE);
                btnSend.setEnabled(true);

                if (response.isSuccessful() && response.body() != null) {
                    try {
                        Object bodyObj = response.body();
                        String reply = null;
                        boolean ticketCreated = false;
                        ChatMessage botMsg;
                        String ticketNumber = null;
                        String ticketSubject = null;

                        if (bodyObj instanceof Models.ApiResponse) {
                            Models.ApiResponse<?> resp = (Models.ApiResponse<?>) bodyObj;
                            Object dataObj = resp.data;
                            // Reply and ticket data are read from the data object only when it
                            // deserialised as a Map; otherwise only the top-level fields are
                            // tried.
                            if (dataObj instanceof Map) {
                                Map<String, Object> map = (Map<String, Object>) dataObj;
                                // The casts throw ClassCastException if a field is not a string;
                                // the catch below turns that into a generic error bubble.
                                reply = (String) map.get("reply");
                                if (reply == null) reply = (String) map.get("response");
                                
                                Object ticketCreatedValue = map.get("ticketCreated");
                                if (ticketCreatedValue == null) ticketCreatedValue = map.get("ticket_created");
                                
                                // Accepts a Boolean true, any casing of "true", or a value whose
                                // string form is exactly "1"; anything else, including a missing
                                // key, means no ticket.
                                ticketCreated = ticketCreatedValue != null && (ticketCreatedValue.toString().equalsIgnoreCase("true") || ticketCreatedValue.toString().equals("1"));
                                
                                Object ticketValue = map.get("ticket");
                                if (ticketValue == null) ticketValue = map.get("ticket_data");
                                // Ticket number and subject are read only when the ticket value is
                                // itself a Map, under either key name.
                                if (ticketValue instanceof Map) {
                                    Map<?, ?> ticketMap = (Map<?, ?>) ticketValue;
                                    ticketNumber = (String) ticketMap.get("ticket_number");
                                    ticketSubject = (String) ticketMap.get("subject");
                                }
                            }
                            
                            // Fallback order: data.reply, data.response, top-level reply,
                            // top-level response, then the top-level message. Each step runs only
                            // while the reply is still null or blank.
                            if (reply == null || reply.trim().isEmpty()) {
                                reply = resp.reply;
                            }
                            if (reply == null || reply.trim().isEmpty()) {
                                reply = resp.response;
                            }
                            if (reply == null || reply.trim().isEmpty()) {
                                // A message equal to "Success" in any casing is not used as a
                                // reply, since it carries no answer text.
                                if (!TextUtils.isEmpty(resp.message) && !"Success".equalsIgnoreCase(resp.message)) {
                                    reply = resp.message;
                                }
                            }
                        }
                        
                        if (reply == null || reply.trim().isEmpty()) {
                            // Reached when every source is blank, so the user always gets a
                            // bubble.
                            reply = "Unable to process AI response at this moment. Please try again or check Support.";
                        }

                        botMsg = new ChatMessage(false, reply);
                        // Ticket number and subject fall back to fixed placeholder text when the
                        // created flag is set but the ticket details are missing.
                        if (ticketCreated) {
                            botMsg.hasTicket = true;
                            botMsg.ticketNumber = ticketNumber != null ? ticketNumber : "#TKT-CONFIRMED";
                            botMsg.ticketSubject = ticketSubject != null ? ticketSubject : "Support Dispute Ticket Registered";
                        }

                        chatList.add(botMsg);
                        adapter.notifyItemInserted(chatList.size() - 1);
                        rvAiChat.scrollToPosition(chatList.size() - 1);
                    } catch (Throwable t) {
                        chatList.add(new ChatMessage(false, "An error occurred reading AI response."));
                        adapter.notifyItemInserted(chatList.size() - 1);
                    }
                } else {
                    // Covers a non-2xx status or an empty body.
                    chatList.add(new ChatMessage(false, "Unable to reach AI Support. Please check your connection."));
                    adapter.notifyItemInserted(chatList.size() - 1);
                        rvAiChat.scrollToPosition(chatList.size() - 1);
                }
            }

            @Override
            public void onFailure(Call<Models.ApiResponse<Object>> call, Throwable t) {
                // Clears the typing state first so the screen never stays stuck waiting after a
                // network failure.
                typingProgress.setVisibility(View.GONE);
                btnSend.setEnabled(true);
                chatList.add(new ChatMessage(false, "Network error contacting AI Support."));
                adapter.notifyItemInserted(chatList.size() - 1);
                rvAiChat.scrollToPosition(chatList.size() - 1);
            }
        });
    }

    /**
     * One chat bubble; the ticket fields are only set on bot messages whose response reported a
     * created ticket.
     */
    private static class ChatMessage {
        boolean isUser;
        String text;
        boolean hasTicket = false;
        String ticketNumber;
        String ticketSubject;

        ChatMessage(boolean isUser, String text) {
            this.isUser = isUser;
            this.text = text;
        }
    }

    /**
     * Uses one row layout for both senders and switches between the user and bot sections by
     * visibility.
     */
    private class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ViewHolder> {
        private final List<ChatMessage> items;

        ChatAdapter(List<ChatMessage> items) {
            this.items = items;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_ai_chat_message, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            ChatMessage msg = items.get(position);
            // Both sections are set on every bind because holders are recycled; a holder that last
            // showed a bot message must hide it.
            if (msg.isUser) {
                holder.layoutUser.setVisibility(View.VISIBLE);
                holder.layoutBot.setVisibility(View.GONE);
                holder.tvUserText.setText(msg.text);
            } else {
                holder.layoutUser.setVisibility(View.GONE);
                holder.layoutBot.setVisibility(View.VISIBLE);
                holder.tvBotText.setText(msg.text);

                if (msg.hasTicket) {
                    holder.cardTicket.setVisibility(View.VISIBLE);
                    holder.tvTicketNum.setText(msg.ticketNumber);
                    holder.tvTicketSub.setText(msg.ticketSubject);
                } else {
                    // The ticket card must be hidden explicitly, or a recycled holder would keep
                    // the previous message's ticket.
                    holder.cardTicket.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            View layoutUser, layoutBot, cardTicket;
            TextView tvUserText, tvBotText, tvTicketNum, tvTicketSub;

            ViewHolder(View itemView) {
                super(itemView);
                layoutUser = itemView.findViewById(R.id.layout_user_msg);
                layoutBot = itemView.findViewById(R.id.layout_bot_msg);
                cardTicket = itemView.findViewById(R.id.card_generated_ticket);
                tvUserText = itemView.findViewById(R.id.tv_user_text);
                tvBotText = itemView.findViewById(R.id.tv_bot_text);
                tvTicketNum = itemView.findViewById(R.id.tv_ticket_number);
                tvTicketSub = itemView.findViewById(R.id.tv_ticket_subject);
            }
        }
    }
}
