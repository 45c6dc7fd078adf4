package com.dalvavio.stub;

import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import static com.dalvavio.stub.Http.J.obj;

/**
 * STAND-IN for the UPI payment gateway (an outside service that is not rebuilt). "Create" makes a
 * UPI deep link and a QR image URL that this stand-in serves (a picture of the order, not a
 * scannable QR). No money ever arrives here: a payment stays unpaid ("pending", then "failed" when
 * the QR expires) unless test code sets {@code State.Payment.paid = true}; the next status check
 * or wallet read then credits the main wallet once. Nothing in this server marks a payment paid.
 */
final class PaymentGateway {

    private final StubServer srv;
    private final State st;

    PaymentGateway(StubServer srv) {
        this.srv = srv;
        this.st = srv.state();
    }

    void register() {
        srv.on("POST", "api/payment/create", this::create);
        srv.on("GET", "api/payment/status", this::status);
        srv.on("POST", "api/payment/verify-utr", this::verifyUtr);
        srv.onPrefix("GET", "pay/qr/", this::qrImage);
    }

    private JsonObject cfg() {
        return st.obj("payment_gateway");
    }

    private Http.Res create(Http.Req r) {
        State.User u = srv.need(r);
        double amount = r.dbl("amount");
        double min = cfg().get("min_amount").getAsDouble();
        double max = cfg().get("max_amount").getAsDouble();
        if (Double.isNaN(amount) || amount < min) return Http.err(422, "Minimum amount is ₹" + Http.num(min) + ".");
        if (amount > max) return Http.err(422, "Maximum amount is ₹" + Http.num(max) + ".");
        amount = State.round(amount);
        State.Payment p = new State.Payment();
        p.orderid = st.nextId("ORD");
        p.userId = u.id;
        p.amount = amount;
        p.vpa = cfg().get("vpa").getAsString();
        p.createdAt = State.now();
        p.expiresAt = System.currentTimeMillis() + cfg().get("valid_seconds").getAsLong() * 1000L;
        String payee = SupportApi.setting(st, "company_name");
        p.upiUrl = "upi://pay?pa=" + enc(p.vpa) + "&pn=" + enc(payee) + "&am=" + Http.money(amount) + "&tr=" + p.orderid
                + "&tn=" + enc("Wallet top-up " + u.partnerId) + "&cu=INR";
        p.qrUrl = srv.baseUrl() + "pay/qr/" + p.orderid + ".png";
        p.ledgerTxnId = st.post(u, "main", "credit", amount, "Add Money via UPI", "pending", p.orderid).id;
        st.payments.put(p.orderid, p);
        return Http.ok(obj("success", true, "message", "Scan the QR or pay with any UPI app.", "status", "pending",
                "orderid", p.orderid, "amount", amount, "upi_url", p.upiUrl, "qr_url", p.qrUrl, "qr_code_url", p.qrUrl,
                "data", obj("orderid", p.orderid, "upi_id", p.vpa, "payee_name", payee, "amount", Http.money(amount),
                        "upi_url", p.upiUrl, "qr_url", p.qrUrl, "valid_seconds", String.valueOf(cfg().get("valid_seconds").getAsLong()),
                        "expires_in", String.valueOf(cfg().get("valid_seconds").getAsLong()),
                        "status", "pending")));
    }

    /**
     * Brings a user's payments up to date: one marked paid (by test code) is credited once; an
     * unpaid one past its QR validity fails.
     */
    static void refresh(State st, String userId) {
        long now = System.currentTimeMillis();
        for (State.Payment p : st.payments.values()) {
            if (userId != null && !userId.equals(p.userId)) continue;
            if (!"pending".equals(p.status)) continue;
            State.Txn t = st.txnByReference(p.orderid);
            if (p.paid && !p.credited) {
                p.credited = true;
                p.status = "success";
                if (t != null) st.settle(t, "success");
                st.addNotification(p.userId, "Wallet credited", "₹" + Http.money(p.amount) + " added to your wallet by UPI.", "WALLET_CREDIT");
            } else if (!p.paid && now > p.expiresAt) {
                p.status = "failed";
                if (t != null) st.settle(t, "failed");
            }
        }
    }

