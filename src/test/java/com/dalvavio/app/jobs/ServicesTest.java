/*
 * Drives the app's PAN, KYC, government-service and courier screens end to end under Robolectric,
 * against a backend whose State each test reads and changes directly. Each test logs in, enables
 * the service for the user where needed, and opens MainActivity. It then follows the Intent a Home
 * tile starts into the target activity, and types, clicks and waits on both the UI and the backend
 * lists. Assertions check both sides: the text and visibility on screen, and the wallet balances
 * and records the backend holds. The private helpers at the end find the newest showing dialog
 * that holds a view, wait for the next started screen, and make raw HTTP calls for pages a WebView
 * or browser would load.
 */
package com.dalvavio.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvavio.app.AppTest;
import com.dalvavio.app.MainActivity;
import com.dalvavio.app.R;
import com.dalvavio.app.ui.services.CourierActivity;
import com.dalvavio.app.ui.services.DigilockerKycActivity;
import com.dalvavio.app.ui.services.NsdlPanActivity;
import com.dalvavio.app.ui.services.PanVerificationActivity;
import com.dalvavio.app.ui.services.TaxServicesActivity;
import com.dalvavio.app.ui.services.UtiPanActivity;
import com.dalvavio.stub.State;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** PAN, KYC, government and courier services, reached from the Home tiles. */
public class ServicesTest extends AppTest {

    // ------------------------------------------------------------------ NSDL PAN

    @Test
    public void nsdlPanApplyResumeListAndStatus() throws Exception {
        // Keeps the live backend State so balances and the PAN application list can be read before
        // and after the UI acts.
        State st = backend.state();
        // Adds nsdl_pan to user 101's activated services straight in backend state, so the tile
        // tap finds the service active.
        activate("101", "nsdl_pan");
        loginRetailer();
        MainActivity main = open(MainActivity.class);

        NsdlPanActivity apply = open(NsdlPanActivity.class, viaTile(main, R.id.service_nsdl_pan_apply, NsdlPanActivity.class));
        // The charge text fills in asynchronously; waiting for ₹107.00 makes sure the screen is
        // ready before the balance is sampled, and the balance check later expects exactly 107 to
        // be debited.
        waitUntil(() -> text(apply, R.id.tv_nsdl_charge).equals("₹107.00"));
        double before = st.balance("101", "main");
        type(apply, R.id.et_pan_name, "Meena Gupta");
        type(apply, R.id.et_pan_dob, "1992-03-04");
        click(apply, R.id.btn_submit_pan);
        // Submitting first shows a checklist dialog; the portal page is loaded into the WebView
        // only after this button is pressed.
        dialogClick(R.id.btn_dialog_positive); // document checklist: Proceed
        WebView web = apply.findViewById(R.id.pan_webview);
        waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        // The newest PAN application is the last list entry; its orderid ties together the loaded
        // portal URL, the resume flow and the list row.
        Map<String, Object> app = st.panApplications.get(st.panApplications.size() - 1);
        String orderid = (String) app.get("orderid");
        assertEquals("Meena Gupta", app.get("applicant_name"));
        assertEquals(backend.baseUrl() + "portal/nsdl?orderid=" + orderid, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, apply.findViewById(R.id.layout_pan_webview_container).getVisibility());
        assertEquals(before - 107, st.balance("101", "main"), 0.001);
        // Fetches the same portal URL over HTTP to confirm that the page the WebView was pointed
        // at carries the applicant's name.
        assertTrue(fetch(shadowOf(web).getLastLoadedUrl(), null).contains("Meena Gupta"));

        NsdlPanActivity resume = open(NsdlPanActivity.class, viaTile(main, R.id.service_nsdl_pan_incomplete, NsdlPanActivity.class));
        // The incomplete tile starts the same activity as the apply tile; it is told apart only by
        // a target_tab extra of 1.
        assertEquals(1, resume.getIntent().getIntExtra("target_tab", -1));
        type(resume, R.id.et_resume_order_id, orderid);
        click(resume, R.id.btn_resume_manual);
        WebView web2 = resume.findViewById(R.id.pan_webview);
        waitUntil(() -> shadowOf(web2).getLastLoadedUrl() != null);
        // Only the suffix is compared, because the base URL is the same as in the apply flow and
        // the orderid is what must match.
        assertTrue(shadowOf(web2).getLastLoadedUrl().endsWith("orderid=" + orderid));

        // The applicant finishes on the portal page; the list then shows it as processing.
        fetch(backend.baseUrl() + "portal/nsdl/submit", "orderid=" + orderid);
        NsdlPanActivity list = open(NsdlPanActivity.class, viaTile(main, R.id.service_nsdl_pan_list, NsdlPanActivity.class));
        ViewGroup rv = list.findViewById(R.id.rv_pan_list);
        // Rows are bound after an asynchronous fetch, so the wait is on the child views rather
        // than on the adapter.
        waitUntil(() -> rv.getChildCount() > 0);
        View row = rv.getChildAt(0);
        assertEquals("Order ID: " + orderid, ((TextView) row.findViewById(R.id.tv_pan_order_id)).getText().toString());
        assertEquals("Processing ⏳", ((TextView) row.findViewById(R.id.tv_pan_status_badge)).getText().toString());
        row.findViewById(R.id.btn_action_pan).performClick();
        // textInDialog returns null until a dialog holding that view is showing, so the null check
        // guards the contains call while polling.
        waitUntil(() -> textInDialog(R.id.dialog_message) != null && textInDialog(R.id.dialog_message).contains("Status: PROCESSING"));

        // A submitted application can no longer be resumed: the server's reason is shown.
        click(list, R.id.tab_pan_incomplete);
        type(list, R.id.et_resume_order_id, orderid);
        click(list, R.id.btn_resume_manual);
        waitUntil(() -> "Resume Failed".equals(textInDialog(R.id.dialog_title)));
        assertTrue(textInDialog(R.id.dialog_message).contains("cannot be resumed"));
    }

