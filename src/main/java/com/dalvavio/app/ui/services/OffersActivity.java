package com.dalvavio.app.ui.services;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvavio.app.R;

/**
 * Offers screen whose buttons open the recharge, tax and PAN services.
 */
public class OffersActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offers);

        // Open mobile recharge
        findViewById(R.id.btn_offer_recharge).setOnClickListener(v -> {
            startActivity(new Intent(this, MobileRechargeActivity.class));
            // This screen finishes after launching a service, so Back from that service skips the
            // offers screen. The same applies to each button here.
            finish();
        });

        // Open tax services
        findViewById(R.id.btn_offer_tax).setOnClickListener(v -> {
            startActivity(new Intent(this, TaxServicesActivity.class));
            finish();
        });

        // Open PAN application; the button may be absent from the layout
        View btnPan = findViewById(R.id.btn_offer_pan);
        if (btnPan != null) {
            btnPan.setOnClickListener(v -> {
                startActivity(new Intent(this, NsdlPanActivity.class));
                finish();
            });
        }
    }
}
