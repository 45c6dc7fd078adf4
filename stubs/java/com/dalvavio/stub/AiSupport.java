package com.dalvavio.stub;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.dalvavio.stub.Http.J.obj;

/**
 * STAND-IN for the AI support model (an outside service that is not rebuilt). The reply is
 * computed from the message and the partner's own data by plain keyword rules: wallet balance,
 * last transaction, pending/failed transactions, ticket status, and a complaint, which opens a
 * support ticket and gives its number back. Hindi (Devanagari) messages get Hindi replies.
 */
final class AiSupport {

    private final StubServer srv;
    private final State st;

    AiSupport(StubServer srv) {
        this.srv = srv;
        this.st = srv.state();
    }

    void register() {
        srv.on("POST", "api/ai-support/chat", this::chat);
    }

    private static boolean has(String text, String... words) {
        for (String w : words) if (text.contains(w)) return true;
        return false;
    }

    private Http.Res chat(Http.Req r) {
        State.User u = srv.need(r);
        String msg = r.str("message");
        if (msg.isEmpty()) return Http.err(422, "Please type a message.");
        String m = msg.toLowerCase(Locale.ROOT);
        boolean hi = msg.codePoints().anyMatch(c -> c >= 0x0900 && c <= 0x097F);
        Map<String, Object> data = obj();
        String reply;

        if (has(m, "टिकट बनाएं", "नहीं मिला", "पैसा कट", "शिकायत", "complaint", "dispute", "not received", "deducted",
                "raise ticket", "create ticket", "open ticket", "refund")) {
            String subject = "AI chat: " + (msg.length() > 60 ? msg.substring(0, 60) + "..." : msg);
            Map<String, Object> t = SupportApi.openTicket(st, u, subject, msg, "high", "ai_chat");
            data.put("ticketCreated", true);
            data.put("ticket", obj("ticket_number", t.get("ticket_number"), "subject", subject));
            reply = hi ? "आपकी शिकायत दर्ज कर ली गई है। टिकट नंबर " + t.get("ticket_number") + " है। हमारी टीम जल्द ही संपर्क करेगी।"
                    : "I have opened support ticket " + t.get("ticket_number") + " for this. Our team will contact you soon.";
        } else if (has(m, "बैलेंस", "balance", "वॉलेट", "wallet")) {
            String main = Http.money(st.balance(u.id, "main"));
            String comm = Http.money(st.balance(u.id, "commission"));
            reply = hi ? "आपका मुख्य वॉलेट बैलेंस ₹" + main + " है और कमीशन वॉलेट ₹" + comm + " है।"
                    : "Your main wallet balance is ₹" + main + " and your commission wallet has ₹" + comm + ".";
        } else if (has(m, "आखिरी", "last transaction", "last txn", "latest transaction", "recent transaction")) {
            State.Txn last = null;
            for (State.Txn t : State.reversed(st.transactions)) {
                if (t.userId.equals(u.id) && "main".equals(t.walletType)) {
                    last = t;
                    break;
                }
            }
            reply = last == null ? (hi ? "आपके खाते में अभी कोई लेन-देन नहीं है।" : "There are no transactions in your account yet.")
                    : (hi ? "आपकी आखिरी ट्रांजैक्शन: " : "Your last transaction: ") + last.description + ", "
                    + ("credit".equals(last.type) ? "+" : "-") + "₹" + Http.money(last.amount) + ", " + last.status
                    + " (" + last.referenceId + ", " + last.createdAt + ").";
        } else if (has(m, "पेंडिंग", "फेल", "pending", "failed", "fail")) {
            List<String> lines = new ArrayList<>();
            for (State.Txn t : State.reversed(st.transactions)) {
                if (t.userId.equals(u.id) && ("pending".equals(t.status) || "failed".equals(t.status)) && lines.size() < 3) {
                    lines.add(t.description + " ₹" + Http.money(t.amount) + " - " + t.status + " (" + t.referenceId + ")");
                }
            }
            if (lines.isEmpty()) {
                reply = hi ? "आपके खाते में कोई पेंडिंग या फेल ट्रांजैक्शन नहीं है।" : "You have no pending or failed transactions.";
            } else {
                reply = (hi ? "ये ट्रांजैक्शन पेंडिंग/फेल हैं:\n" : "These transactions are pending or failed:\n") + String.join("\n", lines)
                        + (hi ? "\nपेंडिंग UPI भुगतान पैसा मिलने पर अपने आप जमा हो जाता है; न मिलने पर QR समाप्त होने के बाद फेल हो जाता है।"
                        : "\nA pending UPI payment is credited once the money arrives; unpaid, it fails when its QR expires.");
            }
        } else if (has(m, "टिकट", "ticket")) {
            List<String> lines = new ArrayList<>();
            for (Map<String, Object> t : State.reversed(st.tickets)) {
                if (u.id.equals(t.get("user_id")) && lines.size() < 3) lines.add(t.get("ticket_number") + ": " + t.get("subject") + " - " + t.get("status"));
            }
            reply = lines.isEmpty() ? (hi ? "आपका कोई सपोर्ट टिकट नहीं है।" : "You have no support tickets.")
                    : (hi ? "आपके टिकट:\n" : "Your tickets:\n") + String.join("\n", lines);
        } else if (has(m, "kyc", "केवाईसी")) {
            reply = u.kycCompleted == 1 ? (hi ? "आपका KYC पूरा है।" : "Your KYC is complete.")
                    : (hi ? "आपका KYC बाकी है। किसी सेवा पर टैप करें और आधार OTP से KYC पूरा करें।"
                    : "Your KYC is pending. Open any service tile and complete KYC with Aadhaar OTP.");
        } else if (has(m, "password", "पासवर्ड")) {
            reply = hi ? "लॉगिन स्क्रीन पर 'Forgot Password' से OTP द्वारा पासवर्ड बदलें।"
                    : "Use 'Forgot Password' on the login screen to reset your password by OTP.";
        } else {
            reply = hi ? "मैं वॉलेट बैलेंस, आखिरी ट्रांजैक्शन, पेंडिंग/फेल भुगतान, टिकट और KYC में मदद कर सकता हूँ। शिकायत के लिए 'टिकट बनाएं' लिखें।"
                    : "I can help with your wallet balance, last transaction, pending or failed payments, tickets and KYC. "
                    + "Type 'complaint' with your issue and I will open a ticket.";
        }
        data.put("reply", reply);
        st.aiChats.add(obj("user_id", u.id, "message", msg, "reply", reply, "created_at", State.now()));
        return Http.ok(obj("success", true, "reply", reply, "data", data));
    }
}
