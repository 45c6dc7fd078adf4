/*
 * Drives the app's partner-facing screens end to end under Robolectric against the stub backend
 * from AppTest. It covers profile details, switches and password change, the downline partner list
 * and creation form, the commission chart, the legal, refer and no-internet screens, fragments
 * swapped straight into MainActivity's container, and standalone parts such as the receipt sheet
 * and two adapters. Each test logs in, opens screens with open(), and checks both the views and
 * the records in the backend State, which tests also edit mid-run to set up a case. Replies that
 * arrive later are awaited with waitUntil. The helpers at the end pick the newest showing dialog
 * by title or by button, because several dialogs can be on screen at once.
 */
package com.dalvavio.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvavio.app.AppTest;
import com.dalvavio.app.MainActivity;
import com.dalvavio.app.R;
import com.dalvavio.app.adapter.BannerAdapter;
import com.dalvavio.app.adapter.PlanAdapter;
import com.dalvavio.app.model.Models;
import com.dalvavio.app.ui.common.CommissionChartActivity;
import com.dalvavio.app.ui.common.LegalContentActivity;
import com.dalvavio.app.ui.common.NoInternetActivity;
import com.dalvavio.app.ui.common.ReceiptBottomSheetDialog;
import com.dalvavio.app.ui.common.ReferAndEarnActivity;
import com.dalvavio.app.ui.common.UsersManagementActivity;
import com.dalvavio.app.ui.main.HomeFragment;
import com.dalvavio.app.ui.main.OffersFragment;
import com.dalvavio.app.ui.main.ProfileFragment;
import com.dalvavio.app.ui.main.ReportsFragment;
import com.dalvavio.app.ui.main.ServicesFragment;
import com.dalvavio.app.ui.main.WalletFragment;
import com.dalvavio.app.ui.services.AddMoneyActivity;
import com.dalvavio.app.ui.services.MobileRechargeActivity;
import com.dalvavio.app.ui.services.NsdlPanActivity;
import com.dalvavio.app.ui.services.PanVerificationActivity;
import com.dalvavio.app.ui.services.TaxServicesActivity;
import com.dalvavio.stub.State;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Profile, downline partners, commission chart, and the parts no screen starts. */
public class ProfileAdminAndPartsTest extends AppTest {

    /**
     * Bumped by newPartner before each use, so successive calls build different partner IDs,
     * mobiles and emails.
     */
    private static int partners;

    // ------------------------------------------------------------------ profile