    // ------------------------------------------------------------------ UTI offline PAN

    @Test
    public void utiOfflinePanWizard() throws Exception {
        State st = backend.state();
        // Admin account AD100100 is backend user 100, whose main balance is checked below.
        login("AD100100", "admin@123");
        // Sets the session's transaction MPIN to 4321, the same value typed into the confirm
        // dialog later.
        session().setTxnMpin("4321");
        MainActivity main = open(MainActivity.class);
        UtiPanActivity uti = open(UtiPanActivity.class, viaTile(main, R.id.btn_admin_offline_pan, UtiPanActivity.class));

        type(uti, R.id.et_uti_name, "Rohan Yadav");
        type(uti, R.id.et_uti_aadhaar, "56789012345");
        type(uti, R.id.et_uti_dob, "1999-08-21");
        type(uti, R.id.et_uti_father, "Mahesh Yadav");
        type(uti, R.id.et_uti_mobile, "700712345");
        // Here the Aadhaar has 11 digits and the mobile has 9; only the Aadhaar error is asserted,
        // and the mobile error is checked once the Aadhaar has 12 digits.
        click(uti, R.id.btn_next_step_1);
        assertEquals("Valid 12-digit Aadhaar required", ((TextView) uti.findViewById(R.id.et_uti_aadhaar)).getError().toString());
        type(uti, R.id.et_uti_aadhaar, "567890123456");
        click(uti, R.id.btn_next_step_1);
        assertEquals("10-digit mobile required", ((TextView) uti.findViewById(R.id.et_uti_mobile)).getError().toString());
        type(uti, R.id.et_uti_mobile, "7007123456");
        click(uti, R.id.btn_next_step_1);
        dialogClick(R.id.btn_dialog_positive); // checklist: Continue
        // The wizard steps switch by visibility: step 1 leads to the documents step, and step 2
        // leads to the review step, which echoes the typed name.
        assertEquals(View.VISIBLE, uti.findViewById(R.id.layout_step_2_docs).getVisibility());
        click(uti, R.id.btn_next_step_2);
        assertEquals(View.VISIBLE, uti.findViewById(R.id.layout_step_3_review).getVisibility());
        assertEquals("Rohan Yadav", text(uti, R.id.tv_review_name));

        double before = st.balance("100", "main");
        // Submitting asks for the MPIN in a dialog; the field is found in whichever showing dialog
        // holds et_txn_mpin, and it is filled before confirming.
        click(uti, R.id.btn_submit_uti_application);
        ((TextView) latestDialogWith(R.id.et_txn_mpin).findViewById(R.id.et_txn_mpin)).setText("4321");
        dialogClick(R.id.btn_confirm_txn);
        waitUntil(() -> "Application Submitted! 🎉".equals(textInDialog(R.id.dialog_title)));
        // The fee is 107, the same as in the NSDL flow, and it is taken from user 100's main
        // wallet.
        assertEquals(before - 107, st.balance("100", "main"), 0.001);
        Map<String, Object> app = st.panApplications.get(st.panApplications.size() - 1);
        assertEquals("uti", app.get("provider"));

        dialogClick(R.id.btn_dialog_positive); // View Applications
        ViewGroup history = uti.findViewById(R.id.ll_uti_history_container);
        // History cards load after the dialog closes; index 0 is the application just made, shown
        // as PENDING with its 107.00 amount.
        waitUntil(() -> history.getChildCount() > 0);
        View card = history.getChildAt(0);
        assertEquals("Rohan Yadav", ((TextView) card.findViewById(R.id.tv_offline_applicant_name)).getText().toString());
        assertEquals("PENDING", ((TextView) card.findViewById(R.id.tv_offline_status)).getText().toString());
        assertTrue(((TextView) card.findViewById(R.id.tv_offline_amount)).getText().toString().contains("107.00"));
    }

