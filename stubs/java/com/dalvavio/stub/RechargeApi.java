package com.dalvavio.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.dalvavio.stub.Http.J.obj;

/**
 * Mobile and DTH recharges: operator and circle from the numbering tables, offers and plans from
 * the catalogues, subscriber info from the seeded subscribers, and the submit that checks the
 * balance, debits the main wallet and credits a commission. Also the commission rate chart.
 */
final class RechargeApi {

    private final StubServer srv;
    private final State st;

    RechargeApi(StubServer srv) {
        this.srv = srv;
        this.st = srv.state();
    }

    void register() {
        srv.on("POST", "api/recharge/mobile-info", this::mobileInfo);
        srv.on("POST", "api/recharge/detect-operator", this::detectOperator);
        srv.on("POST", "api/recharge/fetch-roffer", this::roffer);
        srv.on("POST", "api/recharge/fetch-plans", this::plans);
        srv.on("POST", "api/recharge/detect-dth-operator", this::detectDth);
        srv.on("POST", "api/recharge/fetch-dth-info", this::dthInfo);
        srv.on("POST", "api/recharge/fetch-dth-plans", this::dthPlans);
        srv.on("POST", "api/recharge/submit", this::submit);
        srv.on("GET", "api/recharge/rates", this::rates);
    }

    // ---------------------------------------------------------------- lookups

    /** The longest numbering prefix matching a 10-digit mobile: {operator, circle}, or null. */
    private JsonObject numbering(String mobile) {
        JsonObject best = null;
        for (JsonElement el : st.arr("mobile_numbering")) {
            JsonObject n = el.getAsJsonObject();
            String p = n.get("prefix").getAsString();
            if (mobile.startsWith(p) && (best == null || p.length() > best.get("prefix").getAsString().length())) best = n;
        }
        return best;
    }

    /** Operator name for a mobile op_code ("2" Airtel, "5"/"11" Jio, "6" Vi, "4" BSNL), or null. */
    private String mobileOperator(String opCode) {
        for (JsonElement el : st.arr("mobile_operators")) {
            JsonObject o = el.getAsJsonObject();
            for (JsonElement c : o.getAsJsonArray("codes")) if (c.getAsString().equals(opCode)) return o.get("name").getAsString();
        }
        return null;
    }

    private String mobileCode(String operator) {
        for (JsonElement el : st.arr("mobile_operators")) {
            JsonObject o = el.getAsJsonObject();
            if (o.get("name").getAsString().equalsIgnoreCase(operator)) return o.getAsJsonArray("codes").get(0).getAsString();
        }
        return "";
    }

    private String dthOperator(String opCode) {
        for (JsonElement el : st.arr("dth_operators")) {
            JsonObject o = el.getAsJsonObject();
            if (o.get("code").getAsString().equals(opCode)) return o.get("name").getAsString();
        }
        return null;
    }

    private String dthCode(String operator) {
        for (JsonElement el : st.arr("dth_operators")) {
            JsonObject o = el.getAsJsonObject();
            if (o.get("name").getAsString().equalsIgnoreCase(operator)) return o.get("code").getAsString();
        }
        return "";
    }

    /** The catalogue entry for an operator and circle (circle matched ignoring case), else its "*" entry. */
    private JsonElement catalogue(String key, String operator, String circle) {
        JsonObject byOp = st.obj(key).has(operator) ? st.obj(key).getAsJsonObject(operator) : null;
        if (byOp == null) return null;
        if (circle != null) {
            for (Map.Entry<String, JsonElement> e : byOp.entrySet()) {
                if (e.getKey().equalsIgnoreCase(circle.trim())) return e.getValue();
            }
        }
        return byOp.get("*");
    }

    private static String digits(String s) {
        return s == null ? "" : s.replaceAll("[^0-9]", "");
    }

    private static String mobile10(String s) {
        String d = digits(s);
        if (d.length() == 12 && d.startsWith("91")) d = d.substring(2);
        if (d.length() == 11 && d.startsWith("0")) d = d.substring(1);
        return d;
    }

    // ---------------------------------------------------------------- mobile

