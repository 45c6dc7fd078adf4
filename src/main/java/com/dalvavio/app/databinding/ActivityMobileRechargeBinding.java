/*
 * Holds typed references to the views of the activity_mobile_recharge layout, so callers reach
 * them as fields instead of searching by ID. Either inflate overload builds the view tree from
 * R.layout.activity_mobile_recharge and hands its root to bind. bind looks up every required child
 * by ID and either returns a fully populated instance or throws, naming the first ID it could not
 * find. All fields are final and set once in the private constructor, so an instance exists only
 * when every lookup succeeded.
 */
package com.dalvavio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.dalvavio.app.R;

/**
 * Because every field is final, an instance stays tied to the one view tree it was bound to; a
 * fresh inflate or bind is needed for each new tree.
 */
public final class ActivityMobileRechargeBinding implements ViewBinding {
  /**
   * Root of the bound tree, exposed through getRoot. bind casts the passed view to RelativeLayout,
   * so the layout's top element must be one, or binding fails after all child lookups have
   * succeeded.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Public fields hold the view whose ID is the field name in snake case, for example btnBack from
   * R.id.btn_back. The declared type is what bind casts the lookup result to.
   */
  @NonNull
  public final AppCompatImageButton btnBack;

  @NonNull
  public final TextView btnBrowsePlans;

  @NonNull
  public final TextView btnChangeSummary;

  @NonNull
  public final AppCompatImageButton btnPickContact;

  @NonNull
  public final MaterialButton btnProceedToPay;

  @NonNull
  public final AppCompatImageButton btnRechargeHistory;

  @NonNull
  public final RelativeLayout btnSelectCircle;

  @NonNull
  public final MaterialButton btnTabPlans;

  @NonNull
  public final MaterialButton btnTabRoffer;

  @NonNull
  public final TextView btnViewMorePlans;

  @NonNull
  public final LinearLayout cardNumberLiveInfo;

  /**
   * The plan cards are looked up one by one by fixed IDs, so each must exist in the layout even if
   * a caller hides it; removing one from the XML makes bind throw.
   */
  @NonNull
  public final LinearLayout cardPlan199;

  @NonNull
  public final LinearLayout cardPlan249;

  @NonNull
  public final LinearLayout cardPlan299;

  @NonNull
  public final LinearLayout cardPlan399;

  @NonNull
  public final LinearLayout cardPlan666;

  /**
   * The same rule holds for the operator chips: all five are required IDs.
   */
  @NonNull
  public final TextView chipOpAirtel;

  @NonNull
  public final TextView chipOpBsnl;

  @NonNull
  public final TextView chipOpJio;

  @NonNull
  public final TextView chipOpMore;

  @NonNull
  public final TextView chipOpVi;

  @NonNull
  public final LinearLayout containerQuickPlans;

  /**
   * The two EditText fields are the only editable views held here; the binding keeps no copy of
   * their text, so callers read it from the views directly.
   */
  @NonNull
  public final EditText etMobileNumber;

  @NonNull
  public final EditText etRechargeAmount;

  @NonNull
  public final LinearLayout layoutBottomPay;

  @NonNull
  public final LinearLayout layoutDetectStatus;

  @NonNull
  public final RelativeLayout layoutHeader;

  @NonNull
  public final LinearLayout layoutOperatorChips;

  /**
   * Only the container reference is held; the binding neither adds nor removes its children, so
   * rows inserted at runtime are managed by the caller.
   */
  @NonNull
  public final LinearLayout llDynamicPlansContainer;

  @NonNull
  public final LinearLayout llPlansLoading;

  /**
   * Showing or hiding this ProgressBar is left to the caller; the binding sets no visibility.
   */
  @NonNull
  public final ProgressBar pbDetectOperator;

  @NonNull
  public final TextView tvDetectedOperatorInfo;

  @NonNull
  public final TextView tvInfoLastRecharge;

  @NonNull
  public final TextView tvInfoLastRechargeDate;

  @NonNull
  public final TextView tvInfoPlanExpiry;

  @NonNull
  public final TextView tvInfoPlanIncoming;

