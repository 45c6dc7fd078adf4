package com.dalvavio.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static com.dalvavio.stub.Http.J.obj;

/**
 * Paid services: NSDL and UTI PAN applications, PAN find from Aadhaar, govt service leads,
 * courier bookings, the service gate (KYC flag, activation fee) and KYC by Aadhaar OTP or
 * DigiLocker. The NSDL and DigiLocker portals themselves are stand-in pages in {@link Portals}.
 */
final class ServicesApi {

    private static final String PAN_RE = "[A-Z]{5}[0-9]{4}[A-Z]";

    private final StubServer srv;
    private final State st;

    ServicesApi(StubServer srv) {
        this.srv = srv;
        this.st = srv.state();
    }

    void register() {
        srv.on("GET", "api/services", this::listServices);
        srv.on("POST", "api/services", this::submitService);
        srv.on("POST", "api/pan-verification/submit", this::panFind);
        srv.on("GET", "api/pan-verification/history", this::panHistory);
        srv.on("GET", "api/govt-services/services", this::govtServices);
        srv.on("POST", "api/govt-services/apply", this::govtApply);
        srv.on("GET", "api/govt-services/track", this::govtTrack);
        srv.on("POST", "api/courier", this::courier);
        srv.on("GET", "api/service/status", this::gateStatus);
        srv.on("POST", "api/service/activate", this::gateActivate);
        srv.on("POST", "api/kyc/aadhaar-otp/send", this::kycSend);
        srv.on("POST", "api/kyc/aadhaar-otp/verify", this::kycVerify);
        srv.on("POST", "api/kyc/initiate", this::kycInitiate);
    }

    private double fee(String key) {
        JsonElement e = st.obj("fees").get(key);
        return e == null ? 0 : e.getAsDouble();
    }

    private static String maskAadhaar(String a) {
        return a.length() == 12 ? "XXXX XXXX " + a.substring(8) : a;
    }

    // ---------------------------------------------------------------- PAN applications

