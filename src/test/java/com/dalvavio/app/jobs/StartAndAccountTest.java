/*
 * Drives the app's entry and account screens end to end under Robolectric against a stub backend.
 * Each test opens an activity, fills fields and taps buttons through helpers inherited from
 * AppTest. It then checks which screen the app tries to start next, what the session store holds
 * and what the stub server recorded. Work that finishes later is never awaited directly; waitUntil
 * polls a condition, so assertions follow the app's own timing. Some flows are completed with
 * values read from the stub, such as the latest OTP, and canLogIn checks passwords by calling the
 * login API directly.
 */
package com.dalvavio.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.dalvavio.app.AppConfig;
import com.dalvavio.app.AppTest;
import com.dalvavio.app.MainActivity;
import com.dalvavio.app.R;
import com.dalvavio.app.model.Models;
import com.dalvavio.app.network.ApiClient;
import com.dalvavio.app.ui.auth.FindPartnerIdActivity;
import com.dalvavio.app.ui.auth.ForgotPasswordActivity;
import com.dalvavio.app.ui.auth.LoginActivity;
import com.dalvavio.app.ui.auth.OnboardingActivity;
import com.dalvavio.app.ui.auth.OtpVerificationActivity;
import com.dalvavio.app.ui.auth.RegisterActivity;
import com.dalvavio.app.ui.auth.SplashActivity;
import com.dalvavio.app.ui.common.PermissionActivity;
import com.dalvavio.app.ui.main.HomeFragment;
import com.dalvavio.app.ui.main.ProfileFragment;
import com.dalvavio.stub.StubServer;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Response;

/** Start, routing and the account screens. */
public class StartAndAccountTest extends AppTest {
    /**
     * With no session the splash screen routes to login. After loginRetailer signs in, the same
     * splash routes to the dashboard, which opens on the Home tab.
     */
    @Test
    public void launcherStartsTheChain() throws Exception {
        SplashActivity splash = open(SplashActivity.class);
        // One-element array so the lambda can store the intent it found. A captured local must be
        // effectively final and could not be reassigned.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextScreen(splash)) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());

        loginRetailer();
        SplashActivity again = open(SplashActivity.class);
        waitUntil(() -> (next[0] = nextScreen(again)) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        MainActivity main = open(MainActivity.class, next[0]);

        // Home tab, highlighted in the brand colour that api/settings gives ("primary_color").
        int brand = Color.parseColor("#1E40AF");
        TextView homeLabel = main.findViewById(R.id.tv_nav_home);
        // Polled rather than read once, because the colour may not yet be applied when the
        // activity first opens. The loop ends once the label matches the parsed brand colour.
        waitUntil(() -> homeLabel.getCurrentTextColor() == brand);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof HomeFragment);
        // The Profile label must not carry the brand colour, which shows that only the selected
        // tab is highlighted.
        assertNotEquals(brand, ((TextView) main.findViewById(R.id.tv_nav_profile)).getCurrentTextColor());
    }

