/*
 * Drives the home dashboard, wallet screens, reports tab, offers launcher and the service gate
 * through Robolectric, against the backend that AppTest starts once for the whole class. Tests
 * change the backend's State directly (ledger rows, payments, banners, gate fees, activated
 * services) and then read balances and counts back from it. Because that state lasts across tests,
 * expected values are computed at run time instead of being fixed, and tests that change shared
 * settings put them back in finally blocks. Each flow starts from home(), which logs in, runs the
 * splash screen and waits for the main balance. The helpers at the end follow the started intent
 * (assertScreen) or the latest dialog (waitForDialog, press, dialogTitle, dialogMessage).
 */
package com.dalvavio.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.dalvavio.app.AppTest;
import com.dalvavio.app.MainActivity;
import com.dalvavio.app.R;
import com.dalvavio.app.notification.LocalNotificationHelper;
import com.dalvavio.app.ui.auth.SplashActivity;
import com.dalvavio.app.ui.common.CommissionChartActivity;
import com.dalvavio.app.ui.common.UsersManagementActivity;
import com.dalvavio.app.ui.main.ProfileFragment;
import com.dalvavio.app.ui.main.ReportsFragment;
import com.dalvavio.app.ui.main.SupportFragment;
import com.dalvavio.app.ui.services.AddMoneyActivity;
import com.dalvavio.app.ui.services.CourierActivity;
import com.dalvavio.app.ui.services.DigilockerKycActivity;
import com.dalvavio.app.ui.services.DthRechargeActivity;
import com.dalvavio.app.ui.services.ElectricityBillActivity;
import com.dalvavio.app.ui.services.FundRequestActivity;
import com.dalvavio.app.ui.services.MobileRechargeActivity;
import com.dalvavio.app.ui.services.NotificationCenterActivity;
import com.dalvavio.app.ui.services.NsdlPanActivity;
import com.dalvavio.app.ui.services.OffersActivity;
import com.dalvavio.app.ui.services.PanVerificationActivity;
import com.dalvavio.app.ui.services.PassbookActivity;
import com.dalvavio.app.ui.services.TaxServicesActivity;
import com.dalvavio.app.ui.services.TransactionHistoryActivity;
import com.dalvavio.app.ui.services.UtiPanActivity;
import com.dalvavio.app.ui.services.WalletTransferActivity;
import com.dalvavio.app.util.LocaleHelper;
import com.dalvavio.stub.State;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/** The dashboard, wallet screens, reports, offers and the service gate. */
public class HomeAndWalletTest extends AppTest {

    // ------------------------------------------------------------------ jobs

    @Test
    public void dashboardShowsPartnerBalancesBannersAndBrand() throws Exception {
        // Expected balances are read from this state when needed, so credits or debits left by
        // earlier tests in the class are included.
        State st = backend.state();
        MainActivity main = home("RT100101", "ravi@123");
        assertEquals("Ravi Kumar", text(main, R.id.tv_greeting_name));
        assertEquals("Partner ID: RT100101", text(main, R.id.tv_partner_id));
        // The commission balance is taken from the backend at this moment, after home() has
        // already waited for the main balance to load.
        assertEquals(money(st.balance("101", "commission")), text(main, R.id.tv_balance_commission));
        assertEquals("DALVAVIO", text(main, R.id.tv_home_brand_name));
        // active banners arrive as picture banners; the first one links to mobile recharge
        waitUntil(() -> main.findViewById(R.id.card_promo_image_banner).getVisibility() == View.VISIBLE);
        // The banner shows only after the banner reply arrives, hence the wait above before the
        // click.
        click(main, R.id.card_promo_image_banner);
        // assertScreen also fails if the click started more than one screen.
        assertScreen(main, MobileRechargeActivity.class);
        // the logo from the settings (a 2:1 picture), not the square built-in one
        View logo = main.findViewById(R.id.iv_home_brand_logo);
        // The logo loads asynchronously, so this repeats until the drawable is wider than tall; if
        // only a square drawable ever appears, the loop ends with the timeout failure.
        waitUntil(() -> {
            android.graphics.drawable.Drawable d = ((android.widget.ImageView) logo).getDrawable();
            return d != null && d.getIntrinsicWidth() > d.getIntrinsicHeight();
        });

        // with no active banner the banking offer feed is shown (its first offer is a banking one)
        for (JsonElement b : st.data.getAsJsonArray("banners")) b.getAsJsonObject().addProperty("active", false);
        // The finally block sets the first two banners active again even if an assertion fails,
        // because the backend state is shared by every later test in the class.
        try {
            // A second home screen is opened because the first one has already loaded its banners
            // with them active.
            MainActivity again = home("RT100101", "ravi@123");
            waitUntil(() -> again.findViewById(R.id.card_promo_image_banner).getVisibility() == View.VISIBLE);
            click(again, R.id.card_promo_image_banner);
            // The title is the one the service gate uses in serviceGateAsksForKycThenFeeThenOpens,
            // so this offer goes through the gate instead of opening a screen directly.
            waitForDialog("Account Onboarding Fee");
        } finally {
            st.data.getAsJsonArray("banners").get(0).getAsJsonObject().addProperty("active", true);
            st.data.getAsJsonArray("banners").get(1).getAsJsonObject().addProperty("active", true);
        }
    }