    // ------------------------------------------------------------------ PAN find

    @Test
    public void panFindFromAadhaar() throws Exception {
        State st = backend.state();
        activate("101", "pan_find");
        loginRetailer();
        MainActivity main = open(MainActivity.class);
        PanVerificationActivity pan = open(PanVerificationActivity.class, viaTile(main, R.id.service_pan_find, PanVerificationActivity.class));

        // The balance is captured once, and both the success and the failure checks compare
        // against it, so the failed lookup must leave the balance unchanged.
        double before = st.balance("101", "main");
        type(pan, R.id.et_aadhaar_number, "234567890123");
        click(pan, R.id.btn_submit_aadhaar_pan);
        waitUntil(() -> pan.findViewById(R.id.card_pan_result).getVisibility() == View.VISIBLE);
        assertEquals("ABCPK1234F", text(pan, R.id.tv_found_pan_number));
        assertEquals("PAN Holder: Ravi Kumar", text(pan, R.id.tv_found_pan_holder_name));
        // A successful lookup costs 5.
        assertEquals(before - 5, st.balance("101", "main"), 0.001);

        // Unknown Aadhaar: refused with the server's reason, no fee.
        type(pan, R.id.et_aadhaar_number, "298765432109");
        click(pan, R.id.btn_submit_aadhaar_pan);
        waitUntil(() -> "PAN Find Failed".equals(textInDialog(R.id.dialog_title)));
        // The message masks every Aadhaar digit except the last four, which are 2109 from
        // 298765432109.
        assertTrue(textInDialog(R.id.dialog_message).startsWith("No PAN is linked to Aadhaar XXXX XXXX 2109"));
        assertEquals(before - 5, st.balance("101", "main"), 0.001);

        click(pan, R.id.btn_tab_history);
        ViewGroup history = pan.findViewById(R.id.ll_pan_history_container);
        // History is newest first: the failed lookup sits at index 0 and the successful one at
        // index 1, so waiting for at least two children covers both.
        waitUntil(() -> history.getChildCount() >= 2);
        assertEquals("FAILED", ((TextView) history.getChildAt(0).findViewById(R.id.tv_history_status)).getText().toString());
        View found = history.getChildAt(1);
        assertEquals("SUCCESS", ((TextView) found.findViewById(R.id.tv_history_status)).getText().toString());
        assertEquals("ABCPK1234F", ((TextView) found.findViewById(R.id.tv_history_pan_number)).getText().toString());
    }

    // ------------------------------------------------------------------ government services

