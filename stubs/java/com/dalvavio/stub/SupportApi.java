package com.dalvavio.stub;

import com.google.gson.JsonElement;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.dalvavio.stub.Http.J.obj;

/** Settings, banners and offer feed, support tickets, notifications, FCM tokens, downline partners. */
final class SupportApi {

    private final StubServer srv;
    private final State st;

    SupportApi(StubServer srv) {
        this.srv = srv;
        this.st = srv.state();
    }

    void register() {
        srv.on("GET", "api/settings", this::settings);
        srv.on("GET", "api/banners", r -> Http.ok(obj("success", true, "data", withBase(st.listOf("banners")))));
        srv.on("GET", "api/banking-offers", r -> Http.ok(obj("success", true,
                "offers", withBase(listIn("banking_offers", "offers")), "banners", withBase(listIn("banking_offers", "banners")))));
        srv.on("GET", "api/support", this::tickets);
        srv.on("POST", "api/support", this::createTicket);
        srv.on("GET", "api/notifications", this::notifications);
        srv.on("POST", "api/notifications/read", this::markRead);
        srv.on("GET", "api/notifications/poll", this::poll);
        srv.on("POST", "api/fcm/register", this::fcmRegister);
        srv.on("POST", "api/fcm/remove", this::fcmRemove);
        srv.on("GET", "api/users", this::downline);
        srv.on("POST", "api/users", this::createDownline);
    }

