/*
 * Inflates the offers screen and connects up to three shortcut buttons, each opening one service
 * screen: mobile recharge, tax services or PAN. If inflating or binding fails, the error is logged
 * and an empty View is returned, so the host never receives null.
 */
package com.dalvavio.app.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dalvavio.app.R;
import com.dalvavio.app.ui.services.MobileRechargeActivity;
import com.dalvavio.app.ui.services.NsdlPanActivity;
import com.dalvavio.app.ui.services.TaxServicesActivity;

/**
 * OffersFragment — shows partner promotion banners with shortcuts to services.
 */
public class OffersFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stays null until inflation succeeds; the final return reads it to decide whether the
        // empty fallback view is needed.
        View view = null;
        try {
            // 1. Inflate layout from activity_offers.xml
            view = inflater.inflate(R.layout.activity_offers, container, false);

            // 2. Setup Interaction Listeners for Manual Action Buttons
            View btnRecharge = view.findViewById(R.id.btn_offer_recharge);
            // Each lookup is null-checked, so a layout without one of these ids still shows the
            // other shortcuts instead of throwing.
            if (btnRecharge != null) {
                btnRecharge.setOnClickListener(v -> {
                    // requireContext is evaluated only when the click fires, not while the view is
                    // being built.
                    startActivity(new Intent(requireContext(), MobileRechargeActivity.class));
                });
            }

            View btnTax = view.findViewById(R.id.btn_offer_tax);
            if (btnTax != null) {
                btnTax.setOnClickListener(v -> {
                    startActivity(new Intent(requireContext(), TaxServicesActivity.class));
                });
            }

            View btnPan = view.findViewById(R.id.btn_offer_pan);
            if (btnPan != null) {
                btnPan.setOnClickListener(v -> {
                    startActivity(new Intent(requireContext(), NsdlPanActivity.class));
                });
            }

        } catch (Throwable t) {
            // Catching Throwable keeps a broken layout or missing resource from crashing the host;
            // the cause goes to logcat under this tag.
            Log.e("OffersFragment", "Offers error: " + t.getMessage(), t);
        }

        // A bare View is returned only when inflate itself threw; if a later step failed, the
        // partly wired layout is still returned.
        return view != null ? view : new View(getContext());
    }
}
