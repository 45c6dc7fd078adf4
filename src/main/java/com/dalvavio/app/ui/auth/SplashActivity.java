/*
 * Launch screen that shows a brand logo, starts a background sync of app info, then routes to
 * exactly one next screen and finishes. Routing happens after a 600 ms delay, or sooner on a tap
 * anywhere. It checks required permissions first, then first-launch onboarding, then login state.
 * The isNavigating flag, set once navigation begins, stops the delayed timer and a tap from both
 * starting an activity. The pending delayed call is removed when navigation starts or the activity
 * is destroyed.
 */
package com.dalvavio.app.ui.auth;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.dalvavio.app.MainActivity;
import com.dalvavio.app.R;
import com.dalvavio.app.network.AppInfoManager;
import com.dalvavio.app.network.SessionManager;
import com.dalvavio.app.ui.common.PermissionActivity;
import com.dalvavio.app.util.PermissionHelper;

public class SplashActivity extends AppCompatActivity {

    private static final String TAG = "SplashActivity";
    /**
     * Set on the first navigation attempt and never cleared, so every later call to
     * navigateNextSafe, and every later onResume, does nothing.
     */
    private boolean isNavigating = false;
    private Handler navHandler;
    private Runnable navRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // 1. Immediate safe layout set / try-catch guards
        try {
            setContentView(R.layout.activity_splash);
            
            // Load dynamic branding logo with fallback
            AppCompatImageView ivSplashLogo = findViewById(R.id.iv_splash_logo);
            // Uses the remote logo URL when AppInfoManager supplies one, with the bundled logo as
            // the placeholder and on load error. Otherwise the bundled logo is set directly.
            if (ivSplashLogo != null) {
                String logoUrl = AppInfoManager.getBrandLogoUrl(this);
                if (logoUrl != null && !logoUrl.isEmpty()) {
                    Glide.with(this)
                        .load(logoUrl)
                        .placeholder(R.drawable.brand_logo)
                        .error(R.drawable.brand_logo)
                        .into(ivSplashLogo);
                } else {
                    ivSplashLogo.setImageResource(R.drawable.brand_logo);
                }
            }
        } catch (Throwable t) {
            Log.e(TAG, "Splash layout inflation error: " + t.getMessage(), t);
        }

        try {
            // Tapping anywhere skips the splash delay
            if (getWindow() != null && getWindow().getDecorView() != null) {
                getWindow().getDecorView().setOnClickListener(v -> navigateNextSafe());
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once navigation has started, a later resume must not start another sync or schedule
        // another navigation.
        if (isNavigating) return;

        // 2. Sync app info with the server in the background
        try {
            AppInfoManager.syncWithServer(this, null);
        } catch (Throwable ignored) {
        }

        // 3. Navigate after a short delay
        navHandler = new Handler(Looper.getMainLooper());
        navRunnable = this::navigateNextSafe;
        navHandler.postDelayed(navRunnable, 600);
    }

    private void navigateNextSafe() {
        // Guards against navigating twice (from the timer and from a tap) and against starting an
        // activity from one that is already finishing.
        if (isNavigating || isFinishing() || isDestroyed()) return;
        isNavigating = true;

        if (navHandler != null && navRunnable != null) {
            navHandler.removeCallbacks(navRunnable);
        }

        try {
            SessionManager sessionManager = new SessionManager(this);
            Class<?> targetActivity;

            // check permissions first (required before anything)
            if (!PermissionHelper.hasRequiredPermissions(this)) {
                targetActivity = PermissionActivity.class;
            } else if (sessionManager.isFirstLaunch()) {
                targetActivity = OnboardingActivity.class;
            } else if (!sessionManager.isLoggedIn()) {
                targetActivity = LoginActivity.class;
            } else {
                targetActivity = MainActivity.class;
            }

            Intent intent = new Intent(this, targetActivity);
            startActivity(intent);
            finish();
            // Called right after finish so the fade animations apply to this transition.
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } catch (Throwable t) {
            Log.e(TAG, "Navigation error: " + t.getMessage(), t);
            // Fallback route if the normal navigation fails
            try {
                SessionManager sm = new SessionManager(this);
                Class<?> fallback = sm.isLoggedIn() ? MainActivity.class : LoginActivity.class;
                startActivity(new Intent(this, fallback));
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending delayed navigation so it can't fire after the activity is destroyed.
        if (navHandler != null && navRunnable != null) {
            navHandler.removeCallbacks(navRunnable);
        }
    }
}
