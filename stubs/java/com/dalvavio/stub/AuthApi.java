package com.dalvavio.stub;

import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import static com.dalvavio.stub.Http.J.obj;

/** Partners: register, login (with OTP when two-factor is on), passwords, partner id, profile, QR web login. */
final class AuthApi {

    private final StubServer srv;
    private final State st;

    AuthApi(StubServer srv) {
        this.srv = srv;
        this.st = srv.state();
    }

    void register() {
        srv.on("POST", "api/auth/login", this::login);
        srv.on("POST", "api/auth/register", this::registerPartner);
        srv.on("POST", "api/auth/send-otp", this::sendOtp);
        srv.on("POST", "api/auth/verify-otp", this::verifyOtp);
        srv.on("POST", "api/auth/forgot-password", this::forgotPassword);
        srv.on("POST", "api/auth/reset-password", this::resetPassword);
        srv.on("POST", "api/auth/direct-change-password", this::directChange);
        srv.on("POST", "api/auth/find-partner-id", this::findPartnerId);
        srv.on("GET", "api/auth/verify-referral", this::verifyReferral);
        srv.on("POST", "api/auth/qr-login/authorize", this::qrAuthorize);
        srv.on("GET", "api/profile", this::profile);
        srv.on("GET", "api/user/profile", this::profile);
        srv.on("POST", "api/profile/update", this::updateProfile);
        srv.on("POST", "api/profile/change-password", this::changePassword);
        srv.on("POST", "api/user/toggle-2fa", this::toggle2fa);
    }

    private Http.Res login(Http.Req r) {
        String id = r.first("partner_id", "partnerId", "identifier", "username", "login_id", "mobile", "email", "user_id");
        String password = r.str("password");
        if (id.isEmpty() || password.isEmpty()) {
            return Http.err(422, "Please enter your Partner ID / mobile / e-mail and password.");
        }
        State.User u = st.findUser(id);
        if (u == null) return Http.err(404, "No account found with this Partner ID, mobile number or e-mail.");
        if (!password.equals(u.password)) return Http.err(401, "Incorrect password. Please try again.");
        if (!"active".equalsIgnoreCase(u.status)) return Http.err(403, "This account is " + u.status + ". Please contact support.");

        State.Session s = newSession(u, u.twoFactor != 1);
        Map<String, Object> body = obj("success", true);
        if (u.twoFactor == 1) {
            OtpDelivery.issue(st, "login", u.id, u.mobile, u.id, u.partnerId, u.mobile, u.email);
            body.put("requires_otp", true);
            body.put("message", "OTP sent to your registered mobile " + OtpDelivery.mask(u.mobile));
            body.put("user_id", u.id);
            body.put("mobile", u.mobile);
        } else {
            body.put("message", "Login successful. Welcome, " + u.name + "!");
        }
        body.put("user", u.toJson());
        body.put("data", u.toJson());
        body.put("partner_id", u.partnerId);
        return Http.ok(body).cookie(s.sid);
    }

    private State.Session newSession(State.User u, boolean verified) {
        State.Session s = new State.Session();
        s.sid = UUID.randomUUID().toString().replace("-", "");
        s.userId = u.id;
        s.verified = verified;
        s.createdAt = System.currentTimeMillis();
        st.sessions.put(s.sid, s);
        return s;
    }

    /** The partner a login OTP is for: the user_id sent (id, partner id, mobile, e-mail), else the pending session's. */
    private State.User otpUser(Http.Req r) {
        State.User u = st.findUser(r.first("user_id", "userId", "partner_id", "mobile", "identifier", "email"));
        if (u == null && r.session != null) u = st.users.get(r.session.userId);
        if (u == null) u = r.caller;
        return u;
    }

    private Http.Res sendOtp(Http.Req r) {
        State.User u = otpUser(r);
        if (u == null) return Http.err(404, "No account found for this user.");
        String purpose = r.str("purpose").toLowerCase(Locale.ROOT).contains("reset") ? "reset" : "login";
        OtpDelivery.issue(st, purpose, u.id, u.mobile, u.id, u.partnerId, u.mobile, u.email);
        return Http.ok(obj("success", true, "message", "OTP sent to your registered mobile " + OtpDelivery.mask(u.mobile)));
    }

    private Http.Res verifyOtp(Http.Req r) {
        State.User u = otpUser(r);
        if (u == null) return Http.err(404, "No login is waiting for an OTP. Please log in again.");
        String otp = r.first("otp", "code");
        if (otp.isEmpty()) return Http.err(422, "Please enter the OTP.");
        String err = OtpDelivery.check(st, "login", u.id, otp);
        if (err != null) return Http.err(400, err);
        if (r.session != null && u.id.equals(r.session.userId)) st.sessions.remove(r.session.sid);
        State.Session s = newSession(u, true);
        return Http.ok(obj("success", true, "message", "OTP verified. Login successful.", "user", u.toJson(),
                "data", u.toJson(), "partner_id", u.partnerId)).cookie(s.sid);
    }

