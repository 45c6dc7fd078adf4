package com.dalvavio.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.dalvavio.stub.Http.J.obj;

/**
 * Bill payments (13 bill types): billers, states and cities, UP subdivisions, bill fetch from the
 * seeded consumer accounts, and pay. ElectricityBillActivity shows failures through
 * ApiErrorHandler, so they are non-2xx with {"success":false,"error":...}.
 */
final class BillApi {

    private final StubServer srv;
    private final State st;

    BillApi(StubServer srv) {
        this.srv = srv;
        this.st = srv.state();
    }

    void register() {
        srv.on("GET", "api/bill/categories", r -> Http.ok(obj("success", true, "data", obj("categories", st.obj("bill_categories")))));
        srv.on("GET", "api/bill/states-and-cities", r -> Http.ok(obj("success", true,
                "data", obj("states_and_cities", st.obj("states_and_cities")))));
        srv.on("GET", "api/bill/district-codes", this::districts);
        srv.on("POST", "api/bill/fetch", this::fetch);
        srv.on("POST", "api/bill/pay", this::pay);
    }

    private Http.Res districts(Http.Req r) {
        List<Object> out = new ArrayList<>();
        for (JsonElement el : st.arr("district_codes")) out.add(obj("DistrictCode", el.getAsString()));
        return Http.ok(obj("success", true, "data", obj("districts", out)));
    }

    /** The biller {code, name, state} with this code in any bill category, or null. */
    private JsonObject biller(String code) {
        for (Map.Entry<String, JsonElement> cat : st.obj("bill_categories").entrySet()) {
            for (JsonElement op : cat.getValue().getAsJsonObject().getAsJsonArray("operators")) {
                if (op.getAsJsonObject().get("code").getAsString().equals(code)) return op.getAsJsonObject();
            }
        }
        return null;
    }

    /** The consumer account, or throws the error reply the screen shows. */
    private Map<String, Object> account(Http.Req r, JsonObject biller) {
        String consumer = r.str("consumer_number");
        if (consumer.isEmpty()) throw new StubServer.Fail(Http.err(422, "Please enter the consumer number."));
        Map<String, Object> a = st.billAccounts.get(biller.get("code").getAsString() + "|" + consumer);
        String name = biller.get("name").getAsString();
        if (a == null) throw new StubServer.Fail(Http.err(404, "Consumer number " + consumer + " not found with " + name + "."));
        String district = r.first("district_code", "Optional1");
        if (a.get("district") != null && !district.isEmpty() && !district.equalsIgnoreCase(String.valueOf(a.get("district")))) {
            throw new StubServer.Fail(Http.err(404, "Consumer number " + consumer + " not found in subdivision " + district + "."));
        }
        return a;
    }

    private JsonObject billerOf(Http.Req r) {
        JsonObject b = biller(r.str("operator_code"));
        if (b == null) throw new StubServer.Fail(Http.err(422, "Please select a valid biller."));
        return b;
    }

    private Http.Res fetch(Http.Req r) {
        srv.need(r);
        JsonObject biller = billerOf(r);
        Map<String, Object> a = account(r, biller);
        double due = ((Number) a.get("amount")).doubleValue();
        String name = String.valueOf(a.get("name"));
        String billNo = String.valueOf(a.get("bill_number"));
        String dueDate = String.valueOf(a.get("due_date"));
        String billDate = String.valueOf(a.get("bill_date"));
        String msg = due > 0 ? "Bill fetched for " + name : "No bill is due for this consumer. You may pay an advance amount.";
        return Http.ok(obj("success", true, "message", msg, "customer_name", name, "due_date", dueDate,
                "bill_number", billNo, "bill_date", billDate, "bill_amount", due, "amount", due,
                "data", obj("customer_name", name, "due_date", dueDate, "bill_number", billNo, "bill_date", billDate,
                        "bill_amount", Http.money(due), "consumer_number", a.get("consumer_number"),
                        "operator", biller.get("name").getAsString())));
    }

    private Http.Res pay(Http.Req r) {
        State.User u = srv.need(r);
        JsonObject biller = billerOf(r);
        Map<String, Object> a = account(r, biller);
        double amount = r.dbl("amount");
        if (Double.isNaN(amount) || amount < 1) return Http.err(422, "Please enter a valid amount.");
        if (amount > 200000) return Http.err(422, "Maximum bill payment is ₹200000.");
        amount = State.round(amount);
        double bal = st.balance(u.id, "main");
        if (bal < amount) {
            return Http.err(402, "Insufficient wallet balance. Available ₹" + Http.money(bal) + ", required ₹" + Http.money(amount) + ".");
        }
        String type = r.str("service_type").isEmpty() ? "electricity" : r.str("service_type").toLowerCase();
        String txid = st.nextId("BIL");
        String consumer = String.valueOf(a.get("consumer_number"));
        String label = "Bill Payment " + biller.get("name").getAsString() + " " + consumer;
        st.post(u, "main", "debit", amount, label, "success", txid);
        double comm = RechargeApi.commission(st, "bill", type, amount);
        if (comm > 0) st.post(u, "commission", "credit", comm, "Commission: " + label, "success", txid);
        double due = ((Number) a.get("amount")).doubleValue();
        a.put("amount", State.round(Math.max(0, due - amount)));
        String bbpsRef = "BBPS" + (st.nextNumber() * 7907 % 1000000000L);
        st.recharges.add(obj("id", txid, "kind", "bill", "user_id", u.id, "number", consumer, "service_type", type,
                "operator", biller.get("name").getAsString(), "op_code", biller.get("code").getAsString(),
                "amount", amount, "commission", comm, "status", "success", "operator_ref", bbpsRef,
                "bill_number", r.str("bill_number"), "created_at", State.now(), "created_millis", System.currentTimeMillis()));
        return Http.ok(obj("success", true, "status", "success", "orderid", txid, "amount", amount,
                "message", "Bill of ₹" + Http.money(amount) + " paid for " + consumer + ".",
                "data", obj("txid", txid, "operator_ref", bbpsRef, "amount", Http.money(amount), "commission", Http.money(comm),
                        "remaining_due", Http.money((Double) a.get("amount")), "balance", Http.money(st.balance(u.id, "main")))));
    }
}