    private Http.Res detectOperator(Http.Req r) {
        String m = mobile10(r.str("mobile"));
        if (!m.matches("[6-9][0-9]{9}")) return Http.fail("Enter a valid 10-digit mobile number.");
        JsonObject n = numbering(m);
        if (n == null) return Http.fail("Operator could not be detected for " + m + ". Please select it manually.");
        String op = n.get("operator").getAsString();
        String code = mobileCode(op);
        return Http.ok(obj("success", true, "operator", op, "circle", n.get("circle").getAsString(),
                "op_code", code, "opCode", code, "message", op + " - " + n.get("circle").getAsString()));
    }

    /** Operator and circle, plus the last recharge of this number through the stand-in and its expiry. */
    private Http.Res mobileInfo(Http.Req r) {
        Http.Res base = detectOperator(r);
        String m = mobile10(r.str("mobile"));
        JsonObject n = numbering(m);
        if (n == null || !m.matches("[6-9][0-9]{9}")) return base;
        String op = n.get("operator").getAsString();
        String circle = n.get("circle").getAsString();
        String code = mobileCode(op);
        Map<String, Object> body = obj("success", true, "operator", op, "circle", circle, "op_code", code, "opCode", code,
                "message", op + " - " + circle);
        Map<String, Object> last = null;
        for (Map<String, Object> rc : State.reversed(st.recharges)) {
            if ("mobile".equals(rc.get("kind")) && m.equals(rc.get("number")) && "success".equals(rc.get("status"))) {
                last = rc;
                break;
            }
        }
        if (last != null) {
            body.put("last_recharge", obj("amount", Http.num((Double) last.get("amount")), "recharge_date", last.get("created_at"),
                    "operator", last.get("operator")));
            int days = validityDays(op, circle, (Double) last.get("amount"));
            if (days > 0) {
                long t = (Long) last.get("created_millis");
                String out = State.date(t + days * 86_400_000L);
                String in = State.date(t + (days + 7) * 86_400_000L);
                body.put("expiry", obj("outgoing_expiry", out, "incoming_expiry", in));
            }
        }
        return Http.ok(body);
    }

    /** Validity in days of the catalogue plan with this price ("28 days" gives 28), or 0. */
    private int validityDays(String op, String circle, double amount) {
        List<Map<String, String>> all = new ArrayList<>();
        collectPlans(catalogue("mobile_plans", op, circle), all);
        collectPlans(catalogue("mobile_plans", op, null), all);
        for (Map<String, String> p : all) {
            if (Http.num(amount).equals(p.get("rs"))) {
                String v = digits(p.get("validity"));
                return v.isEmpty() ? 0 : Integer.parseInt(v);
            }
        }
        return 0;
    }

    @SuppressWarnings("unchecked")
    private void collectPlans(JsonElement cat, List<Map<String, String>> out) {
        if (cat == null || !cat.isJsonObject()) return;
        for (Map.Entry<String, JsonElement> e : cat.getAsJsonObject().entrySet()) {
            for (JsonElement p : e.getValue().getAsJsonArray()) out.add(Http.GSON.fromJson(p, LinkedHashMap.class));
        }
    }

    private Http.Res roffer(Http.Req r) {
        String m = mobile10(r.str("mobile"));
        String op = mobileOperator(r.str("op_code"));
        if (op == null) return Http.fail("Unknown operator code " + r.str("op_code") + ".");
        if (!m.matches("[6-9][0-9]{9}")) return Http.fail("Enter a valid 10-digit mobile number.");
        JsonObject n = numbering(m);
        String circle = n != null && n.get("operator").getAsString().equals(op) ? n.get("circle").getAsString() : null;
        JsonElement offers = catalogue("mobile_roffers", op, circle);
        if (offers == null || offers.getAsJsonArray().size() == 0) return Http.fail("No special offers for this number.");
        return Http.ok(obj("success", true, "message", "Offers for " + m + " (" + op + (circle != null ? ", " + circle : "") + ")",
                "data", offers));
    }