    /**
     * Denies the three runtime permissions before launch so the splash screen diverts to the
     * permission gate. It then feeds the grant result back both ways, refused and granted.
     */
    @Test
    public void permissionGateHoldsUntilLocationAndNotificationsAreGranted() {
        String[] required = {Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS};
        shadowOf(app).denyPermissions(required);
        SplashActivity splash = open(SplashActivity.class);
        assertEquals(PermissionActivity.class.getName(), waitForNext(splash).getComponent().getClassName());

        PermissionActivity gate = open(PermissionActivity.class);
        assertEquals("Required", text(gate, R.id.tv_status_location));
        assertEquals("Required", text(gate, R.id.tv_status_notification));
        // While permissions are missing, the gate starts nothing on its own.
        assertNull(nextScreen(gate));

        click(gate, R.id.btn_grant_permissions);
        // Robolectric records the requestPermissions call. Its request code and permission list
        // are checked here and replayed into onRequestPermissionsResult below.
        PermissionsRequest asked = shadowOf(gate).getLastRequestedPermission();
        assertEquals(201, asked.requestCode);
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.POST_NOTIFICATIONS));
        // Robolectric reports the system permission dialog as a started intent with this action,
        // so it shows up as the gate's next screen.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextScreen(gate).getAction());

        // Refused: the gate stays and offers the settings screen.
        int[] denied = new int[asked.requestedPermissions.length];
        // Every result is set to PERMISSION_DENIED. The array has the same length as the requested
        // list, so each permission gets a result.
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        gate.onRequestPermissionsResult(201, asked.requestedPermissions, denied);
        assertEquals("Location and Notification permissions are required to use NovaPay.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, gate.findViewById(R.id.btn_open_settings).getVisibility());
        assertNull(nextScreen(gate));

        // Granted: on along the chain (onboarding done, logged out -> login).
        shadowOf(app).grantPermissions(required);
        // A new int array is filled with zeros, which equals PackageManager.PERMISSION_GRANTED, so
        // this reports every permission granted. The shadow grant just above makes permission
        // checks report the same.
        gate.onRequestPermissionsResult(201, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        assertEquals(LoginActivity.class.getName(), nextScreen(gate).getComponent().getClassName());

        // A logged-in dashboard sends the user back to the gate when a permission is withdrawn.
        session().setLogin(true, new Models.User());
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        MainActivity main = open(MainActivity.class);
        assertEquals(PermissionActivity.class.getName(), waitForNext(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    /**
     * Resetting the first-launch flag sends the splash to onboarding. Finishing or skipping the
     * slides sets the flag, so later launches go straight to login.
     */
    @Test
    public void onboardingSlidesThenRemembersTheFirstLaunch() {
        session().setFirstLaunchCompleted(false);
        SplashActivity splash = open(SplashActivity.class);
        Intent toOnboarding = waitForNext(splash);
        assertEquals(OnboardingActivity.class.getName(), toOnboarding.getComponent().getClassName());

        OnboardingActivity intro = open(OnboardingActivity.class, toOnboarding);
        ViewPager2 pager = intro.findViewById(R.id.view_pager_onboarding);
        assertEquals(3, pager.getAdapter().getItemCount());
        assertEquals("Recharge & Pay Bills", text(intro, R.id.tv_slide_title));
        // Two taps move from slide index 0 to index 2, the last of the three, where the button
        // label changes.
        click(intro, R.id.btn_next_slide);
        click(intro, R.id.btn_next_slide);
        assertEquals(2, pager.getCurrentItem());
        assertEquals("Get Started", text(intro, R.id.btn_next_slide));
        // The flag stays set until the final tap, so merely reaching the last slide does not count
        // as completing onboarding.
        assertTrue(session().isFirstLaunch());
        click(intro, R.id.btn_next_slide);
        assertEquals(LoginActivity.class.getName(), nextScreen(intro).getComponent().getClassName());
        assertFalse(session().isFirstLaunch());

        SplashActivity second = open(SplashActivity.class);
        assertEquals(LoginActivity.class.getName(), waitForNext(second).getComponent().getClassName());

        // Skip on the first slide ends onboarding too.
        session().setFirstLaunchCompleted(false);
        OnboardingActivity again = open(OnboardingActivity.class);
        click(again, R.id.btn_skip_onboarding);
        assertEquals(LoginActivity.class.getName(), nextScreen(again).getComponent().getClassName());
        assertFalse(session().isFirstLaunch());
    }

    /**
     * Each of the three identifiers resolves to the same account. The same partner ID ends up
     * stored both as the user and as the saved ID.
     */
    @Test
    public void loginByPartnerIdMobileAndEmailKeepsTheSession() {
        for (String id : new String[]{"RT100101", "9876543210", "ravi@dalvavio.example"}) {
            // Logs out between rounds so each identifier goes through the full login instead of
            // reusing the kept session.
            session().setLogin(false, null);
            Intent toMain = loginThroughScreen(id, "ravi@123");
            assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
            assertTrue(session().isLoggedIn());
            assertEquals("RT100101", session().getUser().partnerId);
            assertEquals("RT100101", session().getSavedPartnerId());
        }
        // With the session kept, the dashboard stays open and does not redirect.
        MainActivity main = open(MainActivity.class);
        assertFalse(main.isFinishing());
        assertNull(nextScreen(main));
    }

    /**
     * The biometric button stays hidden on a first login screen. It appears after a login with
     * biometrics enabled in the session. A failed prompt leaves the user logged out, and a
     * successful one completes sign-in.
     */
    @Test
    public void biometricLoginIsOfferedWhenEnabledAndSignsInAgain() {
        LoginActivity first = open(LoginActivity.class);
        assertEquals(View.GONE, first.findViewById(R.id.btn_biometric_login).getVisibility());

        loginThroughScreen("RT100101", "ravi@123");
        session().setBiometricEnabled(true);
        // Logs out so the next login screen must sign in again, while biometrics stay enabled.
        session().setLogin(false, null);
        LoginActivity login = open(LoginActivity.class);
        assertEquals(View.VISIBLE, login.findViewById(R.id.btn_biometric_login).getVisibility());
        click(login, R.id.btn_biometric_login);
        ShadowBiometricPrompt.failCurrentSessionOnce();
        // Idling the main looper delivers the failure callback before the logged-out state is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(session().isLoggedIn());
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        assertEquals(MainActivity.class.getName(), waitForNext(login).getComponent().getClassName());
        assertTrue(session().isLoggedIn());
    }

    /**
     * Field checks run before any request: the ID field is validated first, and the password only
     * once the ID is filled. Server refusals then arrive as error dialogs.
     */
    @Test
    public void loginShowsTheCodesMessagesForAWrongPasswordAndEmptyFields() {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.btn_login);
        assertEquals("Enter Partner ID, Mobile or Email", ((EditText) login.findViewById(R.id.et_partner_id)).getError().toString());
        type(login, R.id.et_partner_id, "RT100101");
        click(login, R.id.btn_login);
        assertEquals("Enter your password", ((EditText) login.findViewById(R.id.et_password)).getError().toString());

        type(login, R.id.et_password, "wrong-pass");
        click(login, R.id.btn_login);
        assertEquals("Incorrect password. Please try again.", waitForErrorDialog(null));
        // Keeps the first error dialog so the next wait can tell a new dialog from this one.
        Dialog first = ShadowDialog.getLatestDialog();
        // Only the ID changes; the wrong password typed earlier stays, yet the unknown ID produces
        // a different message.
        type(login, R.id.et_partner_id, "RT999999");
        click(login, R.id.btn_login);
        assertEquals("No account found with this Partner ID, mobile number or e-mail.", waitForErrorDialog(first));
        assertNull(nextScreen(login));
        assertFalse(session().isLoggedIn());
    }

    /**
     * Starts a second stub server and sets it as the base URL from the login screen's settings
     * dialog. A login is then checked to land on the new server and not on the original backend.
     */
    @Test
    public void serverUrlChangedOnTheLoginScreenReachesTheNewBackend() {
        StubServer other = StubServer.start(0);
        try {
            // Counted up front so the end can show the original backend gained no session from
            // this login.
            int sessionsBefore = backend.state().sessions.size();
            LoginActivity login = open(LoginActivity.class);
            click(login, R.id.btn_server_settings);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // Relies on the EditText being the first child of the dialog's custom view.
            EditText input = (EditText) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0);
            assertEquals(backend.baseUrl(), input.getText().toString());

            input.setText("other-server:8080/");
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            assertEquals("Enter an address starting with http:// or https://", input.getError().toString());
            assertTrue(dialog.isShowing());

            input.setText(other.baseUrl());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Lets the dialog dismiss and the new address be stored before both are checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
            assertEquals(other.baseUrl(), AppConfig.getServerBaseUrl(app));

            type(login, R.id.et_partner_id, "RT100101");
            type(login, R.id.et_password, "ravi@123");
            click(login, R.id.btn_login);
            assertEquals(MainActivity.class.getName(), waitForNext(login).getComponent().getClassName());
            // The new login's session is recorded by the second server under user id 101.
            assertTrue(other.state().sessions.values().stream().anyMatch(s -> "101".equals(s.userId)));
            assertEquals(sessionsBefore, backend.state().sessions.size());
        } finally {
            // Stopped in finally so a failed assertion does not leave the second server running.
            other.stop();
        }
    }

    /**
     * Account RT100102 needs a second factor, so its login opens the OTP screen. The test reads
     * the issued code from the stub to try a wrong code and then the right one.
     */
    @Test
    public void otpAfterTwoFactorLoginRefusesAWrongCodeThenOpensTheDashboard() {
        Intent toOtp = loginThroughScreen("RT100102", "sunita@123");
        assertEquals(OtpVerificationActivity.class.getName(), toOtp.getComponent().getClassName());
        OtpVerificationActivity otp = open(OtpVerificationActivity.class, toOtp);
        assertTrue(text(otp, R.id.tv_otp_body_target).endsWith("+91 91****6780"));

        click(otp, R.id.btn_verify_otp_action);
        // Submitting with empty boxes is refused locally with a toast, before any request.
        assertEquals("Please enter complete 6-digit OTP", ShadowToast.getTextOfLatestToast());

        String code = backend.state().latestOtp("login", "102");
        // Picks a code certain to differ from the real one: normally 000000, or 111111 if the stub
        // happened to issue 000000.
        enterOtp(otp, code.equals("000000") ? "111111" : "000000");
        click(otp, R.id.btn_verify_otp_action);
        assertEquals("Invalid OTP. Please check the code and try again.", waitForErrorDialog(null));
        assertNull(nextScreen(otp));

        enterOtp(otp, code);
        click(otp, R.id.btn_verify_otp_action);
        Intent toMain = waitForNext(otp);
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        assertTrue(session().isLoggedIn());
        assertEquals("RT100102", session().getUser().partnerId);
        MainActivity main = open(MainActivity.class, toMain);
        assertFalse(main.isFinishing());
        // The stub records a verified session for user 102 once the correct code is accepted.
        assertTrue(backend.state().sessions.values().stream().anyMatch(s -> "102".equals(s.userId) && s.verified));
    }

    /**
     * After the resend cooldown passes, one tap issues exactly one new code and disables the link
     * again. That newest code then completes the login.
     */
    @Test
    public void otpResendIssuesANewCodeThatCompletesTheLogin() {
        OtpVerificationActivity otp = open(OtpVerificationActivity.class, loginThroughScreen("RT100102", "sunita@123"));
        // Counted before resending so the log can be shown to grow by exactly one.
        int issued = backend.state().otpLog.size();
        // Advances the main looper's clock by 61 seconds and runs any delayed tasks due by then,
        // so a countdown can finish without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(otp.findViewById(R.id.tv_resend_otp_btn).isEnabled());

        click(otp, R.id.tv_resend_otp_btn);
        waitUntil(() -> "OTP sent to your registered mobile ******6780".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(issued + 1, backend.state().otpLog.size());
        assertFalse(otp.findViewById(R.id.tv_resend_otp_btn).isEnabled());

        // Reads the latest login code for user 102 after the resend, so the newly issued code is
        // the one entered.
        enterOtp(otp, backend.state().latestOtp("login", "102"));
        click(otp, R.id.btn_verify_otp_action);
        assertEquals(MainActivity.class.getName(), waitForNext(otp).getComponent().getClassName());
    }

    /**
     * Registration from the login screen shows the generated partner ID in a dialog. The test
     * extracts that ID and logs in with it and the registered password.
     */
    @Test
    public void registeredPartnerLogsInWithTheIdShown() {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.tv_register);
        RegisterActivity register = open(RegisterActivity.class, nextScreen(login));
        // The mobile is typed with a country prefix and spaces; the backend stores ten digits, so
        // +91 70123 45678 is stored as 7012345678.
        fillRegistration(register, "+91 70123 45678", "neha@dalvavio.example");
        click(register, R.id.btn_register_action);
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        // Group 1 is RT followed by six digits; for example, a message containing "Your Partner ID
        // is: RT123456" yields RT123456.
        Matcher m = Pattern.compile("Your Partner ID is: (RT\\d{6})").matcher(message);
        // The whole message is the assertion text, so a failed match prints what the dialog
        // actually said.
        assertTrue(message, m.find());
        String partnerId = m.group(1);
        assertTrue(text(register, R.id.tv_reg_auto_partner_id).contains(partnerId));
        // Confirming the dialog closes the registration screen.
        pressPositive(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(register.isFinishing());
        assertEquals("7012345678", backend.state().userByPartnerId(partnerId).mobile);

        assertEquals(MainActivity.class.getName(), loginThroughScreen(partnerId, "neha@123").getComponent().getClassName());
        assertEquals(partnerId, session().getUser().partnerId);
    }

    /**
     * Find Partner ID hands off to registration and finishes itself. A five-digit mobile fails the
     * local check, and an already registered mobile is refused by the server without creating the
     * account.
     */
    @Test
    public void registrationFromFindPartnerIdAndItsRefusals() {
        FindPartnerIdActivity find = open(FindPartnerIdActivity.class);
        click(find, R.id.btn_new_registration);
        Intent toRegister = nextScreen(find);
        assertEquals(RegisterActivity.class.getName(), toRegister.getComponent().getClassName());
        assertTrue(find.isFinishing());

        RegisterActivity register = open(RegisterActivity.class, toRegister);
        fillRegistration(register, "98765", "neha.find@dalvavio.example");
        click(register, R.id.btn_register_action);
        assertEquals("Enter valid 10-digit mobile number", ((EditText) register.findViewById(R.id.et_reg_mobile)).getError().toString());

        // This mobile already belongs to another account in the stub, so the server refuses it.
        type(register, R.id.et_reg_mobile, "9876543210"); // Ravi's
        click(register, R.id.btn_register_action);
        assertEquals("This mobile number is already registered. Please log in.", waitForErrorDialog(null));
        // No user exists with the new e-mail, so the refused attempt created nothing.
        assertNull(backend.state().userByEmail("neha.find@dalvavio.example"));
    }

    /**
     * Changes one password directly using the current one, then resets another through an
     * identifier and OTP. Each time, canLogIn confirms that only the new password works.
     */
    @Test
    public void passwordDirectChangeAndOtpResetReplaceTheOldPassword() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.tv_forgot_password);
        ForgotPasswordActivity forgot = open(ForgotPasswordActivity.class, nextScreen(login));
        type(forgot, R.id.et_forgot_email, "DT100103");
        type(forgot, R.id.et_forgot_old_password, "amit@123");
        type(forgot, R.id.et_forgot_new_password, "amit@456");
        type(forgot, R.id.et_forgot_confirm_password, "amit@456");
        submitUntilPasswordUpdated(forgot, R.id.btn_send_reset);
        assertFalse(canLogIn("DT100103", "amit@123"));
        assertTrue(canLogIn("DT100103", "amit@456"));

        ForgotPasswordActivity reset = open(ForgotPasswordActivity.class);
        // Switching tab reveals the OTP option's fields.
        click(reset, R.id.btn_tab_email_otp);
        assertEquals(View.VISIBLE, reset.findViewById(R.id.layout_option_email_otp).getVisibility());
        type(reset, R.id.et_otp_identifier, "admin@dalvavio.example");
        click(reset, R.id.btn_request_otp);
        // The second step appears only after the OTP request returns, so its visibility is polled.
        waitUntil(() -> reset.findViewById(R.id.layout_otp_step2).getVisibility() == View.VISIBLE);
        assertEquals("OTP sent to your registered mobile ******0001", text(reset, R.id.tv_otp_sent_info));
        // Takes the reset-purpose code the stub issued for user id 100.
        type(reset, R.id.et_otp_code, backend.state().latestOtp("reset", "100"));
        type(reset, R.id.et_otp_new_password, "admin@789");
        type(reset, R.id.et_otp_confirm_password, "admin@789");
        submitUntilPasswordUpdated(reset, R.id.btn_verify_and_reset);
        assertFalse(canLogIn("AD100100", "admin@123"));
        assertTrue(canLogIn("AD100100", "admin@789"));
    }

    /**
     * A mismatched confirmation is caught locally, a wrong current password by the server, and a
     * wrong OTP on the reset path. None of them changes the stored password.
     */
    @Test
    public void passwordScreenRefusesWrongCurrentPasswordMismatchAndWrongOtp() {
        ForgotPasswordActivity forgot = open(ForgotPasswordActivity.class);
        type(forgot, R.id.et_forgot_email, "RT100101");
        type(forgot, R.id.et_forgot_old_password, "not-it");
        type(forgot, R.id.et_forgot_new_password, "ravi@456");
        type(forgot, R.id.et_forgot_confirm_password, "ravi@457");
        click(forgot, R.id.btn_send_reset);
        // The mismatch shows as a field error before any request. The wrong current password is
        // reported only once the two new passwords match.
        assertEquals("Passwords do not match", ((EditText) forgot.findViewById(R.id.et_forgot_confirm_password)).getError().toString());
        type(forgot, R.id.et_forgot_confirm_password, "ravi@456");
        click(forgot, R.id.btn_send_reset);
        assertEquals("Current password is incorrect.", waitForErrorDialog(null));
        // Kept so the wrong-OTP dialog can be told apart from this one.
        Dialog first = ShadowDialog.getLatestDialog();

        click(forgot, R.id.btn_tab_email_otp);
        type(forgot, R.id.et_otp_identifier, "9876543210");
        click(forgot, R.id.btn_request_otp);
        waitUntil(() -> forgot.findViewById(R.id.layout_otp_step2).getVisibility() == View.VISIBLE);
        String code = backend.state().latestOtp("reset", "101");
        // Same choice as in the OTP login test: a code guaranteed not to equal the issued one.
        type(forgot, R.id.et_otp_code, code.equals("000000") ? "111111" : "000000");
        type(forgot, R.id.et_otp_new_password, "ravi@456");
        type(forgot, R.id.et_otp_confirm_password, "ravi@456");
        click(forgot, R.id.btn_verify_and_reset);
        assertEquals("Invalid OTP. Please check the code and try again.", waitForErrorDialog(first));
        // The stub's stored password for user 101 is still the original after both refusals.
        assertEquals("ravi@123", backend.state().users.get("101").password);
    }

    /**
     * A mobile lookup shows the partner ID in a dialog whose positive button copies the ID to the
     * clipboard, shows a toast and closes the screen. An e-mail lookup finds another ID.
     */
    @Test
    public void findPartnerIdByMobileOrEmailShowsAndCopiesIt() {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.tab_find_partner_id);
        FindPartnerIdActivity find = open(FindPartnerIdActivity.class, nextScreen(login));
        type(find, R.id.et_find_mobile, "9876543210");
        click(find, R.id.btn_find_partner);
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog found = ShadowAlertDialog.getLatestAlertDialog();
        // The message puts a blank line between the label and the ID.
        assertTrue(shadowOf(found).getMessage().toString().contains("Your registered Partner ID is:\n\nRT100101"));
        pressPositive(found);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("RT100101", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied: RT100101", ShadowToast.getTextOfLatestToast());
        assertTrue(find.isFinishing());

        FindPartnerIdActivity byEmail = open(FindPartnerIdActivity.class);
        type(byEmail, R.id.et_find_email, "amit@dalvavio.example");
        click(byEmail, R.id.btn_find_partner);
        // getLatestAlertDialog keeps returning the first dialog until a new one appears, so this
        // waits for a different instance.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != found);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("DT100103"));
    }

    /**
     * A five-digit mobile fails the local ten-digit check. A ten-digit number unknown to the stub
     * passes that check but is refused by the server, and the screen stays open.
     */
    @Test
    public void findPartnerIdRefusesAnUnknownOrShortMobile() {
        FindPartnerIdActivity find = open(FindPartnerIdActivity.class);
        type(find, R.id.et_find_mobile, "98765");
        click(find, R.id.btn_find_partner);
        assertEquals("Enter valid 10-digit mobile number", ((EditText) find.findViewById(R.id.et_find_mobile)).getError().toString());
        type(find, R.id.et_find_mobile, "9000012345");
        click(find, R.id.btn_find_partner);
        assertEquals("No partner found with these details.", waitForErrorDialog(null));
        assertFalse(find.isFinishing());
    }

    /**
     * Logging out through the profile's confirm dialog clears the session. Afterwards the
     * dashboard redirects itself to login, and so does the splash screen.
     */
    @Test
    public void logoutFromProfileReturnsToLoginForGood() throws Exception {
        loginRetailer();
        MainActivity main = open(MainActivity.class);
        click(main, R.id.btn_nav_profile);
        // The profile fragment and its logout button must both exist before the tap, so the wait
        // checks both.
        waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ProfileFragment
                && main.findViewById(R.id.btn_logout) != null);
        click(main, R.id.btn_logout);
        // The confirmation is a custom dialog, so its positive button is found by id rather than
        // through AlertDialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), nextScreen(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertFalse(session().isLoggedIn());

        MainActivity again = open(MainActivity.class);
        // Opened without a session, the dashboard finishes at once and sends the user to login.
        assertTrue(again.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextScreen(again).getComponent().getClassName());
        SplashActivity splash = open(SplashActivity.class);
        assertEquals(LoginActivity.class.getName(), waitForNext(splash).getComponent().getClassName());
    }

    // --- helpers ---

    private static Intent waitForNext(Activity from) {
        // Stores the intent in a one-element array inside the polled condition, so the value that
        // ended the wait is returned without a second nextScreen call.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextScreen(from)) != null);
        return next[0];
    }

    /** Types the id and password on a new login screen, taps Login and returns the screen it opens. */
    private Intent loginThroughScreen(String id, String password) {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_partner_id, id);
        type(login, R.id.et_password, password);
        click(login, R.id.btn_login);
        return waitForNext(login);
    }

    /** The message of the FinTechErrorDialog shown after {@code previous}. */
    private static String waitForErrorDialog(Dialog previous) {
        // A null previous accepts any showing dialog. Otherwise the previous instance is skipped,
        // because getLatestDialog keeps returning it until another dialog is created. The message
        // view check also passes over dialogs with a different layout.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != previous
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_error_message) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_error_message)).getText().toString();
    }

    /** Taps the button, then waits for the "Password Updated" dialog and closes it with "Login Now". */
    private static void submitUntilPasswordUpdated(Activity screen, int button) {
        // Remembered so the wait ignores an older alert dialog, such as one left from an earlier
        // step.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        click(screen, button);
        // String.valueOf copes with a null title. The title must match exactly, including the
        // emoji.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before
                && "Password Updated! 🔒".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        pressPositive(ShadowAlertDialog.getLatestAlertDialog());
        // Pressing Login Now must close the password screen.
        assertTrue(screen.isFinishing());
    }

    private static void pressPositive(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs whatever the click posted to the main looper before the caller checks its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void enterOtp(Activity screen, String code) {
        int[] boxes = {R.id.otp_box_1, R.id.otp_box_2, R.id.otp_box_3, R.id.otp_box_4, R.id.otp_box_5, R.id.otp_box_6};
        // Types one character per box; for example, 482913 puts 4 in the first box and 3 in the
        // sixth. A code shorter than six characters throws StringIndexOutOfBoundsException.
        for (int i = 0; i < 6; i++) type(screen, boxes[i], code.substring(i, i + 1));
    }

    private static void fillRegistration(Activity screen, String mobile, String email) {
        // Name, password and shop name are fixed; only the mobile and e-mail vary between tests.
        type(screen, R.id.et_reg_name, "Neha Gupta");
        type(screen, R.id.et_reg_email, email);
        type(screen, R.id.et_reg_mobile, mobile);
        type(screen, R.id.et_reg_password, "neha@123");
        type(screen, R.id.et_reg_shop_name, "Neha Telecom");
    }

    private boolean canLogIn(String id, String password) throws Exception {
        Map<String, Object> body = new HashMap<>();
        body.put("partner_id", id);
        body.put("password", password);
        // Calls the login endpoint directly through the service for this app context, bypassing
        // the UI and the session store. execute blocks until the response arrives.
        Response<Models.ApiResponse<Object>> r = ApiClient.getService(app).login(body).execute();
        // True only for an HTTP success whose body is present and flags success. A network failure
        // throws instead of returning false.
        return r.isSuccessful() && r.body() != null && r.body().success;
    }
}
