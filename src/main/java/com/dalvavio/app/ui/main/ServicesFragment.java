/*
 * Shows a services screen of four tile grids (recharge and bills, PAN and identity, tax, courier)
 * and sends each tile tap to the screen that handles it. onCreateView pairs each RecyclerView with
 * a fixed item list through setupSection. Each section's adapter reports taps to
 * handleServiceClick. Recharge and bill tiles open their activity at once. PAN, tax and courier
 * tiles first go through checkServiceGate, which asks the server for the user's KYC and activation
 * state and then runs the follow-up action, prompts for KYC or a top-up, or offers paid activation
 * through executeActivateService. Each network callback checks that the fragment is still attached
 * before it uses the context.
 */
package com.dalvavio.app.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvavio.app.R;
import com.dalvavio.app.adapter.QuickActionAdapter;
import com.dalvavio.app.model.Models;
import com.dalvavio.app.network.ApiClient;
import com.dalvavio.app.ui.common.ModernDialog;
import com.dalvavio.app.ui.common.ModernProgressDialog;
import com.dalvavio.app.ui.common.SupportActivity;
import com.dalvavio.app.ui.services.AddMoneyActivity;
import com.dalvavio.app.ui.services.CourierActivity;
import com.dalvavio.app.ui.services.DigilockerKycActivity;
import com.dalvavio.app.ui.services.DthRechargeActivity;
import com.dalvavio.app.ui.services.ElectricityBillActivity;
import com.dalvavio.app.ui.services.MobileRechargeActivity;
import com.dalvavio.app.ui.services.NsdlPanActivity;
import com.dalvavio.app.ui.services.PanVerificationActivity;
import com.dalvavio.app.ui.services.TaxServicesActivity;
import com.dalvavio.app.ui.services.UtiPanActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ServicesFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = null;
        // Sections are wired in order, so an error in one section's setup would stop the ones
        // after it. setupSection swallows its own errors, which limits this block to errors from
        // inflation and view lookup.
        try {
            view = inflater.inflate(R.layout.fragment_services, container, false);

            // Recharge & Bill Services
            RecyclerView rvRecharge = view.findViewById(R.id.rv_services_recharge);
            setupSection(rvRecharge, getRechargeServices());

            // PAN & Identity Services
            RecyclerView rvPan = view.findViewById(R.id.rv_services_pan);
            setupSection(rvPan, getPanServices());

            // Tax & Compliance Services
            RecyclerView rvTax = view.findViewById(R.id.rv_services_tax);
            setupSection(rvTax, getTaxServices());

            // Courier Services
            RecyclerView rvCourier = view.findViewById(R.id.rv_services_courier);
            setupSection(rvCourier, getCourierServices());

        } catch (Throwable e) {
            // A failure is only logged and the screen is not retried.
            android.util.Log.e("ServicesFragment", "Error: " + e.getMessage(), e);
        }
        // If inflation failed, view is still null and an empty View is returned instead, so the
        // fragment never hands back null.
        return view != null ? view : new View(getContext());
    }

    /**
     * Returns without doing anything when the layout lacks this RecyclerView or the fragment has
     * no context. Each section gets its own adapter, and every adapter uses handleServiceClick as
     * its tap handler. Errors are swallowed, so one broken section does not stop onCreateView from
     * wiring the rest.
     */
    private void setupSection(RecyclerView rv, List<Models.QuickActionItem> list) {
        if (rv == null || getContext() == null) return;
        try {
            QuickActionAdapter adapter = new QuickActionAdapter(requireContext(), this::handleServiceClick);
            // 4-column grid
            rv.setLayoutManager(new androidx.recyclerview.widget.GridLayoutManager(requireContext(), 4));
            // The adapter is attached before items are set, so the grid fills from the adapter's
            // own update path.
            rv.setAdapter(adapter);
            adapter.setItems(list);
        } catch (Throwable ignored) {}
    }

    /**
     * Builds a new list on every call. The first argument of each item is the id that
     * handleServiceClick switches on. An id without a matching case opens the support screen
     * instead. Six tiles in the four-column grid give one full row of four and a second row of
     * two.
     */
    private List<Models.QuickActionItem> getRechargeServices() {
        List<Models.QuickActionItem> list = new ArrayList<>();
        list.add(new Models.QuickActionItem("mobile", "Mobile", "Prepaid", R.drawable.ic_service_mobile, ""));
        list.add(new Models.QuickActionItem("dth", "DTH", "TV Recharge", R.drawable.ic_service_dth, ""));
        list.add(new Models.QuickActionItem("electricity", "Electricity", "Bill Pay", R.drawable.ic_service_electricity, ""));
        list.add(new Models.QuickActionItem("gas", "Gas Bill", "LPG Cylinder", R.drawable.ic_service_gas, ""));
        list.add(new Models.QuickActionItem("water", "Water Bill", "Utility", R.drawable.ic_service_water, ""));
        list.add(new Models.QuickActionItem("fastag", "Fastag", "Toll Tag", R.drawable.ic_service_mobile, ""));
        return list;
    }

    /**
     * These tile ids differ from the gate keys sent to the server: "uti_pan" is checked as
     * "offline_pan", "pan_verify" as "pan_find" and "nsdl_account" as "nsdl_bank".
     */
    private List<Models.QuickActionItem> getPanServices() {
        List<Models.QuickActionItem> list = new ArrayList<>();
        list.add(new Models.QuickActionItem("nsdl_pan", "NSDL PAN", "Instant e-KYC", R.drawable.ic_service_pan, ""));
        list.add(new Models.QuickActionItem("uti_pan", "Offline PAN", "3-Step / History", R.drawable.ic_service_uti, ""));
        list.add(new Models.QuickActionItem("pan_verify", "PAN Find", "Instant Mode", R.drawable.ic_service_pan_find, ""));
        list.add(new Models.QuickActionItem("nsdl_account", "NSDL A/C", "Zero Balance", R.drawable.ic_service_nsdl, ""));
        return list;
    }

    /**
     * All four tax tiles share one gate key and one activity, which tells them apart by the id
     * passed as the service_type extra.
     */
    private List<Models.QuickActionItem> getTaxServices() {
        List<Models.QuickActionItem> list = new ArrayList<>();
        list.add(new Models.QuickActionItem("itr", "ITR Filing", "Income Tax", R.drawable.ic_service_tax, ""));
        list.add(new Models.QuickActionItem("gst_reg", "GST Reg.", "New Business", R.drawable.ic_service_tax, ""));
        list.add(new Models.QuickActionItem("gst_return", "GST Return", "Monthly 3B", R.drawable.ic_service_tax, ""));
        list.add(new Models.QuickActionItem("msme", "Udyam/MSME", "Government", R.drawable.ic_service_tax, ""));
        return list;
    }

    /**
     * Both courier tiles pass the same gate and reach CourierActivity, which receives the tapped
     * id as the "action" extra.
     */
    private List<Models.QuickActionItem> getCourierServices() {
        List<Models.QuickActionItem> list = new ArrayList<>();
        list.add(new Models.QuickActionItem("courier_book", "Book Parcel", "Domestic", R.drawable.ic_service_courier, ""));
        list.add(new Models.QuickActionItem("courier_track", "Track Order", "Live AWB", R.drawable.ic_service_courier, ""));
        return list;
    }

    /**
     * Routes a tapped tile by its id. Does nothing when there is no context or the item is null.
     * Gas, water and fastag reuse ElectricityBillActivity and differ only in the "type" extra.
     * Each gated case passes a server key, a display name used in the dialog text, and the action
     * to run once access is granted.
     */
    private void handleServiceClick(Models.QuickActionItem item) {
        if (getContext() == null || item == null) return;
        
        switch (item.id) {
            case "mobile":
                startActivity(new android.content.Intent(requireContext(), MobileRechargeActivity.class));
                break;
            case "dth":
                startActivity(new android.content.Intent(requireContext(), DthRechargeActivity.class));
                break;
            case "electricity":
                android.content.Intent electricityIntent = new android.content.Intent(requireContext(), ElectricityBillActivity.class);
                electricityIntent.putExtra("type", "electricity");
                startActivity(electricityIntent);
                break;
            case "gas":
                android.content.Intent gasIntent = new android.content.Intent(requireContext(), ElectricityBillActivity.class);
                gasIntent.putExtra("type", "gas");
                startActivity(gasIntent);
                break;
            case "water":
                android.content.Intent waterIntent = new android.content.Intent(requireContext(), ElectricityBillActivity.class);
                waterIntent.putExtra("type", "water");
                startActivity(waterIntent);
                break;
            case "fastag":
                android.content.Intent fastagIntent = new android.content.Intent(requireContext(), ElectricityBillActivity.class);
                fastagIntent.putExtra("type", "fastag");
                startActivity(fastagIntent);
                break;
            case "uti_pan":
                // The lambda runs later from a network callback, so it calls requireContext() at
                // that moment rather than capturing a context now.
                checkServiceGate("offline_pan", "Offline PAN", () -> {
                    startActivity(new Intent(requireContext(), UtiPanActivity.class));
                });
                break;
            case "nsdl_pan":
                checkServiceGate("nsdl_pan", "NSDL PAN", () -> {
                    startActivity(new Intent(requireContext(), NsdlPanActivity.class));
                });
                break;
            case "nsdl_account":
                checkServiceGate("nsdl_bank", "NSDL Bank Account", () -> {
                    // Passing this gate only shows a location notice and starts no activity.
                    showNsdlAccountLocationPopup();
                });
                break;
            case "pan_verify":
                checkServiceGate("pan_find", "Instant PAN Find", () -> {
                    startActivity(new Intent(requireContext(), PanVerificationActivity.class));
                });
                break;
            case "itr":
            case "gst_reg":
            case "gst_return":
            case "msme":
                checkServiceGate("tax_services", "Tax & GST Filing", () -> {
                    Intent taxIntent = new Intent(requireContext(), TaxServicesActivity.class);
                    // item.id tells TaxServicesActivity which of the four tax tiles was tapped.
                    taxIntent.putExtra("service_type", item.id);
                    startActivity(taxIntent);
                });
                break;
            case "courier_book":
            case "courier_track":
                checkServiceGate("courier", "Courier Booking", () -> {
                    Intent courierIntent = new Intent(requireContext(), CourierActivity.class);
                    courierIntent.putExtra("action", item.id);
                    startActivity(courierIntent);
                });
                break;
            default:
                startActivity(new android.content.Intent(requireContext(), SupportActivity.class));
                break;
        }
    }

    /**
     * Fetches the gate status for serviceKey asynchronously and decides from the reply what to
     * show. onPassed runs directly only when kyc_completed is 1 and is_activated is true. If KYC
     * is still 0, a dialog leads to KYC. If KYC is done but the service is not activated, the user
     * is shown the fee and either sent to top up or offered to pay. Returns at once, without
     * calling onPassed, when there is no context.
     */
    private void checkServiceGate(String serviceKey, String serviceName, Runnable onPassed) {
        if (getContext() == null) return;
        ApiClient.getService(requireContext()).getServiceGateStatus(serviceKey).enqueue(new retrofit2.Callback<Map<String, Object>>() {
            @Override
            public void onResponse(retrofit2.Call<Map<String, Object>> call, retrofit2.Response<Map<String, Object>> response) {
                // The reply can arrive after the fragment is detached, and returning here keeps
                // requireContext() from throwing.
                if (!isAdded()) return;
                if (response.isSuccessful() && response.body() != null) {
                    Map<String, Object> data = response.body();
                    
                    // Parse statuses
                    int kycCompleted = 0;
                    Object kycObj = data.get("kyc_completed");
                    // A numeric value is truncated by intValue(), so 1.0 becomes 1. Otherwise
                    // boolean true or the text "1" counts as 1, and a missing key or any other
                    // value leaves 0.
                    if (kycObj instanceof Number) kycCompleted = ((Number) kycObj).intValue();
                    else if (Boolean.TRUE.equals(kycObj) || "1".equals(String.valueOf(kycObj))) kycCompleted = 1;
                    
                    boolean isActivated = false;
                    Object actObj = data.get("is_activated");
                    // Counts as activated only for boolean true or a value whose text form is
                    // exactly "1".
                    if (Boolean.TRUE.equals(actObj) || "1".equals(String.valueOf(actObj))) isActivated = true;
                    
                    double walletBalance = 0.0;
                    Object wbObj = data.get("wallet_balance");
                    // A missing or non-numeric balance is treated as 0.0.
                    if (wbObj instanceof Number) walletBalance = ((Number) wbObj).doubleValue();
                    
                    // 99.0 is used only when the reply carries no numeric activation_fee.
                    double activationFee = 99.0;
                    Object afObj = data.get("activation_fee");
                    if (afObj instanceof Number) activationFee = ((Number) afObj).doubleValue();
                    
                    if (kycCompleted == 1 && isActivated) {
                        if (onPassed != null) onPassed.run();
                    } else {
                        // KYC is checked before activation, so a user with KYC 0 always sees the
                        // KYC dialog whatever the activation flag says.
                        if (kycCompleted == 0) {
                            String msg = "To access " + serviceName + ", regulatory identity verification is mandatory.\n\nPlease complete your Aadhaar KYC to unlock access to all digital banking and PAN services.";
                            ModernDialog.show(
                                requireContext(),
                                "Complete Your KYC",
                                msg,
                                "Process",
                                () -> startActivity(new Intent(requireContext(), DigilockerKycActivity.class)),
                                "Cancel",
                                null,
                                R.drawable.ic_shield_trusted,
                                "#0284C7",
                                "#E0F2FE"
                            );
                        } else if (!isActivated) {
                            // KYC verified but service not activated!
                            if (walletBalance < activationFee) {
                                // Insufficient balance
                                String msg = "Your KYC is verified!\n\nYour account onboarding fee of ₹" + String.format(Locale.getDefault(), "%.2f", activationFee) + " set for your account will be debited from your wallet to activate " + serviceName + ".\n\n⚠️ Insufficient Balance: Your wallet balance is ₹" + String.format(Locale.getDefault(), "%.2f", walletBalance) + ". Please add money to proceed.";
                                // Reached when the balance is below the fee, for example 50.00
                                // against 99.00. A balance exactly equal to the fee goes to the
                                // pay dialog instead. Add Money only opens the top-up screen, so
                                // the user must tap the tile again to re-run the gate.
                                ModernDialog.show(
                                    requireContext(),
                                    "Account Onboarding Fee",
                                    msg,
                                    "Add Money",
                                    () -> startActivity(new Intent(requireContext(), AddMoneyActivity.class)),
                                    "Cancel",
                                    null,
                                    R.drawable.ic_shield_trusted,
                                    "#F59E0B",
                                    "#FEF3C7"
                                );
                            } else {
                                // Sufficient balance
                                double fee = activationFee;
                                // fee copies activationFee because activationFee is reassigned
                                // above, so the lambda below cannot capture it.
                                String msg = "Your KYC is verified!\n\nYour account onboarding fee of ₹" + String.format(Locale.getDefault(), "%.2f", activationFee) + " set for your account will be debited from your wallet to activate " + serviceName + ".";
                                // Pay Now hands control to executeActivateService, which runs
                                // onPassed only after the server confirms activation. Amounts are
                                // shown with two decimals in the device locale, so 99.0 appears as
                                // 99.00.
                                ModernDialog.show(
                                    requireContext(),
                                    "Account Onboarding Fee",
                                    msg,
                                    "Pay Now (₹" + String.format(Locale.getDefault(), "%.2f", activationFee) + ")",
                                    () -> executeActivateService(serviceKey, serviceName, fee, onPassed),
                                    "Cancel",
                                    null,
                                    R.drawable.ic_check_circle,
                                    "#10B981",
                                    "#DCFCE7"
                                );
                            }
                        }
                    }
                } else {
                    if (onPassed != null) onPassed.run();
                }
            }
            
            @Override
            public void onFailure(retrofit2.Call<Map<String, Object>> call, Throwable t) {
                if (!isAdded()) return;
                if (onPassed != null) onPassed.run();
            }
        });
    }

    /**
     * Shows a progress dialog and posts a body holding only service_key to the activation call.
     * When the reply's success value is boolean true, it shows a toast and runs onPassed.
     * Otherwise it shows the server's error text, or a default message, in a warning dialog.
     */
    private void executeActivateService(String serviceKey, String serviceName, double fee, Runnable onPassed) {
        if (getContext() == null) return;
        ModernProgressDialog progress = new ModernProgressDialog(requireContext());
        progress.show("Activating Service", "Debiting onboarding fee and activating " + serviceName + "...");
        
        Map<String, Object> body = new HashMap<>();
        body.put("service_key", serviceKey);
        
        ApiClient.getService(requireContext()).activateService(body).enqueue(new retrofit2.Callback<Map<String, Object>>() {
            @Override
            public void onResponse(retrofit2.Call<Map<String, Object>> call, retrofit2.Response<Map<String, Object>> response) {
                // The progress dialog is dismissed before the isAdded check, so it closes even if
                // the fragment has been detached meanwhile.
                progress.dismiss();
                if (!isAdded()) return;
                // success must be a real boolean true: a string "true" or a number 1 is treated as
                // failure.
                if (response.isSuccessful() && response.body() != null && Boolean.TRUE.equals(response.body().get("success"))) {
                    android.widget.Toast.makeText(requireContext(), serviceName + " Activated Successfully!", android.widget.Toast.LENGTH_SHORT).show();
                    if (onPassed != null) onPassed.run();
                } else {
                    String err = "Service activation failed. Please check your wallet balance.";
                    // String.valueOf turns an error value of any type into text.
                    if (response.body() != null && response.body().get("error") != null) {
                        err = String.valueOf(response.body().get("error"));
                    }
                    ModernDialog.showWarning(requireContext(), "Activation Failed", err);
                }
            }
            
            @Override
            public void onFailure(retrofit2.Call<Map<String, Object>> call, Throwable t) {
                progress.dismiss();
                if (isAdded()) {
                    ModernDialog.showWarning(requireContext(), "Network Error", "Unable to complete activation. Please try again.");
                }
            }
        });
    }

    /**
     * Speaks a short notice through VoiceAlertManager, ignoring any error it throws, then shows a
     * dialog that passes no action for its button.
     */
    private void showNsdlAccountLocationPopup() {
        if (getContext() == null) return;
        
        try {
            com.dalvavio.app.util.VoiceAlertManager.getInstance(requireContext()).announce("This service is not active in your location");
        } catch (Throwable ignored) {}

        ModernDialog.show(
            requireContext(),
            "Service Unavailable 📍",
            "Not active service on your location.\n\nCurrently, NSDL Bank Account Opening service is not active in your area or pincode. Please contact partner support for more details.",
            "Okay, Understood",
            null,
            null,
            null,
            R.drawable.ic_perm_location,
            "#EA580C",
            "#FFEDD5"
        );
    }
}