    @Test
    public void profileShowsBackendDetailsKeepsSwitchesAndChangesPassword() throws Exception {
        // A fresh partner is used rather than a seeded one, because this test rewrites its name,
        // KYC flag and password on the backend.
        State.User u = newPartner();
        login(u.partnerId, "pass@123");
        // Editing the backend record only after login means the profile can only show this name if
        // it fetches details when opened.
        u.name = "Meera Rao"; // changed on the backend after login
        u.kycCompleted = 1;
        MainActivity main = open(MainActivity.class);
        click(main, R.id.btn_nav_profile);
        // The name arrives asynchronously, so the test waits for it before asserting the fields
        // that sit beside it.
        waitUntil(() -> "Meera Rao".equals(text(main, R.id.tv_profile_name)));
        assertEquals("Mobile: +91 " + u.mobile + " ✔", text(main, R.id.tv_profile_phone));
        assertEquals("ID: " + u.partnerId + " 📋", text(main, R.id.tv_profile_partner_id));
        assertEquals("Verified ✔", text(main, R.id.tv_profile_kyc_status));
        // A retailer gets no admin section; the distributor and admin tests below reach the admin
        // buttons on Home.
        assertEquals(View.GONE, main.findViewById(R.id.layout_profile_admin_section).getVisibility());

        // Each switch tap writes the preference to the session and reports it in a toast. The
        // voice switch starts on, so one tap mutes it.
        toggle(main, R.id.switch_biometric);
        assertTrue(session().isBiometricEnabled());
        assertEquals("Biometric authentication enabled", ShadowToast.getTextOfLatestToast());
        toggle(main, R.id.switch_voice_alert);
        assertTrue(!session().isVoiceAlertEnabled());
        assertEquals("Voice alerts muted", ShadowToast.getTextOfLatestToast());
        click(main, R.id.btn_nav_home);
        click(main, R.id.btn_nav_profile); // the switches come back as they were left
        assertTrue(((CompoundButton) main.findViewById(R.id.switch_biometric)).isChecked());
        assertTrue(!((CompoundButton) main.findViewById(R.id.switch_voice_alert)).isChecked());

        // The success toast comes after a backend round trip, and the backend user record itself
        // must then hold the new password.
        changePassword(main, "pass@123", "fresh@456");
        waitUntil(() -> "Password updated successfully!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("fresh@456", u.password);
    }

    /**
     * Short new passwords are refused on the device, so that toast is checked at once. A wrong
     * current password needs the backend reply and is awaited. In both cases the stored password
     * stays unchanged.
     */
    @Test
    public void passwordChangeRefusesShortOrWrongCurrentPassword() throws Exception {
        State.User u = newPartner();
        login(u.partnerId, "pass@123");
        MainActivity main = open(MainActivity.class);
        click(main, R.id.btn_nav_profile);

        changePassword(main, "pass@123", "abc");
        assertEquals("New password must be at least 6 characters", ShadowToast.getTextOfLatestToast());
        changePassword(main, "wrong@1", "brandnew1");
        waitUntil(() -> "Current password is incorrect.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("pass@123", u.password);
    }

    // ------------------------------------------------------------------ downline partners

    @Test
    public void distributorListsSearchesAndCreatesDownlinePartners() throws Exception {
        // The distributor DT100103 is backend id 103; the seeded retailer with id 101 is among its
        // downline and is found by mobile below.
        State st = backend.state();
        login("DT100103", "amit@123");
        MainActivity main = open(MainActivity.class);
        // via() taps the admin button on Home and also checks that the tap started this exact
        // activity before it is opened.
        UsersManagementActivity users = open(UsersManagementActivity.class,
                via(main, R.id.btn_admin_partners, UsersManagementActivity.class));
        RecyclerView rv = users.findViewById(R.id.rv_users);
        // At least two rows must be loaded, so the search below really narrows the list.
        waitUntil(() -> rv.getAdapter().getItemCount() >= 2);

        // The count label is asserted straight after typing, so filtering by mobile takes effect
        // without a network wait.
        type(users, R.id.et_search, "9876543210");
        assertEquals("1 Partners listed", text(users, R.id.tv_partner_count));
        View ravi = row(rv, 0);
        assertEquals("Ravi Kumar (RETAILER)", rowText(ravi, R.id.tv_rep_title));
        // Locale.ROOT keeps a dot as the decimal separator and %.2f gives two places, e.g. a
        // balance of 1234.5 becomes "₹ 1234.50".
        String balance = String.format(Locale.ROOT, "₹ %.2f", st.balance("101", "main"));
        assertEquals(balance, rowText(ravi, R.id.tv_rep_amount));
        // A row tap opens an action list; item 3 is the details entry, whose dialog repeats the
        // same formatted balance.
        ravi.performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 3, 3); // details
        assertTrue(dialogWith("Partner Details").contains("• Balance: " + balance + "\n"));
        // Clearing the search brings back the full list before the add form is used.
        type(users, R.id.et_search, "");

        click(users, R.id.fab_add_partner);
        Dialog form = ShadowDialog.getLatestDialog();
        // A distributor can create only one role, so the spinner holds a single entry; the admin
        // test below sees three.
        assertEquals(1, ((Spinner) form.findViewById(R.id.spn_new_user_role)).getAdapter().getCount());
        fill(form, "Kiran Joshi", "9811122233", "kiran@dalvavio.example");
        ((TextView) form.findViewById(R.id.et_new_user_shop)).setText("Kiran Stores");
        form.findViewById(R.id.btn_dialog_submit).performClick();
        // Both the new user record and the success dialog exist only after the backend reply, so
        // the wait covers both.
        waitUntil(() -> st.userByMobile("9811122233") != null && dialogWith("Partner Created! 🎉") != null);
        State.User created = st.userByMobile("9811122233");
        // The new partner gets the single role offered and the calling distributor's id, 103, as
        // parent.
        assertEquals("retailer", created.role);
        assertEquals("103", created.parentId);
        assertEquals("Kiran Stores", created.shopName);
        assertTrue(dialogWith("Partner Created! 🎉").contains("Partner ID: " + created.partnerId));

        type(users, R.id.et_search, "kiran");
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        // The ID view shows a "Txn ID: " prefix before the "Partner ID: " text, and the test pins
        // that combined string.
        assertEquals("Txn ID: Partner ID: " + created.partnerId, rowText(row(rv, 0), R.id.tv_rep_id));
    }

    /**
     * An admin opens the form from the header button and is offered three roles. A mobile shorter
     * than 10 digits is flagged on the field and the dialog stays open. A mobile that is already
     * registered passes the form and is refused by the backend, whose message is shown.
     */
    @Test
    public void partnerFormChecksAndRolesByCaller() throws Exception {
        login("AD100100", "admin@123");
        UsersManagementActivity users = open(UsersManagementActivity.class);
        click(users, R.id.btn_add_user_header);
        Dialog form = ShadowDialog.getLatestDialog();
        Spinner roles = form.findViewById(R.id.spn_new_user_role);
        // The three roles here, against one for the distributor, show that the role choices depend
        // on who is logged in.
        assertEquals(3, roles.getAdapter().getCount());

        fill(form, "Short Number", "98111", "short@dalvavio.example");
        form.findViewById(R.id.btn_dialog_submit).performClick();
        assertEquals("Enter valid 10-digit mobile number", ((EditText) form.findViewById(R.id.et_new_user_mobile)).getError().toString());
        assertTrue(form.isShowing());

        // A mobile already registered: the backend refuses and the screen shows its message.
        roles.setSelection(1);
        fill(form, "Second Amit", "9988776655", "amit2@dalvavio.example");
        form.findViewById(R.id.btn_dialog_submit).performClick();
        waitUntil(() -> dialogWith("Registration Failed") != null);
        assertEquals("This mobile number is already registered.", dialogWith("Registration Failed"));
    }

    // ------------------------------------------------------------------ commission chart

    @Test
    public void commissionChartListsBackendRates() throws Exception {
        login("AD100100", "admin@123");
        MainActivity main = open(MainActivity.class);
        CommissionChartActivity chart = open(CommissionChartActivity.class,
                via(main, R.id.btn_admin_commissions, CommissionChartActivity.class));
        RecyclerView rv = chart.findViewById(R.id.rv_commissions);
        // The backend chart holds nine rates. Row 0 is a percentage rate for mobile, row 6 a flat
        // rupee amount for a bill category, and row 8 an entry that covers all operators.
        waitUntil(() -> rv.getAdapter().getItemCount() == 9);
        View airtel = row(rv, 0);
        assertEquals("Airtel", rowText(airtel, R.id.tv_rep_title));
        assertEquals("mobile", rowText(airtel, R.id.tv_rep_sub));
        assertEquals("3.00%", rowText(airtel, R.id.tv_rep_amount));
        View electricity = row(rv, 6);
        assertEquals("electricity", rowText(electricity, R.id.tv_rep_title));
        assertEquals("₹5.00", rowText(electricity, R.id.tv_rep_amount));
        assertEquals("All operators", rowText(row(rv, 8), R.id.tv_rep_title));
    }

    // ------------------------------------------------------------------ legal, refer and no-internet screens

    @Test
    public void legalReferAndNoInternetScreensWorkFromTheirIntents() throws Exception {
        // Each pair is the content-type extra and the heading it should show. A null extra gives
        // the privacy page, and "about" is expected to show the grievance heading too. After each
        // open, the refund chip must switch the heading on the same screen.
        String[][] pages = {{null, "Privacy Policy & Data Security"}, {"terms", "Terms & Conditions of Service"},
                {"refund", "Refund & Cancellation Policy"}, {"grievance", "Grievance Redressal Mechanism"},
                {"about", "Grievance Redressal Mechanism"}};
        for (String[] page : pages) {
            Intent i = new Intent(app, LegalContentActivity.class).putExtra(LegalContentActivity.EXTRA_CONTENT_TYPE, page[0]);
            LegalContentActivity legal = open(LegalContentActivity.class, i);
            assertEquals(page[1], text(legal, R.id.tv_policy_heading));
            click(legal, R.id.chip_refund);
            assertEquals("Refund & Cancellation Policy", text(legal, R.id.tv_policy_heading));
        }

        // The retailer's referral code is its partner ID; it is copied to the clipboard and
        // embedded in the shared text.
        loginRetailer();
        ReferAndEarnActivity refer = open(ReferAndEarnActivity.class);
        assertEquals("RT100101", text(refer, R.id.tv_referral_code));
        click(refer, R.id.btn_copy_ref);
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("RT100101", cm.getPrimaryClip().getItemAt(0).getText().toString());
        click(refer, R.id.btn_share_whatsapp);
        // The started intent wraps the share intent in EXTRA_INTENT, as a chooser does, so the
        // text is read from the inner intent.
        Intent share = nextScreen(refer).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Referral Code: RT100101"));

        ConnectivityManager conn = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current capabilities are saved so they can be restored. Setting them to null makes
        // the active network look offline to the screen.
        NetworkCapabilities online = conn.getNetworkCapabilities(conn.getActiveNetwork());
        shadowOf(conn).setNetworkCapabilities(conn.getActiveNetwork(), null);
        NoInternetActivity offline = open(NoInternetActivity.class);
        click(offline, R.id.btn_retry_network);
        waitUntil(() -> "Still offline. Please check your data connection.".equals(ShadowToast.getTextOfLatestToast()));
        // Back is blocked while offline: the screen only shows a toast and does not finish.
        offline.onBackPressed();
        assertEquals("Internet connection required to continue.", ShadowToast.getTextOfLatestToast());
        assertTrue(!offline.isFinishing());
        // With the capabilities restored, retry finds the network and the screen finishes itself.
        shadowOf(conn).setNetworkCapabilities(conn.getActiveNetwork(), online);
        click(offline, R.id.btn_retry_network);
        waitUntil(offline::isFinishing);
        assertEquals("Connected back online! 🎉", ShadowToast.getTextOfLatestToast());

        // The network coming back while the screen is open closes it as well.
        NoInternetActivity waiting = open(NoInternetActivity.class);
        // The callback list is copied before the loop, since a callback that closes the screen may
        // unregister itself and change the list mid-iteration.
        for (ConnectivityManager.NetworkCallback cb : new ArrayList<>(shadowOf(conn).getNetworkCallbacks())) {
            cb.onAvailable(conn.getActiveNetwork());
        }
        // Idling runs work the callbacks queued on the main thread before the finish and toast are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(waiting.isFinishing());
        assertEquals("Internet connection restored! 🚀", ShadowToast.getTextOfLatestToast());
    }

    // ------------------------------------------------------------------ fragments in the main container

    @Test
    public void servicesWalletAndOffersFragmentsWorkInMainContainer() throws Exception {
        // Fragments go into MainActivity's container through place() rather than the nav bar, so
        // each can be checked on its own while sharing one activity and one backend state.
        State st = backend.state();
        loginRetailer();
        MainActivity main = open(MainActivity.class);

        place(main, new ServicesFragment());
        RecyclerView recharge = main.findViewById(R.id.rv_services_recharge);
        assertEquals("Mobile", rowText(row(recharge, 0), R.id.tv_action_title));
        row(recharge, 0).performClick();
        assertEquals(MobileRechargeActivity.class.getName(), nextScreen(main).getComponent().getClassName());
        // Removing pan_find from the retailer's activated services gates the PAN Find tile.
        // Tapping it asks for an onboarding fee, 49 taken from the main wallet, before the screen
        // opens.
        st.users.get("101").activatedServices.remove("pan_find");
        double before = st.balance("101", "main");
        RecyclerView pan = main.findViewById(R.id.rv_services_pan);
        row(pan, 2).performClick(); // PAN Find: gated, fee paid from the wallet
        waitUntil(() -> dialogWith("Account Onboarding Fee") != null);
        clickDialog(R.id.btn_dialog_positive);
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(PanVerificationActivity.class.getName(), nextScreen(main).getComponent().getClassName());
        assertEquals(before - 49, st.balance("101", "main"), 0.001);
        // Activating tax_services in advance lets the GST tile open the tax screen with no fee;
        // that screen then lists only the one service the tile chose.
        st.users.get("101").activatedServices.add("tax_services");
        row(main.findViewById(R.id.rv_services_tax), 1).performClick(); // GST Reg.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        TaxServicesActivity tax = open(TaxServicesActivity.class, nextScreen(main));
        RecyclerView services = tax.findViewById(R.id.rv_govt_services);
        waitUntil(() -> services.getAdapter().getItemCount() == 1);
        assertEquals("GST Registration", rowText(row(services, 0), R.id.tv_service_title));

        // Setting the commission wallet directly gives a known amount. Settling moves all of it
        // into main, e.g. main0 + 75.25, and the fragment refreshes both labels.
        st.wallet("101", "commission").balance = 75.25;
        double main0 = st.balance("101", "main");
        place(main, new WalletFragment());
        waitUntil(() -> text(main, R.id.tv_wallet_comm_balance).equals(money(75.25)));
        assertEquals(money(main0), text(main, R.id.tv_wallet_main_balance));
        assertTrue(((RecyclerView) main.findViewById(R.id.rv_wallet_ledger)).getAdapter().getItemCount() > 0);
        click(main, R.id.btn_settle_commission);
        clickDialog(R.id.btn_dialog_positive);
        waitUntil(() -> dialogWith("Settlement Successful! 🎉") != null && text(main, R.id.tv_wallet_comm_balance).equals(money(0)));
        assertEquals(0, st.balance("101", "commission"), 0.001);
        assertEquals(main0 + 75.25, st.balance("101", "main"), 0.001);
        assertEquals(money(main0 + 75.25), text(main, R.id.tv_wallet_main_balance));
        // The chosen chip amount reaches the add-money screen as the string extra "amount".
        click(main, R.id.chip_500);
        click(main, R.id.btn_pay_upi);
        Intent addMoney = nextScreen(main);
        assertEquals(AddMoneyActivity.class.getName(), addMoney.getComponent().getClassName());
        assertEquals("500", addMoney.getStringExtra("amount"));
        // The wallet is left while a settlement is in flight; its reply must not crash the app.
        st.wallet("101", "commission").balance = 10;
        // A new WalletFragment loads the balance of 10 afresh. The settlement is confirmed and the
        // fragment is replaced at once, before the reply can arrive.
        place(main, new WalletFragment());
        waitUntil(() -> text(main, R.id.tv_wallet_comm_balance).equals(money(10)));
        click(main, R.id.btn_settle_commission);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick());

        place(main, new OffersFragment());
        // settle() lets the pending settlement reply land after the wallet fragment is gone; the
        // backend still applied it, so the commission wallet reads zero.
        settle();
        assertEquals(0, st.balance("101", "commission"), 0.001);
        Object[][] offers = {{R.id.btn_offer_recharge, MobileRechargeActivity.class},
                {R.id.btn_offer_tax, TaxServicesActivity.class}, {R.id.btn_offer_pan, NsdlPanActivity.class}};
        // nextScreen pops each started intent, so every iteration reads only the screen its own
        // button started.
        for (Object[] o : offers) {
            click(main, (Integer) o[0]);
            assertEquals(((Class<?>) o[1]).getName(), nextScreen(main).getComponent().getClassName());
        }
    }