    /** One setting as text ("" when absent). */
    static String setting(State st, String key) {
        JsonElement e = st.obj("settings").get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A flat object of strings; "{base}" in a value becomes this server's base URL. */
    private Http.Res settings(Http.Req r) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : st.obj("settings").entrySet()) {
            out.put(e.getKey(), e.getValue().isJsonNull() ? "" : e.getValue().getAsString().replace("{base}", srv.baseUrl()));
        }
        return Http.ok(out);
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> listIn(String key, String sub) {
        List<Map<String, Object>> out = new ArrayList<>();
        JsonElement e = st.obj(key).get(sub);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) out.add(Http.GSON.fromJson(x, LinkedHashMap.class));
        }
        return out;
    }

    private List<Map<String, Object>> withBase(List<Map<String, Object>> list) {
        for (Map<String, Object> m : list) {
            for (Map.Entry<String, Object> e : m.entrySet()) {
                if (e.getValue() instanceof String) e.setValue(((String) e.getValue()).replace("{base}", srv.baseUrl()));
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- support tickets

    /** Rows for ReportAdapter: title, subtitle, reference_id, status. */
    private Http.Res tickets(Http.Req r) {
        State.User u = srv.need(r);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> t : State.reversed(st.tickets)) {
            if (!u.id.equals(t.get("user_id")) && !u.isAdmin()) continue;
            out.add(obj("id", t.get("ticket_number"), "ticket_number", t.get("ticket_number"), "reference_id", t.get("ticket_number"),
                    "title", t.get("subject"), "subject", t.get("subject"), "subtitle", t.get("message"), "message", t.get("message"),
                    "priority", t.get("priority"), "status", t.get("status"), "created_at", t.get("created_at")));
        }
        return Http.ok(obj("success", true, "data", out));
    }

    /** SupportFragment shows body.message on failure, so failures are 200 with message and error. */
    private Http.Res createTicket(Http.Req r) {
        State.User u = srv.need(r);
        String subject = r.str("subject");
        String message = r.str("message");
        if (subject.isEmpty()) return Http.fail("Please enter a subject.");
        if (message.isEmpty()) return Http.fail("Please describe your issue.");
        String priority = r.str("priority").isEmpty() ? "medium" : r.str("priority").toLowerCase(Locale.ROOT);
        Map<String, Object> t = openTicket(st, u, subject, message, priority, "app");
        return Http.ok(obj("success", true, "message", "Ticket " + t.get("ticket_number") + " created. Our team will contact you soon.",
                "data", obj("ticket_number", t.get("ticket_number"), "subject", subject, "status", "open")));
    }

    static Map<String, Object> openTicket(State st, State.User u, String subject, String message, String priority, String source) {
        String number = "TKT" + st.nextNumber();
        Map<String, Object> t = obj("ticket_number", number, "user_id", u.id, "subject", subject, "message", message,
                "priority", priority, "status", "open", "source", source, "created_at", State.now());
        st.tickets.add(t);
        st.addNotification(u.id, "Support ticket " + number, "We received your ticket: " + subject, "NOTICE");
        return t;
    }

    // ---------------------------------------------------------------- notifications

    private boolean visible(State.Notification n, State.User u) {
        return n.userId == null || (u != null && n.userId.equals(u.id));
    }

    private Http.Res notifications(Http.Req r) {
        State.User u = srv.need(r);
        List<Object> out = new ArrayList<>();
        for (State.Notification n : State.reversed(st.notifications)) {
            if (!visible(n, u)) continue;
            out.add(obj("id", String.valueOf(n.id), "title", n.title, "message", n.body, "body", n.body, "type", n.type,
                    "created_at", n.createdAt, "is_read", n.readBy.contains(u.id)));
        }
        return Http.ok(obj("success", true, "data", out));
    }

    private Http.Res markRead(Http.Req r) {
        State.User u = srv.need(r);
        int count = 0;
        for (State.Notification n : st.notifications) {
            if (visible(n, u) && n.readBy.add(u.id)) count++;
        }
        return Http.ok(obj("success", true, "message", count + " notifications marked as read",
                "data", obj("marked", String.valueOf(count))));
    }

    /** Raw reply for AutoNotificationWorker: ids as numbers, oldest first, after since_id. */
    private Http.Res poll(Http.Req r) {
        long since = 0;
        try {
            since = Long.parseLong(r.q("since_id"));
        } catch (NumberFormatException ignored) {
        }
        List<Object> out = new ArrayList<>();
        long last = since;
        for (State.Notification n : st.notifications) {
            if (n.id <= since || !visible(n, r.caller)) continue;
            out.add(obj("id", n.id, "title", n.title, "body", n.body, "type", n.type, "created_at", n.createdAt));
            last = Math.max(last, n.id);
        }
        return Http.ok(obj("success", true, "notifications", out, "last_id", last));
    }

    // ---------------------------------------------------------------- FCM

    private Http.Res fcmRegister(Http.Req r) {
        String token = r.str("token");
        if (token.isEmpty()) return Http.err(422, "Token is required.");
        State.User u = r.caller != null ? r.caller : st.findUser(r.first("user_id", "userId", "partner_id"));
        st.fcmTokens.put(token, obj("token", token, "user_id", u == null ? null : u.id, "device_id", r.str("device_id"),
                "platform", r.str("platform"), "updated_at", State.now()));
        return Http.ok(obj("success", true, "message", "Device registered for notifications."));
    }

    private Http.Res fcmRemove(Http.Req r) {
        String token = r.str("token");
        boolean removed = st.fcmTokens.remove(token) != null;
        return Http.ok(obj("success", true, "message", removed ? "Device removed." : "Device was not registered."));
    }

    // ---------------------------------------------------------------- downline

    private static String roleOf(State.User u) {
        return u.role == null ? "" : u.role.toLowerCase(Locale.ROOT);
    }

    private boolean isBelow(State.User child, State.User ancestor) {
        State.User p = child.parentId == null ? null : st.users.get(child.parentId);
        for (int depth = 0; p != null && depth < 10; depth++) {
            if (p.id.equals(ancestor.id)) return true;
            p = p.parentId == null ? null : st.users.get(p.parentId);
        }
        return false;
    }

    private Http.Res downline(Http.Req r) {
        State.User u = srv.need(r);
        if (roleOf(u).equals("retailer")) return Http.err(403, "Only distributors and admins have downline partners.");
        List<Object> out = new ArrayList<>();
        for (State.User x : st.users.values()) {
            if (x == u || !(u.isAdmin() || isBelow(x, u))) continue;
            out.add(obj("id", x.id, "name", x.name, "mobile", x.mobile, "email", x.email, "partner_id", x.partnerId,
                    "role", x.role, "status", x.status, "shop_name", x.shopName,
                    "balance", Http.money(st.balance(x.id, "main")), "created_at", x.createdAt));
        }
        return Http.ok(obj("success", true, "data", out));
    }

    /** Admin creates any role, master distributor a distributor or retailer, distributor a retailer. */
    private Http.Res createDownline(Http.Req r) {
        State.User u = srv.need(r);
        String me = roleOf(u);
        String role = r.str("role").toLowerCase(Locale.ROOT);
        if (!role.equals("retailer") && !role.equals("distributor") && !role.equals("master_distributor")) {
            return Http.err(422, "Choose a role: retailer, distributor or master distributor.");
        }
        boolean allowed = u.isAdmin()
                || (me.startsWith("master") && !role.equals("master_distributor"))
                || (me.equals("distributor") && role.equals("retailer"));
        if (!allowed) return Http.err(403, "Your role cannot create a " + role.replace('_', ' ') + ".");
        String name = r.str("name");
        String mobile = r.str("mobile");
        String email = r.str("email");
        if (name.isEmpty()) return Http.err(422, "Name is required.");
        if (!mobile.matches("[6-9][0-9]{9}")) return Http.err(422, "Enter a valid 10-digit mobile number.");
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return Http.err(422, "Enter a valid e-mail address.");
        if (st.userByMobile(mobile) != null) return Http.err(409, "This mobile number is already registered.");
        if (!email.isEmpty() && st.userByEmail(email) != null) return Http.err(409, "This e-mail is already registered.");
        String password = r.str("password");
        boolean generated = password.isEmpty();
        if (generated) password = randomPassword();
        if (password.length() < 4) return Http.err(422, "Password must be at least 4 characters.");
        String pid = new AuthApi(srv).newPartnerId(role);
        State.User x = st.newUser(name, mobile, email, password, role, pid, r.first("shopName", "shop_name"), "", u.id);
        if (generated) {
            System.out.println("[stub] login details for " + pid + ": password " + password
                    + "  [not sent: SMS delivery is a stand-in]");
        }
        return Http.json(201, obj("success", true, "message", "Partner " + name + " created with Partner ID " + pid
                        + (generated ? ". Login details sent to " + OtpDelivery.mask(mobile) + "." : "."),
                "partner_id", pid, "partnerId", pid, "data", obj("partner_id", pid, "id", x.id, "role", role)));
    }

    private static String randomPassword() {
        String chars = "abcdefghjkmnpqrstuvwxyz23456789";
        SecureRandom rnd = new SecureRandom();
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 8; i++) b.append(chars.charAt(rnd.nextInt(chars.length())));
        return b.toString();
    }
}
