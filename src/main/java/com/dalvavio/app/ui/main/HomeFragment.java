/*
 * Runs the home dashboard: it builds the screen, binds its views, and routes taps to activities,
 * to tabs of MainActivity, or to server calls. Profile and wallet figures are first drawn from
 * SessionManager's cached copies so the screen fills at once. They are then refreshed from the
 * server: getProfile re-runs setupUser, and loadWallets rewrites the balances and the cache. A
 * promo carousel reads the shared bankingPromoList, which holds built-in defaults until getBanners
 * or the fallback feed replaces it, and a main-looper handler rotates it every 4.5 seconds between
 * onResume and onPause. Gated service tiles go through checkServiceGate, which uses a per-instance
 * cache and a server status check to open the service, ask for KYC, or charge an activation fee.
 */
package com.dalvavio.app.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.dalvavio.app.MainActivity;
import com.dalvavio.app.R;
import com.dalvavio.app.model.Models;
import com.dalvavio.app.network.ApiClient;
import com.dalvavio.app.network.SessionManager;
import com.dalvavio.app.notification.LocalNotificationHelper;
import com.dalvavio.app.ui.common.CommissionChartActivity;
import com.dalvavio.app.ui.common.FestivalPopupHelper;
import com.dalvavio.app.ui.common.ModernDialog;
import com.dalvavio.app.ui.common.ModernProgressDialog;
import com.dalvavio.app.ui.common.UsersManagementActivity;
import com.dalvavio.app.ui.services.AddMoneyActivity;
import com.dalvavio.app.ui.services.CourierActivity;
import com.dalvavio.app.ui.services.DigilockerKycActivity;
import com.dalvavio.app.ui.services.DthRechargeActivity;
import com.dalvavio.app.ui.services.ElectricityBillActivity;
import com.dalvavio.app.ui.services.FundRequestActivity;
import com.dalvavio.app.ui.services.MobileRechargeActivity;
import com.dalvavio.app.ui.services.NotificationCenterActivity;
import com.dalvavio.app.ui.services.NsdlPanActivity;
import com.dalvavio.app.ui.services.OffersActivity;
import com.dalvavio.app.ui.services.PanVerificationActivity;
import com.dalvavio.app.ui.services.PassbookActivity;
import com.dalvavio.app.ui.services.TaxServicesActivity;
import com.dalvavio.app.ui.services.UtiPanActivity;
import com.dalvavio.app.ui.services.WalletTransferActivity;
import com.dalvavio.app.util.VoiceAlertManager;

import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every asynchronous callback in this class checks isAdded (or getContext) before it touches views
 * or calls requireContext. A Retrofit reply can arrive after the fragment has been detached, and
 * requireContext would then throw.
 */
public class HomeFragment extends Fragment {

    /**
     * Stays null when onCreateView runs without a context, so every reader checks it for null
     * before use.
     */
    private SwipeRefreshLayout swipeRefresh;
    private SessionManager sessionManager;

    private TextView tvGreetingHello, tvGreetingName, tvPartnerId, tvBrandName;
    private View btnCopyPartnerId, btnSupport, btnNotification, tvNotifBadgeCount;
    private View btnQrScan, btnProfileAvatar, btnLanguage;


    private View cardEarningWallet, cardCommissionWallet;
    private TextView tvBalanceMain, tvBalanceCommission;
    private MaterialButton btnAddMoneyQuick, btnSettleCommissionQuick;
    /**
     * Last known commission balance. setupUser sets it from the cache and loadWallets sets it from
     * the server. handleCommissionSettlement reads it both to decide whether settling is allowed
     * and as the amount it sends.
     */
    private double currentCommissionBal = 0;


    private View cardPromoBannerContainer, cardPromoBanner, cardPromoImageBanner;
    private ImageView ivPromoImageBanner;
    private TextView tvPromoBadge, tvPromoTitle, tvPromoSubtitle;
    private android.widget.ImageView ivPromoIcon;
    private LinearLayout layoutBannerDots;
    private View dotBanner1, dotBanner2;
    private MaterialButton btnExploreOffers;
    /**
     * Bound to the main looper so that rotatePromo, which changes views, always runs on the UI
     * thread. promoRunnable holds the one task currently posted so that stopPromoRotation can
     * remove it.
     */
    private final android.os.Handler promoHandler = new android.os.Handler(android.os.Looper.getMainLooper());
    private Runnable promoRunnable;
    /**
     * Each entry is a loose map read by key: badge, title, subtitle or tagline, button, type,
     * image_url or image, and link_url, apply_url or action_url. The banner loaders replace the
     * whole list at once, and rotatePromo and handlePromoClick index into it.
     */
    private final java.util.List<java.util.Map<String, Object>> bankingPromoList = new java.util.ArrayList<>();
    /**
     * Points at the banner that will be shown next, not the one on screen, because rotatePromo
     * increments it after drawing. handlePromoClick therefore steps back one slot to find the
     * visible banner.
     */
    private int currentPromoIndex = 0;


    private View quickAddBalance, quickFundRequest, quickMoneyTransfer, quickTxnHistory, quickPassbook;


    private View layoutAdminSection;
    private View btnAdminPartners, btnAdminCommissions, btnAdminFundRequests, btnAdminOfflinePan;


    private View serviceMobile, serviceDth, serviceElectricity, serviceGas, serviceWater, serviceBroadband;
    private View serviceFastag, serviceCableTv, serviceLandline, serviceLpgCylinder, serviceLoanEmi;
    private View serviceInsurance, serviceCreditCard, serviceEducation, serviceMunicipalTax;

    private View serviceGovtApply, serviceGovtList;
    private View serviceTax, serviceCourier;
    private View serviceNsdlPanApply, serviceNsdlPanIncomplete, serviceNsdlPanList, servicePanFind, serviceAccountOpening;
    private View btnViewAllPan;
    private ImageView ivUserAvatar;
    private AppCompatImageView ivHomeBrandLogo;
    private ProgressBar progressBarHome;

    private View btnViewAllRecharge, btnViewAllBanking;

    /**
     * Keys of services that passed checkServiceGate or were activated in this fragment instance.
     * Later taps on a cached key skip the server check. Entries never expire and live only as long
     * as this object.
     */
    private final java.util.Set<String> verifiedServiceCache = new java.util.HashSet<>();
    /**
     * Wall-clock time in milliseconds of the last wallet request, used by loadWallets to drop
     * calls made less than 1500 ms apart.
     */
    private long lastWalletLoadTime = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        android.view.View view;
        // If inflation fails there is no layout to bind, so the method returns a view built in
        // code instead of letting the exception crash the host activity.
        try {
            view = inflater.inflate(com.dalvavio.app.R.layout.fragment_home, container, false);
        } catch (Throwable t) {
            android.util.Log.e("HomeFragment", "Layout inflation error: " + t.getMessage(), t);

            return createErrorFallbackView(inflater, container, t);
        }

        // Each step has its own try so that one failure does not stop the rest. The order still
        // matters: sessionManager must exist before setupUser and loadWallets read it, and
        // initViews must fill the view fields before setupListeners attaches handlers to them.
        try { Context ctx = getContext(); if (ctx != null) sessionManager = new SessionManager(ctx); } catch (Throwable ignored) {}
        try { initViews(view); } catch (Throwable t) { android.util.Log.e("HomeFragment", "initViews error: " + t.getMessage(), t); }
        try { setupListeners(); } catch (Throwable t) { android.util.Log.e("HomeFragment", "setupListeners error: " + t.getMessage(), t); }
        try { setupUser(); } catch (Throwable t) { android.util.Log.e("HomeFragment", "setupUser error: " + t.getMessage(), t); }
        // onResume runs right after this and calls loadWallets again. That second call usually
        // lands within the 1500 ms window and returns without a request.
        try { loadWallets(); } catch (Throwable t) { android.util.Log.e("HomeFragment", "loadWallets error: " + t.getMessage(), t); }