    @Test
    public void govtServicesDirectoryLeadAndTracking() throws Exception {
        State st = backend.state();
        activate("101", "govt_services");
        loginRetailer();
        MainActivity main = open(MainActivity.class);
        TaxServicesActivity tax = open(TaxServicesActivity.class, viaTile(main, R.id.service_govt_apply, TaxServicesActivity.class));

        ViewGroup chips = tax.findViewById(R.id.layout_category_chips);
        RecyclerView rv = tax.findViewById(R.id.rv_govt_services);
        // Chips are built after the service list arrives; more than one child means there are
        // category chips besides All.
        waitUntil(() -> chips.getChildCount() > 1);
        // The expected count is read from the backend's govt_services list, so the All label is
        // checked against whatever that list holds.
        int all = st.listOf("govt_services").size();
        assertEquals("All (" + all + ")", ((TextView) chips.getChildAt(0)).getText().toString());
        TextView gst = chipNamed(chips, "GST");
        gst.performClick();
        // Tapping a chip changes the adapter synchronously, so its item count is checked without
        // waiting.
        assertEquals(2, rv.getAdapter().getItemCount());
        // Resetting to All before searching makes the udyam search run over every service, which
        // narrows the list to one.
        chips.getChildAt(0).performClick();
        type(tax, R.id.et_search_services, "udyam");
        assertEquals(1, rv.getAdapter().getItemCount());
        // The adapter count changes at once, but rows appear only after layout, hence the wait on
        // child views.
        waitUntil(() -> rv.getChildCount() == 1);
        View row = rv.getChildAt(0);
        assertEquals("MSME Udyam Registration", ((TextView) row.findViewById(R.id.tv_service_title)).getText().toString());
        assertEquals("Earn Up To ₹120", ((TextView) row.findViewById(R.id.tv_commission_badge)).getText().toString());

        row.findViewById(R.id.btn_apply_lead).performClick();
        // Runs the work posted to the main looper, so the lead sheet is showing before it is
        // looked up.
        idle();
        Dialog sheet = latestDialogWith(R.id.et_lead_name);
        ((TextView) sheet.findViewById(R.id.et_lead_name)).setText("Kamal Singh");
        ((TextView) sheet.findViewById(R.id.et_lead_mobile)).setText("5123456789");
        // 5123456789 has ten digits but starts with 5, so the sheet shows the inline error and no
        // lead is added.
        sheet.findViewById(R.id.btn_lead_submit).performClick();
        TextView error = sheet.findViewById(R.id.tv_lead_error);
        assertEquals("Please enter a valid 10-digit Indian mobile number starting with 6-9.", error.getText().toString());
        assertEquals(View.VISIBLE, error.getVisibility());
        // Counting the leads first makes index leads point at the lead about to be created.
        int leads = st.govtLeads.size();
        ((TextView) sheet.findViewById(R.id.et_lead_mobile)).setText("9415012345");
        sheet.findViewById(R.id.btn_lead_submit).performClick();
        // Waits for both the new backend record and the success dialog before reading either.
        waitUntil(() -> st.govtLeads.size() == leads + 1 && "Application Submitted! 📋".equals(textInDialog(R.id.dialog_title)));
        // The tracking number the backend generated must appear in the dialog message and, after
        // Done, in the track pane.
        String trk = (String) st.govtLeads.get(leads).get("tracking_no");
        assertTrue(textInDialog(R.id.dialog_message).contains(trk));

        dialogClick(R.id.btn_dialog_positive); // Done: fills the tracking number and tracks it
        waitUntil(() -> tax.findViewById(R.id.card_track_result).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, tax.findViewById(R.id.layout_pane_track).getVisibility());
        assertEquals(trk, text(tax, R.id.tv_result_tracking_code));
        assertEquals("PENDING", text(tax, R.id.tv_result_status));
        assertEquals("Kamal Singh", text(tax, R.id.tv_result_customer_name));
        assertEquals("MSME Udyam Registration", text(tax, R.id.tv_result_service_name));
    }

    // ------------------------------------------------------------------ courier

    @Test
    public void courierEstimateAndBooking() throws Exception {
        State st = backend.state();
        loginRetailer(); // RT100101's courier service is already active
        MainActivity main = open(MainActivity.class);
        CourierActivity courier = open(CourierActivity.class, viaTile(main, R.id.service_courier, CourierActivity.class));

        type(courier, R.id.et_actual_weight, "2");
        type(courier, R.id.et_dim_l, "40");
        type(courier, R.id.et_dim_w, "30");
        type(courier, R.id.et_dim_h, "20");
        // Volumetric weight is 40 × 30 × 20 = 24000 ÷ 5000 = 4.80 kg, which beats the 2 kg actual
        // weight; the rate is 4.80 × 75 = 360.00.
        assertEquals("Chargeable: 4.80 KG", text(courier, R.id.tv_chargeable_weight));
        assertEquals("₹ 360.00", text(courier, R.id.tv_courier_rate));
        type(courier, R.id.et_dim_h, "2");
        // With a height of 2, the volume 2400 gives 0.48 kg, so the actual 2 kg is charged
        // instead: 2.00 × 75 = 150.00.
        assertEquals("Chargeable: 2.00 KG", text(courier, R.id.tv_chargeable_weight));
        assertEquals("₹ 150.00", text(courier, R.id.tv_courier_rate));

        click(courier, R.id.btn_book_courier);
        // With the delivery fields empty, the booking is refused with a toast.
        assertEquals("Please fill in all mandatory delivery details (*)", ShadowToast.getTextOfLatestToast());

        int bookings = st.courierBookings.size();
        type(courier, R.id.et_rec_name, "Pooja Rani");
        type(courier, R.id.et_rec_phone, "9450011223");
        type(courier, R.id.et_rec_address, "12 Civil Lines");
        type(courier, R.id.et_rec_pincode, "208001");
        type(courier, R.id.et_dim_h, "20"); // volumetric 4.8 kg is charged, as the estimate shows
        click(courier, R.id.btn_book_courier);
        waitUntil(() -> textInDialog(R.id.dialog_title) != null && textInDialog(R.id.dialog_title).startsWith("Shipment Booked!"));
        assertEquals(bookings + 1, st.courierBookings.size());
        Map<String, Object> b = st.courierBookings.get(bookings);
        assertEquals("Pooja Rani", b.get("receiver_name"));
        assertEquals("208001", b.get("delivery_pincode"));
        // The stored charge matches the 360.00 from the estimate, so the booking bills the
        // volumetric weight.
        assertEquals("360.00", b.get("charge"));
        // The AWB is read back from the backend record and must appear in the booking dialog.
        assertTrue(textInDialog(R.id.dialog_message).contains((String) b.get("awb")));
    }

