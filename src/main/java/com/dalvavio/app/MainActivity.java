/*
 * Hosts the signed-in main screen. It checks the session, tints and wires a custom bottom bar
 * whose four tab buttons swap fragments into one container, lets the centre button start QR web
 * login, and registers for push messages. switchTab is the single route for tab changes: it
 * records currentTab, recolours items through updateNavHighlight and setItemState, slides the pill
 * and replaces the fragment, while onResume and onBackPressed read currentTab back. Web login runs
 * from startDirectQrScanner or the manual code dialog through onActivityResult to confirmWebLogin,
 * then authorizeWebLogin, which normalises the scanned text and posts it with the stored identity.
 * colorActive is shared by syncThemeColor and setItemState, so a theme change re-runs the
 * highlight.
 */
package com.dalvavio.app;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import com.dalvavio.app.model.Models;
import com.dalvavio.app.network.SessionManager;
import com.dalvavio.app.ui.auth.LoginActivity;
import com.dalvavio.app.ui.common.ModernDialog;
import com.dalvavio.app.ui.main.HomeFragment;
import com.dalvavio.app.ui.main.ProfileFragment;
import com.dalvavio.app.ui.main.ReportsFragment;
import com.dalvavio.app.ui.main.SupportFragment;
import com.dalvavio.app.ui.services.AiChatActivity;
import com.dalvavio.app.util.PermissionHelper;

/**
 * MainActivity — hosts the tab fragments behind a custom bottom navigation bar.
 */
public class MainActivity extends AppCompatActivity {

    private static final String TAG = "MainActivity";
    /**
     * Tint for every unselected icon and label; the selected item uses colorActive instead.
     */
    private static final int COLOR_INACTIVE = Color.parseColor("#64748B");

    /**
     * Bottom-bar views filled by initViews; any of them stays null if the layout lacks its id,
     * which is why every use checks for null first.
     */
    private View navSlidingPill;
    private View layoutNavButtons;
    private View btnNavHome;
    private View btnNavReports;
    private View btnNavQrScan;
    private View btnNavSupport;
    private View btnNavProfile;

    private AppCompatImageView ivNavHome;
    private AppCompatImageView ivNavReports;
    private AppCompatImageView ivNavSupport;
    private AppCompatImageView ivNavProfile;
    private android.widget.TextView tvNavHome;
    private android.widget.TextView tvNavReports;
    private android.widget.TextView tvNavSupport;
    private android.widget.TextView tvNavProfile;

    /**
     * One instance per tab, created once in initFragments and reused on every switch, so returning
     * to a tab re-adds the same fragment object.
     */
    private HomeFragment homeFragment;
    private ReportsFragment reportsFragment;
    private SupportFragment supportFragment;
    private ProfileFragment profileFragment;

    /**
     * Tab indices shared by switchTab and updateNavHighlight; switchTab shows the home fragment
     * for any value outside 0 to 3.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_REPORTS = 1;
    public static final int TAB_SUPPORT = 2;
    public static final int TAB_PROFILE = 3;
    /**
     * Equal to TAB_HOME, so navigateToTab sends the services and offers items to the home
     * fragment.
     */
    public static final int TAB_SERVICES = 0; // Same as home
    /**
     * Read by onBackPressed, onResume and syncThemeColor to restore or recolour the active tab.
     */
    private int currentTab = TAB_HOME;
    /**
     * Millisecond time of the last back press on Home; at zero the first press is always far more
     * than 2000 ms later, so it shows the toast.
     */
    private long lastBackPressedTime = 0;
    /**
     * Replaced by syncThemeColor whenever the app info holds a colour string starting with '#'.
     */
    private int colorActive = Color.parseColor("#0EA5E9"); // Dynamic theme brand tint

    @Override
    protected void attachBaseContext(android.content.Context newBase) {
        // attachBaseContext runs before onCreate, so resources loaded later come from the context
        // LocaleHelper returns.
        super.attachBaseContext(com.dalvavio.app.util.LocaleHelper.onAttach(newBase));
    }