    private Http.Res plans(Http.Req r) {
        String op = mobileOperator(r.str("op_code"));
        if (op == null) return Http.fail("Unknown operator code " + r.str("op_code") + ".");
        String circle = r.str("circle");
        JsonElement own = catalogue("mobile_plans", op, circle);
        JsonElement def = catalogue("mobile_plans", op, null);
        if (own == null && def == null) return Http.fail("No plans found for " + op + ".");
        // Circle plans first, then the operator's common plans under the same categories.
        JsonObject merged = new JsonObject();
        append(merged, own);
        if (own != def) append(merged, def);
        return Http.ok(obj("success", true, "message", op + " plans" + (circle.isEmpty() ? "" : " for " + circle), "data", merged));
    }

    private static void append(JsonObject into, JsonElement cat) {
        if (cat == null || !cat.isJsonObject()) return;
        for (Map.Entry<String, JsonElement> e : cat.getAsJsonObject().entrySet()) {
            if (!into.has(e.getKey())) into.add(e.getKey(), new com.google.gson.JsonArray());
            into.getAsJsonArray(e.getKey()).addAll(e.getValue().getAsJsonArray());
        }
    }

    // ---------------------------------------------------------------- DTH

    private Http.Res detectDth(Http.Req r) {
        String num = digits(r.str("dth_number"));
        if (num.length() < 8) return Http.fail("Enter a valid subscriber ID.");
        String op = null;
        Map<String, Object> sub = st.dthSubscribers.get(num);
        if (sub != null) op = String.valueOf(sub.get("operator"));
        if (op == null) {
            for (JsonElement el : st.arr("dth_numbering")) {
                JsonObject n = el.getAsJsonObject();
                if (num.startsWith(n.get("prefix").getAsString()) && num.length() == n.get("length").getAsInt()) {
                    op = n.get("operator").getAsString();
                    break;
                }
            }
        }
        if (op == null) return Http.fail("Operator could not be detected. Please select it manually.");
        String code = dthCode(op);
        return Http.ok(obj("success", true, "operator", op, "op_code", code, "opCode", code));
    }

    private Http.Res dthInfo(Http.Req r) {
        String op = dthOperator(r.str("op_code"));
        if (op == null) return Http.fail("Unknown DTH operator.");
        String num = digits(r.str("dth_number"));
        Map<String, Object> sub = st.dthSubscribers.get(num);
        if (sub == null || !op.equalsIgnoreCase(String.valueOf(sub.get("operator")))) {
            return Http.fail("Subscriber ID " + num + " not found with " + op + ".");
        }
        return Http.ok(obj("success", true, "message", "Subscriber found", "data", dthInfoMap(sub)));
    }

    /** Next recharge date computed from the balance and the monthly amount. */
    private Map<String, Object> dthInfoMap(Map<String, Object> sub) {
        double balance = ((Number) sub.get("balance")).doubleValue();
        double monthly = ((Number) sub.get("monthly")).doubleValue();
        long days = monthly > 0 ? (long) Math.floor(balance / (monthly / 30.0)) : 0;
        String next = State.date(System.currentTimeMillis() + days * 86_400_000L);
        return obj("Name", sub.get("name"), "customerName", sub.get("name"),
                "Balance", Http.money(balance), "Monthly", Http.num(monthly), "MonthlyRecharge", Http.num(monthly),
                "Next Recharge Date", next, "NextRechargeDate", next,
                "Plan", sub.get("plan"), "planname", sub.get("plan"), "Status", balance > 0 ? "Active" : "Deactive");
    }

    private Http.Res dthPlans(Http.Req r) {
        String op = dthOperator(r.str("op_code"));
        if (op == null) return Http.fail("Unknown DTH operator.");
        JsonElement plans = st.obj("dth_plans").get(op);
        if (plans == null) return Http.fail("No plans found for " + op + ".");
        return Http.ok(obj("success", true, "message", op + " plans", "data", plans));
    }

    // ---------------------------------------------------------------- submit

