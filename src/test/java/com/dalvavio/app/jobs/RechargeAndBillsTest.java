/*
 * Runs the payment flows end to end under Robolectric against the stub backend: mobile and DTH
 * recharge, bill fetch and payment for every bill tile, and the transaction MPIN set, change and
 * reset dialogs. Tests log in, reach a screen from its Home tile or open it directly, then drive
 * operator detection, plan lists, pickers and the MPIN dialog. They compare wallet balances and
 * the last entry of State.recharges before and after. Views are found by searching view trees for
 * text, and dialogs by scanning the showing ones newest first. The main looper is idled after each
 * tap so queued work has run before anything is checked.
 */
package com.dalvavio.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvavio.app.AppTest;
import com.dalvavio.app.MainActivity;
import com.dalvavio.app.R;
import com.dalvavio.app.ui.services.DthRechargeActivity;
import com.dalvavio.app.ui.services.ElectricityBillActivity;
import com.dalvavio.app.ui.services.MobileRechargeActivity;
import com.dalvavio.app.ui.services.TransactionHistoryActivity;
import com.dalvavio.stub.State;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Mobile and DTH recharge, bill payment, transaction MPIN. */
public class RechargeAndBillsTest extends AppTest {

    // ------------------------------------------------------------------ mobile recharge

    @Test
    public void mobileRechargeFromHome() throws Exception {
        // The balance is read before the recharge so the debit can be checked to the rupee.
        loginRetailer();
        State st = backend.state();
        double before = st.balance("101", "main");
        MobileRechargeActivity screen = (MobileRechargeActivity) fromHome(R.id.service_mobile_recharge);

        type(screen, R.id.et_mobile_number, "9839012345");
        // A full 10-digit number triggers operator and circle detection, and the default tab then
        // fills with offers, awaited by an amount they contain.
        waitUntil(() -> text(screen, R.id.tv_detected_operator_info).contains("Detected: Airtel • UP East"));
        waitUntil(() -> shows(screen.findViewById(R.id.ll_dynamic_plans_container), "₹179"));
        click(screen, R.id.btn_tab_plans);
        View plans = screen.findViewById(R.id.ll_dynamic_plans_container);
        waitUntil(() -> shows(plans, "₹249")); // the plans come on their own request
        View plan = cardWith(plans, "₹249");
        // Selecting a plan card copies its amount into the amount field.
        assertTrue(plan.findViewById(R.id.btn_select_roffer).performClick());
        assertEquals("249", text(screen, R.id.et_recharge_amount));

        click(screen, R.id.btn_proceed_to_pay);
        // This is the retailer's first payment, so the MPIN is being set and both entry fields are
        // filled.
        enterMpin("4321", true);
        Dialog done = modern("Recharge Successful");
        assertEquals(before - 249, st.balance("101", "main"), 0.001);
        // The newest record in the backend's recharges list holds the number and the operator the
        // payment used.
        Map<String, Object> row = st.recharges.get(st.recharges.size() - 1);
        assertEquals("9839012345", row.get("number"));
        assertEquals("Airtel", row.get("operator"));

        // The history screen, opened while the success dialog is still up, must list the new
        // recharge. Closing that dialog afterwards finishes the recharge screen.
        click(screen, R.id.btn_recharge_history);
        Activity history = open(TransactionHistoryActivity.class, nextScreen(screen));
        waitUntil(() -> shows(history.findViewById(R.id.rv_history), "Mobile Recharge Airtel 9839012345"));
        assertTrue(done.findViewById(R.id.btn_dialog_positive).performClick());
        assertTrue(screen.isFinishing());
    }