    // ------------------------------------------------------------------ receipt, adapters and tab navigation

    @Test
    public void receiptAdaptersAndNavigateToTabWorkAsTheirMembersSay() throws Exception {
        loginRetailer();
        MainActivity main = open(MainActivity.class);

        // A FAILED status maps to the failed title. The share text lists status, amount, target
        // and transaction ID on separate lines, in that order.
        ReceiptBottomSheetDialog receipt = ReceiptBottomSheetDialog.newInstance("FAILED", "₹ 199.00", "TXN9001", "OP77", "9876543210");
        receipt.show(main.getSupportFragmentManager(), "receipt");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = receipt.getDialog();
        assertEquals("Transaction Failed", ((TextView) sheet.findViewById(R.id.tv_receipt_title)).getText().toString());
        assertEquals("₹ 199.00", ((TextView) sheet.findViewById(R.id.tv_receipt_amount)).getText().toString());
        sheet.findViewById(R.id.btn_share_receipt).performClick();
        Intent share = nextScreen(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Status: FAILED\nAmount: ₹ 199.00\nTarget: 9876543210\nTxn ID: TXN9001"));
        sheet.findViewById(R.id.btn_close_receipt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Close dismisses the sheet; after idling, the fragment is no longer in the fragment
        // manager.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("receipt"));

        // Both adapters report picks into the same list, so its final order proves the banner tap
        // fired before the plan button.
        List<Object> picked = new ArrayList<>();
        Models.BannerItem banner = new Models.BannerItem();
        banner.title = "Diwali";
        BannerAdapter banners = new BannerAdapter(main, picked::add);
        banners.setBanners(Arrays.asList(banner));
        Models.PlanItem plan = new Models.PlanItem();
        plan.rs = "199";
        plan.desc = "1.5 GB/day";
        PlanAdapter plans = new PlanAdapter(main, picked::add);
        plans.setPlans(Arrays.asList(plan));
        // list() binds each adapter to a detached RecyclerView so rows can be built and clicked
        // without any screen.
        row(list(main, banners), 0).performClick();
        View planRow = row(list(main, plans), 0);
        assertEquals("₹ 199", rowText(planRow, R.id.tv_plan_amount));
        // The plan has no validity set, so the row shows N/A, while the amount gets a rupee
        // prefix.
        assertEquals("N/A", rowText(planRow, R.id.tv_plan_validity));
        planRow.findViewById(R.id.btn_select_plan).performClick();
        assertEquals(Arrays.asList(banner, plan), picked);

        // The profile and reports ids open their own fragments. Services, offers and the unknown
        // id 0 all land on HomeFragment.
        Object[][] tabs = {{R.id.nav_profile, ProfileFragment.class}, {R.id.nav_reports, ReportsFragment.class},
                {R.id.nav_services, HomeFragment.class}, {R.id.nav_offers, HomeFragment.class}, {0, HomeFragment.class}};
        for (Object[] t : tabs) {
            main.navigateToTab((Integer) t[0]);
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            assertEquals(t[1], shown.getClass());
        }
    }

    // ------------------------------------------------------------------ helpers

    private static State.User newPartner() {
        // The counter rises first, so the first call gives 11: partner ID RT190011, mobile
        // 9811100011 and an email from the lowercased ID. Each partner gets password pass@123, the
        // retailer role and parent 103.
        partners++;
        String pid = "RT1900" + (10 + partners);
        return backend.state().newUser("Test Partner", "98111000" + (10 + partners), pid.toLowerCase() + "@dalvavio.example",
                "pass@123", "retailer", pid, "Test Shop", "Test Road", "103");
    }

    /** Opens the profile's change-password dialog, types both fields and presses Update. */
    private static void changePassword(MainActivity main, String current, String fresh) {
        click(main, R.id.btn_change_password);
        // The dialog's custom view holds the current-password field first and the new one second;
        // the two setText calls rely on that child order.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup fields = (ViewGroup) shadowOf(d).getView();
        ((EditText) fields.getChildAt(0)).setText(current);
        ((EditText) fields.getChildAt(1)).setText(fresh);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the click's queued work, so a local refusal toast is already there when the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks a switch and idles the main looper so its listener's session write and toast are
     * finished before the caller checks them.
     */
    private static void toggle(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }


    /**
     * Fills the three text fields every partner-form case needs; role and shop are set separately
     * where a test cares.
     */
    private static void fill(Dialog form, String name, String mobile, String email) {
        ((TextView) form.findViewById(R.id.et_new_user_name)).setText(name);
        ((TextView) form.findViewById(R.id.et_new_user_mobile)).setText(mobile);
        ((TextView) form.findViewById(R.id.et_new_user_email)).setText(email);
    }

    /** Taps a button that starts a screen, and returns the Intent it started. */
    private static Intent via(MainActivity main, int button, Class<? extends Activity> target) {
        // The admin buttons may appear only after a backend reply, so the view must exist before
        // it is tapped.
        waitUntil(() -> main.findViewById(button) != null);
        click(main, button);
        Intent next = nextScreen(main);
        assertEquals(target.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * commitNow swaps the fragment synchronously; the idle then runs the start-up work it queued.
     */
    private static void place(MainActivity main, Fragment fragment) {
        main.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message of the latest ModernDialog still showing with this title, or null. */
    private static String dialogWith(String title) {
        // Scans from newest to oldest so the most recent match wins when titles repeat; dialogs
        // without a dialog_title view are skipped.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            TextView t = d.findViewById(R.id.dialog_title);
            if (d.isShowing() && t != null && title.equals(t.getText().toString())) {
                return ((TextView) d.findViewById(R.id.dialog_message)).getText().toString();
            }
        }
        return null;
    }

    /**
     * Taps the given button on the newest showing dialog that has it, idles the looper, and fails
     * the test when no showing dialog has it.
     */
    private static void clickDialog(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && d.findViewById(id) != null) {
                assertTrue(d.findViewById(id).performClick());
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no dialog with that button");
    }

    /**
     * Wraps an adapter in a detached RecyclerView with a vertical layout so rows can be built from
     * it.
     */
    private static RecyclerView list(MainActivity main, RecyclerView.Adapter<?> adapter) {
        RecyclerView rv = new RecyclerView(main);
        rv.setLayoutManager(new LinearLayoutManager(main));
        rv.setAdapter(adapter);
        return rv;
    }


}