  @NonNull
  public final TextView tvLiveSimOperatorBadge;

  @NonNull
  public final TextView tvLiveSimTitle;

  @NonNull
  public final TextView tvPlansLoadingMsg;

  @NonNull
  public final TextView tvRupeeSymbol;

  @NonNull
  public final TextView tvSelectedCircle;

  /**
   * The summary text views hold whatever text the caller sets; this class does not link them to
   * the EditText fields.
   */
  @NonNull
  public final TextView tvSummaryMobile;

  @NonNull
  public final TextView tvSummaryOperator;

  @NonNull
  public final TextView tvSummaryRechargeAmt;

  @NonNull
  public final TextView tvSummaryTotalAmt;

  /**
   * Private, so instances come only from bind, which has already checked that each argument is
   * non-null and of the declared type. The argument order must match bind's constructor call: many
   * parameters share a type, so a swapped pair would still compile.
   */
  private ActivityMobileRechargeBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageButton btnBack, @NonNull TextView btnBrowsePlans,
      @NonNull TextView btnChangeSummary, @NonNull AppCompatImageButton btnPickContact,
      @NonNull MaterialButton btnProceedToPay, @NonNull AppCompatImageButton btnRechargeHistory,
      @NonNull RelativeLayout btnSelectCircle, @NonNull MaterialButton btnTabPlans,
      @NonNull MaterialButton btnTabRoffer, @NonNull TextView btnViewMorePlans,
      @NonNull LinearLayout cardNumberLiveInfo, @NonNull LinearLayout cardPlan199,
      @NonNull LinearLayout cardPlan249, @NonNull LinearLayout cardPlan299,
      @NonNull LinearLayout cardPlan399, @NonNull LinearLayout cardPlan666,
      @NonNull TextView chipOpAirtel, @NonNull TextView chipOpBsnl, @NonNull TextView chipOpJio,
      @NonNull TextView chipOpMore, @NonNull TextView chipOpVi,
      @NonNull LinearLayout containerQuickPlans, @NonNull EditText etMobileNumber,
      @NonNull EditText etRechargeAmount, @NonNull LinearLayout layoutBottomPay,
      @NonNull LinearLayout layoutDetectStatus, @NonNull RelativeLayout layoutHeader,
      @NonNull LinearLayout layoutOperatorChips, @NonNull LinearLayout llDynamicPlansContainer,
      @NonNull LinearLayout llPlansLoading, @NonNull ProgressBar pbDetectOperator,
      @NonNull TextView tvDetectedOperatorInfo, @NonNull TextView tvInfoLastRecharge,
      @NonNull TextView tvInfoLastRechargeDate, @NonNull TextView tvInfoPlanExpiry,
      @NonNull TextView tvInfoPlanIncoming, @NonNull TextView tvLiveSimOperatorBadge,
      @NonNull TextView tvLiveSimTitle, @NonNull TextView tvPlansLoadingMsg,
      @NonNull TextView tvRupeeSymbol, @NonNull TextView tvSelectedCircle,
      @NonNull TextView tvSummaryMobile, @NonNull TextView tvSummaryOperator,
      @NonNull TextView tvSummaryRechargeAmt, @NonNull TextView tvSummaryTotalAmt) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnBrowsePlans = btnBrowsePlans;
    this.btnChangeSummary = btnChangeSummary;
    this.btnPickContact = btnPickContact;
    this.btnProceedToPay = btnProceedToPay;
    this.btnRechargeHistory = btnRechargeHistory;
    this.btnSelectCircle = btnSelectCircle;
    this.btnTabPlans = btnTabPlans;
    this.btnTabRoffer = btnTabRoffer;
    this.btnViewMorePlans = btnViewMorePlans;
    this.cardNumberLiveInfo = cardNumberLiveInfo;
    this.cardPlan199 = cardPlan199;
    this.cardPlan249 = cardPlan249;
    this.cardPlan299 = cardPlan299;
    this.cardPlan399 = cardPlan399;
    this.cardPlan666 = cardPlan666;
    this.chipOpAirtel = chipOpAirtel;
    this.chipOpBsnl = chipOpBsnl;
    this.chipOpJio = chipOpJio;
    this.chipOpMore = chipOpMore;
    this.chipOpVi = chipOpVi;
    this.containerQuickPlans = containerQuickPlans;
    this.etMobileNumber = etMobileNumber;
    this.etRechargeAmount = etRechargeAmount;
    this.layoutBottomPay = layoutBottomPay;
    this.layoutDetectStatus = layoutDetectStatus;
    this.layoutHeader = layoutHeader;
    this.layoutOperatorChips = layoutOperatorChips;
    this.llDynamicPlansContainer = llDynamicPlansContainer;
    this.llPlansLoading = llPlansLoading;
    this.pbDetectOperator = pbDetectOperator;
    this.tvDetectedOperatorInfo = tvDetectedOperatorInfo;
    this.tvInfoLastRecharge = tvInfoLastRecharge;
    this.tvInfoLastRechargeDate = tvInfoLastRechargeDate;
    this.tvInfoPlanExpiry = tvInfoPlanExpiry;
    this.tvInfoPlanIncoming = tvInfoPlanIncoming;
    this.tvLiveSimOperatorBadge = tvLiveSimOperatorBadge;
    this.tvLiveSimTitle = tvLiveSimTitle;
    this.tvPlansLoadingMsg = tvPlansLoadingMsg;
    this.tvRupeeSymbol = tvRupeeSymbol;
    this.tvSelectedCircle = tvSelectedCircle;
    this.tvSummaryMobile = tvSummaryMobile;
    this.tvSummaryOperator = tvSummaryOperator;
    this.tvSummaryRechargeAmt = tvSummaryRechargeAmt;
    this.tvSummaryTotalAmt = tvSummaryTotalAmt;
  }

  /**
   * Returns the same RelativeLayout that was passed to bind, typed more narrowly than the View the
   * ViewBinding interface requires.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the returned root has no parent yet and the
   * caller must place it, for example as an activity's content view.
   */
  @NonNull
  public static ActivityMobileRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent true needs a non-null parent: parent.addView is called directly, so a
   * null parent throws NullPointerException.
   */
  @NonNull
  public static ActivityMobileRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the inflated root, not the parent, comes back and can
    // go to bind. A given parent still supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_mobile_recharge, parent, false);
    // Attaching by hand after inflation adds the root as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    // A layout mismatch surfaces here as bind's exception, after the root was already added to the
    // parent when attachToParent was true.
    return bind(root);
  }

  @NonNull
  public static ActivityMobileRechargeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block sends every failed lookup to one error path. id always holds the last ID
    // tried, so after a break it names exactly the missing view.
    missingId: {
      id = R.id.btn_back;
      // findChildViewById searches below rootView rather than matching rootView itself. The
      // generic result is cast to the variable's type on assignment, so a view with the right ID
      // but another class throws ClassCastException instead of yielding null.
      AppCompatImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      // Null means the layout lacks this ID under the root. The break skips every later lookup, so
      // only the first missing ID in this order is reported.
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_browse_plans;
      TextView btnBrowsePlans = ViewBindings.findChildViewById(rootView, id);
      if (btnBrowsePlans == null) {
        break missingId;
      }

      id = R.id.btn_change_summary;
      TextView btnChangeSummary = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeSummary == null) {
        break missingId;
      }

      id = R.id.btn_pick_contact;
      AppCompatImageButton btnPickContact = ViewBindings.findChildViewById(rootView, id);
      if (btnPickContact == null) {
        break missingId;
      }

      id = R.id.btn_proceed_to_pay;
      MaterialButton btnProceedToPay = ViewBindings.findChildViewById(rootView, id);
      if (btnProceedToPay == null) {
        break missingId;
      }

      id = R.id.btn_recharge_history;
      AppCompatImageButton btnRechargeHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnRechargeHistory == null) {
        break missingId;
      }

      id = R.id.btn_select_circle;
      RelativeLayout btnSelectCircle = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectCircle == null) {
        break missingId;
      }

      id = R.id.btn_tab_plans;
      MaterialButton btnTabPlans = ViewBindings.findChildViewById(rootView, id);
      if (btnTabPlans == null) {
        break missingId;
      }

      id = R.id.btn_tab_roffer;
      MaterialButton btnTabRoffer = ViewBindings.findChildViewById(rootView, id);
      if (btnTabRoffer == null) {
        break missingId;
      }

      id = R.id.btn_view_more_plans;
      TextView btnViewMorePlans = ViewBindings.findChildViewById(rootView, id);
      if (btnViewMorePlans == null) {
        break missingId;
      }

      id = R.id.card_number_live_info;
      LinearLayout cardNumberLiveInfo = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberLiveInfo == null) {
        break missingId;
      }

      // Lookups run in field declaration order; reordering them changes which ID is reported when
      // several are missing, but not the result when all are present.
      id = R.id.card_plan_199;
      LinearLayout cardPlan199 = ViewBindings.findChildViewById(rootView, id);
      if (cardPlan199 == null) {
        break missingId;
      }

      id = R.id.card_plan_249;
      LinearLayout cardPlan249 = ViewBindings.findChildViewById(rootView, id);
      if (cardPlan249 == null) {
        break missingId;
      }

      id = R.id.card_plan_299;
      LinearLayout cardPlan299 = ViewBindings.findChildViewById(rootView, id);
      if (cardPlan299 == null) {
        break missingId;
      }

      id = R.id.card_plan_399;
      LinearLayout cardPlan399 = ViewBindings.findChildViewById(rootView, id);
      if (cardPlan399 == null) {
        break missingId;
      }

      id = R.id.card_plan_666;
      LinearLayout cardPlan666 = ViewBindings.findChildViewById(rootView, id);
      if (cardPlan666 == null) {
        break missingId;
      }

      id = R.id.chip_op_airtel;
      TextView chipOpAirtel = ViewBindings.findChildViewById(rootView, id);
      if (chipOpAirtel == null) {
        break missingId;
      }

      id = R.id.chip_op_bsnl;
      TextView chipOpBsnl = ViewBindings.findChildViewById(rootView, id);
      if (chipOpBsnl == null) {
        break missingId;
      }

      id = R.id.chip_op_jio;
      TextView chipOpJio = ViewBindings.findChildViewById(rootView, id);
      if (chipOpJio == null) {
        break missingId;
      }

      id = R.id.chip_op_more;
      TextView chipOpMore = ViewBindings.findChildViewById(rootView, id);
      if (chipOpMore == null) {
        break missingId;
      }

      id = R.id.chip_op_vi;
      TextView chipOpVi = ViewBindings.findChildViewById(rootView, id);
      if (chipOpVi == null) {
        break missingId;
      }

      id = R.id.container_quick_plans;
      LinearLayout containerQuickPlans = ViewBindings.findChildViewById(rootView, id);
      if (containerQuickPlans == null) {
        break missingId;
      }

      id = R.id.et_mobile_number;
      EditText etMobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (etMobileNumber == null) {
        break missingId;
      }

      id = R.id.et_recharge_amount;
      EditText etRechargeAmount = ViewBindings.findChildViewById(rootView, id);
      if (etRechargeAmount == null) {
        break missingId;
      }

      id = R.id.layout_bottom_pay;
      LinearLayout layoutBottomPay = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomPay == null) {
        break missingId;
      }

      id = R.id.layout_detect_status;
      LinearLayout layoutDetectStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetectStatus == null) {
        break missingId;
      }

      id = R.id.layout_header;
      RelativeLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.layout_operator_chips;
      LinearLayout layoutOperatorChips = ViewBindings.findChildViewById(rootView, id);
      if (layoutOperatorChips == null) {
        break missingId;
      }

      id = R.id.ll_dynamic_plans_container;
      LinearLayout llDynamicPlansContainer = ViewBindings.findChildViewById(rootView, id);
      if (llDynamicPlansContainer == null) {
        break missingId;
      }

      id = R.id.ll_plans_loading;
      LinearLayout llPlansLoading = ViewBindings.findChildViewById(rootView, id);
      if (llPlansLoading == null) {
        break missingId;
      }

      id = R.id.pb_detect_operator;
      ProgressBar pbDetectOperator = ViewBindings.findChildViewById(rootView, id);
      if (pbDetectOperator == null) {
        break missingId;
      }

      id = R.id.tv_detected_operator_info;
      TextView tvDetectedOperatorInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvDetectedOperatorInfo == null) {
        break missingId;
      }

      id = R.id.tv_info_last_recharge;
      TextView tvInfoLastRecharge = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoLastRecharge == null) {
        break missingId;
      }

      id = R.id.tv_info_last_recharge_date;
      TextView tvInfoLastRechargeDate = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoLastRechargeDate == null) {
        break missingId;
      }

      id = R.id.tv_info_plan_expiry;
      TextView tvInfoPlanExpiry = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoPlanExpiry == null) {
        break missingId;
      }

      id = R.id.tv_info_plan_incoming;
      TextView tvInfoPlanIncoming = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoPlanIncoming == null) {
        break missingId;
      }

      id = R.id.tv_live_sim_operator_badge;
      TextView tvLiveSimOperatorBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveSimOperatorBadge == null) {
        break missingId;
      }

      id = R.id.tv_live_sim_title;
      TextView tvLiveSimTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveSimTitle == null) {
        break missingId;
      }

      id = R.id.tv_plans_loading_msg;
      TextView tvPlansLoadingMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvPlansLoadingMsg == null) {
        break missingId;
      }

      // Example: if tv_rupee_symbol were absent, every lookup above succeeds, id is left as
      // R.id.tv_rupee_symbol, and the break fires. The message then ends with that ID's resource
      // name in package:id/tv_rupee_symbol form.
      id = R.id.tv_rupee_symbol;
      TextView tvRupeeSymbol = ViewBindings.findChildViewById(rootView, id);
      if (tvRupeeSymbol == null) {
        break missingId;
      }

      id = R.id.tv_selected_circle;
      TextView tvSelectedCircle = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedCircle == null) {
        break missingId;
      }

      id = R.id.tv_summary_mobile;
      TextView tvSummaryMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryMobile == null) {
        break missingId;
      }

      id = R.id.tv_summary_operator;
      TextView tvSummaryOperator = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryOperator == null) {
        break missingId;
      }

      id = R.id.tv_summary_recharge_amt;
      TextView tvSummaryRechargeAmt = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryRechargeAmt == null) {
        break missingId;
      }

      id = R.id.tv_summary_total_amt;
      TextView tvSummaryTotalAmt = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryTotalAmt == null) {
        break missingId;
      }

      // Reached only when no lookup broke out, so every argument is non-null. The RelativeLayout
      // cast is the last check.
      return new ActivityMobileRechargeBinding((RelativeLayout) rootView, btnBack, btnBrowsePlans,
          btnChangeSummary, btnPickContact, btnProceedToPay, btnRechargeHistory, btnSelectCircle,
          btnTabPlans, btnTabRoffer, btnViewMorePlans, cardNumberLiveInfo, cardPlan199, cardPlan249,
          cardPlan299, cardPlan399, cardPlan666, chipOpAirtel, chipOpBsnl, chipOpJio, chipOpMore,
          chipOpVi, containerQuickPlans, etMobileNumber, etRechargeAmount, layoutBottomPay,
          layoutDetectStatus, layoutHeader, layoutOperatorChips, llDynamicPlansContainer,
          llPlansLoading, pbDetectOperator, tvDetectedOperatorInfo, tvInfoLastRecharge,
          tvInfoLastRechargeDate, tvInfoPlanExpiry, tvInfoPlanIncoming, tvLiveSimOperatorBadge,
          tvLiveSimTitle, tvPlansLoadingMsg, tvRupeeSymbol, tvSelectedCircle, tvSummaryMobile,
          tvSummaryOperator, tvSummaryRechargeAmt, tvSummaryTotalAmt);
    }
    // Runs only after a break. getResourceName turns the numeric id into its full resource name,
    // so the message names the XML ID rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind or inflate never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