    /**
     * Each control on the dashboard is clicked in turn, and the screen it started is checked along
     * with the extras that select a bill type or a tab.
     */
    @Test
    public void everyTileAndQuickActionOpensItsScreen() throws Exception {
        // Paired rows of {view id, expected Activity}; Object[][] holds both, so the id is cast
        // back to Integer inside the loop.
        MainActivity main = home("AD100100", "admin@123"); // admin: admin section shown, gate skipped
        Object[][] routes = {
                {R.id.card_earning_wallet, AddMoneyActivity.class}, {R.id.btn_add_money_quick, AddMoneyActivity.class},
                {R.id.quick_add_balance, AddMoneyActivity.class}, {R.id.card_commission_wallet, PassbookActivity.class},
                {R.id.quick_passbook, PassbookActivity.class}, {R.id.quick_fund_request, FundRequestActivity.class},
                {R.id.btn_admin_fund_requests, FundRequestActivity.class}, {R.id.quick_money_transfer, WalletTransferActivity.class},
                {R.id.quick_txn_history, TransactionHistoryActivity.class}, {R.id.btn_explore_offers, OffersActivity.class},
                {R.id.btn_home_notification, NotificationCenterActivity.class},
                {R.id.btn_admin_partners, UsersManagementActivity.class}, {R.id.btn_admin_commissions, CommissionChartActivity.class},
                {R.id.btn_admin_offline_pan, UtiPanActivity.class}, {R.id.service_mobile_recharge, MobileRechargeActivity.class},
                {R.id.service_dth_recharge, DthRechargeActivity.class}, {R.id.service_pan_find, PanVerificationActivity.class},
                {R.id.service_tax, TaxServicesActivity.class}, {R.id.service_courier, CourierActivity.class},
        };
        // The same MainActivity is reused; nextScreen removes the started intent, so each round
        // only sees the screen from its own click.
        for (Object[] r : routes) {
            click(main, (Integer) r[0]);
            assertScreen(main, (Class<?>) r[1]);
        }
        // bills and types are parallel arrays: index i of one matches index i of the other, e.g.
        // service_gas_bill at index 1 must open ElectricityBillActivity with type "gas".
        int[] bills = {R.id.service_electricity_bill, R.id.service_gas_bill, R.id.service_water_bill, R.id.service_broadband,
                R.id.service_fastag, R.id.service_cable_tv, R.id.service_landline, R.id.service_lpg_cylinder, R.id.service_loan_emi,
                R.id.service_insurance, R.id.service_credit_card, R.id.service_education_fees, R.id.service_municipal_tax};
        // All these tiles share ElectricityBillActivity, so the "type" extra is the only thing
        // that tells them apart.
        String[] types = {"electricity", "gas", "water", "broadband", "fastag", "cable", "landline", "lpg", "emi",
                "insurance", "credit_card", "education", "municipal"};
        // assertScreen returns the started intent, which lets its extra be read directly.
        for (int i = 0; i < bills.length; i++) {
            click(main, bills[i]);
            assertEquals(types[i], assertScreen(main, ElectricityBillActivity.class).getStringExtra("type"));
        }
        // These three arrays are parallel too, e.g. service_nsdl_pan_list opens NsdlPanActivity
        // with target_tab 2.
        int[] tabbed = {R.id.service_nsdl_pan_apply, R.id.service_nsdl_pan_incomplete, R.id.service_nsdl_pan_list,
                R.id.service_govt_apply, R.id.service_govt_list};
        Class<?>[] tabbedTo = {NsdlPanActivity.class, NsdlPanActivity.class, NsdlPanActivity.class,
                TaxServicesActivity.class, TaxServicesActivity.class};
        // The default of -1 in getIntExtra makes a missing extra fail the check rather than match
        // tab 0.
        int[] tabs = {0, 1, 2, 0, 1};
        for (int i = 0; i < tabbed.length; i++) {
            click(main, tabbed[i]);
            assertEquals(tabs[i], assertScreen(main, tabbedTo[i]).getIntExtra("target_tab", -1));
        }
        // Account opening starts no screen; it shows a dialog, checked by its title.
        click(main, R.id.service_account_opening);
        assertEquals("Service Unavailable 📍", dialogTitle());
        // The copy button places the logged-in partner id on the system clipboard.
        click(main, R.id.btn_copy_partner_id);
        ClipboardManager cb = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("AD100100", cb.getPrimaryClip().getItemAt(0).getText().toString());

        // These buttons switch fragments inside the main activity instead of starting a screen, so
        // the fragment in fragment_container is checked.
        int[] tabButtons = {R.id.btn_home_profile_avatar, R.id.btn_home_support, R.id.btn_view_all_banking};
        Class<?>[] tabFragments = {ProfileFragment.class, SupportFragment.class, ReportsFragment.class};
        for (int i = 0; i < tabButtons.length; i++) {
            click(main, tabButtons[i]);
            assertTrue(tabFragments[i].isInstance(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container)));
            // Switching back to home and idling means the next button in the loop is found on the
            // home view.
            main.switchTab(MainActivity.TAB_HOME);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void languageSwitchRecreatesHomeInTheChosenLanguage() throws Exception {
        // The default locale is saved and restored in finally so that money() and grouped(), which
        // format with Locale.getDefault(), give the same text in later tests.
        Locale before = Locale.getDefault();
        try {
            MainActivity main = home("RT100101", "ravi@123");
            click(main, R.id.btn_home_language);
            ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            // Item 1 of the language list is the one that sets "hi", as the next assertions
            // require.
            list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals("hi", LocaleHelper.getLanguage(app));
            assertEquals("Language changed to हिंदी", ShadowToast.getTextOfLatestToast());
            // Destroyed while changing configurations means the activity was recreated rather than
            // finished.
            assertTrue(main.isDestroyed() && main.isChangingConfigurations());
            Activity recreated = null;
            // The recreated instance is found through the lifecycle monitor; if no resumed
            // MainActivity exists, recreated stays null and the next line fails.
            for (Activity a : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
                if (a instanceof MainActivity) recreated = a;
            }
            // The recreated activity must carry the chosen language in its own resources
            // configuration.
            assertEquals("hi", recreated.getResources().getConfiguration().getLocales().get(0).getLanguage());
            Activity shown = recreated;
            // The greeting is waited for because the recreated screen fills its texts after it
            // starts.
            waitUntil(() -> "नमस्ते,".equals(text(shown, R.id.tv_greeting_hello)));
            assertEquals("होम", text(shown, R.id.tv_nav_home));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void settleCommissionFromHomeAndPassbook() throws Exception {
        // Adds a commission credit of 40 so there is something to settle; System.nanoTime() keeps
        // the reference different from rows added by earlier tests or runs.
        State st = backend.state();
        State.User ravi = st.users.get("101");
        st.post(ravi, "commission", "credit", 40, "Recharge commission", "success", "CM-" + System.nanoTime());
        // The main and commission balances are read after the credit and after home() loads, so
        // comm includes any commission left from earlier tests.
        MainActivity main = home("RT100101", "ravi@123");
        double comm = st.balance("101", "commission");
        double mainBal = st.balance("101", "main");
        // Waits until the home screen shows the new commission before settling it.
        waitUntil(() -> text(main, R.id.tv_balance_commission).equals(money(comm)));
        click(main, R.id.btn_settle_commission_quick);
        waitForDialog("Settle Commission");
        // This is wall-clock sleep, not looper time, because the reload limit is measured in real
        // time.
        Thread.sleep(1600); // the partner reads the confirmation (Home skips wallet reloads within 1.5 s)
        press(R.id.btn_dialog_positive);
        waitForDialog("Settlement Successful");
        assertEquals(0, st.balance("101", "commission"), 0.001);
        // Settlement moves the whole commission into main, e.g. main 500 and commission 40 become
        // main 540 and commission 0.
        assertEquals(mainBal + comm, st.balance("101", "main"), 0.001);
        waitUntil(() -> text(main, R.id.tv_balance_main).equals(money(mainBal + comm))
                && text(main, R.id.tv_balance_commission).equals(money(0)));

        // After the first settlement commission is 0, so this credit alone makes the passbook show
        // exactly ₹ 30.25.
        st.post(ravi, "commission", "credit", 30.25, "Recharge commission", "success", "CM-" + System.nanoTime());
        click(main, R.id.quick_passbook);
        // The passbook is opened with the intent the home screen started, so its extras are the
        // ones the app sent.
        PassbookActivity book = open(PassbookActivity.class, assertScreen(main, PassbookActivity.class));
        // The passbook formats this figure with grouping, which matches the plain string here
        // because the amount is below 1,000.
        waitUntil(() -> text(book, R.id.tv_passbook_commission).equals("₹ 30.25"));
        click(book, R.id.btn_passbook_settle_commission);
        waitForDialog("Settle Commission");
        press(R.id.btn_dialog_positive);
        waitForDialog("Settlement Successful");
        assertEquals(0, st.balance("101", "commission"), 0.001);
        // Main now holds both settlements on top of the balance recorded before the first one.
        assertEquals(mainBal + comm + 30.25, st.balance("101", "main"), 0.001);
        waitUntil(() -> text(book, R.id.tv_passbook_commission).equals("₹ 0.00"));
        // the notification and the voice line name the settled amount
        assertEquals("30.25", LocalNotificationHelper.getHistory(app).get(0).get("amount"));
        // The app's speech is checked through the last TextToSpeech the shadow recorded.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The listener is called by hand with SUCCESS so the app's init callback runs and the
        // spoken line is recorded.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertTrue(shadowOf(tts).getSpokenTextList().contains("Rupees 30.25 credited to your wallet."));
    }

    @Test
    public void addMoneyByUpiCreditsTheWalletOncePaid() throws Exception {
        State st = backend.state();
        MainActivity main = home("RT100101", "ravi@123");
        click(main, R.id.btn_add_money_quick);
        AddMoneyActivity add = open(AddMoneyActivity.class, assertScreen(main, AddMoneyActivity.class));
        // The balance is recorded before any payment, to show the wallet only changes once the
        // payment is marked paid.
        double before = st.balance("101", "main");
        // The 500 chip fills in the amount; the payment record checked below confirms that 500 was
        // requested.
        click(add, R.id.chip_amt_500);
        click(add, R.id.btn_proceed_add_money);
        waitUntil(() -> add.findViewById(R.id.card_upi_qr).getVisibility() == View.VISIBLE);
        assertEquals("dalvavio.stand-in@upi", text(add, R.id.tv_qr_upi_id));
        waitUntil(() -> ((android.widget.ImageView) add.findViewById(R.id.iv_upi_qr)).getDrawable() != null);
        // Either 10:00 or 09:xx is accepted, because some seconds can pass between showing the QR
        // and reading the timer.
        assertTrue(text(add, R.id.tv_qr_timer).matches("QR valid for (10:00|09:\\d\\d)"));
        State.Payment p = null;
        // The loop keeps the last payment of partner 101 in the map's iteration order; p stays
        // null if none exists and the next line fails.
        for (State.Payment x : st.payments.values()) if ("101".equals(x.userId)) p = x;
        assertEquals(500, p.amount, 0.001);

        // Verifying before the payment is paid shows a pending dialog and leaves the balance
        // unchanged.
        click(add, R.id.btn_verify_payment);
        waitForDialog("Payment Pending");
        assertEquals(before, st.balance("101", "main"), 0.001);

        // Marking the record paid in the backend has the same effect as the payment arriving; the
        // next verify call then credits the wallet.
        p.paid = true;
        click(add, R.id.btn_verify_payment);
        waitForDialog("Money Added");
        assertEquals(before + 500, st.balance("101", "main"), 0.001);

        // A screen started with an "amount" extra shows it already filled in the amount field.
        Intent withAmount = new Intent(app, AddMoneyActivity.class).putExtra("amount", "750");
        assertEquals("750", text(open(AddMoneyActivity.class, withAmount), R.id.et_add_amount));
    }

    @Test
    public void walletTransferMovesMoneyToTheVerifiedPartner() throws Exception {
        State st = backend.state();
        MainActivity main = home("RT100101", "ravi@123");
        click(main, R.id.quick_money_transfer);
        WalletTransferActivity wt = open(WalletTransferActivity.class, assertScreen(main, WalletTransferActivity.class));
        // Both balances are recorded first, so the exact 100 moved between the two partners can be
        // checked.
        double mine = st.balance("101", "main"), theirs = st.balance("102", "main");
        // The transfer screen prints balances with thousands grouping, hence grouped() rather than
        // money().
        waitUntil(() -> text(wt, R.id.tv_transfer_available_bal).equals(grouped(mine)));
        type(wt, R.id.et_recipient_identifier, "RT100102");
        click(wt, R.id.btn_verify_recipient);
        // The verified panel appears only once the backend has found the partner.
        waitUntil(() -> wt.findViewById(R.id.layout_verified_recipient).getVisibility() == View.VISIBLE);
        assertEquals("Sunita Devi", text(wt, R.id.tv_verified_name));
        type(wt, R.id.et_transfer_amount, "100");
        click(wt, R.id.btn_execute_transfer);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForDialog("Transfer Successful");
        assertEquals(mine - 100, st.balance("101", "main"), 0.001);
        assertEquals(theirs + 100, st.balance("102", "main"), 0.001);
        // After the transfer the screen shows the reduced balance without needing to be reopened.
        assertEquals(grouped(mine - 100), text(wt, R.id.tv_transfer_available_bal));
    }

    @Test
    public void passbookShowsBalancesLedgerAndFilters() throws Exception {
        State st = backend.state();
        State.User ravi = st.users.get("101");
        // One credit and one debit of 10 make sure both filters have at least one row; they cancel
        // out on the balance.
        st.post(ravi, "main", "credit", 10, "Refund", "success", "RF-" + System.nanoTime());
        st.post(ravi, "main", "debit", 10, "Mobile recharge", "success", "MR-" + System.nanoTime());
        MainActivity main = home("RT100101", "ravi@123");
        click(main, R.id.card_commission_wallet);
        PassbookActivity book = open(PassbookActivity.class, assertScreen(main, PassbookActivity.class));
        // The expected counts come from the backend ledger of partner 101, so they include rows
        // added by earlier tests.
        waitUntil(() -> rows(book, R.id.rv_passbook) == count(null, null));
        assertEquals(grouped(st.balance("101", "main")), text(book, R.id.tv_passbook_balance));
        assertEquals(grouped(st.balance("101", "commission")), text(book, R.id.tv_passbook_commission));
        click(book, R.id.filter_credit);
        // Each filter is checked against the count of matching ledger rows, with the click's idle
        // letting the list update.
        assertEquals(count("credit", null), rows(book, R.id.rv_passbook));
        click(book, R.id.filter_debit);
        assertEquals(count("debit", null), rows(book, R.id.rv_passbook));
        click(book, R.id.filter_all);
        assertEquals(count(null, null), rows(book, R.id.rv_passbook));
    }

    @Test
    public void transactionHistoryFiltersAndChecksAPendingRowLive() throws Exception {
        State st = backend.state();
        State.User ravi = st.users.get("101");
        // A failed and a pending row are added so each status filter has a row to show; the
        // pending one is kept to be completed later.
        st.post(ravi, "main", "debit", 20, "DTH recharge", "failed", "FD-" + System.nanoTime());
        State.Txn pending = st.post(ravi, "main", "debit", 15, "Electricity bill", "pending", "PB-" + System.nanoTime());
        MainActivity main = home("RT100101", "ravi@123");
        click(main, R.id.quick_txn_history);
        TransactionHistoryActivity h = open(TransactionHistoryActivity.class, assertScreen(main, TransactionHistoryActivity.class));
        waitUntil(() -> rows(h, R.id.rv_history) == count(null, null));
        click(h, R.id.filter_success);
        assertEquals(count(null, "success"), rows(h, R.id.rv_history));
        click(h, R.id.filter_failed);
        assertEquals(count(null, "failed"), rows(h, R.id.rv_history));
        click(h, R.id.filter_pending);
        int pendingRows = count(null, "pending");
        assertEquals(pendingRows, rows(h, R.id.rv_history));

        // clickRow waits until the row has a holder; in the pending list the newest row is the
        // electricity bill added above.
        clickRow(h, R.id.rv_history, 0); // newest first: the bill above
        waitForDialog("Electricity bill");
        // The row is completed after its dialog is shown, so the result must come from a fresh
        // query to the backend.
        st.settle(pending, "success"); // the provider completes it meanwhile
        press(R.id.btn_dialog_positive);
        waitForDialog("Live Status Result");
        assertTrue(dialogMessage().startsWith("Latest Status: SUCCESS"));
        // The row leaves the pending list once its status has changed to success.
        waitUntil(() -> rows(h, R.id.rv_history) == pendingRows - 1);
    }

    @Test
    public void reportsTabShowsLedgerStatsTabsAndLiveStatus() throws Exception {
        State st = backend.state();
        State.User ravi = st.users.get("101");
        // The cashback is dated long ago so that the "Today" range leaves it out, while every
        // other row created in this run falls within today.
        st.post(ravi, "main", "credit", 5, "Cashback", "success", "CB-" + System.nanoTime()).createdAt = "2024-01-05 10:00:00";
        st.post(ravi, "main", "debit", 49, "Mobile recharge", "pending", "MP-" + System.nanoTime());
        MainActivity main = home("RT100101", "ravi@123");
        click(main, R.id.btn_nav_reports);
        int total = count(null, null);
        // The reports fragment is inflated after the tab switch, so the view may be null at first.
        waitUntil(() -> main.findViewById(R.id.tv_stat_total_txns) != null
                && text(main, R.id.tv_stat_total_txns).equals(String.valueOf(total)));
        // The volume adds all amounts of partner 101, credits and debits alike, e.g. a credit of 5
        // and a debit of 49 add 54.
        double volume = 0;
        for (State.Txn t : st.transactions) if ("101".equals(t.userId)) volume += t.amount;
        assertEquals(grouped(volume), text(main, R.id.tv_stat_total_earnings));
        assertEquals(grouped(st.balance("101", "main")), text(main, R.id.tv_stat_total_payout));
        assertEquals(grouped(st.balance("101", "commission")), text(main, R.id.tv_stat_total_comm));
        assertEquals(total, rows(main, R.id.rv_reports_txns));
        // The transactions tab lists credit rows and the commission tab lists debit rows, as these
        // counts require.
        click(main, R.id.tab_transactions);
        assertEquals(count("credit", null), rows(main, R.id.rv_reports_txns));
        click(main, R.id.tab_commission);
        assertEquals(count("debit", null), rows(main, R.id.rv_reports_txns));

        // With the debit list shown, row 0 is the newest debit: the pending recharge added above.
        clickRow(main, R.id.rv_reports_txns, 0); // newest debit: the pending recharge
        waitForDialog("Mobile recharge");
        press(R.id.btn_dialog_positive);
        waitForDialog("Status Update");
        // The backend has not completed this row, so the live check still reports pending.
        assertEquals("Latest status: PENDING", dialogMessage());

        // "Today" leaves out the cashback dated 2024.
        click(main, R.id.btn_date_range);
        // Item 1 of the date range list is "Today", as the label assertion below confirms.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // Exactly one row, the old cashback, falls outside today.
        waitUntil(() -> text(main, R.id.tv_stat_total_txns).equals(String.valueOf(total - 1)));
        assertEquals("Today", text(main, R.id.tv_date_range_label));
    }

    @Test
    public void fundRequestScreenReportsSubmission() throws Exception {
        MainActivity main = home("RT100101", "ravi@123");
        click(main, R.id.quick_fund_request);
        FundRequestActivity fr = open(FundRequestActivity.class, assertScreen(main, FundRequestActivity.class));
        // The fund request screen reuses the add-money button id with a different label.
        assertEquals("Submit Deposit Slip", text(fr, R.id.btn_proceed_add_money));
        click(fr, R.id.btn_proceed_add_money);
        waitForDialog("Fund Request Submitted");
        press(R.id.btn_dialog_positive);
        // Confirming the submission dialog finishes the screen.
        assertTrue(fr.isFinishing());
    }

    @Test
    public void offersLauncherOpensEachService() throws Exception {
        MainActivity main = home("RT100101", "ravi@123");
        click(main, R.id.btn_explore_offers);
        Intent offers = assertScreen(main, OffersActivity.class);
        int[] buttons = {R.id.btn_offer_recharge, R.id.btn_offer_tax, R.id.btn_offer_pan};
        Class<?>[] targets = {MobileRechargeActivity.class, TaxServicesActivity.class, NsdlPanActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            // The screen is opened again each round because each button click finishes it.
            OffersActivity o = open(OffersActivity.class, offers);
            click(o, buttons[i]);
            assertScreen(o, targets[i]);
            assertTrue(o.isFinishing());
        }
    }

    @Test
    public void serviceGateAsksForKycThenFeeThenOpens() throws Exception {
        State st = backend.state();
        // KYC missing -> DigiLocker KYC
        MainActivity sunita = home("RT100102", "sunita@123");
        // Partner 102 has no KYC, so even the PAN tile stops at the KYC dialog.
        click(sunita, R.id.service_pan_find);
        waitForDialog("Complete Your KYC");
        press(R.id.btn_dialog_positive);
        assertScreen(sunita, DigilockerKycActivity.class);

        // Removing tax_services from partner 101's activated services makes the gate ask for the
        // fee.
        st.users.get("101").activatedServices.remove("tax_services");
        // The gate configuration object is changed in place; the app reads the fee the next time
        // the tile is clicked.
        JsonObject tax = st.obj("service_gate").getAsJsonObject("tax_services");
        MainActivity main = home("RT100101", "ravi@123");
        // balance below the fee -> Add Money
        tax.addProperty("fee", 999999);
        try {
            click(main, R.id.service_tax);
            waitForDialog("Account Onboarding Fee");
            assertEquals("Add Money", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive)).getText().toString());
            press(R.id.btn_dialog_positive);
            assertScreen(main, AddMoneyActivity.class);
        } finally {
            // The fee is set back to 99, which the Pay Now step below expects to leave the wallet.
            tax.addProperty("fee", 99.0);
        }
        // Pay Now: the fee leaves the wallet, the service is active, its screen opens
        double before = st.balance("101", "main");
        click(main, R.id.service_tax);
        waitForDialog("Account Onboarding Fee");
        press(R.id.btn_dialog_positive);
        // A one-element array lets the lambda pass out the intent; the screen starts only after
        // the fee payment reply arrives.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextScreen(main)) != null);
        assertEquals(TaxServicesActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(before - 99, st.balance("101", "main"), 0.001);
        assertTrue(st.users.get("101").activatedServices.contains("tax_services"));

        // an activated service opens straight away
        int dialogs = ShadowDialog.getShownDialogs().size();
        click(main, R.id.service_courier);
        waitUntil(() -> (next[0] = nextScreen(main)) != null);
        assertEquals(CourierActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    // ------------------------------------------------------------------ rules and refusals

    @Test
    public void transferAndAddMoneyRefuseBadInput() throws Exception {
        State st = backend.state();
        // Logs in without home(), and the screens are opened directly rather than from the
        // dashboard.
        loginRetailer();
        WalletTransferActivity wt = open(WalletTransferActivity.class);
        double mine = st.balance("101", "main");
        waitUntil(() -> text(wt, R.id.tv_transfer_available_bal).equals(grouped(mine)));
        // An identifier that matches no partner gets an error dialog and leaves the verified panel
        // hidden.
        type(wt, R.id.et_recipient_identifier, "9000000099");
        click(wt, R.id.btn_verify_recipient);
        waitForDialog("Recipient Verification");
        assertEquals("No active partner found with 9000000099.", dialogMessage());
        assertEquals(View.GONE, wt.findViewById(R.id.layout_verified_recipient).getVisibility());

        type(wt, R.id.et_recipient_identifier, "9123456780"); // by mobile
        click(wt, R.id.btn_verify_recipient);
        waitUntil(() -> wt.findViewById(R.id.layout_verified_recipient).getVisibility() == View.VISIBLE);
        // The amount is one more than the whole-rupee part of the balance, e.g. 1234.50 gives
        // 1235, which is more than the balance.
        type(wt, R.id.et_transfer_amount, String.valueOf((long) mine + 1));
        int dialogs = ShadowDialog.getShownDialogs().size();
        // The refusal is a toast, with no confirmation dialog and no change to the backend
        // balance.
        click(wt, R.id.btn_execute_transfer);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Insufficient balance!"));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals(mine, st.balance("101", "main"), 0.001);

        AddMoneyActivity add = open(AddMoneyActivity.class);
        // 5 is below the 10 minimum, and the refusal arrives as a failure dialog.
        type(add, R.id.et_add_amount, "5");
        click(add, R.id.btn_proceed_add_money);
        waitForDialog("Payment Request Failed");
        assertEquals("Minimum amount is ₹10.", dialogMessage());
        // An empty amount is refused on the field itself with an error text.
        type(add, R.id.et_add_amount, "");
        click(add, R.id.btn_proceed_add_money);
        assertEquals("Enter valid amount", ((TextView) add.findViewById(R.id.et_add_amount)).getError().toString());
    }

    // ------------------------------------------------------------------ helpers

    /** Logs in and starts the app from its launcher, the way a partner opens it. */
    private MainActivity home(String id, String pw) throws Exception {
        // Logs in first so the splash screen finds a saved session and moves on.
        login(id, pw);
        SplashActivity splash = open(SplashActivity.class);
        Intent[] next = new Intent[1];
        // The splash screen posts its next step, so this waits until it has started a screen.
        waitUntil(() -> (next[0] = nextScreen(splash)) != null);
        // settle() waits for the splash screen's requests and their replies before home is opened.
        settle(); // the settings that the splash screen asked for (brand name, logo)
        // Home is opened with the intent the splash screen created, keeping any extras it added.
        MainActivity main = open(MainActivity.class, next[0]);
        // The session user's id is the backend key (such as "101"), not the partner id that was
        // used to log in.
        String uid = session().getUser().id;
        waitUntil(() -> main.findViewById(R.id.tv_balance_main) != null
                && text(main, R.id.tv_balance_main).equals(money(backend.state().balance(uid, "main"))));
        // The home screen is returned only after its main balance matches the backend, so callers
        // start from a loaded screen.
        return main;
    }


    /**
     * Like money() but with thousands grouping, e.g. 12345.5 becomes "₹ 12,345.50" in an English
     * default locale.
     */
    private static String grouped(double v) {
        return String.format(Locale.getDefault(), "₹ %,.2f", v);
    }

    /** Ledger rows of partner 101, optionally of one type and/or status. */
    private static int count(String type, String status) {
        // A null type or status matches any value, so count(null, null) is every ledger row of
        // partner 101.
        int n = 0;
        for (State.Txn t : backend.state().transactions) {
            if ("101".equals(t.userId) && (type == null || type.equals(t.type)) && (status == null || status.equals(t.status))) n++;
        }
        return n;
    }

    /**
     * The adapter's item count is used rather than visible rows, so no layout is needed.
     */
    private static int rows(Activity a, int listId) {
        return ((RecyclerView) a.findViewById(listId)).getAdapter().getItemCount();
    }

    private static void clickRow(Activity a, int listId, int position) {
        RecyclerView rv = a.findViewById(listId);
        // Rows get holders only after the list has data and has been laid out, so this waits for
        // the holder first.
        waitUntil(() -> rv.findViewHolderForAdapterPosition(position) != null);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Idling runs the dialog the row click posted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * nextScreen removes the intent it returns, so the second call must be null if only one screen
     * was started.
     */
    private static Intent assertScreen(Activity from, Class<?> screen) {
        Intent next = nextScreen(from);
        assertNotNull("nothing started, expected " + screen.getSimpleName(), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertNull(nextScreen(from));
        return next;
    }


    /**
     * Reads the title view of the latest dialog; it is "" when there is no dialog or no such view.
     */
    private static String dialogTitle() {
        return dialogText(R.id.dialog_title);
    }

    private static String dialogMessage() {
        return dialogText(R.id.dialog_message);
    }

    /**
     * Matches the title by its start, and requires the latest dialog to still be showing, so a
     * dismissed dialog with the same title does not count.
     */
    private static void waitForDialog(String title) {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && dialogTitle().startsWith(title));
    }

    /**
     * Clicks a button of the latest dialog and idles so the reply handling it posts can run.
     */
    private static void press(int buttonId) {
        assertTrue(ShadowDialog.getLatestDialog().findViewById(buttonId).performClick());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
