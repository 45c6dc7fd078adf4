package com.dalvavio.stub;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * STAND-IN for the NSDL PAN portal and the DigiLocker KYC portal (outside services that are not
 * rebuilt): plain HTML pages served by this server at the URLs the API hands out. The NSDL page
 * lets the applicant finish an incomplete application (it then waits for processing); the
 * DigiLocker page takes an Aadhaar number from the seeded records and completes the partner's
 * KYC, as DigiLocker's callback would. Also serves the logo and banner images named in data.json.
 */
final class Portals {

    private final StubServer srv;
    private final State st;

    Portals(StubServer srv) {
        this.srv = srv;
        this.st = srv.state();
    }

    void register() {
        srv.on("GET", "portal/nsdl", this::nsdlPage);
        srv.on("POST", "portal/nsdl/submit", this::nsdlSubmit);
        srv.on("GET", "portal/digilocker", this::digilockerPage);
        srv.on("POST", "portal/digilocker/consent", this::digilockerConsent);
        srv.onPrefix("GET", "static/", this::image);
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + Http.esc(title) + "</title></head><body style=\"font-family:sans-serif;padding:16px\">"
                + "<p style=\"color:#b45309\">Stand-in portal page (the real portal is an outside service).</p>"
                + "<h2>" + Http.esc(title) + "</h2>" + body + "</body></html>";
    }

    private Map<String, Object> application(String orderid) {
        for (Map<String, Object> a : st.panApplications) {
            if (orderid.equals(a.get("orderid")) && "nsdl".equals(a.get("provider"))) return a;
        }
        return null;
    }

    private Http.Res nsdlPage(Http.Req r) {
        String orderid = r.q("orderid");
        Map<String, Object> a = application(orderid);
        if (a == null) return Http.html(page("NSDL PAN", "<p>No application with order id " + Http.esc(orderid) + ".</p>"));
        StringBuilder b = new StringBuilder();
        b.append("<table>");
        String[][] rows = {{"Order id", "orderid"}, {"Applicant", "applicant_name"}, {"Date of birth", "dob"},
                {"PAN type", "pan_type"}, {"Mode", "mode"}, {"Mobile", "mobile"}, {"Status", "status"}};
        for (String[] row : rows) {
            b.append("<tr><td>").append(row[0]).append("</td><td id=\"").append(row[1]).append("\">")
                    .append(Http.esc(String.valueOf(a.get(row[1])))).append("</td></tr>");
        }
        b.append("</table>");
        if ("incomplete".equals(a.get("status"))) {
            b.append("<form method=\"post\" action=\"/portal/nsdl/submit\"><input type=\"hidden\" name=\"orderid\" value=\"")
                    .append(Http.esc(orderid)).append("\"><button id=\"submit\" type=\"submit\">Complete ")
                    .append(Http.esc(String.valueOf(a.get("mode")))).append(" and submit</button></form>");
        } else {
            b.append("<p>Acknowledgement: ").append(Http.esc(String.valueOf(a.get("acknowledgement_no")))).append("</p>");
        }
        return Http.html(page("NSDL PAN application", b.toString()));
    }

    private Http.Res nsdlSubmit(Http.Req r) {
        Map<String, Object> a = application(r.str("orderid"));
        if (a == null) return Http.html(page("NSDL PAN", "<p>Unknown application.</p>"));
        if ("incomplete".equals(a.get("status"))) {
            a.put("status", "processing");
            a.put("acknowledgement_no", "88" + (1000000000L + st.nextNumber() * 7927 % 9000000000L));
        }
        return Http.html(page("NSDL PAN application submitted",
                "<p>Acknowledgement number <b id=\"ack\">" + Http.esc(String.valueOf(a.get("acknowledgement_no")))
                        + "</b>. Status: " + Http.esc(String.valueOf(a.get("status"))) + ".</p><p>You can close this page.</p>"));
    }

    private Http.Res digilockerPage(Http.Req r) {
        String sid = r.q("session");
        Map<String, Object> s = st.kycSessions.get(sid);
        if (s == null) return Http.html(page("DigiLocker", "<p>This KYC link is not valid.</p>"));
        if (!"pending".equals(s.get("status"))) return Http.html(page("DigiLocker", "<p>This KYC request is already " + s.get("status") + ".</p>"));
        return Http.html(page("DigiLocker - share Aadhaar",
                "<form method=\"post\" action=\"/portal/digilocker/consent\"><input type=\"hidden\" name=\"session\" value=\""
                        + Http.esc(sid) + "\"><label>Aadhaar number <input id=\"aadhaar\" name=\"aadhaar_number\" maxlength=\"12\"></label>"
                        + "<button id=\"allow\" type=\"submit\">Allow</button></form>"));
    }

    private Http.Res digilockerConsent(Http.Req r) {
        Map<String, Object> s = st.kycSessions.get(r.str("session"));
        if (s == null || !"pending".equals(s.get("status"))) return Http.html(page("DigiLocker", "<p>This KYC link is not valid.</p>"));
        String a = r.str("aadhaar_number").replaceAll("\\s", "");
        // Any Aadhaar number found in the seeded records completes the KYC straight away, with no
        // sign-in or one-time password, unlike DigiLocker, where the user must first authenticate
        // before a document is shared.
        if (!st.aadhaar.containsKey(a)) return Http.html(page("DigiLocker", "<p>Aadhaar number not found. Go back and try again.</p>"));
        State.User u = st.users.get(String.valueOf(s.get("user_id")));
        s.put("status", "completed");
        ServicesApi.completeKyc(st, u, a);
        return Http.html(page("DigiLocker", "<p id=\"done\">Aadhaar shared. KYC completed. Return to the app.</p>"));
    }

    /** static/logo.png and static/banner/N.png: plain coloured pictures. */
    private Http.Res image(Http.Req r) throws IOException {
        int seed = Math.abs(r.path.hashCode());
        boolean[][] cells = new boolean[24][48];
        for (int y = 0; y < 24; y++) {
            for (int x = 0; x < 48; x++) cells[y][x] = ((x + y + seed) / 6) % 2 == 0;
        }
        int colour = 0xFF000000 | (seed & 0x7F7F7F) | 0x203040;
        return Http.bytes("image/png", png(cells, 8, colour, 0xFFFFFFFF));
    }

    /** A PNG of true/false cells, each scale x scale pixels, in two ARGB colours. */
    static byte[] png(boolean[][] cells, int scale, int on, int off) throws IOException {
        int h = cells.length * scale;
        int w = cells[0].length * scale;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                int c = cells[y / scale][x / scale] ? on : off;
                raw.write((c >> 16) & 0xFF);
                raw.write((c >> 8) & 0xFF);
                raw.write(c & 0xFF);
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw.toByteArray());
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream di = new DataOutputStream(ihdr);
        di.writeInt(w);
        di.writeInt(h);
        di.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream o = new DataOutputStream(out);
        o.writeInt(data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        o.write(t);
        o.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        o.writeInt((int) crc.getValue());
    }
}
