/*
 * Wraps the home screen layout so callers get typed, non-null references to its views instead of
 * repeated id lookups. The two inflate overloads turn the layout into a view tree and hand it to
 * bind, and bind can also take a tree the caller already inflated. bind looks up each required
 * child by id in a fixed order, stops at the first one it cannot find, and throws with that id's
 * resource name. When every lookup succeeds, the private constructor stores the references in
 * public final fields, and getRoot returns the same outer SwipeRefreshLayout that the swipeRefresh
 * field holds.
 */
package com.dalvavio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.dalvavio.app.R;

/**
 * Instances come only from the static inflate and bind methods, because the constructor is
 * private. Every public field is therefore set to a view that bind actually found. The fields
 * never change after construction, so a holder keeps pointing at the original view tree even if
 * that tree is later detached.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Outermost view of the layout, returned by getRoot. bind fills it by casting whatever root it
   * was given, so the layout's top element has to be a SwipeRefreshLayout.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Each public field below matches one id lookup in bind. Its declared class is the type bind
   * asks for, so a view of a different class under that id fails in bind with a ClassCastException
   * rather than being stored.
   */
  @NonNull
  public final MaterialButton btnAddMoneyQuick;

  @NonNull
  public final LinearLayout btnAdminCommissions;

  @NonNull
  public final LinearLayout btnAdminFundRequests;

  @NonNull
  public final LinearLayout btnAdminOfflinePan;

  @NonNull
  public final LinearLayout btnAdminPartners;

  /**
   * Declared only as View, so bind accepts any view class under this id. Callers get just the base
   * View methods unless they cast it themselves.
   */
  @NonNull
  public final View btnCopyPartnerId;

  @NonNull
  public final MaterialButton btnExploreOffers;

  @NonNull
  public final FrameLayout btnHomeLanguage;

  @NonNull
  public final FrameLayout btnHomeNotification;

  /**
   * Plain View like btnCopyPartnerId, so bind places no widget-class requirement on this id.
   */
  @NonNull
  public final View btnHomeProfileAvatar;

  /**
   * Plain View as well, so only the id has to exist in the layout for bind to succeed.
   */
  @NonNull
  public final View btnHomeQrScan;

  @NonNull
  public final FrameLayout btnHomeSupport;

  @NonNull
  public final MaterialButton btnSettleCommissionQuick;

  @NonNull
  public final TextView btnViewAllBanking;

  @NonNull
  public final TextView btnViewAllPan;

  @NonNull
  public final TextView btnViewAllRecharge;

  @NonNull
  public final LinearLayout cardCommissionWallet;

  @NonNull
  public final LinearLayout cardEarningWallet;

  @NonNull
  public final LinearLayout cardPromoBanner;

  @NonNull
  public final FrameLayout cardPromoBannerContainer;

  @NonNull
  public final MaterialCardView cardPromoImageBanner;

  /**
   * Typed as View, so bind only checks that the id exists, not what kind of view it is.
   */
  @NonNull
  public final View dotBanner1;

  /**
   * Same as dotBanner1: a plain View that bind finds by its own id.
   */
  @NonNull
  public final View dotBanner2;

  @NonNull
  public final AppCompatImageView ivHomeBrandLogo;

  @NonNull
  public final AppCompatImageView ivPromoIcon;

  @NonNull
  public final AppCompatImageView ivPromoImageBanner;

  @NonNull
  public final AppCompatImageView ivUserAvatar;

  @NonNull
  public final LinearLayout layoutAdminSection;

  @NonNull
  public final LinearLayout layoutBannerDots;

  @NonNull
  public final LinearLayout layoutUserHeaderInfo;

  @NonNull
  public final ProgressBar progressBarHome;

  @NonNull
  public final LinearLayout quickAddBalance;

  @NonNull
  public final LinearLayout quickFundRequest;

  @NonNull
  public final LinearLayout quickMoneyTransfer;

  @NonNull
  public final LinearLayout quickPassbook;

  @NonNull
  public final LinearLayout quickTxnHistory;

  @NonNull
  public final LinearLayout serviceAccountOpening;

  @NonNull
  public final LinearLayout serviceBroadband;

  @NonNull
  public final LinearLayout serviceCableTv;

  @NonNull
  public final LinearLayout serviceCourier;

  @NonNull
  public final LinearLayout serviceCreditCard;

  @NonNull
  public final LinearLayout serviceDthRecharge;

  @NonNull
  public final LinearLayout serviceEducationFees;

  @NonNull
  public final LinearLayout serviceElectricityBill;

  @NonNull
  public final LinearLayout serviceFastag;

  @NonNull
  public final LinearLayout serviceGasBill;

  @NonNull
  public final LinearLayout serviceGovtApply;

  @NonNull
  public final LinearLayout serviceGovtList;

  @NonNull
  public final LinearLayout serviceInsurance;

  @NonNull
  public final LinearLayout serviceLandline;

  @NonNull
  public final LinearLayout serviceLoanEmi;

  @NonNull
  public final LinearLayout serviceLpgCylinder;

  @NonNull
  public final LinearLayout serviceMobileRecharge;

  @NonNull
  public final LinearLayout serviceMunicipalTax;

  @NonNull
  public final LinearLayout serviceNsdlPanApply;

  @NonNull
  public final LinearLayout serviceNsdlPanIncomplete;

  @NonNull
  public final LinearLayout serviceNsdlPanList;

  @NonNull
  public final LinearLayout servicePanFind;

  @NonNull
  public final LinearLayout serviceTax;

  @NonNull
  public final LinearLayout serviceWaterBill;

  /**
   * Holds the same object as rootView, because bind fills it by casting the root itself rather
   * than by an id lookup. Changes made through this field and through getRoot therefore act on one
   * view.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvBalanceCommission;

  @NonNull
  public final TextView tvBalanceMain;

  @NonNull
  public final TextView tvGreetingHello;

  @NonNull
  public final TextView tvGreetingName;

  @NonNull
  public final TextView tvHomeBrandName;

  @NonNull
  public final TextView tvNotifBadgeCount;

  @NonNull
  public final TextView tvPartnerId;

  @NonNull
  public final TextView tvPromoBadge;

  @NonNull
  public final TextView tvPromoSubtitle;

  @NonNull
  public final TextView tvPromoTitle;

  /**
   * Only bind calls this, passing the root first and then the views in the same order as the
   * fields are declared. Because many parameters share a type, swapping two LinearLayout or
   * TextView arguments would still compile but would attach the wrong views to the fields.
   */
  private FragmentHomeBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull MaterialButton btnAddMoneyQuick, @NonNull LinearLayout btnAdminCommissions,
      @NonNull LinearLayout btnAdminFundRequests, @NonNull LinearLayout btnAdminOfflinePan,
      @NonNull LinearLayout btnAdminPartners, @NonNull View btnCopyPartnerId,
      @NonNull MaterialButton btnExploreOffers, @NonNull FrameLayout btnHomeLanguage,
      @NonNull FrameLayout btnHomeNotification, @NonNull View btnHomeProfileAvatar,
      @NonNull View btnHomeQrScan, @NonNull FrameLayout btnHomeSupport,
      @NonNull MaterialButton btnSettleCommissionQuick, @NonNull TextView btnViewAllBanking,
      @NonNull TextView btnViewAllPan, @NonNull TextView btnViewAllRecharge,
      @NonNull LinearLayout cardCommissionWallet, @NonNull LinearLayout cardEarningWallet,
      @NonNull LinearLayout cardPromoBanner, @NonNull FrameLayout cardPromoBannerContainer,
      @NonNull MaterialCardView cardPromoImageBanner, @NonNull View dotBanner1,
      @NonNull View dotBanner2, @NonNull AppCompatImageView ivHomeBrandLogo,
      @NonNull AppCompatImageView ivPromoIcon, @NonNull AppCompatImageView ivPromoImageBanner,
      @NonNull AppCompatImageView ivUserAvatar, @NonNull LinearLayout layoutAdminSection,
      @NonNull LinearLayout layoutBannerDots, @NonNull LinearLayout layoutUserHeaderInfo,
      @NonNull ProgressBar progressBarHome, @NonNull LinearLayout quickAddBalance,
      @NonNull LinearLayout quickFundRequest, @NonNull LinearLayout quickMoneyTransfer,
      @NonNull LinearLayout quickPassbook, @NonNull LinearLayout quickTxnHistory,
      @NonNull LinearLayout serviceAccountOpening, @NonNull LinearLayout serviceBroadband,
      @NonNull LinearLayout serviceCableTv, @NonNull LinearLayout serviceCourier,
      @NonNull LinearLayout serviceCreditCard, @NonNull LinearLayout serviceDthRecharge,
      @NonNull LinearLayout serviceEducationFees, @NonNull LinearLayout serviceElectricityBill,
      @NonNull LinearLayout serviceFastag, @NonNull LinearLayout serviceGasBill,
      @NonNull LinearLayout serviceGovtApply, @NonNull LinearLayout serviceGovtList,
      @NonNull LinearLayout serviceInsurance, @NonNull LinearLayout serviceLandline,
      @NonNull LinearLayout serviceLoanEmi, @NonNull LinearLayout serviceLpgCylinder,
      @NonNull LinearLayout serviceMobileRecharge, @NonNull LinearLayout serviceMunicipalTax,
      @NonNull LinearLayout serviceNsdlPanApply, @NonNull LinearLayout serviceNsdlPanIncomplete,
      @NonNull LinearLayout serviceNsdlPanList, @NonNull LinearLayout servicePanFind,
      @NonNull LinearLayout serviceTax, @NonNull LinearLayout serviceWaterBill,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvBalanceCommission,
      @NonNull TextView tvBalanceMain, @NonNull TextView tvGreetingHello,
      @NonNull TextView tvGreetingName, @NonNull TextView tvHomeBrandName,
      @NonNull TextView tvNotifBadgeCount, @NonNull TextView tvPartnerId,
      @NonNull TextView tvPromoBadge, @NonNull TextView tvPromoSubtitle,
      @NonNull TextView tvPromoTitle) {
    // Assigns each argument to the field of the same name. No further checks happen here, since
    // bind has already rejected a null for every child it passes in.
    this.rootView = rootView;
    this.btnAddMoneyQuick = btnAddMoneyQuick;
    this.btnAdminCommissions = btnAdminCommissions;
    this.btnAdminFundRequests = btnAdminFundRequests;
    this.btnAdminOfflinePan = btnAdminOfflinePan;
    this.btnAdminPartners = btnAdminPartners;
    this.btnCopyPartnerId = btnCopyPartnerId;
    this.btnExploreOffers = btnExploreOffers;
    this.btnHomeLanguage = btnHomeLanguage;
    this.btnHomeNotification = btnHomeNotification;
    this.btnHomeProfileAvatar = btnHomeProfileAvatar;
    this.btnHomeQrScan = btnHomeQrScan;
    this.btnHomeSupport = btnHomeSupport;
    this.btnSettleCommissionQuick = btnSettleCommissionQuick;
    this.btnViewAllBanking = btnViewAllBanking;
    this.btnViewAllPan = btnViewAllPan;
    this.btnViewAllRecharge = btnViewAllRecharge;
    this.cardCommissionWallet = cardCommissionWallet;
    this.cardEarningWallet = cardEarningWallet;
    this.cardPromoBanner = cardPromoBanner;
    this.cardPromoBannerContainer = cardPromoBannerContainer;
    this.cardPromoImageBanner = cardPromoImageBanner;
    this.dotBanner1 = dotBanner1;
    this.dotBanner2 = dotBanner2;
    this.ivHomeBrandLogo = ivHomeBrandLogo;
    this.ivPromoIcon = ivPromoIcon;
    this.ivPromoImageBanner = ivPromoImageBanner;
    this.ivUserAvatar = ivUserAvatar;
    this.layoutAdminSection = layoutAdminSection;
    this.layoutBannerDots = layoutBannerDots;
    this.layoutUserHeaderInfo = layoutUserHeaderInfo;
    this.progressBarHome = progressBarHome;
    this.quickAddBalance = quickAddBalance;
    this.quickFundRequest = quickFundRequest;
    this.quickMoneyTransfer = quickMoneyTransfer;
    this.quickPassbook = quickPassbook;
    this.quickTxnHistory = quickTxnHistory;
    this.serviceAccountOpening = serviceAccountOpening;
    this.serviceBroadband = serviceBroadband;
    this.serviceCableTv = serviceCableTv;
    this.serviceCourier = serviceCourier;
    this.serviceCreditCard = serviceCreditCard;
    this.serviceDthRecharge = serviceDthRecharge;
    this.serviceEducationFees = serviceEducationFees;
    this.serviceElectricityBill = serviceElectricityBill;
    this.serviceFastag = serviceFastag;
    this.serviceGasBill = serviceGasBill;
    this.serviceGovtApply = serviceGovtApply;
    this.serviceGovtList = serviceGovtList;
    this.serviceInsurance = serviceInsurance;
    this.serviceLandline = serviceLandline;
    this.serviceLoanEmi = serviceLoanEmi;
    this.serviceLpgCylinder = serviceLpgCylinder;
    this.serviceMobileRecharge = serviceMobileRecharge;
    this.serviceMunicipalTax = serviceMunicipalTax;
    this.serviceNsdlPanApply = serviceNsdlPanApply;
    this.serviceNsdlPanIncomplete = serviceNsdlPanIncomplete;
    this.serviceNsdlPanList = serviceNsdlPanList;
    this.servicePanFind = servicePanFind;
    this.serviceTax = serviceTax;
    this.serviceWaterBill = serviceWaterBill;
    // Set from the same reference that is passed as rootView, so the two fields are identical.
    this.swipeRefresh = swipeRefresh;
    this.tvBalanceCommission = tvBalanceCommission;
    this.tvBalanceMain = tvBalanceMain;
    this.tvGreetingHello = tvGreetingHello;
    this.tvGreetingName = tvGreetingName;
    this.tvHomeBrandName = tvHomeBrandName;
    this.tvNotifBadgeCount = tvNotifBadgeCount;
    this.tvPartnerId = tvPartnerId;
    this.tvPromoBadge = tvPromoBadge;
    this.tvPromoSubtitle = tvPromoSubtitle;
    this.tvPromoTitle = tvPromoTitle;
  }

  /**
   * Required by ViewBinding. It returns the stored root narrowed to SwipeRefreshLayout, so callers
   * can use refresh methods without casting.
   */
  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Short form for a detached tree: no parent and no attaching. With a null parent, the inflater
   * has nothing to build layout params against, so the root's layout_ attributes take effect only
   * once a caller adds it to a container.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent may be null only when attachToParent is false. When attachToParent is true, the
   * parent is dereferenced directly below, so a null parent there throws a NullPointerException.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when the caller asks for it. Passing the
    // parent still lets the inflater build layout params for the root from it, while attaching is
    // left to the explicit step below.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // Attaching by hand rather than through the inflater keeps root pointing at the inflated
    // layout itself. That root is the view bind needs in order to cast it to SwipeRefreshLayout
    // and search its children.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so an inflated tree goes through exactly the same required-view
    // checks as a tree passed straight to bind.
    return bind(root);
  }

  /**
   * rootView must be the top of a tree inflated from the home layout. It is cast to
   * SwipeRefreshLayout, and every id below has to be found under it. Success returns a fully
   * populated holder. Failure throws a NullPointerException naming the first missing id, or a
   * ClassCastException if the root or a child has an unexpected class.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing child view.
    int id;
    // The labeled block gives one shared exit for all the lookups. Any break jumps straight to the
    // code after the block, where id still holds the value that failed. Only a complete run
    // reaches the return inside the block.
    missingId: {
      // Storing each id before its lookup is what lets the error path report it. Without this
      // step, the message would name whichever id had been looked up earlier.
      id = R.id.btn_add_money_quick;
      // findChildViewById searches below rootView and returns null when nothing matches. The
      // result is cast to the declared type on assignment, so a button id that points at some
      // other widget class fails here with a ClassCastException.
      MaterialButton btnAddMoneyQuick = ViewBindings.findChildViewById(rootView, id);
      if (btnAddMoneyQuick == null) {
        // Leaves the block at the first missing view. Lookups after it never run, so when several
        // ids are absent, only the earliest one in this sequence is reported.
        break missingId;
      }

      id = R.id.btn_admin_commissions;
      LinearLayout btnAdminCommissions = ViewBindings.findChildViewById(rootView, id);
      if (btnAdminCommissions == null) {
        break missingId;
      }

      id = R.id.btn_admin_fund_requests;
      LinearLayout btnAdminFundRequests = ViewBindings.findChildViewById(rootView, id);
      if (btnAdminFundRequests == null) {
        break missingId;
      }

      id = R.id.btn_admin_offline_pan;
      LinearLayout btnAdminOfflinePan = ViewBindings.findChildViewById(rootView, id);
      if (btnAdminOfflinePan == null) {
        break missingId;
      }

      id = R.id.btn_admin_partners;
      LinearLayout btnAdminPartners = ViewBindings.findChildViewById(rootView, id);
      if (btnAdminPartners == null) {
        break missingId;
      }

      id = R.id.btn_copy_partner_id;
      // The target type here is plain View, so any widget carrying this id passes. Only a missing
      // id can make this step fail.
      View btnCopyPartnerId = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyPartnerId == null) {
        break missingId;
      }

      id = R.id.btn_explore_offers;
      MaterialButton btnExploreOffers = ViewBindings.findChildViewById(rootView, id);
      if (btnExploreOffers == null) {
        break missingId;
      }

      id = R.id.btn_home_language;
      FrameLayout btnHomeLanguage = ViewBindings.findChildViewById(rootView, id);
      if (btnHomeLanguage == null) {
        break missingId;
      }

      id = R.id.btn_home_notification;
      FrameLayout btnHomeNotification = ViewBindings.findChildViewById(rootView, id);
      if (btnHomeNotification == null) {
        break missingId;
      }

      id = R.id.btn_home_profile_avatar;
      View btnHomeProfileAvatar = ViewBindings.findChildViewById(rootView, id);
      if (btnHomeProfileAvatar == null) {
        break missingId;
      }

      id = R.id.btn_home_qr_scan;
      View btnHomeQrScan = ViewBindings.findChildViewById(rootView, id);
      if (btnHomeQrScan == null) {
        break missingId;
      }

      id = R.id.btn_home_support;
      FrameLayout btnHomeSupport = ViewBindings.findChildViewById(rootView, id);
      if (btnHomeSupport == null) {
        break missingId;
      }

      id = R.id.btn_settle_commission_quick;
      MaterialButton btnSettleCommissionQuick = ViewBindings.findChildViewById(rootView, id);
      if (btnSettleCommissionQuick == null) {
        break missingId;
      }

      id = R.id.btn_view_all_banking;
      TextView btnViewAllBanking = ViewBindings.findChildViewById(rootView, id);
      if (btnViewAllBanking == null) {
        break missingId;
      }

      id = R.id.btn_view_all_pan;
      TextView btnViewAllPan = ViewBindings.findChildViewById(rootView, id);
      if (btnViewAllPan == null) {
        break missingId;
      }

      id = R.id.btn_view_all_recharge;
      TextView btnViewAllRecharge = ViewBindings.findChildViewById(rootView, id);
      if (btnViewAllRecharge == null) {
        break missingId;
      }

      id = R.id.card_commission_wallet;
      LinearLayout cardCommissionWallet = ViewBindings.findChildViewById(rootView, id);
      if (cardCommissionWallet == null) {
        break missingId;
      }

      id = R.id.card_earning_wallet;
      LinearLayout cardEarningWallet = ViewBindings.findChildViewById(rootView, id);
      if (cardEarningWallet == null) {
        break missingId;
      }

      id = R.id.card_promo_banner;
      LinearLayout cardPromoBanner = ViewBindings.findChildViewById(rootView, id);
      if (cardPromoBanner == null) {
        break missingId;
      }

      id = R.id.card_promo_banner_container;
      FrameLayout cardPromoBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardPromoBannerContainer == null) {
        break missingId;
      }

      id = R.id.card_promo_image_banner;
      // A MaterialCardView is required for this id. Other view classes carrying the id fail at the
      // assignment, before the null check.
      MaterialCardView cardPromoImageBanner = ViewBindings.findChildViewById(rootView, id);
      if (cardPromoImageBanner == null) {
        break missingId;
      }

      id = R.id.dot_banner_1;
      View dotBanner1 = ViewBindings.findChildViewById(rootView, id);
      if (dotBanner1 == null) {
        break missingId;
      }

      id = R.id.dot_banner_2;
      View dotBanner2 = ViewBindings.findChildViewById(rootView, id);
      if (dotBanner2 == null) {
        break missingId;
      }

      id = R.id.iv_home_brand_logo;
      AppCompatImageView ivHomeBrandLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeBrandLogo == null) {
        break missingId;
      }

      id = R.id.iv_promo_icon;
      AppCompatImageView ivPromoIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPromoIcon == null) {
        break missingId;
      }

      id = R.id.iv_promo_image_banner;
      AppCompatImageView ivPromoImageBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivPromoImageBanner == null) {
        break missingId;
      }

      id = R.id.iv_user_avatar;
      AppCompatImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.layout_admin_section;
      LinearLayout layoutAdminSection = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdminSection == null) {
        break missingId;
      }

      id = R.id.layout_banner_dots;
      LinearLayout layoutBannerDots = ViewBindings.findChildViewById(rootView, id);
      if (layoutBannerDots == null) {
        break missingId;
      }

      id = R.id.layout_user_header_info;
      LinearLayout layoutUserHeaderInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserHeaderInfo == null) {
        break missingId;
      }

      id = R.id.progress_bar_home;
      // The ProgressBar is required like every other child; the binding treats no view as
      // optional.
      ProgressBar progressBarHome = ViewBindings.findChildViewById(rootView, id);
      if (progressBarHome == null) {
        break missingId;
      }

      id = R.id.quick_add_balance;
      LinearLayout quickAddBalance = ViewBindings.findChildViewById(rootView, id);
      if (quickAddBalance == null) {
        break missingId;
      }

      id = R.id.quick_fund_request;
      LinearLayout quickFundRequest = ViewBindings.findChildViewById(rootView, id);
      if (quickFundRequest == null) {
        break missingId;
      }

      id = R.id.quick_money_transfer;
      LinearLayout quickMoneyTransfer = ViewBindings.findChildViewById(rootView, id);
      if (quickMoneyTransfer == null) {
        break missingId;
      }

      id = R.id.quick_passbook;
      LinearLayout quickPassbook = ViewBindings.findChildViewById(rootView, id);
      if (quickPassbook == null) {
        break missingId;
      }

      id = R.id.quick_txn_history;
      LinearLayout quickTxnHistory = ViewBindings.findChildViewById(rootView, id);
      if (quickTxnHistory == null) {
        break missingId;
      }

      id = R.id.service_account_opening;
      LinearLayout serviceAccountOpening = ViewBindings.findChildViewById(rootView, id);
      if (serviceAccountOpening == null) {
        break missingId;
      }

      id = R.id.service_broadband;
      LinearLayout serviceBroadband = ViewBindings.findChildViewById(rootView, id);
      if (serviceBroadband == null) {
        break missingId;
      }

      id = R.id.service_cable_tv;
      LinearLayout serviceCableTv = ViewBindings.findChildViewById(rootView, id);
      if (serviceCableTv == null) {
        break missingId;
      }

      id = R.id.service_courier;
      LinearLayout serviceCourier = ViewBindings.findChildViewById(rootView, id);
      if (serviceCourier == null) {
        break missingId;
      }

      id = R.id.service_credit_card;
      LinearLayout serviceCreditCard = ViewBindings.findChildViewById(rootView, id);
      if (serviceCreditCard == null) {
        break missingId;
      }

      id = R.id.service_dth_recharge;
      LinearLayout serviceDthRecharge = ViewBindings.findChildViewById(rootView, id);
      if (serviceDthRecharge == null) {
        break missingId;
      }

      id = R.id.service_education_fees;
      LinearLayout serviceEducationFees = ViewBindings.findChildViewById(rootView, id);
      if (serviceEducationFees == null) {
        break missingId;
      }

      id = R.id.service_electricity_bill;
      LinearLayout serviceElectricityBill = ViewBindings.findChildViewById(rootView, id);
      if (serviceElectricityBill == null) {
        break missingId;
      }

      id = R.id.service_fastag;
      LinearLayout serviceFastag = ViewBindings.findChildViewById(rootView, id);
      if (serviceFastag == null) {
        break missingId;
      }

      id = R.id.service_gas_bill;
      LinearLayout serviceGasBill = ViewBindings.findChildViewById(rootView, id);
      if (serviceGasBill == null) {
        break missingId;
      }

      id = R.id.service_govt_apply;
      LinearLayout serviceGovtApply = ViewBindings.findChildViewById(rootView, id);
      if (serviceGovtApply == null) {
        break missingId;
      }

      id = R.id.service_govt_list;
      LinearLayout serviceGovtList = ViewBindings.findChildViewById(rootView, id);
      if (serviceGovtList == null) {
        break missingId;
      }

      id = R.id.service_insurance;
      LinearLayout serviceInsurance = ViewBindings.findChildViewById(rootView, id);
      if (serviceInsurance == null) {
        break missingId;
      }

      id = R.id.service_landline;
      LinearLayout serviceLandline = ViewBindings.findChildViewById(rootView, id);
      if (serviceLandline == null) {
        break missingId;
      }

      id = R.id.service_loan_emi;
      LinearLayout serviceLoanEmi = ViewBindings.findChildViewById(rootView, id);
      if (serviceLoanEmi == null) {
        break missingId;
      }

      id = R.id.service_lpg_cylinder;
      LinearLayout serviceLpgCylinder = ViewBindings.findChildViewById(rootView, id);
      if (serviceLpgCylinder == null) {
        break missingId;
      }

      id = R.id.service_mobile_recharge;
      LinearLayout serviceMobileRecharge = ViewBindings.findChildViewById(rootView, id);
      if (serviceMobileRecharge == null) {
        break missingId;
      }

      id = R.id.service_municipal_tax;
      LinearLayout serviceMunicipalTax = ViewBindings.findChildViewById(rootView, id);
      if (serviceMunicipalTax == null) {
        break missingId;
      }

      id = R.id.service_nsdl_pan_apply;
      LinearLayout serviceNsdlPanApply = ViewBindings.findChildViewById(rootView, id);
      if (serviceNsdlPanApply == null) {
        break missingId;
      }

      id = R.id.service_nsdl_pan_incomplete;
      LinearLayout serviceNsdlPanIncomplete = ViewBindings.findChildViewById(rootView, id);
      if (serviceNsdlPanIncomplete == null) {
        break missingId;
      }

      id = R.id.service_nsdl_pan_list;
      LinearLayout serviceNsdlPanList = ViewBindings.findChildViewById(rootView, id);
      if (serviceNsdlPanList == null) {
        break missingId;
      }

      id = R.id.service_pan_find;
      LinearLayout servicePanFind = ViewBindings.findChildViewById(rootView, id);
      if (servicePanFind == null) {
        break missingId;
      }

      id = R.id.service_tax;
      LinearLayout serviceTax = ViewBindings.findChildViewById(rootView, id);
      if (serviceTax == null) {
        break missingId;
      }

      // Last LinearLayout lookup; its position sets where it falls among the candidates for the
      // reported missing id.
      id = R.id.service_water_bill;
      LinearLayout serviceWaterBill = ViewBindings.findChildViewById(rootView, id);
      if (serviceWaterBill == null) {
        break missingId;
      }

      // No lookup is needed for this field, because it is the root itself. The cast throws a
      // ClassCastException, not the missing-view error, when bind receives a root of any other
      // class, and it happens before the TextView lookups below run.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      // Lookups continue in field-declaration order after the root cast, so the TextView ids are
      // checked last.
      id = R.id.tv_balance_commission;
      TextView tvBalanceCommission = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceCommission == null) {
        break missingId;
      }

      id = R.id.tv_balance_main;
      TextView tvBalanceMain = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceMain == null) {
        break missingId;
      }

      id = R.id.tv_greeting_hello;
      TextView tvGreetingHello = ViewBindings.findChildViewById(rootView, id);
      if (tvGreetingHello == null) {
        break missingId;
      }

      id = R.id.tv_greeting_name;
      TextView tvGreetingName = ViewBindings.findChildViewById(rootView, id);
      if (tvGreetingName == null) {
        break missingId;
      }

      id = R.id.tv_home_brand_name;
      TextView tvHomeBrandName = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeBrandName == null) {
        break missingId;
      }

      id = R.id.tv_notif_badge_count;
      TextView tvNotifBadgeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifBadgeCount == null) {
        break missingId;
      }

      id = R.id.tv_partner_id;
      TextView tvPartnerId = ViewBindings.findChildViewById(rootView, id);
      if (tvPartnerId == null) {
        break missingId;
      }

      id = R.id.tv_promo_badge;
      TextView tvPromoBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvPromoBadge == null) {
        break missingId;
      }

      id = R.id.tv_promo_subtitle;
      TextView tvPromoSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPromoSubtitle == null) {
        break missingId;
      }

      // The final check. Once it passes, every required view has been found, and only the return
      // below remains inside the block.
      id = R.id.tv_promo_title;
      TextView tvPromoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPromoTitle == null) {
        break missingId;
      }

      // The root is cast again for the constructor's first parameter, so rootView and swipeRefresh
      // receive the same object. Arguments follow the declaration order of the fields, and this
      // return is the only way out of the block that does not go to the error path.
      return new FragmentHomeBinding((SwipeRefreshLayout) rootView, btnAddMoneyQuick,
          btnAdminCommissions, btnAdminFundRequests, btnAdminOfflinePan, btnAdminPartners,
          btnCopyPartnerId, btnExploreOffers, btnHomeLanguage, btnHomeNotification,
          btnHomeProfileAvatar, btnHomeQrScan, btnHomeSupport, btnSettleCommissionQuick,
          btnViewAllBanking, btnViewAllPan, btnViewAllRecharge, cardCommissionWallet,
          cardEarningWallet, cardPromoBanner, cardPromoBannerContainer, cardPromoImageBanner,
          dotBanner1, dotBanner2, ivHomeBrandLogo, ivPromoIcon, ivPromoImageBanner, ivUserAvatar,
          layoutAdminSection, layoutBannerDots, layoutUserHeaderInfo, progressBarHome,
          quickAddBalance, quickFundRequest, quickMoneyTransfer, quickPassbook, quickTxnHistory,
          serviceAccountOpening, serviceBroadband, serviceCableTv, serviceCourier, serviceCreditCard,
          serviceDthRecharge, serviceEducationFees, serviceElectricityBill, serviceFastag,
          serviceGasBill, serviceGovtApply, serviceGovtList, serviceInsurance, serviceLandline,
          serviceLoanEmi, serviceLpgCylinder, serviceMobileRecharge, serviceMunicipalTax,
          serviceNsdlPanApply, serviceNsdlPanIncomplete, serviceNsdlPanList, servicePanFind,
          serviceTax, serviceWaterBill, swipeRefresh, tvBalanceCommission, tvBalanceMain,
          tvGreetingHello, tvGreetingName, tvHomeBrandName, tvNotifBadgeCount, tvPartnerId,
          tvPromoBadge, tvPromoSubtitle, tvPromoTitle);
    }
    // Reached only by a break, so id holds the first id that failed. getResourceName turns the
    // number into a readable name in package:type/entry form. For example, if btn_explore_offers
    // is the first missing view, the name ends in id/btn_explore_offers.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails fast instead of returning a partly filled holder. This keeps every @NonNull field
    // non-null for callers, who can then use the fields without null checks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