    private Http.Res listServices(Http.Req r) {
        State.User u = srv.need(r);
        String type = r.q("type");
        if ("charges".equals(type)) {
            return Http.ok(obj("success", true, "data", obj("charge", Http.money(fee("nsdl_pan")),
                    "nsdl_pan", Http.money(fee("nsdl_pan")), "uti_pan", Http.money(fee("uti_pan")))));
        }
        if (!"pan".equals(type)) return Http.err(422, "Unknown service list type: " + type);
        String provider = r.q("provider").isEmpty() ? "nsdl" : r.q("provider").toLowerCase(Locale.ROOT);
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> a : State.reversed(st.panApplications)) {
            if (!provider.equals(a.get("provider")) || !(u.id.equals(a.get("user_id")) || u.isAdmin())) continue;
            list.add(panAppJson(a));
        }
        if ("uti".equals(provider)) return Http.ok(obj("success", true, "data", list));
        return Http.ok(obj("success", true, "data", obj("applications", list)));
    }

    /** Strings only: NSDL reads pan_type, UTI reads type (both the PAN type). */
    private static Map<String, Object> panAppJson(Map<String, Object> a) {
        return obj("id", a.get("orderid"), "orderid", a.get("orderid"), "order_id", a.get("orderid"),
                "applicant_name", a.get("applicant_name"), "name", a.get("applicant_name"),
                "pan_type", a.get("pan_type"), "type", a.get("pan_type"), "mode", a.get("mode"),
                "provider", a.get("provider"), "status", a.get("status"), "amount", Http.money((Double) a.get("amount")),
                "created_at", a.get("created_at"), "pan_number", a.get("pan_number"),
                "acknowledgement_no", a.get("acknowledgement_no"));
    }

    private Http.Res submitService(Http.Req r) {
        String type = r.str("type");
        if ("pan_apply".equals(type)) {
            return "uti".equalsIgnoreCase(r.str("provider")) ? utiApply(r) : nsdlApply(r);
        }
        if ("nsdl_pan_incomplete".equals(type)) return nsdlResume(r);
        if ("transaction_status_check".equals(type)) return panStatus(r);
        return Http.err(422, "Unknown service request type: " + type);
    }

    private Map<String, Object> ownApplication(State.User u, String orderid) {
        for (Map<String, Object> a : st.panApplications) {
            if (orderid.equalsIgnoreCase(String.valueOf(a.get("orderid"))) && (u.id.equals(a.get("user_id")) || u.isAdmin())) return a;
        }
        return null;
    }

    /** NsdlPanActivity shows top-level error from a 200, so failures are 200 + success:false. */
    private Http.Res nsdlApply(Http.Req r) {
        State.User u = srv.need(r);
        String name = r.str("applicantName");
        String panType = r.str("panType").toLowerCase(Locale.ROOT);
        String mode = r.str("mode").toUpperCase(Locale.ROOT);
        String mobile = r.str("mobile");
        String pan = r.str("panNumber").toUpperCase(Locale.ROOT);
        if (name.isEmpty()) return Http.fail("Applicant name is required.");
        if (r.str("dob").isEmpty()) return Http.fail("Date of birth is required.");
        if (!mobile.matches("[6-9][0-9]{9}")) return Http.fail("Enter a valid 10-digit mobile number.");
        if (!panType.equals("new") && !panType.equals("correction")) return Http.fail("Choose a new PAN or a correction.");
        if (!mode.equals("EKYC") && !mode.equals("ESIGN")) return Http.fail("Choose EKYC or ESIGN mode.");
        if (panType.equals("correction") && !pan.matches(PAN_RE)) return Http.fail("Enter the valid PAN to be corrected.");
        double fee = fee("nsdl_pan");
        if (st.balance(u.id, "main") < fee) {
            return Http.fail("Insufficient wallet balance. NSDL PAN charge is ₹" + Http.money(fee) + ".");
        }
        String orderid = st.nextId("NSDL");
        st.post(u, "main", "debit", fee, "NSDL PAN application (" + panType + ") " + name, "success", orderid);
        String url = srv.baseUrl() + "portal/nsdl?orderid=" + orderid;
        st.panApplications.add(obj("orderid", orderid, "user_id", u.id, "provider", "nsdl", "pan_type", panType,
                "applicant_name", name, "dob", r.str("dob"), "mode", mode, "mobile", mobile,
                "pan_number", panType.equals("correction") ? pan : "", "status", "incomplete", "amount", fee,
                "acknowledgement_no", "", "created_at", State.now()));
        return Http.ok(obj("success", true, "message", "Application created. Complete it on the NSDL portal.",
                "orderid", orderid, "redirect_url", url, "url", url,
                "data", obj("orderid", orderid, "redirect_url", url, "status", "incomplete")));
    }

    private Http.Res nsdlResume(Http.Req r) {
        State.User u = srv.need(r);
        String orderid = r.str("orderid");
        Map<String, Object> a = ownApplication(u, orderid);
        if (a == null || !"nsdl".equals(a.get("provider"))) return Http.fail("No NSDL application found with order id " + orderid + ".");
        if (!"incomplete".equals(a.get("status"))) {
            return Http.fail("Application " + orderid + " is " + a.get("status") + " and cannot be resumed.");
        }
        String url = srv.baseUrl() + "portal/nsdl?orderid=" + a.get("orderid");
        return Http.ok(obj("success", true, "message", "Resume your application on the NSDL portal.", "url", url,
                "redirect_url", url, "orderid", a.get("orderid"), "data", obj("url", url, "orderid", a.get("orderid"))));
    }

    private Http.Res panStatus(Http.Req r) {
        State.User u = srv.need(r);
        String orderid = r.str("orderid");
        Map<String, Object> a = ownApplication(u, orderid);
        if (a == null) return Http.fail("No application found with order id " + orderid + ".");
        String status = String.valueOf(a.get("status"));
        String pan = String.valueOf(a.get("pan_number"));
        return Http.ok(obj("success", true, "message", "Application " + a.get("orderid") + " is " + status + ".",
                "status", status, "orderid", a.get("orderid"),
                "data", obj("status", status, "orderid", a.get("orderid"), "acknowledgement_no", a.get("acknowledgement_no"),
                        "pan_number", pan)));
    }

    /** UtiPanActivity reads failures through ApiErrorHandler, so they are non-2xx. */
    private Http.Res utiApply(Http.Req r) {
        State.User u = srv.need(r);
        String panType = r.str("panType").toLowerCase(Locale.ROOT);
        String name = r.str("applicantName");
        String aadhaarNo = r.str("aadhaarNumber").replaceAll("\\s", "");
        String mobile = r.str("mobile");
        String email = r.str("email");
        String pan = r.str("panNumber").toUpperCase(Locale.ROOT);
        if (!panType.equals("new") && !panType.equals("correction")) return Http.err(422, "Choose a new PAN or a correction.");
        if (name.isEmpty()) return Http.err(422, "Applicant name is required.");
        if (r.str("fatherName").isEmpty()) return Http.err(422, "Father's name is required.");
        if (r.str("dob").isEmpty()) return Http.err(422, "Date of birth is required.");
        if (!aadhaarNo.matches("[2-9][0-9]{11}")) return Http.err(422, "Enter a valid 12-digit Aadhaar number.");
        if (!mobile.matches("[6-9][0-9]{9}")) return Http.err(422, "Enter a valid 10-digit mobile number.");
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return Http.err(422, "Enter a valid e-mail address.");
        if (panType.equals("correction") && !pan.matches(PAN_RE)) return Http.err(422, "Enter the valid PAN to be corrected.");
        double fee = fee("uti_pan");
        if (st.balance(u.id, "main") < fee) {
            return Http.err(402, "Insufficient wallet balance. UTI PAN charge is ₹" + Http.money(fee) + ".");
        }
        String orderid = st.nextId("UTI");
        st.post(u, "main", "debit", fee, "UTI PAN application (" + panType + ") " + name, "success", orderid);
        st.panApplications.add(obj("orderid", orderid, "user_id", u.id, "provider", "uti", "pan_type", panType,
                "applicant_name", name, "father_name", r.str("fatherName"), "dob", r.str("dob"), "gender", r.str("gender"),
                "aadhaar_number", maskAadhaar(aadhaarNo), "mobile", mobile, "email", email, "dob_proof", r.str("dobProofType"),
                "mode", "OFFLINE", "pan_number", panType.equals("correction") ? pan : "", "status", "pending",
                "amount", fee, "acknowledgement_no", "", "created_at", State.now()));
        return Http.ok(obj("success", true, "message", "UTI PAN application submitted.", "orderid", orderid,
                "data", obj("orderid", orderid, "status", "pending", "amount", Http.money(fee))));
    }

    // ---------------------------------------------------------------- PAN find

    /** PanVerificationActivity shows top-level error from a 200, so failures are 200 + success:false. */
    private Http.Res panFind(Http.Req r) {
        State.User u = srv.need(r);
        String a = r.str("aadhaar_number").replaceAll("\\s", "");
        if (!a.matches("[2-9][0-9]{11}")) return Http.fail("Enter a valid 12-digit Aadhaar number.");
        double fee = fee("pan_find");
        if (st.balance(u.id, "main") < fee) return Http.fail("Insufficient wallet balance. PAN find charge is ₹" + Http.money(fee) + ".");
        Map<String, Object> rec = st.aadhaar.get(a);
        String pan = rec == null || rec.get("pan") == null ? "" : String.valueOf(rec.get("pan"));
        String id = String.valueOf(st.panLookups.size() + 1);
        String ref = st.nextId("PF");
        Map<String, Object> lookup = obj("id", id, "reference_id", ref, "user_id", u.id, "type", "aadhaar_to_pan", "mode", "instant",
                "aadhaar_number", maskAadhaar(a), "pan_number", pan, "created_at", State.now());
        st.panLookups.add(lookup);
        if (pan.isEmpty()) {
            lookup.put("status", "failed");
            lookup.put("amount", 0.0);
            return Http.fail("No PAN is linked to Aadhaar " + maskAadhaar(a) + ". No fee was charged.");
        }
        st.post(u, "main", "debit", fee, "PAN find (Aadhaar " + maskAadhaar(a) + ")", "success", ref);
        lookup.put("status", "completed");
        lookup.put("amount", fee);
        boolean linked = Boolean.TRUE.equals(rec.get("pan_aadhaar_linked"));
        return Http.ok(obj("success", true, "message", "PAN found", "pan_number", pan,
                "data", obj("PanNumber", pan, "FullName", rec.get("name"), "FatherName", rec.get("father_name"),
                        "Status", rec.get("pan_status"), "AadhaarLinked", linked ? "Yes" : "No", "dob", rec.get("dob"),
                        "reference_id", ref)));
    }

    private Http.Res panHistory(Http.Req r) {
        State.User u = srv.need(r);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> l : State.reversed(st.panLookups)) {
            if (!u.id.equals(l.get("user_id"))) continue;
            out.add(obj("id", l.get("id"), "pan_number", l.get("pan_number"), "type", l.get("type"), "status", l.get("status"),
                    "mode", l.get("mode"), "amount", l.get("amount"), "input_data", obj("aadhaar_number", l.get("aadhaar_number")),
                    "created_at", l.get("created_at")));
        }
        return Http.ok(obj("success", true, "data", out));
    }

    // ---------------------------------------------------------------- govt services

    private Http.Res govtServices(Http.Req r) {
        List<Map<String, Object>> list = st.listOf("govt_services");
        Set<String> cats = new LinkedHashSet<>();
        for (Map<String, Object> s : list) cats.add(String.valueOf(s.get("category")));
        return Http.ok(obj("success", true, "services", list, "data", list, "categories", new ArrayList<>(cats)));
    }

    private Map<String, Object> govtService(String slug) {
        for (Map<String, Object> s : st.listOf("govt_services")) {
            if (slug.equalsIgnoreCase(String.valueOf(s.get("slug"))) || slug.equalsIgnoreCase(String.valueOf(s.get("id")))) return s;
        }
        return null;
    }

    private static Map<String, Object> leadJson(Map<String, Object> l) {
        return obj("lead_id", l.get("lead_id"), "tracking_no", l.get("tracking_no"), "service_slug", l.get("service_slug"),
                "service_name", l.get("service_name"), "customer_name", l.get("customer_name"),
                "customer_mobile", l.get("customer_mobile"), "status", l.get("status"), "remarks", l.get("remarks"),
                "cancel_reason", l.get("cancel_reason"), "commission_earned", l.get("commission_earned"),
                "download_url", l.get("download_url"), "created_at", l.get("created_at"));
    }

    /** TaxServicesActivity reads body().error, so failures are 200 + success:false. */
    private Http.Res govtApply(Http.Req r) {
        State.User u = srv.need(r);
        String name = r.str("name");
        String mobile = r.str("mobile");
        String slug = r.first("service_slug", "service_type");
        if (name.isEmpty()) return Http.fail("Customer name is required.");
        if (!mobile.matches("[6-9][0-9]{9}")) return Http.fail("Enter a valid 10-digit customer mobile number.");
        Map<String, Object> s = govtService(slug);
        if (s == null) return Http.fail("Unknown service: " + slug + ".");
        long n = st.nextNumber();
        String leadId = "LD" + n;
        String trk = "TRK" + new java.text.SimpleDateFormat("yyMMdd", Locale.ROOT).format(new java.util.Date()) + n;
        String remarks = r.first("remarks", "notes");
        if (remarks.isEmpty()) remarks = "Application for " + name;
        Map<String, Object> lead = obj("lead_id", leadId, "tracking_no", trk, "user_id", u.id, "service_slug", s.get("slug"),
                "service_name", s.get("name"), "customer_name", name, "customer_mobile", mobile, "status", "PENDING",
                "remarks", remarks, "cancel_reason", "", "commission_earned", 0.0, "download_url", "", "created_at", State.now());
        st.govtLeads.add(lead);
        return Http.ok(obj("success", true, "message", "Application submitted. Tracking number " + trk,
                "tracking_no", trk, "lead_id", leadId, "data", leadJson(lead)));
    }

    private Http.Res govtTrack(Http.Req r) {
        State.User u = srv.need(r);
        String trk = r.q("tracking_no");
        if (trk.isEmpty()) return Http.fail("Enter a tracking number.");
        for (Map<String, Object> l : st.govtLeads) {
            if ((trk.equalsIgnoreCase(String.valueOf(l.get("tracking_no"))) || trk.equalsIgnoreCase(String.valueOf(l.get("lead_id"))))
                    && (u.id.equals(l.get("user_id")) || u.isAdmin())) {
                return Http.ok(obj("success", true, "tracking_no", l.get("tracking_no"), "lead_id", l.get("lead_id"),
                        "status", l.get("status"), "data", leadJson(l)));
            }
        }
        return Http.fail("No application found for tracking number " + trk + ".");
    }

    // ---------------------------------------------------------------- courier

    private Http.Res courier(Http.Req r) {
        State.User u = srv.need(r);
        String action = r.str("action");
        if (action.startsWith("track")) {
            String awb = r.first("awb", "awb_number", "tracking_no");
            for (Map<String, Object> b : st.courierBookings) {
                if (awb.equalsIgnoreCase(String.valueOf(b.get("awb"))) && u.id.equals(b.get("user_id"))) {
                    return Http.ok(obj("success", true, "status", b.get("status"), "data", b));
                }
            }
            return Http.err(404, "No shipment found with AWB " + awb + ".");
        }
        String name = r.str("receiver_name");
        String phone = r.str("receiver_phone");
        String address = r.str("receiver_address");
        String pin = r.str("delivery_pincode");
        double weight = r.dbl("weight");
        if (name.isEmpty() || address.isEmpty()) return Http.err(422, "Receiver name and address are required.");
        if (!phone.matches("[6-9][0-9]{9}")) return Http.err(422, "Enter a valid 10-digit receiver phone.");
        if (!pin.matches("[1-9][0-9]{5}")) return Http.err(422, "Enter a valid 6-digit delivery pincode.");
        if (Double.isNaN(weight) || weight <= 0) return Http.err(422, "Enter the parcel weight in kg.");
        double charge = State.round(Math.max(fee("courier_min"), fee("courier_per_kg") * weight));
        if (st.balance(u.id, "main") < charge) {
            return Http.err(402, "Insufficient wallet balance. Shipping charge is ₹" + Http.money(charge) + ".");
        }
        String awb = "AWB" + (100000000L + st.nextNumber() * 7919 % 900000000L);
        st.post(u, "main", "debit", charge, "Courier booking " + awb + " to " + pin, "success", awb);
        Map<String, Object> b = obj("awb", awb, "user_id", u.id, "receiver_name", name, "receiver_phone", phone,
                "receiver_address", address, "delivery_pincode", pin, "weight", Http.num(weight), "charge", Http.money(charge),
                "status", "BOOKED", "created_at", State.now());
        st.courierBookings.add(b);
        return Http.ok(obj("success", true, "message", "Shipment booked. AWB " + awb, "tracking_no", awb, "data", b));
    }

    // ---------------------------------------------------------------- service gate

    private JsonObject gate(String key) {
        JsonElement e = st.obj("service_gate").get(key);
        return e == null ? null : e.getAsJsonObject();
    }

    /** Unwrapped map: kyc_completed as a number, is_activated as a JSON boolean. */
    private Http.Res gateStatus(Http.Req r) {
        State.User u = srv.need(r);
        String key = r.q("service_key");
        JsonObject g = gate(key);
        if (g == null) return Http.err(404, "Unknown service: " + key);
        boolean active = u.isAdmin() || u.activatedServices.contains(key);
        return Http.ok(obj("success", true, "service_key", key, "service_name", g.get("name").getAsString(),
                "kyc_completed", u.kycCompleted, "kyc_status", u.kycStatus, "is_activated", active,
                "activation_fee", g.get("fee").getAsDouble(), "wallet_balance", st.balance(u.id, "main")));
    }

    /** HomeFragment reads body.error from a 200, so failures are 200 + success:false. */
    private Http.Res gateActivate(Http.Req r) {
        State.User u = srv.need(r);
        String key = r.str("service_key");
        JsonObject g = gate(key);
        if (g == null) return Http.fail("Unknown service: " + key);
        String name = g.get("name").getAsString();
        if (u.activatedServices.contains(key) || u.isAdmin()) {
            return Http.ok(obj("success", true, "message", name + " is already active.", "is_activated", true));
        }
        if (u.kycCompleted != 1) return Http.fail("Please complete your KYC before activating " + name + ".");
        double fee = g.get("fee").getAsDouble();
        double bal = st.balance(u.id, "main");
        if (bal < fee) {
            return Http.fail("Insufficient wallet balance. Activation fee is ₹" + Http.money(fee) + ", available ₹" + Http.money(bal) + ".");
        }
        if (fee > 0) st.post(u, "main", "debit", fee, "Service activation: " + name, "success", st.nextId("ACT"));
        u.activatedServices.add(key);
        return Http.ok(obj("success", true, "message", name + " activated.", "is_activated", true,
                "wallet_balance", st.balance(u.id, "main")));
    }

    // ---------------------------------------------------------------- KYC

    /** DigilockerKycActivity reads failures through ApiErrorHandler, so they are non-2xx. */
    private Http.Res kycSend(Http.Req r) {
        State.User u = srv.need(r);
        String a = r.str("aadhaar_number").replaceAll("\\s", "");
        if (!a.matches("[2-9][0-9]{11}")) return Http.err(422, "Enter a valid 12-digit Aadhaar number.");
        if (u.kycCompleted == 1) return Http.err(409, "KYC is already completed for this account.");
        Map<String, Object> rec = st.aadhaar.get(a);
        if (rec == null) return Http.err(404, "Aadhaar number not found. Please check the number.");
        String mobile = String.valueOf(rec.get("mobile"));
        OtpDelivery.issue(st, "aadhaar", u.id, mobile, a, u.id);
        return Http.ok(obj("success", true, "message", "OTP sent to the mobile linked with Aadhaar (" + OtpDelivery.mask(mobile) + ").",
                "data", obj("aadhaar", maskAadhaar(a))));
    }

    private Http.Res kycVerify(Http.Req r) {
        State.User u = srv.need(r);
        String a = r.str("aadhaar_number").replaceAll("\\s", "");
        String otp = r.str("otp");
        if (otp.isEmpty()) return Http.err(422, "Please enter the OTP.");
        State.Otp issued = st.otps.get("aadhaar:" + a);
        if (issued == null || !u.id.equals(issued.userId)) return Http.err(400, "Please request an OTP for this Aadhaar number first.");
        String err = OtpDelivery.check(st, "aadhaar", a, otp);
        if (err != null) return Http.err(400, err);
        Map<String, Object> rec = st.aadhaar.get(a);
        completeKyc(st, u, a);
        return Http.ok(obj("success", true, "message", "KYC verified successfully.", "user", u.toJson(),
                "data", obj("name", rec.get("name"), "dob", rec.get("dob"), "gender", rec.get("gender"), "aadhaar", maskAadhaar(a))));
    }

    static void completeKyc(State st, State.User u, String aadhaarNo) {
        u.kycCompleted = 1;
        u.kycStatus = "verified";
        u.aadhaarMasked = maskAadhaar(aadhaarNo);
        st.addNotification(u.id, "KYC verified", "Your KYC is complete (Aadhaar " + maskAadhaar(aadhaarNo) + ").", "SUCCESS");
    }

    private Http.Res kycInitiate(Http.Req r) {
        State.User u = srv.need(r);
        if (u.kycCompleted == 1) return Http.err(409, "KYC is already completed for this account.");
        String sid = st.nextId("DL");
        st.kycSessions.put(sid, obj("session_id", sid, "user_id", u.id, "status", "pending", "created_at", State.now()));
        String url = srv.baseUrl() + "portal/digilocker?session=" + sid;
        return Http.ok(obj("success", true, "message", "Continue KYC on DigiLocker.", "url", url, "redirect_url", url,
                "data", obj("digilocker_url", url, "url", url, "session_id", sid)));
    }
}