    /**
     * Covers a short number caught on the device, the operator chip and circle picker deciding
     * what is fetched, and a backend refusal for low balance.
     */
    @Test
    public void mobileRechargeRulesAndSelectors() throws Exception {
        login("RT100102", "sunita@123"); // main 250
        State st = backend.state();
        MobileRechargeActivity screen = open(MobileRechargeActivity.class);

        type(screen, R.id.et_mobile_number, "98390");
        click(screen, R.id.btn_proceed_to_pay);
        assertEquals("Enter 10-digit mobile number", ((TextView) screen.findViewById(R.id.et_mobile_number)).getError());
        // Validation stops before the MPIN dialog, so no showing dialog may hold the MPIN field.
        assertNull(dialogWith(R.id.et_txn_mpin));

        // Operator chip and circle picker decide what is fetched.
        type(screen, R.id.et_mobile_number, "9839012345");
        View list = screen.findViewById(R.id.ll_dynamic_plans_container);
        waitUntil(() -> shows(list, "₹179"));
        click(screen, R.id.chip_op_jio);
        // Choosing another operator refetches the offers; waiting for the old amount to disappear
        // proves the list was replaced rather than appended.
        waitUntil(() -> shows(list, "₹149") && !shows(list, "₹179"));
        click(screen, R.id.btn_tab_plans);
        waitUntil(() -> shows(list, "₹189")); // Jio's UP East pack
        click(screen, R.id.btn_select_circle);
        // Item 0 of the circle list is chosen; the summary then shows operator and circle
        // together.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // Delhi
        idle();
        assertEquals("Circle: Delhi", text(screen, R.id.tv_selected_circle));
        waitUntil(() -> shows(list, "₹349") && !shows(list, "₹189"));
        assertEquals("Jio (Delhi)", text(screen, R.id.tv_summary_operator));

        // Balance below the amount: the backend's refusal is shown and nothing is debited.
        type(screen, R.id.et_recharge_amount, "349");
        click(screen, R.id.btn_proceed_to_pay);
        // This retailer has no MPIN yet either, so it is set during this payment.
        enterMpin("1111", true);
        Dialog failed = modern("Recharge Failed");
        assertTrue(message(failed).startsWith("Insufficient wallet balance. Available ₹250.00"));
        // The refusal leaves the seeded balance of 250 untouched.
        assertEquals(250, st.balance("102", "main"), 0.001);
    }

    // ------------------------------------------------------------------ DTH recharge

    @Test
    public void dthRechargeFromHome() throws Exception {
        loginRetailer();
        State st = backend.state();
        double before = st.balance("101", "main");
        DthRechargeActivity screen = (DthRechargeActivity) fromHome(R.id.service_dth_recharge);

        type(screen, R.id.et_dth_number, "1012345678");
        // The customer card appears once the number's lookup returns; the amount field is
        // prefilled with the monthly charge, 299 here.
        waitUntil(() -> screen.findViewById(R.id.layout_dth_customer_info).getVisibility() == View.VISIBLE);
        assertTrue(text(screen, R.id.tv_dth_detected_operator_info).startsWith("✔ Detected Tata Play (Code: 748)"));
        assertEquals("Mahesh Gupta", text(screen, R.id.tv_dth_customer_name));
        assertEquals("₹ 299", text(screen, R.id.tv_dth_customer_monthly));
        assertEquals("299", text(screen, R.id.et_dth_amount));
        View plans = screen.findViewById(R.id.ll_dth_plans_container);
        // Both a one-month pack and the long-term group must be listed before paying.
        waitUntil(() -> shows(plans, "Hindi Smart HD - 1 month") && shows(plans, "Long Term"));

        click(screen, R.id.btn_dth_proceed_pay);
        enterMpin("2468", true);
        modern("DTH Recharge Successful");
        // kind tells DTH rows apart from mobile rows in the shared recharges list.
        assertEquals(before - 299, st.balance("101", "main"), 0.001);
        Map<String, Object> row = st.recharges.get(st.recharges.size() - 1);
        assertEquals("1012345678", row.get("number"));
        assertEquals("dth", row.get("kind"));
    }