        try {
            if (getActivity() != null) com.dalvavio.app.ui.common.FestivalPopupHelper.checkAndShowPopup(getActivity());
        } catch (Throwable ignored) {}
        return view;
    }

    /**
     * Builds a plain vertical layout with a title, the error message and a retry button, without
     * using any XML resource. Retry does something only when the host is MainActivity: it asks
     * that activity to switch to the home tab. A null throwable shows the "Unknown error" text.
     */
    private android.view.View createErrorFallbackView(LayoutInflater inflater, ViewGroup container, Throwable t) {
        android.widget.LinearLayout layout = new android.widget.LinearLayout(getContext());
        layout.setOrientation(android.widget.LinearLayout.VERTICAL);
        layout.setPadding(48, 64, 48, 48);
        layout.setBackgroundColor(android.graphics.Color.WHITE);

        android.widget.TextView tvTitle = new android.widget.TextView(getContext());
        tvTitle.setText("Dashboard Recovery Mode");
        tvTitle.setTextSize(18);
        tvTitle.setTextColor(android.graphics.Color.parseColor("#EF4444"));
        tvTitle.setTypeface(null, android.graphics.Typeface.BOLD);
        layout.addView(tvTitle);

        android.widget.TextView tvMsg = new android.widget.TextView(getContext());
        tvMsg.setText("Error rendering dashboard: " + (t != null ? t.getMessage() : "Unknown error"));
        tvMsg.setTextColor(android.graphics.Color.parseColor("#64748B"));
        tvMsg.setPadding(0, 20, 0, 30);
        layout.addView(tvMsg);

        com.google.android.material.button.MaterialButton btn = new com.google.android.material.button.MaterialButton(requireContext());
        btn.setText("Retry Loading");
        btn.setOnClickListener(v -> {
            if (getActivity() instanceof com.dalvavio.app.MainActivity) {
                ((com.dalvavio.app.MainActivity) getActivity()).switchTab(com.dalvavio.app.MainActivity.TAB_HOME);
            }
        });
        layout.addView(btn);
        return layout;
    }

    /**
     * Re-renders from cache first (logo, user), then starts the server refreshes for profile,
     * wallets and banners. loadBankingOffers already starts the rotation, and the later
     * startPromoRotation call cancels that task before posting its own, so only one rotation task
     * stays queued.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadBrandLogo();
        setupUser();
        refreshUserProfile(); 
        loadWallets();
        loadBankingOffers();
        startPromoRotation();
        if (getActivity() != null) com.dalvavio.app.ui.common.FestivalPopupHelper.checkAndShowPopup(getActivity());
    }

    /**
     * The server may return the user under either `user` or `data`, and `user` is preferred. A
     * found user is saved to the session before setupUser runs, because setupUser reads from the
     * session rather than from this response. A failed request is ignored, so the cached profile
     * stays on screen.
     */
    private void refreshUserProfile() {
        if (getContext() == null) return;
        com.dalvavio.app.network.ApiClient.getService(requireContext()).getProfile().enqueue(new retrofit2.Callback<com.dalvavio.app.model.Models.ApiResponse<com.dalvavio.app.model.Models.User>>() {
            @Override
            public void onResponse(retrofit2.Call<com.dalvavio.app.model.Models.ApiResponse<com.dalvavio.app.model.Models.User>> call, retrofit2.Response<com.dalvavio.app.model.Models.ApiResponse<com.dalvavio.app.model.Models.User>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    com.dalvavio.app.model.Models.User liveUser = null;
                    if (response.body().user != null) liveUser = response.body().user;
                    else if (response.body().data != null) liveUser = response.body().data;

                    if (liveUser != null && sessionManager != null) {
                        sessionManager.saveUser(liveUser);
                        if (isAdded()) {
                            setupUser(); 
                        }
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<com.dalvavio.app.model.Models.ApiResponse<com.dalvavio.app.model.Models.User>> call, Throwable t) {
            }
        });
    }

    /**
     * Rotation stops in both onPause and onDestroyView. The handler is tied to the main looper
     * rather than to the view, so a posted runnable would otherwise keep firing after the screen
     * is gone.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopPromoRotation();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopPromoRotation();
    }

    /**
     * Returns at once when the logo view is not bound yet. A null or empty URL, or any exception
     * (including one from AppInfoManager), falls back to the bundled brand_logo drawable. Glide
     * also uses that drawable as both placeholder and error image.
     */
    public void loadBrandLogo() {
        if (ivHomeBrandLogo == null || getContext() == null) return;
        try {
            String logoUrl = com.dalvavio.app.network.AppInfoManager.getBrandLogoUrl(requireContext());
            if (logoUrl != null && !logoUrl.isEmpty()) {
                Glide.with(this)
                        .load(logoUrl)
                        .placeholder(com.dalvavio.app.R.drawable.brand_logo)
                        .error(com.dalvavio.app.R.drawable.brand_logo)
                        .into(ivHomeBrandLogo);
            } else {
                ivHomeBrandLogo.setImageResource(com.dalvavio.app.R.drawable.brand_logo);
            }
        } catch (Throwable e) {
            ivHomeBrandLogo.setImageResource(com.dalvavio.app.R.drawable.brand_logo);
        }
    }

    /**
     * Each findViewById result may be null when the layout lacks that id, and the rest of the
     * class null-checks every such field. loadBrandLogo is called as soon as the logo view is
     * found, because it does nothing while ivHomeBrandLogo is null.
     */
    private void initViews(@NonNull View view) {
        if (view == null) return;

        swipeRefresh = view.findViewById(com.dalvavio.app.R.id.swipe_refresh);
        ivHomeBrandLogo = view.findViewById(com.dalvavio.app.R.id.iv_home_brand_logo);
        tvBrandName = view.findViewById(com.dalvavio.app.R.id.tv_home_brand_name);
        loadBrandLogo(); 


        tvGreetingHello = view.findViewById(com.dalvavio.app.R.id.tv_greeting_hello);
        tvGreetingName = view.findViewById(com.dalvavio.app.R.id.tv_greeting_name);
        tvPartnerId = view.findViewById(com.dalvavio.app.R.id.tv_partner_id);
        btnCopyPartnerId = view.findViewById(com.dalvavio.app.R.id.btn_copy_partner_id);
        btnLanguage = view.findViewById(com.dalvavio.app.R.id.btn_home_language);
        btnSupport = view.findViewById(com.dalvavio.app.R.id.btn_home_support);
        btnNotification = view.findViewById(com.dalvavio.app.R.id.btn_home_notification);
        tvNotifBadgeCount = view.findViewById(com.dalvavio.app.R.id.tv_notif_badge_count);
        btnQrScan = view.findViewById(com.dalvavio.app.R.id.btn_home_qr_scan);
        btnProfileAvatar = view.findViewById(com.dalvavio.app.R.id.btn_home_profile_avatar);


        cardEarningWallet = view.findViewById(com.dalvavio.app.R.id.card_earning_wallet);
        cardCommissionWallet = view.findViewById(com.dalvavio.app.R.id.card_commission_wallet);
        tvBalanceMain = view.findViewById(com.dalvavio.app.R.id.tv_balance_main);
        tvBalanceCommission = view.findViewById(com.dalvavio.app.R.id.tv_balance_commission);
        btnAddMoneyQuick = view.findViewById(com.dalvavio.app.R.id.btn_add_money_quick);
        btnSettleCommissionQuick = view.findViewById(com.dalvavio.app.R.id.btn_settle_commission_quick);


        btnExploreOffers = view.findViewById(com.dalvavio.app.R.id.btn_explore_offers);
        cardPromoBannerContainer = view.findViewById(com.dalvavio.app.R.id.card_promo_banner_container);
        cardPromoImageBanner = view.findViewById(com.dalvavio.app.R.id.card_promo_image_banner);
        ivPromoImageBanner = view.findViewById(com.dalvavio.app.R.id.iv_promo_image_banner);
        cardPromoBanner = view.findViewById(com.dalvavio.app.R.id.card_promo_banner);
        tvPromoBadge = view.findViewById(com.dalvavio.app.R.id.tv_promo_badge);
        tvPromoTitle = view.findViewById(com.dalvavio.app.R.id.tv_promo_title);
        tvPromoSubtitle = view.findViewById(com.dalvavio.app.R.id.tv_promo_subtitle);
        ivPromoIcon = view.findViewById(com.dalvavio.app.R.id.iv_promo_icon);
        layoutBannerDots = view.findViewById(com.dalvavio.app.R.id.layout_banner_dots);
        dotBanner1 = view.findViewById(com.dalvavio.app.R.id.dot_banner_1);
        dotBanner2 = view.findViewById(com.dalvavio.app.R.id.dot_banner_2);


        quickAddBalance = view.findViewById(com.dalvavio.app.R.id.quick_add_balance);
        quickFundRequest = view.findViewById(com.dalvavio.app.R.id.quick_fund_request);
        quickMoneyTransfer = view.findViewById(com.dalvavio.app.R.id.quick_money_transfer);
        quickTxnHistory = view.findViewById(com.dalvavio.app.R.id.quick_txn_history);
        quickPassbook = view.findViewById(com.dalvavio.app.R.id.quick_passbook);


        serviceMobile = view.findViewById(com.dalvavio.app.R.id.service_mobile_recharge);
        serviceDth = view.findViewById(com.dalvavio.app.R.id.service_dth_recharge);
        serviceElectricity = view.findViewById(com.dalvavio.app.R.id.service_electricity_bill);
        serviceGas = view.findViewById(com.dalvavio.app.R.id.service_gas_bill);
        serviceWater = view.findViewById(com.dalvavio.app.R.id.service_water_bill);
        serviceBroadband = view.findViewById(com.dalvavio.app.R.id.service_broadband);
        serviceFastag = view.findViewById(com.dalvavio.app.R.id.service_fastag);
        serviceCableTv = view.findViewById(com.dalvavio.app.R.id.service_cable_tv);
        serviceLandline = view.findViewById(com.dalvavio.app.R.id.service_landline);
        serviceLpgCylinder = view.findViewById(com.dalvavio.app.R.id.service_lpg_cylinder);
        serviceLoanEmi = view.findViewById(com.dalvavio.app.R.id.service_loan_emi);
        serviceInsurance = view.findViewById(com.dalvavio.app.R.id.service_insurance);
        serviceCreditCard = view.findViewById(com.dalvavio.app.R.id.service_credit_card);
        serviceEducation = view.findViewById(com.dalvavio.app.R.id.service_education_fees);
        serviceMunicipalTax = view.findViewById(com.dalvavio.app.R.id.service_municipal_tax);


        serviceGovtApply = view.findViewById(com.dalvavio.app.R.id.service_govt_apply);
        serviceGovtList = view.findViewById(com.dalvavio.app.R.id.service_govt_list);
        serviceTax = view.findViewById(com.dalvavio.app.R.id.service_tax);
        serviceCourier = view.findViewById(com.dalvavio.app.R.id.service_courier);
        serviceNsdlPanApply = view.findViewById(com.dalvavio.app.R.id.service_nsdl_pan_apply);
        serviceNsdlPanIncomplete = view.findViewById(com.dalvavio.app.R.id.service_nsdl_pan_incomplete);
        serviceNsdlPanList = view.findViewById(com.dalvavio.app.R.id.service_nsdl_pan_list);
        servicePanFind = view.findViewById(com.dalvavio.app.R.id.service_pan_find);
        serviceAccountOpening = view.findViewById(com.dalvavio.app.R.id.service_account_opening);
        btnViewAllPan = view.findViewById(com.dalvavio.app.R.id.btn_view_all_pan);
        ivUserAvatar = view.findViewById(com.dalvavio.app.R.id.iv_user_avatar);
        progressBarHome = view.findViewById(com.dalvavio.app.R.id.progress_bar_home);
        btnViewAllRecharge = view.findViewById(com.dalvavio.app.R.id.btn_view_all_recharge);
        btnViewAllBanking = view.findViewById(com.dalvavio.app.R.id.btn_view_all_banking);


        layoutAdminSection = view.findViewById(com.dalvavio.app.R.id.layout_admin_section);
        btnAdminPartners = view.findViewById(com.dalvavio.app.R.id.btn_admin_partners);
        btnAdminCommissions = view.findViewById(com.dalvavio.app.R.id.btn_admin_commissions);
        btnAdminFundRequests = view.findViewById(com.dalvavio.app.R.id.btn_admin_fund_requests);
        btnAdminOfflinePan = view.findViewById(com.dalvavio.app.R.id.btn_admin_offline_pan);
    }

    /**
     * The whole body is inside one try, so any exception stops rendering quietly. The brand name
     * is set before the user checks, so it shows even when no user is stored.
     */
    private void setupUser() {
        try {
        if (tvBrandName != null && getContext() != null) {
            tvBrandName.setText(com.dalvavio.app.network.AppInfoManager.getBrandName(requireContext()));
        }
        if (sessionManager == null) return;
        Models.User user = sessionManager.getUser();
        if (user == null) return;


        if (tvGreetingHello != null && getContext() != null) {
            tvGreetingHello.setText(R.string.greeting_hello);
        }


        if (tvGreetingName != null) {
            String name = user.name;
            // A blank name or the literal "Partner User" is replaced by the part of the email
            // before "@" (for example "demo@host" gives "demo"). With no email, the fixed
            // "Verified Partner" label is used.
            if (name == null || name.trim().isEmpty() || "Partner User".equalsIgnoreCase(name)) {
                if (user.email != null && !user.email.isEmpty()) {
                    name = user.email.split("@")[0];
                } else {
                    name = "Verified Partner";
                }
            }
            // Only names longer than 22 characters are cut. A 25-character name becomes its first
            // 20 characters plus "..." (23 shown), while a 21- or 22-character name is shown
            // whole.
            if (name.length() > 22) {
                name = name.substring(0, 20) + "...";
            }
            tvGreetingName.setText(name);
        }


        if (tvPartnerId != null) {
            String pid = user.partnerId;
            // Fallback order for the shown ID: partnerId, then mobile, then id, then the literal
            // "Active". The copy button below uses a shorter chain that has no id step.
            if (pid == null || pid.trim().isEmpty()) {
                pid = (user.mobile != null && !user.mobile.isEmpty()) ? user.mobile : (user.id != null ? user.id : "Active");
            }
            tvPartnerId.setText("Partner ID: " + pid);
        }


        if (ivUserAvatar != null && getContext() != null) {
            // Prefers profilePhoto when it is non-blank, then profileImage (trimmed), and
            // otherwise an empty string, which leads to the badge drawable.
            String img = (user.profilePhoto != null && !user.profilePhoto.trim().isEmpty()) ? user.profilePhoto.trim() : (user.profileImage != null ? user.profileImage.trim() : "");
            if (!img.isEmpty()) {
                ivUserAvatar.clearColorFilter();
                String clean = img;
                try {
                    // For a data URI, everything up to and including the first comma is removed so
                    // that only the payload is left. A remaining string over 100 characters that
                    // does not start with "http" is treated as Base64 and decoded to bytes.
                    // Shorter or http strings go to Glide as a URL or path. A decode exception
                    // lands in the catch, which shows the badge.
                    if (clean.startsWith("data:image")) {
                        clean = clean.substring(clean.indexOf(",") + 1);
                    }
                    if (clean.length() > 100 && !clean.startsWith("http")) {
                        byte[] decodedBytes = android.util.Base64.decode(clean, android.util.Base64.DEFAULT);
                        Glide.with(this)
                                .asBitmap()
                                .load(decodedBytes)
                                .circleCrop()
                                .placeholder(com.dalvavio.app.R.drawable.ic_user_badge)
                                .into(ivUserAvatar);
                    } else {
                        Glide.with(this)
                                .load(clean)
                                .circleCrop()
                                .placeholder(com.dalvavio.app.R.drawable.ic_user_badge)
                                .into(ivUserAvatar);
                    }
                } catch (Throwable ignored) {
                    ivUserAvatar.setImageResource(com.dalvavio.app.R.drawable.ic_user_badge);
                }
            } else {
                ivUserAvatar.setImageResource(com.dalvavio.app.R.drawable.ic_user_badge);
            }
        }


        // A role containing "admin" in any case (so "superadmin" too), or any of the distributor
        // roles, shows the admin section. This is broader than checkServiceGate, where only
        // "admin" and "superadmin" skip the gate.
        boolean isAdmin = user.role != null && (
                user.role.toLowerCase(Locale.ROOT).contains("admin") ||
                "distributor".equalsIgnoreCase(user.role) ||
                "master_dist".equalsIgnoreCase(user.role) ||
                "master_distributor".equalsIgnoreCase(user.role)
        );
        if (layoutAdminSection != null) layoutAdminSection.setVisibility(isAdmin ? View.VISIBLE : View.GONE);


        // A cached balance overwrites the label only when it is positive or the label still reads
        // "₹ 0.00". This way a zero cache never hides a figure that loadWallets already drew; for
        // example a label showing "₹ 250.00" stays when the cache holds 0.
        double cachedMain = sessionManager.getCachedMainBalance();
        double cachedComm = sessionManager.getCachedCommissionBalance();
        if (tvBalanceMain != null && (cachedMain > 0 || tvBalanceMain.getText().toString().equals("₹ 0.00"))) {
            tvBalanceMain.setText(String.format(Locale.getDefault(), "₹ %.2f", cachedMain));
        }
        if (tvBalanceCommission != null && (cachedComm > 0 || tvBalanceCommission.getText().toString().equals("₹ 0.00"))) {
            // currentCommissionBal follows the same condition, so it stays in step with what the
            // commission label shows.
            currentCommissionBal = cachedComm;
            tvBalanceCommission.setText(String.format(Locale.getDefault(), "₹ %.2f", cachedComm));
        }
        } catch (Throwable ignored) {}
    }

    /**
     * Every listener is attached only when its view was found. Tabs are switched only when the
     * host is MainActivity.
     */
    private void setupListeners() {

        if (swipeRefresh != null) {
            // The swipe spinner is already showing when this runs, so loadWallets takes its
            // pull-to-refresh path and skips the 1500 ms debounce. The server sync callback
            // ignores its success flag and reloads the logo and festival popup only if the
            // fragment is still attached.
            swipeRefresh.setOnRefreshListener(() -> {
                loadWallets();
                loadBankingOffers();
                refreshUserProfile(); 
                if (getContext() != null) {
                    com.dalvavio.app.network.AppInfoManager.syncWithServer(requireContext(), success -> {
                        if (isAdded()) {
                            loadBrandLogo(); 
                            if (getActivity() != null) {
                                FestivalPopupHelper.checkAndShowPopup(getActivity());
                            }
                        }
                    });
                }
            });
        }


        if (btnCopyPartnerId != null) {
            btnCopyPartnerId.setOnClickListener(v -> {
                // The copied value is partnerId when non-empty, otherwise mobile, otherwise the
                // fixed default string. The toast shows the exact text that was put on the
                // clipboard.
                String pid = "SAMPLE-PARTNER";
                Models.User user = sessionManager != null ? sessionManager.getUser() : null;
                if (user != null && user.partnerId != null && !user.partnerId.isEmpty()) {
                    pid = user.partnerId;
                } else if (user != null && user.mobile != null) {
                    pid = user.mobile;
                }
                if (getContext() != null) {
                    android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                            requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    if (clipboard != null) {
                        clipboard.setPrimaryClip(android.content.ClipData.newPlainText("Partner ID", pid));
                        Toast.makeText(requireContext(), "Partner ID copied: " + pid, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        if (btnProfileAvatar != null) {
            btnProfileAvatar.setOnClickListener(v -> {
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).switchTab(MainActivity.TAB_PROFILE);
                }
            });
        }

        if (btnLanguage != null) {
            btnLanguage.setOnClickListener(v -> showLanguageSelectionDialog());
        }

        if (btnSupport != null) {
            btnSupport.setOnClickListener(v -> {
                // Inside MainActivity the support tab is selected; in any other host,
                // SupportActivity is opened as a separate screen.
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).switchTab(MainActivity.TAB_SUPPORT);
                } else if (getContext() != null) {
                    startActivity(new Intent(requireContext(), com.dalvavio.app.ui.common.SupportActivity.class));
                }
            });
        }

        if (btnNotification != null) {
            btnNotification.setOnClickListener(v -> {
                if (getContext() != null) {
                    startActivity(new Intent(requireContext(), NotificationCenterActivity.class));
                }
            });
        }

        if (btnQrScan != null) {
            btnQrScan.setOnClickListener(v -> {
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).startDirectQrScanner();
                }
            });
        }

        
        // Tapping the earning wallet card opens the add-money screen, and tapping the commission
        // card opens the passbook. The quick settle button does not navigate; it runs the
        // settlement flow.
        if (cardEarningWallet != null) {
            cardEarningWallet.setOnClickListener(v -> startActivity(new Intent(requireContext(), AddMoneyActivity.class)));
        }
        if (cardCommissionWallet != null) {
            cardCommissionWallet.setOnClickListener(v -> startActivity(new Intent(requireContext(), PassbookActivity.class)));
        }
        if (btnAddMoneyQuick != null) {
            btnAddMoneyQuick.setOnClickListener(v -> startActivity(new Intent(requireContext(), AddMoneyActivity.class)));
        }
        if (btnSettleCommissionQuick != null) {
            btnSettleCommissionQuick.setOnClickListener(v -> handleCommissionSettlement());
        }

        
        if (quickAddBalance != null) {
            quickAddBalance.setOnClickListener(v -> startActivity(new Intent(requireContext(), AddMoneyActivity.class)));
        }
        if (quickFundRequest != null) {
            quickFundRequest.setOnClickListener(v -> startActivity(new Intent(requireContext(), FundRequestActivity.class)));
        }
        if (quickMoneyTransfer != null) {
            quickMoneyTransfer.setOnClickListener(v -> startActivity(new Intent(requireContext(), WalletTransferActivity.class)));
        }
        if (quickTxnHistory != null) {
            quickTxnHistory.setOnClickListener(v -> startActivity(new Intent(requireContext(), com.dalvavio.app.ui.services.TransactionHistoryActivity.class)));
        }
        if (quickPassbook != null) {
            quickPassbook.setOnClickListener(v -> startActivity(new Intent(requireContext(), PassbookActivity.class)));
        }

        
        if (btnExploreOffers != null) {
            btnExploreOffers.setOnClickListener(v -> startActivity(new Intent(requireContext(), OffersActivity.class)));
        }
        // All three promo views share one handler. A tap on the container or on either the text
        // card or the image card resolves the same visible banner.
        if (cardPromoBanner != null) {
            cardPromoBanner.setOnClickListener(v -> handlePromoClick());
        }
        if (cardPromoImageBanner != null) {
            cardPromoImageBanner.setOnClickListener(v -> handlePromoClick());
        }
        if (cardPromoBannerContainer != null) {
            cardPromoBannerContainer.setOnClickListener(v -> handlePromoClick());
        }

        
        if (btnAdminPartners != null) {
            btnAdminPartners.setOnClickListener(v -> startActivity(new Intent(requireContext(), UsersManagementActivity.class)));
        }
        if (btnAdminCommissions != null) {
            btnAdminCommissions.setOnClickListener(v -> startActivity(new Intent(requireContext(), CommissionChartActivity.class)));
        }
        if (btnAdminFundRequests != null) {
            btnAdminFundRequests.setOnClickListener(v -> startActivity(new Intent(requireContext(), FundRequestActivity.class)));
        }
        if (btnAdminOfflinePan != null) {
            btnAdminOfflinePan.setOnClickListener(v -> startActivity(new Intent(requireContext(), UtiPanActivity.class)));
        }

        
        // Mobile and DTH have their own activities. Every other bill tile opens the same
        // ElectricityBillActivity and tells it the bill kind through the "type" extra.
        if (serviceMobile != null) {
            serviceMobile.setOnClickListener(v -> startActivity(new Intent(requireContext(), MobileRechargeActivity.class)));
        }
        if (serviceDth != null) {
            serviceDth.setOnClickListener(v -> startActivity(new Intent(requireContext(), DthRechargeActivity.class)));
        }
        if (serviceElectricity != null) {
            serviceElectricity.setOnClickListener(v -> openBillService("electricity"));
        }
        if (serviceGas != null) {
            serviceGas.setOnClickListener(v -> openBillService("gas"));
        }
        if (serviceWater != null) {
            serviceWater.setOnClickListener(v -> openBillService("water"));
        }
        if (serviceBroadband != null) {
            serviceBroadband.setOnClickListener(v -> openBillService("broadband"));
        }
        if (serviceFastag != null) {
            serviceFastag.setOnClickListener(v -> openBillService("fastag"));
        }
        if (serviceCableTv != null) {
            serviceCableTv.setOnClickListener(v -> openBillService("cable"));
        }
        if (serviceLandline != null) {
            serviceLandline.setOnClickListener(v -> openBillService("landline"));
        }
        if (serviceLpgCylinder != null) {
            serviceLpgCylinder.setOnClickListener(v -> openBillService("lpg"));
        }
        if (serviceLoanEmi != null) {
            serviceLoanEmi.setOnClickListener(v -> openBillService("emi"));
        }
        if (serviceInsurance != null) {
            serviceInsurance.setOnClickListener(v -> openBillService("insurance"));
        }
        if (serviceCreditCard != null) {
            serviceCreditCard.setOnClickListener(v -> openBillService("credit_card"));
        }
        if (serviceEducation != null) {
            serviceEducation.setOnClickListener(v -> openBillService("education"));
        }
        if (serviceMunicipalTax != null) {
            serviceMunicipalTax.setOnClickListener(v -> openBillService("municipal"));
        }

        
        // The three PAN tiles share the key "nsdl_pan". Once any of them passes the gate, the
        // other two skip the server check in this fragment. The target_tab extra (0, 1 or 2) picks
        // the starting tab of NsdlPanActivity.
        if (serviceNsdlPanApply != null) {
            serviceNsdlPanApply.setOnClickListener(v -> checkServiceGate("nsdl_pan", "NSDL PAN Apply", () -> {
                android.content.Intent it = new android.content.Intent(requireContext(), NsdlPanActivity.class);
                it.putExtra("target_tab", 0);
                startActivity(it);
            }));
        }

        if (serviceNsdlPanIncomplete != null) {
            serviceNsdlPanIncomplete.setOnClickListener(v -> checkServiceGate("nsdl_pan", "Incomplete PAN", () -> {
                android.content.Intent it = new android.content.Intent(requireContext(), NsdlPanActivity.class);
                it.putExtra("target_tab", 1);
                startActivity(it);
            }));
        }

        if (serviceNsdlPanList != null) {
            serviceNsdlPanList.setOnClickListener(v -> checkServiceGate("nsdl_pan", "PAN Applications List", () -> {
                android.content.Intent it = new android.content.Intent(requireContext(), NsdlPanActivity.class);
                it.putExtra("target_tab", 2);
                startActivity(it);
            }));
        }

        if (servicePanFind != null) {
            servicePanFind.setOnClickListener(v -> checkServiceGate("pan_find", "PAN Find", () -> {
                startActivity(new android.content.Intent(requireContext(), PanVerificationActivity.class));
            }));
        }

        // Even after the gate passes, this tile only shows the location-unavailable popup; it does
        // not open any activity.
        if (serviceAccountOpening != null) {
            serviceAccountOpening.setOnClickListener(v -> checkServiceGate("nsdl_bank", "Digital Bank Account", () -> showNsdlAccountLocationPopup()));
        }

        if (btnViewAllPan != null) {
            btnViewAllPan.setOnClickListener(v -> {
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).switchTab(MainActivity.TAB_SERVICES);
                }
            });
        }

        // Both govt tiles and the tax tile open TaxServicesActivity. The govt tiles pass
        // target_tab 0 or 1 and use the "govt_services" key, while the tax tile passes no tab and
        // is gated under "tax_services".
        if (serviceGovtApply != null) {
            serviceGovtApply.setOnClickListener(v -> checkServiceGate("govt_services", "Govt Service Apply", () -> {
                android.content.Intent it = new android.content.Intent(requireContext(), TaxServicesActivity.class);
                it.putExtra("target_tab", 0);
                startActivity(it);
            }));
        }

        if (serviceGovtList != null) {
            serviceGovtList.setOnClickListener(v -> checkServiceGate("govt_services", "Govt Services List", () -> {
                android.content.Intent it = new android.content.Intent(requireContext(), TaxServicesActivity.class);
                it.putExtra("target_tab", 1);
                startActivity(it);
            }));
        }

        if (serviceTax != null) {
            serviceTax.setOnClickListener(v -> checkServiceGate("tax_services", "Tax & GST Filing", () -> startActivity(new android.content.Intent(requireContext(), TaxServicesActivity.class))));
        }

        if (serviceCourier != null) {
            serviceCourier.setOnClickListener(v -> checkServiceGate("courier", "Courier Booking", () -> startActivity(new android.content.Intent(requireContext(), CourierActivity.class))));
        }

        // View-all for recharge goes to the services tab, while view-all for banking goes to the
        // reports tab.
        if (btnViewAllRecharge != null) {
            btnViewAllRecharge.setOnClickListener(v -> {
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).switchTab(MainActivity.TAB_SERVICES);
                }
            });
        }

        if (btnViewAllBanking != null) {
            btnViewAllBanking.setOnClickListener(v -> {
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).switchTab(MainActivity.TAB_REPORTS);
                }
            });
        }
    }

    /**
     * Item 0 goes through the "nsdl_pan" gate to NsdlPanActivity. Any other index goes through the
     * "offline_pan" gate to UtiPanActivity.
     */
    private void showPanSelectionDialog() {
        if (getContext() == null) return;
        String[] options = {
                "⚡ NSDL Instant PAN (Biometric & OTP eKYC)",
                "📄 Offline PAN Card (3-Step Wizard & History)"
        };
        new androidx.appcompat.app.AlertDialog.Builder(requireContext())
                .setTitle("Select PAN Card Service")
                .setItems(options, (dialog, which) -> {
                    if (which == 0) {
                        checkServiceGate("nsdl_pan", "NSDL PAN", () -> startActivity(new android.content.Intent(requireContext(),
                                NsdlPanActivity.class)));
                    } else {
                        checkServiceGate("offline_pan", "Offline PAN", () -> startActivity(new android.content.Intent(requireContext(),
                                UtiPanActivity.class)));
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * Returns without doing anything when detached. The string passed as type is forwarded
     * unchanged as the "type" extra.
     */
    private void openBillService(String type) {
        if (getContext() == null) return;
        android.content.Intent intent = new android.content.Intent(requireContext(), ElectricityBillActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    /**
     * The spoken announcement has its own try, so a failure in VoiceAlertManager does not stop the
     * dialog from showing. The dialog gets one button label and null for the remaining callback
     * and button arguments.
     */
    private void showNsdlAccountLocationPopup() {
        if (getContext() == null) return;
        try {
            VoiceAlertManager.getInstance(requireContext()).announce("This service is not active in your location");
        } catch (Throwable ignored) {}

        ModernDialog.show(requireContext(),
                "Service Unavailable 📍",
                "Not active service on your location.\n\nCurrently, NSDL Bank Account Opening service is not active in your area or pincode. Please contact partner support for more details.",
                "Okay, Understood",
                null, null, null,
                R.drawable.ic_perm_location,
                "#EA580C",
                "#FFEDD5");
    }

    
    /**
     * Non-pull calls are debounced. A call at 10,000 ms followed by one at 11,000 ms drops the
     * second (1,000 < 1,500), while a call at 11,600 goes through. A pull-to-refresh always goes
     * through. The timestamp is stored before the request, so a failed request still starts the
     * window.
     */
    private void loadWallets() {
        if (getContext() == null) return;
        
        
        long now = System.currentTimeMillis();
        boolean isPullToRefresh = swipeRefresh != null && swipeRefresh.isRefreshing();
        if (!isPullToRefresh && (now - lastWalletLoadTime < 1500)) {
            return;
        }
        lastWalletLoadTime = now;

        // A pull keeps the swipe spinner as its indicator. Any other call shows the centre
        // progress bar instead.
        if (isPullToRefresh) {
            if (swipeRefresh != null) swipeRefresh.setRefreshing(true);
        } else {
            if (progressBarHome != null) progressBarHome.setVisibility(View.VISIBLE);
        }
        
        
        // Safety timeout: after 3 seconds both indicators are hidden even if neither Retrofit
        // callback has arrived. This timer is posted only when swipeRefresh exists, so without it
        // the progress bar depends on the callback alone.
        if (swipeRefresh != null) {
            swipeRefresh.postDelayed(() -> {
                if (isAdded()) {
                    if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }
                    if (progressBarHome != null) {
                        progressBarHome.setVisibility(View.GONE);
                    }
                }
            }, 3000);
        }
        
        // The user key for the request is id, then partnerId, then mobile. An empty key switches
        // to the endpoint that takes no user.
        Models.User user = sessionManager != null ? sessionManager.getUser() : null;
        String userId = "";
        if (user != null) {
            userId = (user.id != null && !user.id.isEmpty()) ? user.id : (user.partnerId != null ? user.partnerId : (user.mobile != null ? user.mobile : ""));
        }

        Call<Models.ApiResponse<List<Models.Wallet>>> call = !userId.isEmpty()
                ? ApiClient.getService(requireContext()).getWalletsByUser(userId)
                : ApiClient.getService(requireContext()).getWallets();

        // This copy of the pull flag is what the anonymous callback reads. The refresh sound and
        // haptic tap play only when the user pulled.
        boolean wasPullToRefresh = isPullToRefresh;
        call.enqueue(new Callback<Models.ApiResponse<List<Models.Wallet>>>() {
            @Override
            public void onResponse(Call<Models.ApiResponse<List<Models.Wallet>>> call,
                                   Response<Models.ApiResponse<List<Models.Wallet>>> response) {
                if (isAdded()) {
                    if (swipeRefresh != null) swipeRefresh.setRefreshing(false);
                    if (progressBarHome != null) progressBarHome.setVisibility(View.GONE);
                }
                
                if (wasPullToRefresh && getContext() != null) {
                    try {
                        VoiceAlertManager.getInstance(requireContext()).playRefreshSound();
                        if (swipeRefresh != null) {
                            swipeRefresh.performHapticFeedback(android.view.HapticFeedbackConstants.KEYBOARD_TAP);
                        }
                    } catch (Throwable ignored) {}
                }

                if (response.isSuccessful() && response.body() != null) {
                    // Wallets may come under `data` or under `wallets`. Types "main" and "earning"
                    // both feed the main label, and "commission" feeds the other. When a type
                    // appears more than once, the last entry wins.
                    List<Models.Wallet> list = response.body().data != null ? response.body().data : response.body().wallets;
                    if (list != null) {
                        // -1 marks a wallet type missing from the reply. When saving, a missing
                        // type keeps its previously cached value; for example a reply with only
                        // main = 120 saves (120, cached commission).
                        double newMain = -1.0;
                        double newComm = -1.0;
                        for (Models.Wallet w : list) {
                            if (w == null) continue;
                            if ("main".equalsIgnoreCase(w.type) || "earning".equalsIgnoreCase(w.type)) {
                                newMain = w.balance;
                                if (tvBalanceMain != null) {
                                    tvBalanceMain.setText(String.format(Locale.getDefault(), "₹ %.2f", w.balance));
                                }
                            } else if ("commission".equalsIgnoreCase(w.type)) {
                                newComm = w.balance;
                                currentCommissionBal = w.balance;
                                if (tvBalanceCommission != null) {
                                    tvBalanceCommission.setText(String.format(Locale.getDefault(), "₹ %.2f", w.balance));
                                }
                            }
                        }
                        if (sessionManager != null) {
                            double saveMain = newMain >= 0.0 ? newMain : sessionManager.getCachedMainBalance();
                            double saveComm = newComm >= 0.0 ? newComm : sessionManager.getCachedCommissionBalance();
                            sessionManager.saveCachedBalances(saveMain, saveComm);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Models.ApiResponse<List<Models.Wallet>>> call, Throwable t) {
                if (isAdded()) {
                    if (swipeRefresh != null) swipeRefresh.setRefreshing(false);
                    if (progressBarHome != null) progressBarHome.setVisibility(View.GONE);
                }
                if (wasPullToRefresh && getContext() != null) {
                    try { VoiceAlertManager.getInstance(requireContext()).playRefreshSound(); } catch (Throwable ignored) {}
                }
            }
        });
    }

    
    /**
     * A balance of 0.01 or less, such as 0.005, is refused with a toast before any dialog appears.
     * The request body takes user.id, or "" when no user is stored, and takes the amount from
     * currentCommissionBal at the moment the user confirms.
     */
    private void handleCommissionSettlement() {
        if (getContext() == null) return;
        if (currentCommissionBal <= 0.01) {
            Toast.makeText(requireContext(), "No commission balance available to settle.", Toast.LENGTH_SHORT).show();
            return;
        }

        ModernDialog.showConfirm(requireContext(), "Settle Commission ⚡",
                String.format(Locale.getDefault(), "Transfer full commission balance of ₹ %.2f into your Main Wallet?", currentCommissionBal),
                "Settle Now",
                () -> {
                    Models.User user = sessionManager != null ? sessionManager.getUser() : null;
                    String uid = user != null ? user.id : "";

                    ModernProgressDialog progress = new ModernProgressDialog(requireContext());
                    progress.show("Settling Commission", "Transferring commission to Main Wallet...");

                    java.util.Map<String, Object> body = new java.util.HashMap<>();
                    body.put("userId", uid);
                    body.put("amount", currentCommissionBal);

                    com.dalvavio.app.network.ApiClient.getService(requireContext()).settleWallet(body).enqueue(new Callback<com.dalvavio.app.model.Models.ApiResponse<Object>>() {
                        @Override
                        public void onResponse(Call<com.dalvavio.app.model.Models.ApiResponse<Object>> call, Response<com.dalvavio.app.model.Models.ApiResponse<Object>> response) {
                            // The progress dialog is dismissed before the isAdded check, so it
                            // closes even when the fragment has detached.
                            progress.dismiss();
                            if (!isAdded()) return;
                            if (response.isSuccessful() && response.body() != null && response.body().success) {
                                try {
                                    // The spoken amount is rounded down to whole rupees, so 152.75
                                    // is spoken as "152". The notification text uses two decimals
                                    // in the default locale, and its last argument uses two
                                    // decimals in the English locale.
                                    String amtClean = String.format(Locale.ENGLISH, "%.0f", Math.floor(currentCommissionBal));
                                    VoiceAlertManager.getInstance(requireContext()).speak("Commission balance of " + amtClean + " rupaye settled successfully");
                                } catch (Throwable ignored) {}
                                LocalNotificationHelper.notifyRefund(requireContext(), "Commission Settled ⚡", String.format(Locale.getDefault(), "₹ %.2f commission balance credited to Main Wallet.", currentCommissionBal), String.format(Locale.ENGLISH, "%.2f", currentCommissionBal));
                                
                                ModernDialog.showSuccess(requireContext(), 
                                    "Settlement Successful! 🎉",
                                    response.body().message != null ? response.body().message : "Commission balance has been transferred to Main Wallet.",
                                    () -> loadWallets());
                                // The wallets are reloaded right away and again from the success
                                // dialog's callback. A callback within 1500 ms of this call is
                                // dropped by the debounce, unless it comes from a pull-to-refresh.
                                loadWallets();
                            } else {
                                // The server's error text replaces the generic message when the
                                // body has one. The wallets are still reloaded, so the labels show
                                // whatever the server now holds.
                                String err = "Failed to settle commission balance.";
                                if (response.body() != null && response.body().error != null) {
                                    err = response.body().error;
                                }
                                
                                ModernDialog.showError(requireContext(), "Settlement Failed", err, null);
                                loadWallets();
                            }
                        }

                        @Override
                        public void onFailure(Call<com.dalvavio.app.model.Models.ApiResponse<Object>> call, Throwable t) {
                            progress.dismiss();
                            if (!isAdded()) return;
                            ModernDialog.showError(requireContext(), "Connection Error", "Network error while settling commission: " + t.getMessage(), null);
                        }
                    });
                });
    }

    /**
     * Shows the same "coming soon" message both as a toast and as speech.
     */
    private void showComingSoon(String serviceName) {
        if (getContext() != null) {
            Toast.makeText(requireContext(), serviceName + " service is coming soon in next update!", Toast.LENGTH_SHORT).show();
            VoiceAlertManager.getInstance(requireContext()).speak(serviceName + " service coming soon!");
        }
    }


    /**
     * Fills the list only when it is empty, so it can be called before every read without adding
     * duplicates. Two entries are added: a recharge card and a banking card. The banking card
     * carries an apply_url that handlePromoClick can route on.
     */
    private void initDefaultBanners() {
        if (bankingPromoList.isEmpty()) {
            java.util.Map<String, Object> rechargeBanner = new java.util.HashMap<>();
            rechargeBanner.put("badge", "SPECIAL RECHARGE");
            rechargeBanner.put("title", "Fast Recharge & Bill Payments");
            rechargeBanner.put("subtitle", "Instant commission credited to your wallet 24x7");
            rechargeBanner.put("button", "Explore Offers");
            rechargeBanner.put("type", "recharge");
            bankingPromoList.add(rechargeBanner);

            java.util.Map<String, Object> bankingBanner = new java.util.HashMap<>();
            bankingBanner.put("badge", "DIGITAL BANKING");
            bankingBanner.put("title", "Zero-Balance Bank Account");
            bankingBanner.put("subtitle", "Open Savings & Current A/C • Earn up to ₹250 Commission");
            bankingBanner.put("button", "Open Account Now");
            bankingBanner.put("type", "banking");
            bankingBanner.put("apply_url", "https://portal.example");
            bankingPromoList.add(bankingBanner);
        }
    }

    /**
     * Defaults are drawn and the timer started before the request, so the carousel is never blank
     * while waiting. The server result then replaces the list, or the fallback feed is tried.
     */
    private void loadBankingOffers() {
        if (getContext() == null) return;

        
        initDefaultBanners();
        rotatePromo();
        startPromoRotation();


        com.dalvavio.app.network.ApiClient.getService(requireContext()).getBanners().enqueue(new retrofit2.Callback<com.dalvavio.app.model.Models.ApiResponse<Object>>() {
            @Override
            public void onResponse(retrofit2.Call<com.dalvavio.app.model.Models.ApiResponse<Object>> call, retrofit2.Response<com.dalvavio.app.model.Models.ApiResponse<Object>> response) {
                if (!isAdded()) return;

                boolean foundAdminBanners = false;
                if (response.isSuccessful() && response.body() != null) {
                    com.dalvavio.app.model.Models.ApiResponse<Object> body = response.body();
                    Object dataObj = body.data;
                    java.util.List<?> bannerList = null;

                    // Three reply shapes are accepted: a map whose "data" is a list, a map whose
                    // "banners" is a list, or a bare list. Anything else leaves bannerList null.
                    if (dataObj instanceof java.util.Map) {
                        java.util.Map<?, ?> map = (java.util.Map<?, ?>) dataObj;
                        if (map.get("data") instanceof java.util.List) {
                            bannerList = (java.util.List<?>) map.get("data");
                        } else if (map.get("banners") instanceof java.util.List) {
                            bannerList = (java.util.List<?>) map.get("banners");
                        }
                    } else if (dataObj instanceof java.util.List) {
                        bannerList = (java.util.List<?>) dataObj;
                    }

                    if (bannerList != null && !bannerList.isEmpty()) {
                        java.util.List<java.util.Map<String, Object>> adminBanners = new java.util.ArrayList<>();
                        for (Object item : bannerList) {
                            if (item instanceof java.util.Map) {
                                @SuppressWarnings("unchecked") java.util.Map<String, Object> map = (java.util.Map<String, Object>) item;
                                
                                // A missing "active" key counts as active. A Number is active only
                                // when its int value is 1, so 2 is inactive and 1.9 truncates to 1
                                // and counts as active. A Boolean is used as is, and any other
                                // value is active only when it reads "1" or "true".
                                boolean isActive = true;
                                Object activeObj = map.get("active");
                                if (activeObj instanceof Number) {
                                    isActive = ((Number) activeObj).intValue() == 1;
                                } else if (activeObj instanceof Boolean) {
                                    isActive = (Boolean) activeObj;
                                } else if (activeObj != null) {
                                    isActive = "1".equals(String.valueOf(activeObj)) || "true".equalsIgnoreCase(String.valueOf(activeObj));
                                }

                                if (isActive) {
                                    java.util.Map<String, Object> bannerItem = new java.util.HashMap<>(map);
                                    // The image comes from image_url, then image, and otherwise
                                    // "". The "null" check catches values whose string form is
                                    // "null". Relative paths get the base prefix with exactly one
                                    // slash, so "img/a.png" becomes base + "/img/a.png". The
                                    // result is stored under image_url, which rotatePromo reads
                                    // first.
                                    String img = String.valueOf(map.get("image_url") != null ? map.get("image_url") : (map.get("image") != null ? map.get("image") : ""));
                                    if (!img.isEmpty() && !"null".equalsIgnoreCase(img)) {
                                        if (!img.startsWith("http")) {
                                            img = "https://portal.example" + (img.startsWith("/") ? "" : "/") + img;
                                        }
                                        bannerItem.put("image_url", img);
                                    }
                                    adminBanners.add(bannerItem);
                                }
                            }
                        }

                        // Active server banners replace the whole list. The index resets to 0 and
                        // the first banner is drawn at once instead of waiting for the next tick.
                        if (!adminBanners.isEmpty()) {
                            foundAdminBanners = true;
                            bankingPromoList.clear();
                            bankingPromoList.addAll(adminBanners);
                            
                            
                            currentPromoIndex = 0;
                            rotatePromo();
                            startPromoRotation();
                        }
                    }
                }

                // The fallback feed is requested when the reply was unsuccessful, had no
                // recognised list, or had no active banners, and also on network failure.
                if (!foundAdminBanners) {
                    fetchBankingOfferFeedFallback();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<com.dalvavio.app.model.Models.ApiResponse<Object>> call, Throwable t) {
                if (isAdded()) {
                    fetchBankingOfferFeedFallback();
                }
            }
        });
    }

    /**
     * Entries under "offers" come before those under "banners" in the combined list. Non-map items
     * are skipped, and the maps are cast without checking their key types. If both lists are empty
     * or missing, the current carousel is left as it is.
     */
    private void fetchBankingOfferFeedFallback() {
        if (getContext() == null || !isAdded()) return;
        com.dalvavio.app.network.ApiClient.getService(requireContext()).getBankingOfferFeed().enqueue(new retrofit2.Callback<java.util.Map<String, Object>>() {
            @Override
            public void onResponse(retrofit2.Call<java.util.Map<String, Object>> call, retrofit2.Response<java.util.Map<String, Object>> response) {
                if (!isAdded()) return;
                if (response.isSuccessful() && response.body() != null) {
                    java.util.Map<String, Object> body = response.body();
                    java.util.List<java.util.Map<String, Object>> dynamicList = new java.util.ArrayList<>();

                    Object offersObj = body.get("offers");
                    if (offersObj instanceof java.util.List) {
                        for (Object o : (java.util.List<?>) offersObj) {
                            if (o instanceof java.util.Map) dynamicList.add((java.util.Map<String, Object>) o);
                        }
                    }

                    Object bannersObj = body.get("banners");
                    if (bannersObj instanceof java.util.List) {
                        for (Object b : (java.util.List<?>) bannersObj) {
                            if (b instanceof java.util.Map) dynamicList.add((java.util.Map<String, Object>) b);
                        }
                    }

                    if (!dynamicList.isEmpty()) {
                        bankingPromoList.clear();
                        bankingPromoList.addAll(dynamicList);
                        initDefaultBanners();
                        currentPromoIndex = 0;
                        rotatePromo();
                        startPromoRotation();
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<java.util.Map<String, Object>> call, Throwable t) {}
        });
    }

    /**
     * Any earlier task is removed first, so repeated calls never stack timers. The first rotation
     * happens 4.5 s after this call, and each run posts itself again with the same delay until
     * stopPromoRotation removes it.
     */
    private void startPromoRotation() {
        stopPromoRotation();
        initDefaultBanners();
        promoRunnable = new Runnable() {
            @Override
            public void run() {
                rotatePromo();
                promoHandler.postDelayed(this, 4500);
            }
        };
        promoHandler.postDelayed(promoRunnable, 4500);
    }

    private void stopPromoRotation() {
        if (promoRunnable != null) {
            promoHandler.removeCallbacks(promoRunnable);
            promoRunnable = null;
        }
    }

    /**
     * One or zero banners hide the dots. Children are rebuilt only when the count changes;
     * otherwise the existing dots are resized and recoloured in place. The active dot is 14 dp
     * wide and the others 6 dp, all 4 dp tall with 4 dp gaps. At density 2.0 that gives 28 px and
     * 12 px widths and 8 px height.
     */
    private void updateIndicatorDots(int count, int activeIndex) {
        if (layoutBannerDots == null || getContext() == null) return;
        if (count <= 1) {
            layoutBannerDots.setVisibility(View.GONE);
            return;
        }
        layoutBannerDots.setVisibility(View.VISIBLE);
        float density = getResources().getDisplayMetrics().density;
        
        if (layoutBannerDots.getChildCount() != count) {
            layoutBannerDots.removeAllViews();
            for (int i = 0; i < count; i++) {
                View dot = new View(requireContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        (int) ((i == activeIndex ? 14 : 6) * density),
                        (int) (4 * density)
                );
                if (i > 0) {
                    lp.setMarginStart((int) (4 * density));
                }
                dot.setLayoutParams(lp);
                dot.setBackgroundResource(R.drawable.bg_circle_badge);
                dot.setBackgroundTintList(android.content.res.ColorStateList.valueOf(android.graphics.Color.parseColor(i == activeIndex ? "#2563EB" : "#CBD5E1")));
                layoutBannerDots.addView(dot);
            }
        } else {
            for (int i = 0; i < count; i++) {
                View dot = layoutBannerDots.getChildAt(i);
                if (dot != null) {
                    ViewGroup.LayoutParams lp = dot.getLayoutParams();
                    if (lp != null) {
                        lp.width = (int) ((i == activeIndex ? 14 : 6) * density);
                        dot.setLayoutParams(lp);
                    }
                    dot.setBackgroundTintList(android.content.res.ColorStateList.valueOf(android.graphics.Color.parseColor(i == activeIndex ? "#2563EB" : "#CBD5E1")));
                }
            }
        }
    }

    /**
     * Draws the banner at currentPromoIndex, then advances it. The modulo at the start clamps an
     * index left over from a longer list; for example with size 3 and index 5 it shows item 2,
     * then sets the index to 0. A null entry is skipped without drawing anything on that tick.
     */
    private void rotatePromo() {
        if (!isAdded()) return;
        initDefaultBanners();
        if (bankingPromoList.isEmpty()) return;

        currentPromoIndex = currentPromoIndex % bankingPromoList.size();
        java.util.Map<String, Object> promo = bankingPromoList.get(currentPromoIndex);
        
        if (promo == null) {
            currentPromoIndex = (currentPromoIndex + 1) % bankingPromoList.size();
            return;
        }

        Object imgUrl = (promo.get("image_url") != null ? promo.get("image_url") : (promo.get("image") != null ? promo.get("image") : ""));
        String imgStr = imgUrl != null ? String.valueOf(imgUrl).trim() : "";

        // A usable image URL switches to the image card and hides the text card. Otherwise the
        // text card is filled from the entry, with type-based defaults for each missing key.
        if (!imgStr.isEmpty() && !"null".equalsIgnoreCase(imgStr)) {
            
            if (cardPromoImageBanner != null && ivPromoImageBanner != null) {
                cardPromoImageBanner.setVisibility(View.VISIBLE);
                if (cardPromoBanner != null) cardPromoBanner.setVisibility(View.GONE);

                Glide.with(this)
                        .load(imgStr)
                        .placeholder(R.drawable.bg_promo_banner)
                        .error(R.drawable.bg_promo_banner)
                        .into(ivPromoImageBanner);
            }
        } else {
            
            if (cardPromoImageBanner != null) cardPromoImageBanner.setVisibility(View.GONE);
            if (cardPromoBanner != null) cardPromoBanner.setVisibility(View.VISIBLE);

            // Without a "type" key, odd positions are treated as banking and even positions as
            // recharge. This choice decides the background, the icon and the default texts.
            String type = String.valueOf(promo.get("type") != null ? promo.get("type") : (currentPromoIndex % 2 == 1 ? "banking" : "recharge"));
            boolean isBanking = "banking".equalsIgnoreCase(type);

            String badge = String.valueOf(promo.get("badge") != null ? promo.get("badge") : (isBanking ? "DIGITAL BANKING" : "SPECIAL OFFER"));
            String title = String.valueOf(promo.get("title") != null ? promo.get("title") : (isBanking ? "Zero-Balance Bank Account" : "Fast Recharge & Bill Payments"));
            // "tagline" takes priority over "subtitle". When both are missing, every banner shows
            // the same fixed commission line.
            String subtitle = String.valueOf(promo.get("tagline") != null ? promo.get("tagline") : (promo.get("subtitle") != null ? promo.get("subtitle") : "Earn highest commission per approval"));
            String btnText = String.valueOf(promo.get("button") != null ? promo.get("button") : (isBanking ? "Open Account Now" : "Explore Offers"));

            if (cardPromoBanner != null) {
                cardPromoBanner.setBackgroundResource(isBanking ? R.drawable.bg_banking_banner : R.drawable.bg_promo_banner);
            }

            if (tvPromoBadge != null) tvPromoBadge.setText(badge);
            if (tvPromoTitle != null) tvPromoTitle.setText(title);
            if (tvPromoSubtitle != null) tvPromoSubtitle.setText(subtitle);
            if (btnExploreOffers != null) btnExploreOffers.setText(btnText);
            if (ivPromoIcon != null) {
                ivPromoIcon.setImageResource(isBanking ? R.drawable.ic_service_nsdl : R.drawable.ic_gift_box);
            }
        }

        
        // The dots receive the index before it is incremented, so the highlighted dot matches the
        // banner on screen.
        updateIndicatorDots(bankingPromoList.size(), currentPromoIndex);

        currentPromoIndex = (currentPromoIndex + 1) % bankingPromoList.size();
    }

    /**
     * The visible banner is one slot behind currentPromoIndex, wrapped around. With 2 banners and
     * the index at 0, slot 1 is used. The target URL is read from link_url, then apply_url, then
     * action_url.
     */
    private void handlePromoClick() {
        initDefaultBanners();
        if (bankingPromoList.isEmpty()) return;
        int activeIdx = (currentPromoIndex - 1 + bankingPromoList.size()) % bankingPromoList.size();
        java.util.Map<String, Object> promo = bankingPromoList.get(activeIdx);
        
        if (promo == null) return;

        String url = String.valueOf(promo.get("link_url") != null ? promo.get("link_url") : (promo.get("apply_url") != null ? promo.get("apply_url") : (promo.get("action_url") != null ? promo.get("action_url") : ""))).trim();
        String type = String.valueOf(promo.get("type") != null ? promo.get("type") : "");

        
        // Keyword routing is checked in a fixed order: wallet or fund, then dth, then recharge or
        // mobile, then electricity. A URL containing both "fund" and "mobile" therefore opens the
        // add-money screen.
        if (!url.isEmpty() && !"null".equalsIgnoreCase(url)) {
            String lower = url.toLowerCase();
            if (lower.contains("wallet") || lower.contains("add_money") || lower.contains("fund")) {
                startActivity(new Intent(requireContext(), AddMoneyActivity.class));
                return;
            } else if (lower.contains("dth")) {
                startActivity(new Intent(requireContext(), DthRechargeActivity.class));
                return;
            } else if (lower.contains("recharge") || lower.contains("mobile")) {
                startActivity(new Intent(requireContext(), MobileRechargeActivity.class));
                return;
            } else if (lower.contains("electricity")) {
                openBillService("electricity");
                return;
            }
            
            
            // An http(s) URL with no matching keyword opens in an external viewer. If starting
            // that intent throws, the code falls through to the routing by type below.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                try {
                    startActivity(new Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url)));
                    return;
                } catch (Throwable ignored) {}
            }
        }

        
        // With no usable URL, a banking banner goes through the "nsdl_bank" gate to the location
        // popup, and any other type opens mobile recharge.
        if ("banking".equalsIgnoreCase(type)) {
            checkServiceGate("nsdl_bank", "Digital Bank Account", () -> showNsdlAccountLocationPopup());
        } else {
            startActivity(new Intent(requireContext(), MobileRechargeActivity.class));
        }
    }

    /**
     * Only the exact roles "admin" and "superadmin" (in any case) skip the check. A key already in
     * verifiedServiceCache also runs onPassed without a request. Every other case asks the server
     * for the key's gate status.
     */
    private void checkServiceGate(String serviceKey, String serviceName, Runnable onPassed) {
        if (getContext() == null) return;
        Models.User user = sessionManager != null ? sessionManager.getUser() : null;
        
        
        if (user != null && ("admin".equalsIgnoreCase(user.role) || "superadmin".equalsIgnoreCase(user.role))) {
            if (onPassed != null) onPassed.run();
            return;
        }

        
        if (verifiedServiceCache.contains(serviceKey)) {
            if (onPassed != null) onPassed.run();
            return;
        }



        com.dalvavio.app.network.ApiClient.getService(requireContext()).getServiceGateStatus(serviceKey).enqueue(new retrofit2.Callback<java.util.Map<String, Object>>() {
            @Override
            public void onResponse(retrofit2.Call<java.util.Map<String, Object>> call, retrofit2.Response<java.util.Map<String, Object>> response) {
                if (!isAdded()) return;
                if (response.isSuccessful() && response.body() != null) {
                    java.util.Map<String, Object> data = response.body();
                    
                    // kyc_completed takes a Number's int value. Otherwise it becomes 1 for Boolean
                    // true or a value whose string form is "1", and stays 0 in all other cases.
                    int kycCompleted = 0;
                    Object kycObj = data.get("kyc_completed");
                    if (kycObj instanceof Number) {
                        kycCompleted = ((Number) kycObj).intValue();
                    } else if (Boolean.TRUE.equals(kycObj) || "1".equals(String.valueOf(kycObj))) {
                        kycCompleted = 1;
                    }

                    // is_activated is true only for Boolean true or a value whose string form is
                    // "1".
                    boolean isActivated = false;
                    Object actObj = data.get("is_activated");
                    if (Boolean.TRUE.equals(actObj) || "1".equals(String.valueOf(actObj))) {
                        isActivated = true;
                    }

                    // A missing or non-numeric balance is read as 0, and a missing fee as 99.
                    double walletBalance = 0.0;
                    Object wbObj = data.get("wallet_balance");
                    if (wbObj instanceof Number) walletBalance = ((Number) wbObj).doubleValue();

                    double activationFee = 99.0;
                    Object afObj = data.get("activation_fee");
                    if (afObj instanceof Number) activationFee = ((Number) afObj).doubleValue();

                    // Only a completed KYC together with activation stores the key in the cache,
                    // so the next tap skips the server.
                    if (kycCompleted == 1 && isActivated) {
                        
                        verifiedServiceCache.add(serviceKey);
                        if (onPassed != null) onPassed.run();
                    } else if (kycCompleted == 0) {
                        String msg = "To access " + serviceName + ", regulatory identity verification is mandatory.\n\n" +
                                "Please complete your Aadhaar KYC to unlock access to all digital banking and PAN services.";
                        ModernDialog.show(requireContext(),
                                "Complete Your KYC",
                                msg,
                                "Process",
                                () -> {
                                    startActivity(new Intent(requireContext(), DigilockerKycActivity.class));
                                },
                                "Cancel",
                                null,
                                R.drawable.ic_shield_trusted,
                                "#0284C7",
                                "#E0F2FE");
                    } else if (!isActivated) {
                        // Copied into an effectively final local so the Pay Now lambda can capture
                        // it.
                        double actFee = activationFee;
                        // The fee is compared with the wallet balance the server reported. With a
                        // fee of 99, a balance of 50 leads to the add-money prompt, while a
                        // balance of 120 offers Pay Now, which calls executeActivateService.
                        if (walletBalance < activationFee) {
                            String msg = "Your KYC is verified!\n\nYour account onboarding fee of ₹" + String.format(Locale.getDefault(), "%.2f", activationFee) + " set for your account will be debited from your wallet to activate " + serviceName + ".\n\n" +
                                         "⚠️ Insufficient Balance: Your wallet balance is ₹" + String.format(Locale.getDefault(), "%.2f", walletBalance) + ". Please add money to proceed.";
                            ModernDialog.show(requireContext(),
                                    "Account Onboarding Fee",
                                    msg,
                                    "Add Money",
                                    () -> {
                                        startActivity(new Intent(requireContext(), AddMoneyActivity.class));
                                    },
                                    "Cancel",
                                    null,
                                    R.drawable.ic_shield_trusted,
                                    "#F59E0B",
                                    "#FEF3C7");
                        } else {
                            String msg = "Your KYC is verified!\n\nYour account onboarding fee of ₹" + String.format(Locale.getDefault(), "%.2f", activationFee) + " set for your account will be debited from your wallet to activate " + serviceName + ".";
                            ModernDialog.show(requireContext(),
                                    "Account Onboarding Fee",
                                    msg,
                                    "Pay Now (₹" + String.format(Locale.getDefault(), "%.2f", activationFee) + ")",
                                    () -> {
                                        executeActivateService(serviceKey, serviceName, actFee, onPassed);
                                    },
                                    "Cancel",
                                    null,
                                    R.drawable.ic_check_circle,
                                    "#10B981",
                                    "#DCFCE7");
                        }
                    }
                } else {
                    
                    // An unsuccessful HTTP reply runs onPassed without adding the key to the
                    // cache, so the gate is asked again on the next tap.
                    if (onPassed != null) onPassed.run();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<java.util.Map<String, Object>> call, Throwable t) {
                // A network failure also lets the action go ahead uncached.
                if (onPassed != null) onPassed.run();
            }
        });
    }

    /**
     * Success requires the body's "success" to be Boolean true. On success the wallets are
     * reloaded and the same gate is run again with the same arguments, so the next step is decided
     * from the server's updated state.
     */
    private void executePayKycFee(String serviceKey, String serviceName, Runnable onPassed) {
        if (getContext() == null) return;
        
        com.dalvavio.app.network.ApiClient.getService(requireContext()).payKycFee().enqueue(new retrofit2.Callback<java.util.Map<String, Object>>() {
            @Override
            public void onResponse(retrofit2.Call<java.util.Map<String, Object>> call, retrofit2.Response<java.util.Map<String, Object>> response) {
                if (!isAdded()) return;
                if (response.isSuccessful() && response.body() != null && Boolean.TRUE.equals(response.body().get("success"))) {
                    Toast.makeText(requireContext(), "KYC Verified! ₹10 debited from wallet.", Toast.LENGTH_SHORT).show();
                    loadWallets(); 
                    
                    checkServiceGate(serviceKey, serviceName, onPassed);
                } else {
                    String err = "Payment failed. Please ensure you have sufficient balance.";
                    if (response.body() != null && response.body().get("error") != null) {
                        err = String.valueOf(response.body().get("error"));
                    }
                    ModernDialog.showWarning(requireContext(), "KYC Fee Payment Failed", err);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<java.util.Map<String, Object>> call, Throwable t) {
                if (isAdded()) {
                    ModernDialog.showWarning(requireContext(), "Network Error", "Unable to complete KYC payment. Please check your internet connection.");
                }
            }
        });
    }

    /**
     * Sends only service_key in the body. On success the key is cached, the wallets are reloaded
     * and onPassed runs, so the user lands in the service without tapping again.
     */
    private void executeActivateService(String serviceKey, String serviceName, double fee, Runnable onPassed) {
        if (getContext() == null) return;
        java.util.Map<String, Object> body = new java.util.HashMap<>();
        body.put("service_key", serviceKey);
        
        com.dalvavio.app.network.ApiClient.getService(requireContext()).activateService(body).enqueue(new retrofit2.Callback<java.util.Map<String, Object>>() {
            @Override
            public void onResponse(retrofit2.Call<java.util.Map<String, Object>> call, retrofit2.Response<java.util.Map<String, Object>> response) {
                if (!isAdded()) return;
                if (response.isSuccessful() && response.body() != null && Boolean.TRUE.equals(response.body().get("success"))) {
                    verifiedServiceCache.add(serviceKey);
                    Toast.makeText(requireContext(), serviceName + " Activated Successfully!", Toast.LENGTH_SHORT).show();
                    loadWallets(); 
                    if (onPassed != null) onPassed.run();
                } else {
                    String err = "Service activation failed. Please check your wallet balance.";
                    if (response.body() != null && response.body().get("error") != null) {
                        err = String.valueOf(response.body().get("error"));
                    }
                    ModernDialog.showWarning(requireContext(), "Activation Failed", err);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<java.util.Map<String, Object>> call, Throwable t) {
                if (isAdded()) {
                    ModernDialog.showWarning(requireContext(), "Network Error", "Unable to complete activation. Please try again.");
                }
            }
        });
    }

    /**
     * The current language code is matched in any case to preselect its row, and an unknown code
     * preselects row 0. Picking a row saves the locale and recreates the activity so that
     * resources reload in the new language.
     */
    private void showLanguageSelectionDialog() {
        if (getContext() == null) return;
        String currentLang = com.dalvavio.app.util.LocaleHelper.getLanguage(requireContext());
        com.dalvavio.app.util.LocaleHelper.SupportedLanguage[] languages = com.dalvavio.app.util.LocaleHelper.SUPPORTED_LANGUAGES;
        String[] items = new String[languages.length];
        int selectedIndex = 0;
        for (int i = 0; i < languages.length; i++) {
            items[i] = languages[i].nativeName + " (" + languages[i].displayName + ")";
            if (languages[i].code.equalsIgnoreCase(currentLang)) {
                selectedIndex = i;
            }
        }
        new androidx.appcompat.app.AlertDialog.Builder(requireContext())
                .setTitle("Select App Language / भाषा चुनें")
                .setSingleChoiceItems(items, selectedIndex, (dialog, which) -> {
                    dialog.dismiss();
                    String chosenCode = languages[which].code;
                    com.dalvavio.app.util.LocaleHelper.setLocale(requireContext(), chosenCode);
                    Toast.makeText(requireContext(), "Language changed to " + languages[which].nativeName, Toast.LENGTH_SHORT).show();
                    if (getActivity() != null) {
                        getActivity().recreate();
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }
}
