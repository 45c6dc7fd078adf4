/*
 * Reuses the add-money layout as a deposit-slip screen: the proceed button is relabelled and, on a
 * tap, shows a progress dialog for 800 ms and then a success dialog that closes the screen. This
 * code makes no request and reads none of the entered values.
 */
package com.dalvavio.app.ui.services;

import android.os.Bundle;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.dalvavio.app.R;
import com.dalvavio.app.ui.common.ModernDialog;
import com.dalvavio.app.ui.common.ModernProgressDialog;

public class FundRequestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_money);

        ImageButton btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(v -> finish());

        MaterialButton btn = findViewById(R.id.btn_proceed_add_money);
        btn.setText("Submit Deposit Slip");
        btn.setOnClickListener(v -> {
            // Each tap makes a new dialog, and the delayed runnable dismisses that same instance.
            ModernProgressDialog p = new ModernProgressDialog(this);
            p.show("Submitting Fund Request", "Uploading deposit details to admin desk...");
            
            btn.postDelayed(() -> {
                p.dismiss();
                ModernDialog.showSuccess(this, "Fund Request Submitted", 
                        "Your bank transfer deposit slip has been submitted. Wallet will be credited upon verification.",
                        () -> finish());
            }, 800);
        });
    }
}