    @Test
    public void dthBuiltInPlansAndMinimumAmount() throws Exception {
        loginRetailer();
        // The operator's entry is removed from the backend catalogue, and the plan list must still
        // show a pack without it. finally restores the entry so later tests see the full
        // catalogue.
        JsonObject catalogue = backend.state().data.getAsJsonObject("dth_plans");
        JsonElement sun = catalogue.remove("Sun Direct");
        try {
            DthRechargeActivity screen = open(DthRechargeActivity.class);
            type(screen, R.id.et_dth_number, "41234567890");
            waitUntil(() -> text(screen, R.id.tv_dth_customer_name).equals("Lakshmi Narayanan"));
            View plans = screen.findViewById(R.id.ll_dth_plans_container);
            waitUntil(() -> shows(plans, "Hindi Value 1 Month Pack"));
            assertEquals("Sun Direct", text(screen, R.id.tv_summary_dth_op));

            type(screen, R.id.et_dth_amount, "5");
            click(screen, R.id.btn_dth_proceed_pay);
            // An amount below 10 is flagged on the field and no MPIN dialog opens.
            assertEquals("Enter recharge amount (minimum ₹10)", ((TextView) screen.findViewById(R.id.et_dth_amount)).getError());
            assertNull(dialogWith(R.id.et_txn_mpin));
        } finally {
            catalogue.add("Sun Direct", sun);
        }
    }

    // ------------------------------------------------------------------ bill payment

    @Test
    public void electricityBillFetchedAndPaidFromHome() throws Exception {
        loginRetailer();
        State st = backend.state();
        double before = st.balance("101", "main");
        ElectricityBillActivity screen = (ElectricityBillActivity) fromHome(R.id.service_electricity_bill);
        settle(); // operators, states and district codes come on three requests

        click(screen, R.id.btn_select_state);
        assertEquals(7, items(dialogWith(R.id.recycler_dialog_items)).getAdapter().getItemCount()); // All States + 6 from the backend
        pick("Uttar Pradesh");
        click(screen, R.id.btn_select_city);
        pick("Lucknow");
        click(screen, R.id.btn_select_board);
        assertEquals(2, items(dialogWith(R.id.recycler_dialog_items)).getAdapter().getItemCount()); // the two UP boards
        pick("Uttar Pradesh Power Corp. Ltd. (UPPCL) - Urban");
        // Choosing this board reveals the subdivision row with a code already selected; its picker
        // lists the seven codes from the backend.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_subdivision).getVisibility());
        assertEquals("Lucknow-MVVNL", text(screen, R.id.tv_selected_subdivision));
        click(screen, R.id.btn_select_subdivision);
        assertEquals(7, items(dialogWith(R.id.recycler_dialog_items)).getAdapter().getItemCount()); // the backend's codes
        pick("Lucknow-MVVNL");

        type(screen, R.id.et_consumer_number, "1234567890");
        click(screen, R.id.btn_fetch_bill);
        // Fetching asks for confirmation first; the bill card appears only after the fetch reply.
        tap(modern("Confirm Bill Fetch"), R.id.btn_dialog_positive);
        waitUntil(() -> screen.findViewById(R.id.card_customer_details).getVisibility() == View.VISIBLE);
        assertEquals("Ramesh Chandra Verma", text(screen, R.id.tv_bill_customer_name));
        assertEquals("Due Date: 2025-06-20", text(screen, R.id.tv_bill_due_date));
        // The amount uses Indian digit grouping and two decimals, e.g. 1845 shows as "₹ 1,845.00".
        assertEquals("₹ 1,845.00", text(screen, R.id.tv_bill_amount_display));

        click(screen, R.id.btn_bill_proceed_pay);
        enterMpin("1357", true);
        Dialog done = modern("Payment Successful");
        assertTrue(message(done).contains("Bill No: UPB2406001"));
        // Payment debits exactly the fetched bill amount and records the board's operator code and
        // the consumer number.
        assertEquals(before - 1845, st.balance("101", "main"), 0.001);
        Map<String, Object> row = st.recharges.get(st.recharges.size() - 1);
        assertEquals("UPPCL_URBAN", row.get("op_code"));
        assertEquals("1234567890", row.get("number"));
    }