    // ------------------------------------------------------------------ KYC

    @Test
    public void kycByAadhaarOtpOpensTheGate() throws Exception {
        State st = backend.state();
        // A fresh retailer is created so that its kycCompleted starts at 0 and the KYC prompt
        // appears on the first tile tap.
        State.User u = newPartner("RT100201", "9811100201");
        // Credits 500 to the new partner's main wallet as a successful transaction, using an id
        // from the TST sequence.
        st.post(u, "main", "credit", 500, "Test top-up", "success", st.nextId("TST"));
        login("RT100201", "pass@123");
        MainActivity main = open(MainActivity.class);
        // The tap is stopped by the KYC prompt, and pressing its Process button starts
        // DigilockerKycActivity.
        click(main, R.id.service_pan_find);
        waitUntil(() -> "Complete Your KYC".equals(textInDialog(R.id.dialog_title)));
        dialogClick(R.id.btn_dialog_positive); // Process
        DigilockerKycActivity kyc = open(DigilockerKycActivity.class, next(main, DigilockerKycActivity.class));

        type(kyc, R.id.et_aadhaar_number, "456789012345");
        ((android.widget.CheckBox) kyc.findViewById(R.id.cb_aadhaar_consent)).setChecked(true);
        click(kyc, R.id.btn_send_aadhaar_otp);
        waitUntil(() -> kyc.findViewById(R.id.layout_aadhaar_otp).getVisibility() == View.VISIBLE);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("OTP sent"));
        String otp = st.latestOtp("aadhaar", "456789012345");
        assertNotNull(otp);

        // Picks a code that is sure to differ from the issued OTP: 000000, or 111111 when the real
        // OTP is 000000.
        type(kyc, R.id.et_aadhaar_otp, otp.equals("000000") ? "111111" : "000000");
        click(kyc, R.id.btn_verify_aadhaar_otp);
        waitUntil(() -> textInDialog(R.id.tv_dialog_error_message) != null);
        assertEquals("Verification Failed", textInDialog(R.id.tv_dialog_error_title));
        assertEquals("Invalid OTP. Please check the code and try again.", textInDialog(R.id.tv_dialog_error_message));
        // The failed attempt leaves kycCompleted at 0.
        assertEquals(0, u.kycCompleted);

        type(kyc, R.id.et_aadhaar_otp, otp);
        click(kyc, R.id.btn_verify_aadhaar_otp);
        waitUntil(() -> "Congratulations! 🎉".equals(textInDialog(R.id.dialog_title)));
        assertEquals(1, u.kycCompleted);
        dialogClick(R.id.btn_dialog_positive);
        // Confirming the congratulations dialog finishes the KYC activity.
        assertTrue(kyc.isFinishing());

