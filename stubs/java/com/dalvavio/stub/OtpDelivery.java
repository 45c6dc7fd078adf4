package com.dalvavio.stub;

import java.security.SecureRandom;

/**
 * STAND-IN for the SMS/OTP delivery service (and for UIDAI's Aadhaar OTP). Nothing is sent: each
 * code is a random 6-digit number kept in {@link State#otps} / {@link State#otpLog} and written to
 * the server's log (System.out), where a tester or test code reads it.
 */
final class OtpDelivery {

    static final long VALID_MILLIS = 10 * 60_000L;
    static final int MAX_ATTEMPTS = 5;
    private static final SecureRandom RANDOM = new SecureRandom();

    private OtpDelivery() {}

    /**
     * Issues a new code for a purpose, stored under every subject given (user id, partner id,
     * mobile, e-mail or Aadhaar number), replacing any earlier code for them.
     */
    static State.Otp issue(State st, String purpose, String userId, String sentTo, String... subjects) {
        State.Otp o = new State.Otp();
        o.purpose = purpose;
        o.code = String.format("%06d", RANDOM.nextInt(1_000_000));
        o.userId = userId;
        o.sentTo = sentTo;
        o.subject = subjects.length > 0 ? subjects[0] : userId;
        o.createdAt = System.currentTimeMillis();
        o.expiresAt = o.createdAt + VALID_MILLIS;
        for (String s : subjects) {
            if (s != null && !s.isEmpty()) st.otps.put(purpose + ":" + s, o);
        }
        st.otpLog.add(o);
        System.out.println("[stub] OTP (" + purpose + ") for " + o.subject + " to " + mask(sentTo) + ": " + o.code
                + "  [not sent: OTP delivery is a stand-in]");
        return o;
    }

    /** Null when the code is right (and it is used up), else the error text to show. */
    static String check(State st, String purpose, String subject, String code) {
        State.Otp o = st.otps.get(purpose + ":" + subject);
        if (o == null || o.used) return "No OTP was requested, or it was already used. Please request a new OTP.";
        if (System.currentTimeMillis() > o.expiresAt) return "OTP has expired. Please request a new OTP.";
        if (o.attempts >= MAX_ATTEMPTS) return "Too many wrong attempts. Please request a new OTP.";
        if (!o.code.equals(code == null ? "" : code.trim())) {
            o.attempts++;
            return "Invalid OTP. Please check the code and try again.";
        }
        o.used = true;
        return null;
    }

    /** "9876543210" gives "******3210". */
    static String mask(String s) {
        if (s == null || s.length() < 4) return s == null ? "" : s;
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < s.length() - 4; i++) b.append('*');
        return b.append(s.substring(s.length() - 4)).toString();
    }
}