    /**
     * Each of the thirteen tiles must pass its own type extra. The board picker must list exactly
     * as many operators as that category holds in the backend data, with the first one shown.
     */
    @Test
    public void eachBillTileLoadsItsOperators() throws Exception {
        loginRetailer();
        int[] tiles = {R.id.service_electricity_bill, R.id.service_gas_bill, R.id.service_water_bill, R.id.service_broadband,
                R.id.service_fastag, R.id.service_cable_tv, R.id.service_landline, R.id.service_lpg_cylinder, R.id.service_loan_emi,
                R.id.service_insurance, R.id.service_credit_card, R.id.service_education_fees, R.id.service_municipal_tax};
        String[] types = {"electricity", "gas", "water", "broadband", "fastag", "cable", "landline", "lpg", "emi", "insurance",
                "credit_card", "education", "municipal"};
        JsonObject categories = backend.state().data.getAsJsonObject("bill_categories");
        MainActivity main = open(MainActivity.class);
        for (int i = 0; i < tiles.length; i++) {
            // nextScreen pops started intents, so this loop drains any left over and the next call
            // returns the one this tap started.
            while (nextScreen(main) != null) { }
            click(main, tiles[i]);
            Intent intent = nextScreen(main);
            assertEquals(types[i], intent.getStringExtra("type"));
            ElectricityBillActivity screen = open(ElectricityBillActivity.class, intent);
            // The progress dialog closes once operators have loaded; the picker is opened only
            // after that.
            waitUntil(() -> dialogWith(R.id.tv_progress_title) == null);
            click(screen, R.id.btn_select_board);
            Dialog picker = dialogWith(R.id.recycler_dialog_items);
            JsonObject first = categories.getAsJsonObject(types[i]).getAsJsonArray("operators").get(0).getAsJsonObject();
            assertEquals(types[i], categories.getAsJsonObject(types[i]).getAsJsonArray("operators").size(),
                    items(picker).getAdapter().getItemCount());
            assertTrue(types[i], shows(items(picker), first.get("name").getAsString()));
            // The picker is dismissed and the screen finished so the next tile starts with no
            // dialog or screen left over.
            picker.dismiss();
            screen.finish();
        }
    }

