package com.dalvavio.stub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.dalvavio.stub.Http.J.obj;

/** Wallets (main, commission) with their ledger, transfers between partners, commission settlement. */
final class WalletApi {

    private final StubServer srv;
    private final State st;

    WalletApi(StubServer srv) {
        this.srv = srv;
        this.st = srv.state();
    }

    void register() {
        srv.on("GET", "api/wallet", this::wallets);
        srv.on("POST", "api/wallet/transfer/verify-user", this::verifyUser);
        srv.on("POST", "api/wallet/transfer", this::transfer);
        srv.on("POST", "api/wallet/settle", this::settle);
    }

    /** Both `data` and `wallets` carry the list: the screens read one or the other. */
    private Http.Res wallets(Http.Req r) {
        State.User u = srv.need(r);
        State.User target = st.findUser(r.q("userId"));
        if (target == null || !(target == u || u.isAdmin() || u.id.equals(target.parentId))) target = u;
        PaymentGateway.refresh(st, target.id);
        boolean withTxns = !"0".equals(r.q("include_transactions"));
        List<Object> list = new ArrayList<>();
        for (State.Wallet w : st.wallets.get(target.id).values()) {
            Map<String, Object> m = obj("id", w.id, "user_id", w.userId, "type", w.type, "balance", State.round(w.balance));
            if (withTxns) {
                List<Object> txns = new ArrayList<>();
                for (State.Txn t : State.reversed(st.transactions)) {
                    if (t.walletId.equals(w.id)) txns.add(t.toJson());
                }
                m.put("transactions", txns);
            }
            list.add(m);
        }
        return Http.ok(obj("success", true, "data", list, "wallets", list));
    }

    private State.User receiver(Http.Req r, String... keys) {
        String id = r.first(keys);
        return id.isEmpty() ? null : st.findUser(id);
    }

    /** WalletTransferActivity reads body().error first, so failures are 200 + success:false. */
    private Http.Res verifyUser(Http.Req r) {
        State.User u = srv.need(r);
        String id = r.first("identifier", "mobile", "target", "receiver_id");
        if (id.isEmpty()) return Http.fail("Enter the receiver's mobile number or Partner ID.");
        State.User to = st.findUser(id);
        if (to == null || !"active".equalsIgnoreCase(to.status)) return Http.fail("No active partner found with " + id + ".");
        if (to.id.equals(u.id)) return Http.fail("You cannot transfer money to your own wallet.");
        return Http.ok(obj("success", true, "message", "Receiver verified",
                "data", obj("user_id", to.id, "id", to.id, "name", to.name, "shop_name", to.shopName == null ? "" : to.shopName,
                        "partner_id", to.partnerId, "mobile", to.mobile)));
    }

    private Http.Res transfer(Http.Req r) {
        State.User u = srv.need(r);
        State.User to = receiver(r, "recipient_id", "receiver_id", "target");
        if (to == null || !"active".equalsIgnoreCase(to.status)) return Http.fail("Receiver not found. Please verify the receiver again.");
        if (to.id.equals(u.id)) return Http.fail("You cannot transfer money to your own wallet.");
        double amount = r.dbl("amount");
        if (Double.isNaN(amount) || amount < 1) return Http.fail("Enter an amount of at least ₹1.");
        amount = State.round(amount);
        if (st.balance(u.id, "main") < amount) {
            return Http.fail("Insufficient balance. Your main wallet has ₹" + Http.money(st.balance(u.id, "main")) + ".");
        }
        String txid = st.nextId("WT");
        String remarks = r.str("remarks");
        String note = remarks.isEmpty() ? "" : " - " + remarks;
        st.post(u, "main", "debit", amount, "Wallet transfer to " + to.name + " (" + to.partnerId + ")" + note, "success", txid);
        st.post(to, "main", "credit", amount, "Wallet transfer from " + u.name + " (" + u.partnerId + ")" + note, "success", txid);
        st.addNotification(to.id, "Wallet credited", "₹" + Http.money(amount) + " received from " + u.name + " (" + u.partnerId + ").", "WALLET_CREDIT");
        return Http.ok(obj("success", true, "message", "₹" + Http.money(amount) + " sent to " + to.name,
                "orderid", txid,
                "data", obj("txid", txid, "amount", Http.money(amount), "sender_new_balance", Http.money(st.balance(u.id, "main")),
                        "receiver_name", to.name, "receiver_partner_id", to.partnerId)));
    }

    /** Moves commission into the main wallet; readers show body.message / body.error from a 200. */
    private Http.Res settle(Http.Req r) {
        State.User u = srv.need(r);
        double available = st.balance(u.id, "commission");
        double amount = r.dbl("amount");
        if (Double.isNaN(amount)) amount = available;
        amount = State.round(amount);
        if (amount <= 0) return Http.fail("There is no commission to settle.");
        if (amount > available + 0.001) {
            return Http.fail("Amount exceeds your commission balance of ₹" + Http.money(available) + ".");
        }
        String ref = st.nextId("STL");
        st.post(u, "commission", "debit", amount, "Commission settled to main wallet", "success", ref);
        st.post(u, "main", "credit", amount, "Commission settlement", "success", ref);
        return Http.ok(obj("success", true, "message", "₹" + Http.money(amount) + " commission settled to your main wallet.",
                "data", obj("reference_id", ref, "amount", Http.money(amount),
                        "main_balance", Http.money(st.balance(u.id, "main")),
                        "commission_balance", Http.money(st.balance(u.id, "commission")))));
    }
}
