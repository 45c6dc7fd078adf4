package com.dalvavio.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The in-memory state of one stand-in instance, seeded from stubs/data.json. Every field is
 * public so that test code can read it (OTP codes, payments) and change records directly (for
 * example set {@code payments.get(orderid).paid = true}); the server itself never marks a payment
 * paid.
 */
public final class State {

    public static final String DATA_FILE = "stubs/data.json";

    /** The seed file as read: numbering tables, catalogues, consumer accounts, settings. */
    public final JsonObject data;

    public final Map<String, User> users = new LinkedHashMap<>();
    /** Wallets by user id, then by type ("main", "commission"). */
    public final Map<String, Map<String, Wallet>> wallets = new LinkedHashMap<>();
    /** The ledger, oldest first. */
    public final List<Txn> transactions = new ArrayList<>();
    public final Map<String, Session> sessions = new LinkedHashMap<>();
    /** The latest OTP per purpose and subject, keyed "purpose:subject" (see {@link #latestOtp}). */
    public final Map<String, Otp> otps = new LinkedHashMap<>();
    /** Every OTP issued, oldest first. */
    public final List<Otp> otpLog = new ArrayList<>();
    /** UPI payments by order id. A test marks one paid with {@code payments.get(id).paid = true}. */
    public final Map<String, Payment> payments = new LinkedHashMap<>();
    /** Mobile, DTH and bill payments, oldest first. */
    public final List<Map<String, Object>> recharges = new ArrayList<>();
    public final List<Map<String, Object>> tickets = new ArrayList<>();
    public final List<Notification> notifications = new ArrayList<>();
    /** NSDL and UTI PAN applications. */
    public final List<Map<String, Object>> panApplications = new ArrayList<>();
    /** Aadhaar-to-PAN lookups. */
    public final List<Map<String, Object>> panLookups = new ArrayList<>();
    public final List<Map<String, Object>> govtLeads = new ArrayList<>();
    public final List<Map<String, Object>> courierBookings = new ArrayList<>();
    /** FCM tokens by token. */
    public final Map<String, Map<String, Object>> fcmTokens = new LinkedHashMap<>();
    /** Web-portal login codes waiting for the app to authorise them, by code. */
    public final Map<String, QrSession> qrSessions = new LinkedHashMap<>();
    /** Bill consumer accounts by operator code + "|" + consumer number (mutable: due amounts fall when paid). */
    public final Map<String, Map<String, Object>> billAccounts = new LinkedHashMap<>();
    /** DTH subscribers by number. */
    public final Map<String, Map<String, Object>> dthSubscribers = new LinkedHashMap<>();
    /** Aadhaar records by number (KYC, PAN find). */
    public final Map<String, Map<String, Object>> aadhaar = new LinkedHashMap<>();
    /** DigiLocker sessions started by api/kyc/initiate, by session id. */
    public final Map<String, Map<String, Object>> kycSessions = new LinkedHashMap<>();
    /** AI support conversation, oldest first. */
    public final List<Map<String, Object>> aiChats = new ArrayList<>();

    private final AtomicLong seq = new AtomicLong(1000);
    private long notificationSeq = 0;

    public State() {
        this(DATA_FILE);
    }