        // Tapping the same tile again now gets past KYC and reaches the onboarding fee dialog.
        click(main, R.id.service_pan_find);
        waitUntil(() -> "Account Onboarding Fee".equals(textInDialog(R.id.dialog_title)));
    }

    @Test
    public void kycFallsBackToDigiLocker() throws Exception {
        newPartner("RT100202", "9811100202");
        login("RT100202", "pass@123");
        // Opened directly, without a tile, because only the KYC screen's own flow is under test.
        DigilockerKycActivity kyc = open(DigilockerKycActivity.class);
        type(kyc, R.id.et_aadhaar_number, "298765432109");
        // Without the consent box checked, the button only shows a toast.
        click(kyc, R.id.btn_send_aadhaar_otp);
        assertEquals("Please check the consent box to proceed", ShadowToast.getTextOfLatestToast());
        ((android.widget.CheckBox) kyc.findViewById(R.id.cb_aadhaar_consent)).setChecked(true);
        click(kyc, R.id.btn_send_aadhaar_otp);
        // The first refusal shows the server's not-found reason in the error dialog.
        waitUntil(() -> textInDialog(R.id.tv_dialog_error_message) != null);
        assertEquals("Aadhaar number not found. Please check the number.", textInDialog(R.id.tv_dialog_error_message));

        click(kyc, R.id.btn_send_aadhaar_otp); // second failure: DigiLocker is offered
        waitUntil(() -> "Aadhaar OTP Failed (2 Attempts)".equals(textInDialog(R.id.dialog_title)));
        dialogClick(R.id.btn_dialog_positive); // Proceed with DigiLocker
        // A one-element array lets the lambda store the Intent it finds, because locals captured
        // by a lambda must be effectively final.
        Intent[] browser = new Intent[1];
        waitUntil(() -> (browser[0] = nextScreen(kyc)) != null);
        assertEquals(Intent.ACTION_VIEW, browser[0].getAction());
        String url = browser[0].getDataString();
        // The Intent opens the backend's digilocker portal with a session parameter, and fetching
        // that URL checks the page behind it.
        assertTrue(url.startsWith(backend.baseUrl() + "portal/digilocker?session="));
        assertTrue(fetch(url, null).contains("DigiLocker - share Aadhaar"));
    }

    // ------------------------------------------------------------------ helpers

    private static void activate(String userId, String serviceKey) {
        // Adds the key straight into backend state, without any UI, so the next tile tap finds the
        // service active.
        backend.state().users.get(userId).activatedServices.add(serviceKey);
    }

    private static State.User newPartner(String partnerId, String mobile) {
        return backend.state().newUser("Test Partner " + partnerId, mobile, partnerId.toLowerCase() + "@dalvavio.example",
                "pass@123", "retailer", partnerId, "Test Shop", "Test Road", "103");
    }

    /** Taps a Home tile (through the service gate) and returns the screen it starts. */
    private static Intent viaTile(MainActivity main, int tileId, Class<? extends Activity> target) {
        click(main, tileId);
        return next(main, target);
    }

    private static Intent next(Activity from, Class<? extends Activity> target) {
        Intent[] it = new Intent[1];
        // Keeps polling until nextScreen returns an Intent whose component class name equals the
        // target's name.
        waitUntil(() -> (it[0] = nextScreen(from)) != null && target.getName().equals(it[0].getComponent().getClassName()));
        return it[0];
    }

    private static void idle() {
        // Runs every task queued on the main looper, so work posted by clicks takes effect before
        // the next assertion.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The most recently shown dialog, still showing, that holds the view. */
    private static Dialog latestDialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Scans from the end so that the newest dialog wins when several hold the same id; dialogs
        // no longer showing are skipped by the isShowing check.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && d.findViewById(id) != null) return d;
        }
        // Returns null rather than throwing, so waitUntil conditions can poll for a dialog that
        // has not appeared yet.
        return null;
    }

    private static String textInDialog(int id) {
        Dialog d = latestDialogWith(id);
        // Returns null when no showing dialog holds the view, so callers that wait on text must
        // allow for null.
        return d == null ? null : ((TextView) d.findViewById(id)).getText().toString();
    }

    private static void dialogClick(int id) {
        Dialog d = latestDialogWith(id);
        assertNotNull("no dialog with " + id, d);
        // performClick returns true only when a click listener ran, so a button with no handler
        // also fails the test; idle then runs the work the click posted.
        assertTrue(d.findViewById(id).performClick());
        idle();
    }

    private static TextView chipNamed(ViewGroup chips, String label) {
        for (int i = 0; i < chips.getChildCount(); i++) {
            TextView t = (TextView) chips.getChildAt(i);
            if (label.equals(t.getText().toString())) return t;
        }
        // Fails the test and names the missing label, rather than returning null.
        throw new AssertionError("no chip " + label);
    }

    /** GET (form == null) or form POST to the stand-in, as the WebView / browser would. */
    private static String fetch(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // A non-null form switches the request to POST with a URL-encoded body; the caller passes
        // the pairs already encoded, for example orderid=....
        if (form != null) {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream o = c.getOutputStream()) {
                o.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // getInputStream throws on an HTTP error status, which fails the calling test; otherwise
        // the whole body is returned as UTF-8 text.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