    private void syncThemeColor() {
        // A string that starts with '#' but is malformed makes parseColor throw; the catch keeps
        // the previous colorActive. When called from onCreate before initViews, the view fields
        // are still null and setItemState skips them, so only the stored colour changes.
        try {
            String primaryHex = com.dalvavio.app.network.AppInfoManager.getPrimaryColor(this);
            if (primaryHex != null && primaryHex.startsWith("#")) {
                colorActive = Color.parseColor(primaryHex);
                updateNavHighlight(currentTab);
            }
        } catch (Throwable ignored) {}
    }

    /**
     * Request code handed to the ZXing integrator and matched in the onActivityResult fallback.
     */
    private static final int RC_SCAN_QR = 2001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Verify session existence first
        SessionManager sessionManager = new SessionManager(this);
        // Without a session the task is cleared and login opened; the return stops the layout and
        // listeners from being set up at all.
        if (!sessionManager.isLoggedIn()) {
            // Redirect to login if session missing
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            return;
        }

        // Order matters: views are found before listeners use them, and fragments are created
        // before switchTab replaces into the container. A throw at any step skips every later step
        // and is only logged, so the screen can end up without a tab.
        try {
            syncThemeColor();
            setContentView(R.layout.activity_main);

            initViews();

            initFragments();

            setupListeners();

            requestAppPermissions();

            setupFirebase();

            try {
                // Wrapped on its own so a worker failure still lets the Home tab load below.
                com.dalvavio.app.notification.AutoNotificationWorker.start(this);
            } catch (Throwable t) {
                android.util.Log.e(TAG, "AutoNotificationWorker start error: " + t.getMessage());
            }

            // Load default Home tab
            switchTab(TAB_HOME);
        } catch (Throwable t) {
            android.util.Log.e(TAG, "MainActivity onCreate error: " + t.getMessage(), t);
        }
    }

    @Override
    protected void onResume() {
        // The session is checked on every resume, not only at creation, and the same clear-task
        // redirect is used.
        super.onResume();
        // Verify session existence
        SessionManager sessionManager = new SessionManager(this);
        if (!sessionManager.isLoggedIn()) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            return;
        }

        // Automatically refresh app branding/theme config on resume in background
        syncThemeColor();
        // Runs once with the currently stored app info, then again inside the sync callback if the
        // server sync succeeds.
        checkAndTriggerCrackers();

        try {
            // The callback touches views, so its work is posted with runOnUiThread; on an
            // unsuccessful sync nothing is refreshed.
            com.dalvavio.app.network.AppInfoManager.syncWithServer(this, success -> {
                if (success) {
                    runOnUiThread(() -> {
                        syncThemeColor();
                        try {
                            // Only a HomeFragment currently in the container reloads its logo;
                            // other tabs are left untouched.
                            androidx.fragment.app.Fragment cur = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                            if (cur instanceof HomeFragment) {
                                ((HomeFragment) cur).loadBrandLogo();
                            }
                        } catch (Throwable ignored) {}
                        checkAndTriggerCrackers();
                        com.dalvavio.app.ui.common.FestivalPopupHelper.checkAndShowPopup(this);
                    });
                }
            });
        } catch (Throwable ignored) {}

        // Enforce compulsory permissions in main activity (return immediately if not granted)
        if (!com.dalvavio.app.util.PermissionHelper.hasRequiredPermissions(this)) {
            // The permission screen replaces this activity; it is checked after the server sync
            // call, so that sync has already been started before finish.
            Intent intent = new Intent(this, com.dalvavio.app.ui.common.PermissionActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return;
        }

        // Reload current tab if the container is empty
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            // Switches only when the container is empty, so an ordinary resume keeps the fragment
            // already shown instead of replacing it.
            switchTab(currentTab);
        }
    }

    /**
     * Duration comes from the app info in seconds; a missing overlay view or any thrown error
     * silently does nothing.
     */
    private void checkAndTriggerCrackers() {
        try {
            if (com.dalvavio.app.network.AppInfoManager.isFestivalFireworksActive(this)) {
                int durationSec = com.dalvavio.app.network.AppInfoManager.getFestivalDurationSeconds(this);
                com.dalvavio.app.ui.common.CrackersOverlayView crackersView = findViewById(R.id.view_crackers_overlay);
                if (crackersView != null) {
                    crackersView.startCrackers(durationSec);
                }
            }
        } catch (Throwable ignored) {}
    }

    /**
     * Two topic subscriptions are requested, then the token arrives asynchronously; only a
     * successful non-null result is stored in preferences and sent to the server.
     */
    private void setupFirebase() {
        try {
            com.google.firebase.messaging.FirebaseMessaging.getInstance().subscribeToTopic("all_users");
            com.google.firebase.messaging.FirebaseMessaging.getInstance().subscribeToTopic("service_alerts");

            com.google.firebase.messaging.FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful() && task.getResult() != null) {
                        String token = task.getResult();
                        android.util.Log.d(TAG, "FCM Device Token received");

                        // Save locally
                        getSharedPreferences("app_fcm_prefs", Context.MODE_PRIVATE)
                                .edit().putString("fcm_token", token).apply();

                        // Sync with server
                        syncFcmTokenWithServer(token);
                    }
                });
        } catch (Throwable t) {
            android.util.Log.w(TAG, "Firebase setup warning: " + t.getMessage());
        }
    }

    private void syncFcmTokenWithServer(String token) {
        // A null or blank token is never sent.
        if (token == null || token.trim().isEmpty()) return;

        try {
            java.util.Map<String, Object> body = new java.util.HashMap<>();
            body.put("token", token.trim());
            // The device id comes from Settings.Secure.ANDROID_ID, and the user id is added under
            // both snake_case and camelCase keys.
            body.put("device_id", android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID));
            body.put("platform", "android");

            // Attach logged in user info
            com.dalvavio.app.network.SessionManager sessionManager = new com.dalvavio.app.network.SessionManager(this);
            if (sessionManager.getUser() != null && sessionManager.getUser().id != null) {
                body.put("userId", sessionManager.getUser().id);
                body.put("user_id", sessionManager.getUser().id);
            }
            // Partner id is included only when saved and non-empty; the server answer is only
            // logged, with no retry on failure.
            if (sessionManager.getSavedPartnerId() != null && !sessionManager.getSavedPartnerId().isEmpty()) {
                body.put("partner_id", sessionManager.getSavedPartnerId());
            }

            com.dalvavio.app.network.ApiClient.getService(this).registerFcmToken(body).enqueue(new retrofit2.Callback<com.dalvavio.app.model.Models.ApiResponse<Object>>() {
                @Override
                public void onResponse(retrofit2.Call<com.dalvavio.app.model.Models.ApiResponse<Object>> call, retrofit2.Response<com.dalvavio.app.model.Models.ApiResponse<Object>> response) {
                    android.util.Log.d(TAG, "FCM Token registered with server: " + response.isSuccessful());
                }

                @Override
                public void onFailure(retrofit2.Call<com.dalvavio.app.model.Models.ApiResponse<Object>> call, Throwable t) {
                    android.util.Log.w(TAG, "FCM Token registration failed: " + t.getMessage());
                }
            });
        } catch (Throwable ignored) {}
    }

    /**
     * findViewById returns null for any id missing from the inflated layout, leaving that field
     * null.
     */
    private void initViews() {
        navSlidingPill = findViewById(R.id.nav_sliding_pill);
        layoutNavButtons = findViewById(R.id.layout_nav_buttons);
        btnNavHome = findViewById(R.id.btn_nav_home);
        btnNavReports = findViewById(R.id.btn_nav_reports);
        btnNavQrScan = findViewById(R.id.btn_nav_qr_scan);
        btnNavSupport = findViewById(R.id.btn_nav_support);
        btnNavProfile = findViewById(R.id.btn_nav_profile);

        ivNavHome = findViewById(R.id.iv_nav_home);
        ivNavReports = findViewById(R.id.iv_nav_reports);
        ivNavSupport = findViewById(R.id.iv_nav_support);
        ivNavProfile = findViewById(R.id.iv_nav_profile);

        tvNavHome = findViewById(R.id.tv_nav_home);
        tvNavReports = findViewById(R.id.tv_nav_reports);
        tvNavSupport = findViewById(R.id.tv_nav_support);
        tvNavProfile = findViewById(R.id.tv_nav_profile);
    }

    /**
     * Created here rather than on each switch, so each tab fragment keeps the same instance for
     * the activity's lifetime.
     */
    private void initFragments() {
        homeFragment = new HomeFragment();
        reportsFragment = new ReportsFragment();
        supportFragment = new SupportFragment();
        profileFragment = new ProfileFragment();
    }

    private void setupListeners() {
        if (btnNavHome != null) btnNavHome.setOnClickListener(v -> switchTab(TAB_HOME));
        if (btnNavReports != null) btnNavReports.setOnClickListener(v -> switchTab(TAB_REPORTS));
        // The QR button does not change tabs: it moves the pill under itself and opens the
        // scanner, leaving currentTab and the highlight unchanged until the next switchTab moves
        // the pill back.
        if (btnNavQrScan != null) btnNavQrScan.setOnClickListener(v -> {
            animateSlidingPill(btnNavQrScan);
            startDirectQrScanner();
        });
        if (btnNavSupport != null) btnNavSupport.setOnClickListener(v -> switchTab(TAB_SUPPORT));
        if (btnNavProfile != null) btnNavProfile.setOnClickListener(v -> switchTab(TAB_PROFILE));

        android.view.View btnAiFab = findViewById(R.id.btn_floating_ai_assistant);
        if (btnAiFab != null) {
            btnAiFab.setOnClickListener(v -> {
                startActivity(new Intent(this, AiChatActivity.class));
            });
        }
    }

    /**
     * Steps run in order: record the tab, recolour the bar, slide the pill, then replace the
     * container content.
     */
    public void switchTab(int tabIndex) {
        this.currentTab = tabIndex;
        updateNavHighlight(tabIndex);

        Fragment targetFragment;
        String tag;

        switch (tabIndex) {
            case TAB_REPORTS:
                targetFragment = reportsFragment;
                tag = "REPORTS";
                animateSlidingPill(btnNavReports);
                break;
            case TAB_SUPPORT:
                targetFragment = supportFragment;
                tag = "SUPPORT";
                animateSlidingPill(btnNavSupport);
                break;
            case TAB_PROFILE:
                targetFragment = profileFragment;
                tag = "PROFILE";
                animateSlidingPill(btnNavProfile);
                break;
            case TAB_HOME:
            default:
                targetFragment = homeFragment;
                tag = "HOME";
                animateSlidingPill(btnNavHome);
                break;
        }

        try {
            androidx.fragment.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // Replace current container dynamic fragments
            ft.replace(R.id.fragment_container, targetFragment, tag);
            // commitAllowingStateLoss avoids the IllegalStateException a plain commit throws after
            // state is saved, so calls from back presses or async callbacks still go through; such
            // a transaction can be lost if the activity is restored.
            ft.commitAllowingStateLoss();
        } catch (Throwable t) {
            android.util.Log.e(TAG, "Fragment switch error: " + t.getMessage(), t);
        }
    }

    /**
     * Slides the navigation pill under the given button and gives the button a small bounce
     */
    private void animateSlidingPill(View targetView) {
        // Both views must exist; otherwise nothing animates.
        if (navSlidingPill == null || targetView == null) return;

        // Posted to the button so its width and left position are read after layout; before layout
        // they would be zero.
        targetView.post(() -> {
            try {
                // The pill is 8 px narrower than the button but never under 50: a 120 px button
                // gives 112, and a 40 px button gives 50.
                int pillWidth = Math.max(50, targetView.getWidth() - 8);
                
                if (navSlidingPill.getLayoutParams().width != pillWidth) {
                    navSlidingPill.getLayoutParams().width = pillWidth;
                    navSlidingPill.requestLayout();
                }
                
                // Despite its name this is the pill's left x, set so the pill is centred on the
                // button: 120 px wide at left 300 with a 112 px pill gives 300 + 4 = 304, and a 40
                // px button gives left minus 5.
                float targetCenterX = targetView.getLeft() + (targetView.getWidth() - pillWidth) / 2f;
                
                // The button starts shrunk to 0.88 and springs back to full size with an overshoot
                // for the bounce.
                targetView.setScaleX(0.88f);
                targetView.setScaleY(0.88f);
                targetView.animate()
                        .scaleX(1.0f)
                        .scaleY(1.0f)
                        .setDuration(260)
                        .setInterpolator(new android.view.animation.OvershootInterpolator(2.0f))
                        .start();
                
                navSlidingPill.animate()
                        .x(targetCenterX)
                        .setDuration(280)
                        .setInterpolator(new android.view.animation.DecelerateInterpolator(1.8f))
                        .start();
            } catch (Throwable t) {
                android.util.Log.e(TAG, "animateSlidingPill error: " + t.getMessage());
            }
        });
    }

    /**
     * Maps bottom-menu item ids to tabs: reports and profile go to their own tabs, services and
     * offers go to TAB_SERVICES, and every other id, support included, goes to Home.
     */
    public void navigateToTab(int bottomNavItemId) {
        if (bottomNavItemId == R.id.nav_reports) {
            switchTab(TAB_REPORTS);
        } else if (bottomNavItemId == R.id.nav_profile) {
            switchTab(TAB_PROFILE);
        } else if (bottomNavItemId == R.id.nav_services || bottomNavItemId == R.id.nav_offers) {
            switchTab(TAB_SERVICES);
        } else {
            switchTab(TAB_HOME);
        }
    }

    private void updateNavHighlight(int activeTab) {
        // Clear all labels and icon tint states
        setItemState(ivNavHome, tvNavHome, false);
        setItemState(ivNavReports, tvNavReports, false);
        setItemState(ivNavSupport, tvNavSupport, false);
        setItemState(ivNavProfile, tvNavProfile, false);

        // Highlight selected
        switch (activeTab) {
            case TAB_HOME: setItemState(ivNavHome, tvNavHome, true); break;
            case TAB_REPORTS: setItemState(ivNavReports, tvNavReports, true); break;
            case TAB_SUPPORT: setItemState(ivNavSupport, tvNavSupport, true); break;
            case TAB_PROFILE: setItemState(ivNavProfile, tvNavProfile, true); break;
        }
    }

    /**
     * Icon tint and label colour both follow isActive, and the active label is also made bold.
     */
    private void setItemState(AppCompatImageView iv, android.widget.TextView tv, boolean isActive) {
        if (iv != null) {
            iv.setImageTintList(android.content.res.ColorStateList.valueOf(isActive ? colorActive : COLOR_INACTIVE));
        }
        if (tv != null) {
            tv.setTextColor(isActive ? colorActive : COLOR_INACTIVE);
            tv.setTypeface(null, isActive ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    /**
     * Opens the camera scanner directly using ZXing IntentIntegrator
     */
    public void startDirectQrScanner() {
        // The same login check as the manual dialog guards the camera path.
        SessionManager sessionManager = new SessionManager(this);
        if (!sessionManager.isLoggedIn()) {
            ModernDialog.showWarning(this, "Login Required", "Please log in to your mobile app account first to use Web Login.");
            return;
        }

        // Without camera permission the request is made with code 101 and the method returns;
        // onRequestPermissionsResult calls this method again once permission is granted.
        if (!PermissionHelper.hasCameraPermission(this)) {
            PermissionHelper.requestCameraPermission(this, 101);
            return;
        }

        try {
            com.google.zxing.integration.android.IntentIntegrator integrator = new com.google.zxing.integration.android.IntentIntegrator(this);
            integrator.setPrompt("Scan QR code on desktop portal (webportal.example) to login");
            integrator.setBeepEnabled(true);
            integrator.setOrientationLocked(false);
            // The scan result returns to onActivityResult under RC_SCAN_QR.
            integrator.setRequestCode(RC_SCAN_QR);
            integrator.initiateScan();
        } catch (Throwable ignored) {
            // Fall back to the manual code dialog if the scanner fails
            openQrScannerDialog();
        }
    }

    /**
     * Opens a dialog for entering the web login session code manually, or tapping the frame to scan
     */
    public void openQrScannerDialog() {
        // Offers manual code entry, or a tap on the frame to switch to the camera scanner.
        SessionManager sessionManager = new SessionManager(this);
        if (!sessionManager.isLoggedIn()) {
            ModernDialog.showWarning(this, "Login Required", "Please log in to your mobile app account first to use Web Login.");
            return;
        }

        // Inflated with a null root because the AlertDialog supplies the parent through setView.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_qr_scanner, null);

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(dialogView)
                .setCancelable(true)
                .create();

        if (dialog.getWindow() != null) {
            // A transparent window background lets the layout's own background and shape show.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        View btnClose = dialogView.findViewById(R.id.btn_close_scanner);
        View scannerFrame = dialogView.findViewById(R.id.scanner_frame);
        com.google.android.material.textfield.TextInputEditText etCode = dialogView.findViewById(R.id.et_manual_upi_id);
        View btnAuthorize = dialogView.findViewById(R.id.btn_pay_manual_upi);

        if (btnClose != null) {
            btnClose.setOnClickListener(v -> dialog.dismiss());
        }

        if (scannerFrame != null) {
            // The dialog is dismissed before the camera scanner opens, so the two never overlap.
            scannerFrame.setOnClickListener(v -> {
                dialog.dismiss();
                startDirectQrScanner();
            });
        }

        if (btnAuthorize != null) {
            btnAuthorize.setOnClickListener(v -> {
                // A missing field or null text is treated as empty, and empty input only shows a
                // toast.
                String input = etCode != null && etCode.getText() != null ? etCode.getText().toString().trim() : "";
                if (input.isEmpty()) {
                    android.widget.Toast.makeText(this, "Please enter the 6-character session code or scan QR", android.widget.Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog is passed along so authorizeWebLogin can close it after the server
                // answers.
                confirmWebLogin(input, dialog);
            });
        }

        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only grantResults[0] is checked; a denial or an empty result shows a toast and falls
        // back to manual code entry.
        if (requestCode == 101) {
            if (grantResults.length > 0 && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                startDirectQrScanner();
            } else {
                android.widget.Toast.makeText(this, "Camera permission needed for QR scanner", android.widget.Toast.LENGTH_SHORT).show();
                openQrScannerDialog(); // fallback to manually inputting code
            }
        } else if (requestCode == PermissionHelper.REQUEST_CODE_REQUIRED) {
            // The toast appears only when every required permission is now held; otherwise nothing
            // happens here and the onResume gate handles it.
            if (PermissionHelper.hasRequiredPermissions(this)) {
                android.widget.Toast.makeText(this, "Permissions granted successfully! 🚀", android.widget.Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any scan with non-blank contents goes to confirmation with no dialog to close, since the
        // camera path opens none.
        com.google.zxing.integration.android.IntentResult result = com.google.zxing.integration.android.IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null && result.getContents() != null && !result.getContents().trim().isEmpty()) {
            String scannedToken = result.getContents().trim();
            confirmWebLogin(scannedToken, null);
            return;
        }
        // Fallback: read the raw scan result extra
        if (requestCode == RC_SCAN_QR && resultCode == android.app.Activity.RESULT_OK && data != null) {
            String scannedToken = data.getStringExtra("SCAN_RESULT");
            if (scannedToken != null && !scannedToken.trim().isEmpty()) {
                confirmWebLogin(scannedToken.trim(), null);
            }
        }
    }

    private void confirmWebLogin(String rawTokenOrCode, AlertDialog activeDialog) {
        // Both the scan and manual paths pass through this confirmation; Cancel does nothing and
        // leaves any manual dialog open.
        new AlertDialog.Builder(this)
                .setTitle("Authorize Web Login?")
                .setMessage("Only continue if you are signing in to your own account on a computer in front of you right now.")
                .setPositiveButton("Authorize", (d, w) -> authorizeWebLogin(rawTokenOrCode, activeDialog))
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * Authorizes this logged-in phone for browser QR web login
     */
    private void authorizeWebLogin(String rawTokenOrCode, AlertDialog activeDialog) {
        // Normalisation runs in three steps: strip a branded prefix, then unwrap JSON, then take a
        // URL query value. For example, a prefix followed by {"session_token":"abc"} becomes abc.
        String token = rawTokenOrCode != null ? rawTokenOrCode.trim() : "";

        // 1. Unwrap custom branded protocols prefixed with DALVAVIO_LOGIN: or INEXO_LOGIN:
        if (token.toUpperCase().startsWith("DALVAVIO_LOGIN:")) {
            // The prefix test upper-cases the text, so a lower-case prefix matches too, and
            // substring removes exactly the prefix length.
            token = token.substring("DALVAVIO_LOGIN:".length()).trim();
        } else if (token.toUpperCase().startsWith("INEXO_LOGIN:")) {
            token = token.substring("INEXO_LOGIN:".length()).trim();
        }

        // 2. Parse JSON payloads containing session_token or token
        if (token.startsWith("{") && token.endsWith("}")) {
            // Invalid JSON, or JSON with neither key, leaves the token unchanged; session_token
            // wins over token when both are present.
            try {
                org.json.JSONObject json = new org.json.JSONObject(token);
                if (json.has("session_token")) {
                    token = json.getString("session_token");
                } else if (json.has("token")) {
                    token = json.getString("token");
                }
            } catch (Exception ignored) {}
        }

        // 3. Parse token from URL query parameters (token or qr)
        if (token.contains("token=") || token.contains("qr=")) {
            // A query holding token=abc gives abc, and qr is read only when token is absent or
            // empty; a parse failure or no value keeps the token as it was.
            try {
                android.net.Uri uri = android.net.Uri.parse(token);
                String p = uri.getQueryParameter("token");
                if (p == null || p.isEmpty()) p = uri.getQueryParameter("qr");
                if (p != null && !p.isEmpty()) {
                    token = p.trim();
                }
            } catch (Exception ignored) {}
        }

        SessionManager sessionManager = new SessionManager(this);
        Models.User user = sessionManager.getUser();
        String partnerId = sessionManager.getSavedPartnerId();

        // Fallback for partner ID if user is logged in but partner id wasn't explicitly saved during login
        if ((partnerId == null || partnerId.trim().isEmpty()) && user != null) {
            if (user.partnerId != null && !user.partnerId.trim().isEmpty()) {
                partnerId = user.partnerId.trim();
            } else if (user.mobile != null && !user.mobile.trim().isEmpty()) {
                partnerId = user.mobile.trim();
            }
        }

        String password = sessionManager.getSavedPassword();
        String userId = (user != null && user.id != null) ? user.id : "";

        // Ensure userId is populated if user id is missing
        if (userId.isEmpty() && partnerId != null) {
            userId = partnerId;
        }

        // Not cancellable, so the user waits for the response; each callback dismisses it.
        ProgressDialog progress = new ProgressDialog(this);
        progress.setMessage("Authorizing Web Portal Login...");
        progress.setCancelable(false);
        progress.show();

        // Every identity value is sent under both snake_case and camelCase keys, with null
        // replaced by an empty string so every key is present.
        java.util.Map<String, Object> body = new java.util.HashMap<>();
        body.put("token", token);
        body.put("partner_id", partnerId != null ? partnerId : "");
        body.put("partnerId", partnerId != null ? partnerId : "");
        body.put("password", password != null ? password : "");
        body.put("user_id", userId);
        body.put("userId", userId);

        // Mobile and phone are added only when the user has a mobile number.
        if (user != null && user.mobile != null) {
            body.put("mobile", user.mobile);
            body.put("phone", user.mobile);
        }

        com.dalvavio.app.network.ApiClient.getService(this).authorizeQrLogin(body).enqueue(new retrofit2.Callback<com.dalvavio.app.model.Models.ApiResponse<Object>>() {
            @Override
            public void onResponse(retrofit2.Call<com.dalvavio.app.model.Models.ApiResponse<Object>> call, retrofit2.Response<com.dalvavio.app.model.Models.ApiResponse<Object>> response) {
                progress.dismiss();
                // The manual dialog closes only on a response; onFailure leaves it open so the
                // code can be sent again.
                if (activeDialog != null && activeDialog.isShowing()) activeDialog.dismiss();

                // Success needs an HTTP success, a non-null body and its success flag all at once.
                if (response.isSuccessful() && response.body() != null && response.body().success) {
                    try {
                        // The voice announcement is optional; any failure in it is ignored so the
                        // success dialog still shows.
                        com.dalvavio.app.util.VoiceAlertManager.getInstance(MainActivity.this).announce("Web login successful!");
                    } catch (Throwable ignored) {}
                    
                    ModernDialog.showSuccess(MainActivity.this, "Web Login Authorized 💻", "Your desktop browser session has been authorized successfully!\n\nYour browser will automatically open your Acme Dashboard.", null);
                } else {
                    String errMsg = com.dalvavio.app.network.ApiErrorHandler.parseErrorResponse(response);
                    // Blank or generic server messages are replaced with an expiry hint; specific
                    // messages are shown as they are.
                    if (errMsg == null || errMsg.trim().isEmpty() || errMsg.contains("Unknown") || errMsg.contains("Invalid request parameters")) {
                        errMsg = "Failed to authorize web login. The QR code or session code may have expired or is invalid. Please refresh the web login page.";
                    }
                    ModernDialog.showError(MainActivity.this, "Web Login Failed", errMsg, null);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<com.dalvavio.app.model.Models.ApiResponse<Object>> call, Throwable t) {
                progress.dismiss();
                String err = com.dalvavio.app.network.ApiErrorHandler.getErrorMessage(t);
                ModernDialog.showError(MainActivity.this, "Connection Error", "Unable to communicate with authentication server: " + err, null);
            }
        });
    }

    /**
     * Compulsory: Request all app permissions on startup if any are missing
     */
    private void requestAppPermissions() {
        // Asks only when at least one required permission is missing, so later launches with
        // everything granted show no prompt.
        if (!PermissionHelper.hasRequiredPermissions(this)) {
            PermissionHelper.requestRequiredPermissions(this);
        }
    }

    @Override
    public void onBackPressed() {
        // If on a tab other than home, transition back to Home first
        if (currentTab != TAB_HOME) {
            // Back on any other tab returns to Home instead of leaving the screen.
            switchTab(TAB_HOME);
            return;
        }

        // On Home tab, a second back press within 2 seconds finishes the activity
        if (System.currentTimeMillis() - lastBackPressedTime < 2000) {
            finish();
        } else {
            // A press at 10000 ms stores the time; the next at 11500 ms is 1500 ms later and
            // finishes, while one at 12500 ms resets the timer and shows the toast again.
            lastBackPressedTime = System.currentTimeMillis();
            Toast.makeText(this, "Press back again to exit", Toast.LENGTH_SHORT).show();
        }
    }
}