    /** Reads txnId (an order id or any ledger reference) and orderid; status is "pending", "success" or "failed". */
    private Http.Res status(Http.Req r) {
        State.User u = srv.need(r);
        String id = r.q("orderid").isEmpty() ? r.q("txnId") : r.q("orderid");
        if (id.isEmpty()) return Http.err(422, "Transaction id is required.");
        refresh(st, u.id);
        State.Payment p = st.payments.get(id);
        if (p != null && (p.userId.equals(u.id) || u.isAdmin())) {
            String msg = "success".equals(p.status) ? "Payment received. Wallet credited." :
                    "failed".equals(p.status) ? "Payment not received before the QR expired." : "Payment not received yet.";
            return Http.ok(obj("success", true, "status", p.status, "orderid", p.orderid, "amount", p.amount, "message", msg,
                    "data", obj("status", p.status, "payment_status", p.paid ? "paid" : "unpaid", "orderid", p.orderid,
                            "amount", Http.money(p.amount), "utr", p.utr == null ? "" : p.utr)));
        }
        State.Txn t = st.txnByReference(id);
        if (t != null && (t.userId.equals(u.id) || u.isAdmin())) {
            return Http.ok(obj("success", true, "status", t.status, "orderid", t.referenceId, "amount", t.amount,
                    "message", t.description + ": " + t.status,
                    "data", obj("status", t.status, "reference_id", t.referenceId, "amount", Http.money(t.amount))));
        }
        return Http.err(404, "Transaction " + id + " not found.");
    }

    /**
     * Records the UTR the partner typed. The stand-in cannot ask a bank, so an unpaid order stays
     * pending: 200 with success:false, status "pending" and the error text.
     */
    private Http.Res verifyUtr(Http.Req r) {
        State.User u = srv.need(r);
        String orderid = r.first("orderid", "order_id", "txnId");
        String utr = r.first("utr", "utr_number").replaceAll("\\s", "");
        State.Payment p = st.payments.get(orderid);
        if (p == null || !p.userId.equals(u.id)) return Http.fail("Order " + orderid + " not found.");
        if (!utr.matches("[0-9]{12}")) return Http.fail("Enter the 12-digit UTR / reference number from your UPI app.");
        p.utr = utr;
        refresh(st, u.id);
        if ("success".equals(p.status)) {
            return Http.ok(obj("success", true, "status", "success", "orderid", p.orderid, "amount", p.amount,
                    "message", "Payment confirmed. ₹" + Http.money(p.amount) + " added to your wallet."));
        }
        return Http.ok(obj("success", false, "status", p.status, "orderid", p.orderid,
                "error", "Payment with UTR " + utr + " is not received yet. Your wallet will be credited once it is confirmed.",
                "message", "Payment not received yet."));
    }

    /** A 29x29 block picture derived from the order's UPI link (stand-in image, not a scannable QR). */
    private Http.Res qrImage(Http.Req r) throws Exception {
        String name = r.path.substring("pay/qr/".length());
        String orderid = name.endsWith(".png") ? name.substring(0, name.length() - 4) : name;
        State.Payment p = st.payments.get(orderid);
        if (p == null) return Http.err(404, "Unknown order.");
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(p.upiUrl.getBytes(StandardCharsets.UTF_8));
        int n = 29;
        boolean[][] cells = new boolean[n][n];
        for (int y = 0; y < n; y++) {
            for (int x = 0; x < n; x++) {
                int bit = (y * n + x) % (hash.length * 8);
                cells[y][x] = ((hash[bit / 8] >> (bit % 8)) & 1) == 1 ^ ((x * y + x) % 3 == 0);
            }
        }
        for (int[] c : new int[][]{{0, 0}, {n - 7, 0}, {0, n - 7}}) {
            for (int y = 0; y < 7; y++) {
                for (int x = 0; x < 7; x++) {
                    boolean ring = x == 0 || y == 0 || x == 6 || y == 6;
                    boolean core = x >= 2 && x <= 4 && y >= 2 && y <= 4;
                    cells[c[1] + y][c[0] + x] = ring || core;
                }
            }
        }
        return Http.bytes("image/png", Portals.png(cells, 8, 0xFF000000, 0xFFFFFFFF));
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
        } catch (Exception e) {
            return s;
        }
    }
}