    public State(String dataFile) {
        try {
            String text = new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8);
            this.data = new JsonParser().parse(text).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + dataFile + " (run from the project root)", e);
        }
        seed();
    }

    // ------------------------------------------------------------------ records

    public static final class User {
        public String id, partnerId, name, mobile, email, password, role, status, shopName, address, city, state,
                pincode, kycStatus, createdAt, parentId, aadhaarMasked;
        public int kycCompleted, twoFactor, mobileVerified = 1, emailVerified;
        public final Set<String> activatedServices = new HashSet<>();

        /** The shape of Models.User (ints as numbers, the rest as strings). */
        public Map<String, Object> toJson() {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", id);
            m.put("partner_id", partnerId);
            m.put("name", name);
            m.put("mobile", mobile);
            m.put("email", email);
            m.put("role", role);
            m.put("status", status);
            m.put("shop_name", shopName);
            m.put("address", address);
            m.put("city", city);
            m.put("state", state);
            m.put("pincode", pincode);
            m.put("profile_image", "");
            m.put("profile_photo", "");
            m.put("referral_code", partnerId);
            m.put("kyc_status", kycStatus);
            m.put("kyc_completed", kycCompleted);
            m.put("mobile_verified", mobileVerified);
            m.put("email_verified", emailVerified);
            m.put("two_factor_enabled", twoFactor);
            m.put("created_at", createdAt);
            m.put("member_since", createdAt == null ? "" : createdAt.substring(0, 10));
            return m;
        }

        public boolean isAdmin() {
            return role != null && role.toLowerCase(Locale.ROOT).contains("admin");
        }
    }

    public static final class Wallet {
        public String id, userId, type;
        public double balance;
    }

    public static final class Txn {
        public String id, walletId, userId, walletType, type, description, status, referenceId, createdAt;
        public double amount, balanceBefore, balanceAfter;

        public Map<String, Object> toJson() {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", id);
            m.put("wallet_id", walletId);
            m.put("type", type);
            m.put("amount", round(amount));
            m.put("balance_before", round(balanceBefore));
            m.put("balance_after", round(balanceAfter));
            m.put("description", description);
            m.put("status", status);
            m.put("reference_id", referenceId);
            m.put("created_at", createdAt);
            return m;
        }
    }

    public static final class Session {
        public String sid, userId;
        /** False while a two-factor login waits for its OTP. */
        public boolean verified;
        public long createdAt;
    }

    public static final class Otp {
        public String purpose, subject, code, userId, sentTo;
        public long createdAt, expiresAt;
        public boolean used;
        public int attempts;
    }

    public static final class Payment {
        public String orderid, userId, upiUrl, qrUrl, vpa, utr, createdAt, ledgerTxnId;
        public double amount;
        public long expiresAt;
        /** "pending" until credited ("success") or expired unpaid ("failed"). */
        public String status = "pending";
        /** Set only by test code: the stand-in gateway never marks a payment paid. */
        public volatile boolean paid;
        public boolean credited;
    }

    public static final class Notification {
        public long id;
        /** Null for a notification to every partner. */
        public String userId, title, body, type, createdAt;
        public final Set<String> readBy = new HashSet<>();
    }

    public static final class QrSession {
        public String token, status = "pending", userId, createdAt, authorizedAt;
        public long expiresAt;
    }

    // ------------------------------------------------------------------ seeding

    private void seed() {
        for (JsonElement el : arr("partners")) {
            JsonObject p = el.getAsJsonObject();
            User u = new User();
            u.id = s(p, "id");
            u.partnerId = s(p, "partner_id");
            u.name = s(p, "name");
            u.mobile = s(p, "mobile");
            u.email = s(p, "email");
            u.password = s(p, "password");
            u.role = s(p, "role");
            u.status = p.has("status") ? s(p, "status") : "active";
            u.shopName = s(p, "shop_name");
            u.address = s(p, "address");
            u.city = s(p, "city");
            u.state = s(p, "state");
            u.pincode = s(p, "pincode");
            u.parentId = p.has("parent_id") ? s(p, "parent_id") : null;
            u.kycCompleted = p.has("kyc_completed") ? p.get("kyc_completed").getAsInt() : 0;
            u.kycStatus = u.kycCompleted == 1 ? "verified" : "pending";
            u.twoFactor = p.has("two_factor_enabled") ? p.get("two_factor_enabled").getAsInt() : 0;
            u.emailVerified = 1;
            u.createdAt = p.has("created_at") ? s(p, "created_at") : now();
            if (p.has("activated_services")) {
                for (JsonElement k : p.getAsJsonArray("activated_services")) u.activatedServices.add(k.getAsString());
            }
            users.put(u.id, u);
            createWallets(u, p.has("main_balance") ? p.get("main_balance").getAsDouble() : 0,
                    p.has("commission_balance") ? p.get("commission_balance").getAsDouble() : 0);
        }
        for (JsonElement el : arr("bill_accounts")) {
            Map<String, Object> a = toMap(el.getAsJsonObject());
            billAccounts.put(a.get("operator_code") + "|" + a.get("consumer_number"), a);
        }
        for (JsonElement el : arr("dth_subscribers")) {
            Map<String, Object> a = toMap(el.getAsJsonObject());
            dthSubscribers.put(String.valueOf(a.get("number")), a);
        }
        for (JsonElement el : arr("aadhaar_records")) {
            Map<String, Object> a = toMap(el.getAsJsonObject());
            aadhaar.put(String.valueOf(a.get("aadhaar_number")), a);
        }
        for (JsonElement el : arr("notifications")) {
            JsonObject n = el.getAsJsonObject();
            addNotification(n.has("user_id") ? s(n, "user_id") : null, s(n, "title"), s(n, "body"), s(n, "type"));
        }
        for (JsonElement el : arr("qr_login_codes")) {
            JsonObject q = el.getAsJsonObject();
            QrSession qs = new QrSession();
            qs.token = s(q, "code");
            qs.createdAt = now();
            qs.expiresAt = System.currentTimeMillis() + q.get("valid_minutes").getAsLong() * 60_000L;
            qrSessions.put(qs.token, qs);
        }
    }

    private void createWallets(User u, double main, double commission) {
        Map<String, Wallet> m = new LinkedHashMap<>();
        String[] types = {"main", "commission"};
        double[] balances = {main, commission};
        for (int i = 0; i < 2; i++) {
            Wallet w = new Wallet();
            w.id = "W" + u.id + (i == 0 ? "M" : "C");
            w.userId = u.id;
            w.type = types[i];
            w.balance = 0;
            m.put(w.type, w);
        }
        wallets.put(u.id, m);
        if (main > 0) post(u, "main", "credit", main, "Opening balance", "success", nextId("OPN"));
        if (commission > 0) post(u, "commission", "credit", commission, "Opening commission balance", "success", nextId("OPN"));
    }

    // ------------------------------------------------------------------ queries and changes

    public synchronized User newUser(String name, String mobile, String email, String password, String role,
                                     String partnerId, String shop, String address, String parentId) {
        User u = new User();
        u.id = String.valueOf(nextNumber());
        u.partnerId = partnerId;
        u.name = name;
        u.mobile = mobile;
        u.email = email;
        u.password = password;
        u.role = role;
        u.status = "active";
        u.shopName = shop;
        u.address = address;
        u.city = "";
        u.state = "";
        u.pincode = "";
        u.kycStatus = "pending";
        u.emailVerified = 0;
        u.parentId = parentId;
        u.createdAt = now();
        users.put(u.id, u);
        createWallets(u, 0, 0);
        return u;
    }

    /** A partner by user id, partner id (any case), mobile (last 10 digits) or e-mail (any case). */
    public synchronized User findUser(String key) {
        if (key == null) return null;
        String k = key.trim();
        if (k.isEmpty()) return null;
        User byId = users.get(k);
        if (byId != null) return byId;
        String digits = k.replaceAll("[^0-9]", "");
        if (digits.length() > 10 && k.replaceAll("[0-9+\\s-]", "").isEmpty()) digits = digits.substring(digits.length() - 10);
        for (User u : users.values()) {
            if (k.equalsIgnoreCase(u.partnerId)) return u;
            if (u.email != null && k.equalsIgnoreCase(u.email)) return u;
            if (digits.length() == 10 && k.replaceAll("[0-9+\\s-]", "").isEmpty() && digits.equals(u.mobile)) return u;
        }
        return null;
    }

    public synchronized User userByMobile(String mobile) {
        for (User u : users.values()) if (u.mobile != null && u.mobile.equals(mobile)) return u;
        return null;
    }

    public synchronized User userByEmail(String email) {
        for (User u : users.values()) if (u.email != null && u.email.equalsIgnoreCase(email)) return u;
        return null;
    }

    public synchronized User userByPartnerId(String pid) {
        for (User u : users.values()) if (u.partnerId != null && u.partnerId.equalsIgnoreCase(pid)) return u;
        return null;
    }

    public synchronized Wallet wallet(String userId, String type) {
        Map<String, Wallet> m = wallets.get(userId);
        return m == null ? null : m.get(type);
    }

    public double balance(String userId, String type) {
        Wallet w = wallet(userId, type);
        return w == null ? 0 : w.balance;
    }

    /**
     * Adds a ledger row to a wallet. A "success" row moves the balance (credit adds, debit
     * subtracts); a "pending" or "failed" row leaves it as it is.
     */
    public synchronized Txn post(User u, String walletType, String type, double amount, String description,
                                 String status, String referenceId) {
        Wallet w = wallet(u.id, walletType);
        Txn t = new Txn();
        t.id = String.valueOf(transactions.size() + 1);
        t.walletId = w.id;
        t.userId = u.id;
        t.walletType = walletType;
        t.type = type;
        t.amount = round(amount);
        t.balanceBefore = round(w.balance);
        if ("success".equals(status)) {
            w.balance = round("credit".equals(type) ? w.balance + amount : w.balance - amount);
        }
        t.balanceAfter = round(w.balance);
        t.description = description;
        t.status = status;
        t.referenceId = referenceId;
        t.createdAt = now();
        transactions.add(t);
        return t;
    }

    /** Turns a pending ledger row into a settled one, moving the balance now. */
    public synchronized void settle(Txn t, String newStatus) {
        if (!"pending".equals(t.status)) return;
        Wallet w = wallets.get(t.userId).get(t.walletType);
        t.balanceBefore = round(w.balance);
        if ("success".equals(newStatus)) {
            w.balance = round("credit".equals(t.type) ? w.balance + t.amount : w.balance - t.amount);
        }
        t.balanceAfter = round(w.balance);
        t.status = newStatus;
    }

    public synchronized Txn txnByReference(String ref) {
        for (int i = transactions.size() - 1; i >= 0; i--) {
            Txn t = transactions.get(i);
            if (ref.equals(t.referenceId) || ref.equals(t.id)) return t;
        }
        return null;
    }

    public synchronized Notification addNotification(String userId, String title, String body, String type) {
        Notification n = new Notification();
        n.id = ++notificationSeq;
        n.userId = userId;
        n.title = title;
        n.body = body;
        n.type = type == null || type.isEmpty() ? "ALERT" : type;
        n.createdAt = now();
        notifications.add(n);
        return n;
    }

    /**
     * The latest OTP code for a purpose ("login", "reset", "aadhaar") and a subject: for login and
     * reset the partner's user id, partner id, mobile or e-mail; for aadhaar the Aadhaar number.
     * Null when none was issued.
     */
    public synchronized String latestOtp(String purpose, String who) {
        Otp o = otps.get(purpose + ":" + who);
        if (o == null) {
            User u = findUser(who);
            if (u != null) o = otps.get(purpose + ":" + u.id);
        }
        return o == null ? null : o.code;
    }

    /** The most recent OTP issued for any purpose, or null. */
    public synchronized String lastOtp() {
        return otpLog.isEmpty() ? null : otpLog.get(otpLog.size() - 1).code;
    }

    public synchronized List<Map<String, Object>> listOf(String dataKey) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement el : arr(dataKey)) out.add(toMap(el.getAsJsonObject()));
        return out;
    }

    public long nextNumber() {
        return seq.incrementAndGet();
    }

    /** A reference like "RC20250101123456001". */
    public String nextId(String prefix) {
        return prefix + new SimpleDateFormat("yyMMddHHmmss", Locale.ROOT).format(new Date()) + (seq.incrementAndGet() % 1000);
    }

    public JsonArray arr(String key) {
        JsonElement el = data.get(key);
        return el != null && el.isJsonArray() ? el.getAsJsonArray() : new JsonArray();
    }

    public JsonObject obj(String key) {
        JsonElement el = data.get(key);
        return el != null && el.isJsonObject() ? el.getAsJsonObject() : new JsonObject();
    }

    // ------------------------------------------------------------------ small utilities

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    public static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(millis));
    }

    static double round(double d) {
        return Math.round(d * 100.0) / 100.0;
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> toMap(JsonObject o) {
        return Http.GSON.fromJson(o, LinkedHashMap.class);
    }

    static <T> List<T> reversed(List<T> in) {
        List<T> out = new ArrayList<>(in);
        Collections.reverse(out);
        return out;
    }
}
