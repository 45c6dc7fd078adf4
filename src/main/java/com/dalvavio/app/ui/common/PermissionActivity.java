/*
 * Gate screen that holds the user until both the location and notification permissions are
 * granted, then routes to onboarding, login or the main screen. onResume refreshes both status
 * labels and moves on as soon as both permissions are held, so returning from system settings also
 * advances the flow. The grant button asks through PermissionHelper, and the result handler either
 * moves on or reveals the settings button. Both the exit button and back navigation close the
 * whole task.
 */
package com.dalvavio.app.ui.common;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.dalvavio.app.MainActivity;
import com.dalvavio.app.R;
import com.dalvavio.app.network.AppInfoManager;
import com.dalvavio.app.network.SessionManager;
import com.dalvavio.app.ui.auth.LoginActivity;
import com.dalvavio.app.ui.auth.OnboardingActivity;
import com.dalvavio.app.util.PermissionHelper;

public class PermissionActivity extends AppCompatActivity {

    private TextView tvStatusLocation;
    private TextView tvStatusNotification;
    private MaterialButton btnGrantPermissions;
    private MaterialButton btnOpenSettings;
    private MaterialButton btnExitApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);

        tvStatusLocation = findViewById(R.id.tv_status_location);
        tvStatusNotification = findViewById(R.id.tv_status_notification);
        btnGrantPermissions = findViewById(R.id.btn_grant_permissions);
        btnOpenSettings = findViewById(R.id.btn_open_settings);
        btnExitApp = findViewById(R.id.btn_exit_app);

        // Results come back through onRequestPermissionsResult, which acts only on request code
        // PermissionHelper.REQUEST_CODE_REQUIRED.
        btnGrantPermissions.setOnClickListener(v -> PermissionHelper.requestRequiredPermissions(this));

        // Opens this app's system details page, where the user can grant permissions that can no
        // longer be requested by dialog. onResume checks the state again when the user returns.
        btnOpenSettings.setOnClickListener(v -> {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivity(intent);
        });

        // finishAffinity closes this activity and every activity below it in the same task, which
        // ends the app flow.
        btnExitApp.setOnClickListener(v -> finishAffinity());
        
        try {
            // The theme color is applied only if it starts with "#". parseColor can still reject a
            // malformed value, and the catch then leaves the layout's own tint on the button.
            String themeHex = AppInfoManager.getPrimaryColor(this);
            if (themeHex != null && themeHex.startsWith("#") && btnGrantPermissions != null) {
                btnGrantPermissions.setBackgroundTintList(ColorStateList.valueOf(android.graphics.Color.parseColor(themeHex)));
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, including the first one after onCreate, so a user who already
        // holds both permissions passes through immediately.
        updatePermissionStates();
    }

    private void updatePermissionStates() {
        boolean hasLoc = PermissionHelper.hasLocationPermission(this);
        boolean hasNotif = PermissionHelper.hasNotificationPermission(this);

        if (hasLoc) {
            tvStatusLocation.setText("✔ Granted");
            tvStatusLocation.setTextColor(Color.parseColor("#10B981")); // Green
        } else {
            tvStatusLocation.setText("Required");
            tvStatusLocation.setTextColor(Color.parseColor("#D97706")); // Amber/Orange
        }

        if (hasNotif) {
            tvStatusNotification.setText("✔ Granted");
            tvStatusNotification.setTextColor(Color.parseColor("#10B981")); // Green
        } else {
            tvStatusNotification.setText("Required");
            tvStatusNotification.setTextColor(Color.parseColor("#D97706")); // Amber/Orange
        }

        // Auto-redirect if all requested permissions are fully satisfied
        if (hasLoc && hasNotif) {
            proceedToApp();
        }
    }

    private void proceedToApp() {
        SessionManager sm = new SessionManager(this);
        Class<?> target;
        // The checks run in order, so first launch wins over login state. For example, a first
        // launch while logged in still goes to onboarding, and a later launch while logged out
        // goes to login.
        if (sm.isFirstLaunch()) {
            target = OnboardingActivity.class;
        } else if (!sm.isLoggedIn()) {
            target = LoginActivity.class;
        } else {
            target = MainActivity.class;
        }

        Intent intent = new Intent(this, target);
        // These flags start the target on top of a cleared stack, and finish then removes this
        // gate so back navigation cannot return to it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PermissionHelper.REQUEST_CODE_REQUIRED) {
            // An empty grantResults array, which happens when the request is interrupted, leaves
            // allGranted true. The hasRequiredPermissions check below then decides the outcome.
            boolean allGranted = true;
            for (int res : grantResults) {
                if (res != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }

            if (allGranted && PermissionHelper.hasRequiredPermissions(this)) {
                Toast.makeText(this, "Permissions granted successfully! 🚀", Toast.LENGTH_SHORT).show();
                proceedToApp();
            } else {
                Toast.makeText(this, "Location and Notification permissions are required to use NovaPay.", Toast.LENGTH_LONG).show();
                // After a denial the settings button is revealed, because permissions the user has
                // refused may only be grantable from the system settings page.
                btnOpenSettings.setVisibility(View.VISIBLE);
                btnGrantPermissions.setText("Retry Request");
            }
        }
    }
    
    /**
     * Back exits the whole task instead of returning to whichever screen opened this gate.
     */
    @Override
    public void onBackPressed() {
        // Prevent bypass if they press the back button
        finishAffinity();
    }
}