    private Http.Res registerPartner(Http.Req r) {
        String name = r.str("name");
        String mobile = r.str("mobile").replaceAll("[^0-9]", "");
        if (mobile.length() == 12 && mobile.startsWith("91")) mobile = mobile.substring(2);
        String email = r.str("email");
        String password = r.str("password");
        String role = r.str("role").toLowerCase(Locale.ROOT);
        if (name.isEmpty()) return Http.err(422, "Name is required.");
        if (!mobile.matches("[6-9][0-9]{9}")) return Http.err(422, "Please enter a valid 10-digit mobile number.");
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return Http.err(422, "Please enter a valid e-mail address.");
        if (password.length() < 4) return Http.err(422, "Password must be at least 4 characters.");
        if (!role.equals("retailer") && !role.equals("distributor") && !role.equals("master_distributor")) role = "retailer";
        if (st.userByMobile(mobile) != null) return Http.err(409, "This mobile number is already registered. Please log in.");
        if (!email.isEmpty() && st.userByEmail(email) != null) return Http.err(409, "This e-mail is already registered. Please log in.");
        String parentId = null;
        String ref = r.str("referral_code");
        if (!ref.isEmpty()) {
            State.User referrer = st.findUser(ref);
            if (referrer == null) return Http.err(422, "Invalid referral code.");
            parentId = referrer.id;
        }
        String pid = r.str("partner_id").toUpperCase(Locale.ROOT);
        if (!pid.matches("[A-Z]{2}[0-9]{6}") || st.userByPartnerId(pid) != null) pid = newPartnerId(role);
        State.User u = st.newUser(name, mobile, email, password, role, pid, r.first("shop_name", "business_name"),
                r.first("address", "business_address"), parentId);
        st.addNotification(u.id, "Welcome to " + SupportApi.setting(st, "brand_name"),
                "Your Partner ID is " + u.partnerId + ". Complete KYC to start using services.", "ANNOUNCEMENT");
        return Http.json(201, obj("success", true, "message", "Registration successful. Your Partner ID is " + u.partnerId,
                "partner_id", u.partnerId, "user", u.toJson()));
    }

    /** RT / DT / MD followed by 6 digits, unused. */
    String newPartnerId(String role) {
        String prefix = "master_distributor".equals(role) ? "MD" : "distributor".equals(role) ? "DT" : "RT";
        String pid;
        do {
            pid = prefix + (100000 + (st.nextNumber() * 7919) % 900000);
        } while (st.userByPartnerId(pid) != null);
        return pid;
    }

    private Http.Res forgotPassword(Http.Req r) {
        String id = r.first("identifier", "email", "mobile", "partner_id");
        if (id.isEmpty()) return Http.err(422, "Please enter your Partner ID, mobile or e-mail.");
        State.User u = st.findUser(id);
        if (u == null) return Http.err(404, "No account found with these details.");
        OtpDelivery.issue(st, "reset", u.id, u.mobile, u.id, u.partnerId, u.mobile, u.email);
        return Http.ok(obj("success", true, "message", "OTP sent to your registered mobile " + OtpDelivery.mask(u.mobile)));
    }

    private Http.Res resetPassword(Http.Req r) {
        State.User u = st.findUser(r.first("identifier", "email", "mobile", "partner_id"));
        if (u == null) return Http.err(404, "No account found with these details.");
        String pass = r.first("new_password", "password");
        if (pass.length() < 4) return Http.err(422, "New password must be at least 4 characters.");
        String err = OtpDelivery.check(st, "reset", u.id, r.first("otp", "token"));
        if (err != null) return Http.err(400, err);
        u.password = pass;
        return Http.ok(obj("success", true, "message", "Password reset successfully. Please log in with your new password."));
    }

    /** Needs the current password, unless the caller is that partner's own logged-in session. */
    private Http.Res directChange(Http.Req r) {
        String id = r.first("identifier", "partner_id", "mobile", "email");
        State.User u = id.isEmpty() ? r.caller : st.findUser(id);
        if (u == null) return Http.err(404, "No account found with these details.");
        String pass = r.str("new_password");
        if (pass.length() < 4) return Http.err(422, "New password must be at least 4 characters.");
        String old = r.str("old_password");
        boolean ownSession = r.session != null && r.session.verified && u.id.equals(r.session.userId);
        if (old.isEmpty() && !ownSession) {
            return Http.err(422, "Please enter your current password, or reset it by OTP.");
        }
        if (!old.isEmpty() && !old.equals(u.password)) return Http.err(401, "Current password is incorrect.");
        u.password = pass;
        return Http.ok(obj("success", true, "message", "Password changed successfully."));
    }