    @Test
    public void unknownConsumerShowsBackendErrorAndManualAmount() throws Exception {
        loginRetailer();
        State st = backend.state();
        double before = st.balance("101", "main");
        ElectricityBillActivity screen = open(ElectricityBillActivity.class,
                new Intent(app, ElectricityBillActivity.class).putExtra("type", "gas"));
        waitUntil(() -> dialogWith(R.id.tv_progress_title) == null);

        type(screen, R.id.et_consumer_number, "5000999999");
        click(screen, R.id.btn_fetch_bill); // no operator yet: the picker opens
        pick("Indraprastha Gas Limited (IGL)");
        click(screen, R.id.btn_fetch_bill);
        tap(modern("Confirm Bill Fetch"), R.id.btn_dialog_positive);
        // The error dialog quotes the consumer number and the chosen operator.
        Dialog error = modern("Live Fetch Unavailable");
        assertTrue(message(error).startsWith("Consumer number 5000999999 not found with Indraprastha Gas Limited (IGL)."));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.card_manual_amount_entry).getVisibility());
        tap(error, R.id.btn_dialog_positive);

        type(screen, R.id.et_manual_bill_amount, "5");
        click(screen, R.id.btn_confirm_manual_amount);
        // Manual amounts must lie between 10 and 500000, written with Indian grouping; 5 is below
        // the range.
        assertEquals("Bill amount must be between ₹10 and ₹5,00,000",
                ((TextView) screen.findViewById(R.id.et_manual_bill_amount)).getError());
        type(screen, R.id.et_manual_bill_amount, "500");
        click(screen, R.id.btn_confirm_manual_amount);
        // A confirmed manual amount fills the customer card with a placeholder name built from the
        // consumer number.
        assertEquals("Direct Consumer (5000999999)", text(screen, R.id.tv_bill_customer_name));
        click(screen, R.id.btn_bill_proceed_pay);
        enterMpin("1357", true);
        assertTrue(message(modern("Payment Failed")).startsWith("Consumer number 5000999999 not found"));
        assertEquals(before, st.balance("101", "main"), 0.001);

        // The confirmed amount belongs to 5000999999: another number can't pay it.
        type(screen, R.id.et_consumer_number, "5000999998");
        // Changing the number hides the pay button. A click anyway is refused with a toast,
        // because the confirmed amount no longer matches the number.
        assertEquals(View.GONE, screen.findViewById(R.id.btn_bill_proceed_pay).getVisibility());
        click(screen, R.id.btn_bill_proceed_pay);
        assertEquals("Bill amount is invalid or already paid", ShadowToast.getTextOfLatestToast());
    }

    // ------------------------------------------------------------------ transaction MPIN

    @Test
    public void mpinSetWrongChangedAndResetByAadhaar() throws Exception {
        loginRetailer();
        State st = backend.state();
        double before = st.balance("101", "main");

        // Set on first payment: the two entries must match.
        DthRechargeActivity screen = open(DthRechargeActivity.class);
        type(screen, R.id.et_dth_number, "2012345678");
        waitUntil(() -> text(screen, R.id.et_dth_amount).equals("199"));
        click(screen, R.id.btn_dth_proceed_pay);
        // The first payment shows the set form; mismatched entries keep it open with an error.
        Dialog set = waitDialog(R.id.et_txn_mpin);
        fill(set, R.id.et_txn_mpin, "1234");
        fill(set, R.id.et_confirm_txn_mpin, "1235");
        tap(set, R.id.btn_confirm_txn);
        assertEquals("New MPIN and Confirm MPIN do not match.", text(set, R.id.tv_mpin_error));
        set.dismiss();

        // Changed from Profile: the current MPIN is checked.
        session().setTxnMpin("1234");
        MainActivity main = open(MainActivity.class);
        click(main, R.id.btn_nav_profile);
        click(main, R.id.btn_profile_mpin);
        Dialog change = waitDialog(R.id.et_new_mpin);
        fill(change, R.id.et_old_mpin, "0000");
        fill(change, R.id.et_new_mpin, "5678");
        fill(change, R.id.et_confirm_mpin, "5678");
        tap(change, R.id.btn_change_mpin_submit);
        assertEquals("Current MPIN is incorrect.", text(change, R.id.tv_change_mpin_error));
        fill(change, R.id.et_old_mpin, "1234");
        tap(change, R.id.btn_change_mpin_submit);
        modern("MPIN Updated");
        assertTrue(session().validateTxnMpin("5678"));

        // A wrong MPIN is refused; Forgot MPIN resets it by Aadhaar when the mobile matches.
        click(screen, R.id.btn_dth_proceed_pay);
        Dialog confirm = waitDialog(R.id.et_txn_mpin);
        fill(confirm, R.id.et_txn_mpin, "1234");
        tap(confirm, R.id.btn_confirm_txn);
        assertEquals("Incorrect MPIN! Tap 'Forgot MPIN' to reset via Aadhaar.", text(confirm, R.id.tv_mpin_error));
        tap(confirm, R.id.btn_forgot_mpin);
        Dialog forgot = waitDialog(R.id.et_forgot_aadhaar);
        // The forgot form is prefilled with the logged-in partner ID. The mobile must match that
        // partner's registered number before the reset goes through.
        assertEquals("RT100101", text(forgot, R.id.et_forgot_partner_id));
        fill(forgot, R.id.et_forgot_mobile, "9123456780");
        fill(forgot, R.id.et_forgot_aadhaar, "123412341234");
        fill(forgot, R.id.et_forgot_new_mpin, "8642");
        fill(forgot, R.id.et_forgot_confirm_mpin, "8642");
        tap(forgot, R.id.btn_forgot_submit);
        assertEquals("Entered mobile number does not match logged-in partner account.", text(forgot, R.id.tv_forgot_error));
        fill(forgot, R.id.et_forgot_mobile, "9876543210");
        tap(forgot, R.id.btn_forgot_submit);
        tap(modern("MPIN Reset Successful"), R.id.btn_dialog_positive);
        assertTrue(session().validateTxnMpin("8642"));
        // After the reset the payment dialog returns in confirm mode, so only one entry is typed.
        enterMpin("8642", false); // the payment dialog opens again
        modern("DTH Recharge Successful");
        assertEquals(before - 199, st.balance("101", "main"), 0.001);
    }

    // ------------------------------------------------------------------ helpers

    /** Opens Home (MainActivity), taps the tile and opens the screen it starts. */
    private Activity fromHome(int tile) throws Exception {
        MainActivity main = open(MainActivity.class);
        // Drains intents left from earlier taps so the one read next belongs to this tile.
        while (nextScreen(main) != null) { }
        click(main, tile);
        Intent intent = nextScreen(main);
        assertNotNull(intent);
        // The target class comes from the started intent, so one helper serves every tile.
        return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Types the MPIN into the payment dialog (twice when it is being set) and confirms. */
    private static void enterMpin(String pin, boolean setting) {
        Dialog d = waitDialog(R.id.et_txn_mpin);
        fill(d, R.id.et_txn_mpin, pin);
        // The confirm field's visibility tells set mode from confirm mode; asserting it catches a
        // dialog in the wrong mode.
        assertEquals(setting, d.findViewById(R.id.layout_confirm_set_mpin).getVisibility() == View.VISIBLE);
        if (setting) fill(d, R.id.et_confirm_txn_mpin, pin);
        tap(d, R.id.btn_confirm_txn);
    }

    /** Picks the row with this text in the open picker sheet. */
    private static void pick(String row) {
        Dialog d = waitDialog(R.id.recycler_dialog_items);
        fill(d, R.id.et_dialog_search, row);
        idle();
        View item = cardWith(items(d), row);
        assertTrue(item.performClick());
        idle();
    }

    /**
     * Measures and lays out the picker's list at a fixed 1080 by 4000 size so its rows exist to
     * search and click.
     */
    private static RecyclerView items(Dialog d) {
        RecyclerView rv = d.findViewById(R.id.recycler_dialog_items);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    /** The ModernDialog whose title holds this text. */
    private static Dialog modern(String title) {
        // A one-element array lets the lambda hand back the match. The title needs only to contain
        // the text, so emoji suffixes need not be typed.
        Dialog[] d = new Dialog[1];
        waitUntil(() -> {
            for (Dialog x : ShadowDialog.getShownDialogs()) {
                if (x.isShowing() && x.findViewById(R.id.dialog_title) != null && text(x, R.id.dialog_title).contains(title)) {
                    d[0] = x;
                    return true;
                }
            }
            return false;
        });
        return d[0];
    }

    private static String message(Dialog d) {
        return text(d, R.id.dialog_message);
    }

    /** The newest showing dialog that holds a view with this id, or null. */
    private static Dialog dialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) return shown.get(i);
        }
        return null;
    }

    private static Dialog waitDialog(int id) {
        Dialog[] d = new Dialog[1];
        // The assignment inside the condition keeps the found dialog for the return.
        waitUntil(() -> (d[0] = dialogWith(id)) != null);
        return d[0];
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static void fill(Dialog d, int id, String value) {
        ((TextView) d.findViewById(id)).setText(value);
    }

    /**
     * Fails when the view has no click listener, then idles so the click's work has run.
     */
    private static void tap(Dialog d, int id) {
        assertTrue(d.findViewById(id).performClick());
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether a TextView under root shows text containing this. */
    private static boolean shows(View root, String text) {
        return cardWith(root, text) != null;
    }

    /** The direct child of root's first container under which a TextView contains this text, or null. */
    private static View cardWith(View root, String text) {
        // A TextView matches on its own text; any other view that is not a group cannot match.
        if (root instanceof TextView) return ((TextView) root).getText().toString().contains(text) ? root : null;
        if (!(root instanceof ViewGroup)) return null;
        ViewGroup g = (ViewGroup) root;
        // Returns the direct child whose subtree matches, so a call on a list container yields the
        // whole card holding the text, which callers then search for its buttons.
        for (int i = 0; i < g.getChildCount(); i++) {
            if (cardWith(g.getChildAt(i), text) != null) return g.getChildAt(i);
        }
        return null;
    }
}