    /** Mobile and DTH screens read body().error, so failures are 200 + success:false. */
    private Http.Res submit(Http.Req r) {
        State.User u = srv.need(r);
        boolean dth = "dth".equalsIgnoreCase(r.str("type"));
        String number = r.first("number", "mobile_number", "dth_number");
        String opCode = r.str("op_code");
        double amount = r.dbl("amount");
        String operator;
        String circle = r.str("circle");
        Map<String, Object> sub = null;
        if (dth) {
            number = digits(number);
            operator = dthOperator(opCode);
            if (operator == null) return Http.fail("Please select the DTH operator.");
            sub = st.dthSubscribers.get(number);
            if (sub == null || !operator.equalsIgnoreCase(String.valueOf(sub.get("operator")))) {
                return Http.fail("Invalid subscriber ID " + number + " for " + operator + ".");
            }
            circle = "";
        } else {
            number = mobile10(number);
            if (!number.matches("[6-9][0-9]{9}")) return Http.fail("Enter a valid 10-digit mobile number.");
            operator = mobileOperator(opCode);
            if (operator == null) return Http.fail("Please select the operator.");
        }
        if (Double.isNaN(amount) || amount < 10) return Http.fail("Minimum recharge amount is ₹10.");
        if (amount > 25000) return Http.fail("Maximum recharge amount is ₹25000.");
        amount = State.round(amount);
        double bal = st.balance(u.id, "main");
        if (bal < amount) return Http.fail("Insufficient wallet balance. Available ₹" + Http.money(bal) + ", required ₹" + Http.money(amount) + ".");

        String kind = dth ? "dth" : "mobile";
        String txid = st.nextId(dth ? "DTH" : "MOB");
        String opRef = operator.substring(0, Math.min(3, operator.length())).toUpperCase(Locale.ROOT) + (st.nextNumber() * 104729 % 100000000L);
        String label = (dth ? "DTH Recharge " : "Mobile Recharge ") + operator + " " + number;
        st.post(u, "main", "debit", amount, label, "success", txid);
        double comm = commission(st, kind, operator, amount);
        if (comm > 0) st.post(u, "commission", "credit", comm, "Commission: " + label, "success", txid);
        if (sub != null) sub.put("balance", State.round(((Number) sub.get("balance")).doubleValue() + amount));
        Map<String, Object> rc = obj("id", txid, "kind", kind, "user_id", u.id, "number", number, "operator", operator,
                "op_code", opCode, "circle", circle, "amount", amount, "commission", comm, "status", "success",
                "operator_ref", opRef, "created_at", State.now(), "created_millis", System.currentTimeMillis());
        st.recharges.add(rc);
        return Http.ok(obj("success", true, "status", "success", "orderid", txid, "amount", amount,
                "message", "Recharge of ₹" + Http.money(amount) + " for " + number + " successful.",
                "data", obj("txid", txid, "operator_ref", opRef, "number", number, "operator", operator,
                        "amount", Http.money(amount), "commission", Http.money(comm), "status", "success",
                        "balance", Http.money(st.balance(u.id, "main")))));
    }

    /**
     * Commission for a service ("mobile", "dth" or "bill") and an operator (or bill type): the
     * first matching rate in data.json "commission_rates", operator "*" matching any.
     */
    static double commission(State st, String service, String operator, double amount) {
        JsonObject any = null;
        for (JsonElement el : st.arr("commission_rates")) {
            JsonObject c = el.getAsJsonObject();
            if (!c.get("service").getAsString().equals(service)) continue;
            String op = c.get("operator").getAsString();
            if (op.equalsIgnoreCase(operator)) return rate(c, amount);
            if (op.equals("*") && any == null) any = c;
        }
        return any == null ? 0 : rate(any, amount);
    }

    private static double rate(JsonObject c, double amount) {
        double v = c.get("value").getAsDouble();
        return State.round("percent".equals(c.get("type").getAsString()) ? amount * v / 100.0 : v);
    }

    private Http.Res rates(Http.Req r) {
        srv.need(r);
        List<Object> out = new ArrayList<>();
        for (JsonElement el : st.arr("commission_rates")) {
            JsonObject c = el.getAsJsonObject();
            boolean pct = "percent".equals(c.get("type").getAsString());
            double v = c.get("value").getAsDouble();
            String op = c.get("operator").getAsString();
            out.add(obj("service", c.get("service").getAsString(), "operator", op.equals("*") ? "All operators" : op,
                    "type", pct ? "percent" : "flat", "value", Http.money(v),
                    "commission", pct ? Http.money(v) + "%" : "₹" + Http.money(v)));
        }
        return Http.ok(obj("success", true, "data", out));
    }
}