    private Http.Res findPartnerId(Http.Req r) {
        String mobile = r.str("mobile").replaceAll("[^0-9]", "");
        if (mobile.length() > 10) mobile = mobile.substring(mobile.length() - 10);
        String email = r.str("email");
        if (mobile.isEmpty() && email.isEmpty()) return Http.err(422, "Please enter your registered mobile or e-mail.");
        State.User byMobile = mobile.isEmpty() ? null : st.userByMobile(mobile);
        State.User byEmail = email.isEmpty() ? null : st.userByEmail(email);
        State.User u;
        if (!mobile.isEmpty() && !email.isEmpty()) u = byMobile != null && byMobile == byEmail ? byMobile : null;
        else u = byMobile != null ? byMobile : byEmail;
        if (u == null) return Http.err(404, "No partner found with these details.");
        return Http.ok(obj("success", true, "message", "Partner ID found", "partner_id", u.partnerId,
                "partnerId", u.partnerId, "data", obj("partner_id", u.partnerId, "name", u.name)));
    }

    private Http.Res verifyReferral(Http.Req r) {
        State.User u = st.findUser(r.q("code"));
        if (u == null) return Http.err(404, "Invalid referral code.");
        return Http.ok(obj("success", true, "message", "Referred by " + u.name,
                "data", obj("name", u.name, "partner_id", u.partnerId)));
    }

    private Http.Res profile(Http.Req r) {
        State.User u = srv.need(r);
        return Http.ok(obj("success", true, "user", u.toJson(), "data", u.toJson()));
    }

    private Http.Res updateProfile(Http.Req r) {
        State.User u = srv.need(r);
        String email = r.str("email");
        if (!email.isEmpty() && !email.equalsIgnoreCase(u.email)) {
            if (st.userByEmail(email) != null) return Http.err(409, "This e-mail is used by another account.");
            u.email = email;
            u.emailVerified = 0;
        }
        if (!r.str("name").isEmpty()) u.name = r.str("name");
        if (!r.first("shop_name", "shopName").isEmpty()) u.shopName = r.first("shop_name", "shopName");
        if (!r.str("address").isEmpty()) u.address = r.str("address");
        if (!r.str("city").isEmpty()) u.city = r.str("city");
        if (!r.str("state").isEmpty()) u.state = r.str("state");
        if (!r.str("pincode").isEmpty()) u.pincode = r.str("pincode");
        return Http.ok(obj("success", true, "message", "Profile updated.", "user", u.toJson(), "data", u.toJson()));
    }

    /** ProfileFragment reads body.error, so failures are 200 + success:false. */
    private Http.Res changePassword(Http.Req r) {
        State.User u = srv.need(r);
        String old = r.str("old_password");
        String pass = r.str("new_password");
        if (!old.equals(u.password)) return Http.fail("Current password is incorrect.");
        if (pass.length() < 6) return Http.fail("New password must be at least 6 characters.");
        if (pass.equals(old)) return Http.fail("New password must be different from the current one.");
        u.password = pass;
        return Http.ok(obj("success", true, "message", "Password updated successfully."));
    }

    private Http.Res toggle2fa(Http.Req r) {
        State.User u = srv.need(r);
        String en = r.first("enabled", "enable", "two_factor_enabled");
        if (en.isEmpty()) u.twoFactor = u.twoFactor == 1 ? 0 : 1;
        else u.twoFactor = en.equals("1") || en.equalsIgnoreCase("true") ? 1 : 0;
        return Http.ok(obj("success", true, "message", "Two-factor login " + (u.twoFactor == 1 ? "enabled" : "disabled"),
                "user", u.toJson()));
    }

    /**
     * Authorises a web-portal login code (seeded in data.json "qr_login_codes", or added to
     * State.qrSessions by the web side) for the calling partner. A password, when sent, must be
     * the partner's.
     */
    private Http.Res qrAuthorize(Http.Req r) {
        String token = r.first("token", "session_token", "code");
        if (token.isEmpty()) return Http.err(422, "QR code is empty.");
        State.User u = r.caller;
        if (u == null) u = st.findUser(r.first("user_id", "userId", "partner_id", "partnerId"));
        if (u == null) return Http.err(401, "Session expired. Please log in again.");
        String password = r.str("password");
        if (!password.isEmpty() && !password.equals(u.password)) return Http.err(401, "Password check failed for this partner.");
        if (r.caller == null && password.isEmpty()) return Http.err(401, "Session expired. Please log in again.");
        State.QrSession q = st.qrSessions.get(token);
        if (q == null) return Http.err(404, "This QR code is not valid. Refresh the web login page and scan again.");
        if (!"pending".equals(q.status)) return Http.err(410, "This QR code was already used. Refresh the web login page.");
        if (System.currentTimeMillis() > q.expiresAt) {
            q.status = "expired";
            return Http.err(410, "This QR code has expired. Refresh the web login page.");
        }
        q.status = "authorized";
        q.userId = u.id;
        q.authorizedAt = State.now();
        return Http.ok(obj("success", true, "message", "Web login approved for " + u.partnerId + ".",
                "data", obj("token", token, "partner_id", u.partnerId, "authorized_at", q.authorizedAt)));
    }
}
