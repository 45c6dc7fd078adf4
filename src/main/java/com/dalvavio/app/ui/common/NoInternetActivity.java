/*
 * Offline screen that closes itself once connectivity returns, through either a manual retry or a
 * system network callback. onCreate wires the buttons, announces the offline state by voice and
 * registers the callback, and onDestroy unregisters it. Both recovery paths show a toast, speak
 * the restored message, finish the screen and fade out. While the device is offline, the back
 * button is blocked.
 */
package com.dalvavio.app.ui.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.dalvavio.app.R;
import com.dalvavio.app.network.ApiClient;
import com.dalvavio.app.util.VoiceAlertManager;

public class NoInternetActivity extends AppCompatActivity {

    private MaterialButton btnRetry;
    private MaterialButton btnDismiss;
    private ProgressBar progressBar;

    private ConnectivityManager connectivityManager;
    /**
     * The callback is kept in a field so onDestroy can unregister the same instance it registered.
     */
    private ConnectivityManager.NetworkCallback networkCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_internet);

        btnRetry = findViewById(R.id.btn_retry_network);
        btnDismiss = findViewById(R.id.btn_dismiss_offline);
        progressBar = findViewById(R.id.progress_retry);

        btnRetry.setOnClickListener(v -> checkConnectionManual());

        if (btnDismiss != null) {
            btnDismiss.setOnClickListener(v -> finish());
        }

        // Announce the offline state by voice when this screen opens
        VoiceAlertManager.getInstance(this).speakNoInternet();

        // Setup listener to catch immediate network restoration
        setupAutoNetworkListener();
    }

    /**
     * The progress bar is shown and retry is disabled for 800 ms, so repeated taps cannot queue
     * overlapping checks. After the delay, both are restored and ApiClient.isNetworkAvailable
     * decides whether the screen closes.
     */
    private void checkConnectionManual() {
        progressBar.setVisibility(View.VISIBLE);
        btnRetry.setEnabled(false);

        // Re-check connectivity after a short delay
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            progressBar.setVisibility(View.GONE);
            btnRetry.setEnabled(true);

            if (ApiClient.isNetworkAvailable(this)) {
                Toast.makeText(this, "Connected back online! 🎉", Toast.LENGTH_SHORT).show();
                VoiceAlertManager.getInstance(this).speakInternetRestored();
                finish();
                // Calling this right after finish makes the closing transition use the fade
                // animations.
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            } else {
                Toast.makeText(this, "Still offline. Please check your data connection.", Toast.LENGTH_SHORT).show();
            }
        }, 800);
    }

    private void setupAutoNetworkListener() {
        try {
            connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            // The callback is registered only on API 24 and above. On older devices only the
            // manual retry can close the screen.
            if (connectivityManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                networkCallback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        // onAvailable is delivered on a ConnectivityManager thread rather than the
                        // main thread, so the toast, voice alert and finish are posted to the UI
                        // thread.
                        NoInternetActivity.this.runOnUiThread(() -> {
                            Toast.makeText(NoInternetActivity.this, "Internet connection restored! 🚀", Toast.LENGTH_SHORT).show();
                            VoiceAlertManager.getInstance(NoInternetActivity.this).speakInternetRestored();
                            finish();
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        });
                    }
                };

                // The request requires only the internet capability. If a matching network already
                // exists when this is registered, onAvailable fires for it, and the screen closes
                // straight away.
                NetworkRequest request = new NetworkRequest.Builder()
                        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        .build();
                connectivityManager.registerNetworkCallback(request, networkCallback);
            }
        } catch (Exception ignored) {}
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // The guards match the ones used at registration, so unregister runs only when a
            // callback was actually registered. Any exception, for example from an earlier
            // unregister, is swallowed.
            if (connectivityManager != null && networkCallback != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            }
        } catch (Exception ignored) {}
    }

    @Override
    public void onBackPressed() {
        // Block leaving this screen via back while still offline
        if (ApiClient.isNetworkAvailable(this)) {
            // Back navigation is allowed only once a network is available again. Otherwise a toast
            // is shown and the screen stays open.
            super.onBackPressed();
        } else {
            Toast.makeText(this, "Internet connection required to continue.", Toast.LENGTH_SHORT).show();
        }
    }
}
