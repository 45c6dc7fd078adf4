/*
 * Binds the activity_dth_recharge layout, whose root must be a RelativeLayout, to typed final
 * fields so callers reach its views without their own id lookups. Either inflate method builds the
 * view tree and hands it to bind, or a caller passes an already inflated root to bind directly.
 * bind looks up each exposed view by id in a fixed order and either builds the object through the
 * private constructor or throws at the first id it cannot find. The fields are set once in the
 * constructor and never reassigned, so one instance stays tied to one view tree.
 */
package com.dalvavio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.dalvavio.app.R;

public final class ActivityDthRechargeBinding implements ViewBinding {
  /**
   * Exposed through getRoot; typed as RelativeLayout because bind casts the passed root to that
   * class before constructing, so a root of another class fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageButton btnBack;

  /**
   * Despite its prefix this is held as a plain TextView, so any click handling is attached through
   * the View listener methods rather than a button API.
   */
  @NonNull
  public final TextView btnChangeDthSummary;

  @NonNull
  public final AppCompatImageButton btnDthHistory;

  @NonNull
  public final MaterialButton btnDthProceedPay;

  @NonNull
  public final AppCompatImageButton btnPickContact;

  /**
   * Also a container, not a Button: the plan dropdown is a RelativeLayout, so a caller that makes
   * it clickable does so on the layout itself.
   */
  @NonNull
  public final RelativeLayout btnSelectPlanDropdown;

  @NonNull
  public final MaterialButton btnUseMonthlyRecharge;

  /**
   * The five chip fields are plain TextViews grouped under layoutDthChips; any selected state has
   * to be kept by the caller, since nothing here tracks which one is chosen.
   */
  @NonNull
  public final TextView chipDthAirtel;

  @NonNull
  public final TextView chipDthD2h;

  @NonNull
  public final TextView chipDthDishtv;

  @NonNull
  public final TextView chipDthSundirect;

  @NonNull
  public final TextView chipDthTataplay;

  /**
   * Amount input; whatever text it holds is unvalidated here, so parsing and range checks belong
   * to the caller.
   */
  @NonNull
  public final EditText etDthAmount;

  /**
   * Number input for the connection; which kind of number it means is decided by the radio buttons
   * in rgConnectionType, not by this field.
   */
  @NonNull
  public final EditText etDthNumber;

  @NonNull
  public final LinearLayout layoutBottomPay;

  @NonNull
  public final LinearLayout layoutDthChips;

  /**
   * A MaterialCardView rather than a LinearLayout, so card styling calls are available on this one
   * container.
   */
  @NonNull
  public final MaterialCardView layoutDthCustomerInfo;

  @NonNull
  public final LinearLayout layoutDthDetectStatus;

  @NonNull
  public final RelativeLayout layoutHeader;

  /**
   * Container that callers fill with plan rows at run time; it is found by id like the others, so
   * it must exist in the layout even when empty.
   */
  @NonNull
  public final LinearLayout llDthPlansContainer;

  /**
   * Two separate progress bars let detection and plan loading show progress independently of each
   * other.
   */
  @NonNull
  public final ProgressBar pbDthDetect;

  @NonNull
  public final ProgressBar pbDthPlans;

  @NonNull
  public final RadioButton rbRegisteredMobile;

  @NonNull
  public final RadioButton rbSubscriberId;

  /**
   * Parent of rbRegisteredMobile and rbSubscriberId; the group, not this class, keeps them
   * mutually exclusive.
   */
  @NonNull
  public final RadioGroup rgConnectionType;

  @NonNull
  public final TextView tvConnectionLabel;

  /**
   * Currency symbol beside the amount input; bound like every other view, so removing it from the
   * layout makes bind throw.
   */
  @NonNull
  public final TextView tvCurrencySymbol;

  @NonNull
  public final TextView tvDthCustomerBalance;

  @NonNull
  public final TextView tvDthCustomerDueDate;

  @NonNull
  public final TextView tvDthCustomerMonthly;

  @NonNull
  public final TextView tvDthCustomerName;

  @NonNull
  public final TextView tvDthCustomerPlan;

  @NonNull
  public final TextView tvDthDetectedOperatorInfo;

  @NonNull
  public final TextView tvDthInfoStatusBadge;

  /**
   * Shows the name of the chosen plan inside btnSelectPlanDropdown's area; the class itself never
   * writes to it.
   */
  @NonNull
  public final TextView tvSelectedPlanName;

  /**
   * The four summary views are separate TextViews, so a caller updating the summary must set each
   * one.
   */
  @NonNull
  public final TextView tvSummaryDthNumber;

  @NonNull
  public final TextView tvSummaryDthOp;

  @NonNull
  public final TextView tvSummaryDthPlanAmt;

  @NonNull
  public final TextView tvSummaryDthTotalAmt;

  private ActivityDthRechargeBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageButton btnBack, @NonNull TextView btnChangeDthSummary,
      @NonNull AppCompatImageButton btnDthHistory, @NonNull MaterialButton btnDthProceedPay,
      @NonNull AppCompatImageButton btnPickContact, @NonNull RelativeLayout btnSelectPlanDropdown,
      @NonNull MaterialButton btnUseMonthlyRecharge, @NonNull TextView chipDthAirtel,
      @NonNull TextView chipDthD2h, @NonNull TextView chipDthDishtv,
      @NonNull TextView chipDthSundirect, @NonNull TextView chipDthTataplay,
      @NonNull EditText etDthAmount, @NonNull EditText etDthNumber,
      @NonNull LinearLayout layoutBottomPay, @NonNull LinearLayout layoutDthChips,
      @NonNull MaterialCardView layoutDthCustomerInfo, @NonNull LinearLayout layoutDthDetectStatus,
      @NonNull RelativeLayout layoutHeader, @NonNull LinearLayout llDthPlansContainer,
      @NonNull ProgressBar pbDthDetect, @NonNull ProgressBar pbDthPlans,
      @NonNull RadioButton rbRegisteredMobile, @NonNull RadioButton rbSubscriberId,
      @NonNull RadioGroup rgConnectionType, @NonNull TextView tvConnectionLabel,
      @NonNull TextView tvCurrencySymbol, @NonNull TextView tvDthCustomerBalance,
      @NonNull TextView tvDthCustomerDueDate, @NonNull TextView tvDthCustomerMonthly,
      @NonNull TextView tvDthCustomerName, @NonNull TextView tvDthCustomerPlan,
      @NonNull TextView tvDthDetectedOperatorInfo, @NonNull TextView tvDthInfoStatusBadge,
      @NonNull TextView tvSelectedPlanName, @NonNull TextView tvSummaryDthNumber,
      @NonNull TextView tvSummaryDthOp, @NonNull TextView tvSummaryDthPlanAmt,
      @NonNull TextView tvSummaryDthTotalAmt) {
    // Plain reference assignments: the binding holds the same view objects that live in the tree,
    // so changes through a field show on screen.
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnChangeDthSummary = btnChangeDthSummary;
    this.btnDthHistory = btnDthHistory;
    this.btnDthProceedPay = btnDthProceedPay;
    this.btnPickContact = btnPickContact;
    this.btnSelectPlanDropdown = btnSelectPlanDropdown;
    this.btnUseMonthlyRecharge = btnUseMonthlyRecharge;
    this.chipDthAirtel = chipDthAirtel;
    this.chipDthD2h = chipDthD2h;
    this.chipDthDishtv = chipDthDishtv;
    this.chipDthSundirect = chipDthSundirect;
    this.chipDthTataplay = chipDthTataplay;
    this.etDthAmount = etDthAmount;
    this.etDthNumber = etDthNumber;
    this.layoutBottomPay = layoutBottomPay;
    this.layoutDthChips = layoutDthChips;
    this.layoutDthCustomerInfo = layoutDthCustomerInfo;
    this.layoutDthDetectStatus = layoutDthDetectStatus;
    this.layoutHeader = layoutHeader;
    this.llDthPlansContainer = llDthPlansContainer;
    this.pbDthDetect = pbDthDetect;
    this.pbDthPlans = pbDthPlans;
    this.rbRegisteredMobile = rbRegisteredMobile;
    this.rbSubscriberId = rbSubscriberId;
    this.rgConnectionType = rgConnectionType;
    this.tvConnectionLabel = tvConnectionLabel;
    this.tvCurrencySymbol = tvCurrencySymbol;
    this.tvDthCustomerBalance = tvDthCustomerBalance;
    this.tvDthCustomerDueDate = tvDthCustomerDueDate;
    this.tvDthCustomerMonthly = tvDthCustomerMonthly;
    this.tvDthCustomerName = tvDthCustomerName;
    this.tvDthCustomerPlan = tvDthCustomerPlan;
    this.tvDthDetectedOperatorInfo = tvDthDetectedOperatorInfo;
    this.tvDthInfoStatusBadge = tvDthInfoStatusBadge;
    this.tvSelectedPlanName = tvSelectedPlanName;
    this.tvSummaryDthNumber = tvSummaryDthNumber;
    this.tvSummaryDthOp = tvSummaryDthOp;
    this.tvSummaryDthPlanAmt = tvSummaryDthPlanAmt;
    this.tvSummaryDthTotalAmt = tvSummaryDthTotalAmt;
  }

  /**
   * Returns the same view bind received, on every call, which is what an activity passes to
   * setContentView.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflated root gets no layout params from a container, so its own layout_
   * attributes are not applied until something adds it to a parent.
   */
  @NonNull
  public static ActivityDthRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because the root is added to it with
   * addView directly.
   */
  @NonNull
  public static ActivityDthRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the parent is passed only so the inflater can build layout
    // params for the root, and attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_dth_recharge, parent, false);
    // Attaching before bind means the caller's parent already holds the tree even if bind then
    // throws for a missing view.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups run on the inflated root either way, so inflate and a direct bind call fail in the
    // same way on a layout without a required id.
    return bind(root);
  }

  /**
   * rootView is searched below itself for each id, and must be a RelativeLayout for the final
   * cast; on any missing id no object is returned.
   */
  @NonNull
  public static ActivityDthRechargeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting the id last looked up.
    int id;
    // id is declared outside the labeled block so that after a break it still holds the id that
    // failed; for example, with btn_back present and btn_change_dth_summary absent, id equals
    // R.id.btn_change_dth_summary when control reaches the throw.
    missingId: {
      id = R.id.btn_back;
      // The order of these lookups decides which id is reported when several are missing: only the
      // first missing one in this sequence is named.
      AppCompatImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_change_dth_summary;
      TextView btnChangeDthSummary = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeDthSummary == null) {
        break missingId;
      }

      id = R.id.btn_dth_history;
      AppCompatImageButton btnDthHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnDthHistory == null) {
        break missingId;
      }

      id = R.id.btn_dth_proceed_pay;
      MaterialButton btnDthProceedPay = ViewBindings.findChildViewById(rootView, id);
      if (btnDthProceedPay == null) {
        break missingId;
      }

      id = R.id.btn_pick_contact;
      AppCompatImageButton btnPickContact = ViewBindings.findChildViewById(rootView, id);
      if (btnPickContact == null) {
        break missingId;
      }

      id = R.id.btn_select_plan_dropdown;
      RelativeLayout btnSelectPlanDropdown = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectPlanDropdown == null) {
        break missingId;
      }

      id = R.id.btn_use_monthly_recharge;
      MaterialButton btnUseMonthlyRecharge = ViewBindings.findChildViewById(rootView, id);
      if (btnUseMonthlyRecharge == null) {
        break missingId;
      }

      // Each typed local asks the lookup for the type on the left, so a view that exists under
      // this id but is of another class fails with a ClassCastException instead of the
      // missing-view error.
      id = R.id.chip_dth_airtel;
      TextView chipDthAirtel = ViewBindings.findChildViewById(rootView, id);
      if (chipDthAirtel == null) {
        break missingId;
      }

      id = R.id.chip_dth_d2h;
      TextView chipDthD2h = ViewBindings.findChildViewById(rootView, id);
      if (chipDthD2h == null) {
        break missingId;
      }

      id = R.id.chip_dth_dishtv;
      TextView chipDthDishtv = ViewBindings.findChildViewById(rootView, id);
      if (chipDthDishtv == null) {
        break missingId;
      }

      id = R.id.chip_dth_sundirect;
      TextView chipDthSundirect = ViewBindings.findChildViewById(rootView, id);
      if (chipDthSundirect == null) {
        break missingId;
      }

      id = R.id.chip_dth_tataplay;
      TextView chipDthTataplay = ViewBindings.findChildViewById(rootView, id);
      if (chipDthTataplay == null) {
        break missingId;
      }

      // Input fields are checked like any other view; an EditText absent from the layout stops
      // binding here before any later lookup runs.
      id = R.id.et_dth_amount;
      EditText etDthAmount = ViewBindings.findChildViewById(rootView, id);
      if (etDthAmount == null) {
        break missingId;
      }

      id = R.id.et_dth_number;
      EditText etDthNumber = ViewBindings.findChildViewById(rootView, id);
      if (etDthNumber == null) {
        break missingId;
      }

      id = R.id.layout_bottom_pay;
      LinearLayout layoutBottomPay = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomPay == null) {
        break missingId;
      }

      id = R.id.layout_dth_chips;
      LinearLayout layoutDthChips = ViewBindings.findChildViewById(rootView, id);
      if (layoutDthChips == null) {
        break missingId;
      }

      // The card is looked up by id as a MaterialCardView, so the layout must declare it with that
      // class or a subclass.
      id = R.id.layout_dth_customer_info;
      MaterialCardView layoutDthCustomerInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutDthCustomerInfo == null) {
        break missingId;
      }

      id = R.id.layout_dth_detect_status;
      LinearLayout layoutDthDetectStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutDthDetectStatus == null) {
        break missingId;
      }

      id = R.id.layout_header;
      RelativeLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.ll_dth_plans_container;
      LinearLayout llDthPlansContainer = ViewBindings.findChildViewById(rootView, id);
      if (llDthPlansContainer == null) {
        break missingId;
      }

      id = R.id.pb_dth_detect;
      ProgressBar pbDthDetect = ViewBindings.findChildViewById(rootView, id);
      if (pbDthDetect == null) {
        break missingId;
      }

      id = R.id.pb_dth_plans;
      ProgressBar pbDthPlans = ViewBindings.findChildViewById(rootView, id);
      if (pbDthPlans == null) {
        break missingId;
      }

      // Both radio buttons and their group are looked up on their own ids, so each needs its own
      // id in the layout, not only the group.
      id = R.id.rb_registered_mobile;
      RadioButton rbRegisteredMobile = ViewBindings.findChildViewById(rootView, id);
      if (rbRegisteredMobile == null) {
        break missingId;
      }

      id = R.id.rb_subscriber_id;
      RadioButton rbSubscriberId = ViewBindings.findChildViewById(rootView, id);
      if (rbSubscriberId == null) {
        break missingId;
      }

      // The group is checked after its buttons; if both a button and the group were missing, the
      // button's id would be the one reported.
      id = R.id.rg_connection_type;
      RadioGroup rgConnectionType = ViewBindings.findChildViewById(rootView, id);
      if (rgConnectionType == null) {
        break missingId;
      }

      id = R.id.tv_connection_label;
      TextView tvConnectionLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectionLabel == null) {
        break missingId;
      }

      id = R.id.tv_currency_symbol;
      TextView tvCurrencySymbol = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrencySymbol == null) {
        break missingId;
      }

      id = R.id.tv_dth_customer_balance;
      TextView tvDthCustomerBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvDthCustomerBalance == null) {
        break missingId;
      }

      id = R.id.tv_dth_customer_due_date;
      TextView tvDthCustomerDueDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDthCustomerDueDate == null) {
        break missingId;
      }

      id = R.id.tv_dth_customer_monthly;
      TextView tvDthCustomerMonthly = ViewBindings.findChildViewById(rootView, id);
      if (tvDthCustomerMonthly == null) {
        break missingId;
      }

      id = R.id.tv_dth_customer_name;
      TextView tvDthCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (tvDthCustomerName == null) {
        break missingId;
      }

      id = R.id.tv_dth_customer_plan;
      TextView tvDthCustomerPlan = ViewBindings.findChildViewById(rootView, id);
      if (tvDthCustomerPlan == null) {
        break missingId;
      }

      // The detection views belong together on screen but are still required one by one, so
      // dropping any single one breaks binding.
      id = R.id.tv_dth_detected_operator_info;
      TextView tvDthDetectedOperatorInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvDthDetectedOperatorInfo == null) {
        break missingId;
      }

      id = R.id.tv_dth_info_status_badge;
      TextView tvDthInfoStatusBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvDthInfoStatusBadge == null) {
        break missingId;
      }

      id = R.id.tv_selected_plan_name;
      TextView tvSelectedPlanName = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedPlanName == null) {
        break missingId;
      }

      id = R.id.tv_summary_dth_number;
      TextView tvSummaryDthNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryDthNumber == null) {
        break missingId;
      }

      id = R.id.tv_summary_dth_op;
      TextView tvSummaryDthOp = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryDthOp == null) {
        break missingId;
      }

      id = R.id.tv_summary_dth_plan_amt;
      TextView tvSummaryDthPlanAmt = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryDthPlanAmt == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means every id in the sequence resolved to a
      // non-null view.
      id = R.id.tv_summary_dth_total_amt;
      TextView tvSummaryDthTotalAmt = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryDthTotalAmt == null) {
        break missingId;
      }

      // The cast of rootView happens only after all lookups pass, so a wrong root class is
      // reported only for a layout that is otherwise complete.
      return new ActivityDthRechargeBinding((RelativeLayout) rootView, btnBack,
          btnChangeDthSummary, btnDthHistory, btnDthProceedPay, btnPickContact,
          btnSelectPlanDropdown, btnUseMonthlyRecharge, chipDthAirtel, chipDthD2h, chipDthDishtv,
          chipDthSundirect, chipDthTataplay, etDthAmount, etDthNumber, layoutBottomPay,
          layoutDthChips, layoutDthCustomerInfo, layoutDthDetectStatus, layoutHeader,
          llDthPlansContainer, pbDthDetect, pbDthPlans, rbRegisteredMobile, rbSubscriberId,
          rgConnectionType, tvConnectionLabel, tvCurrencySymbol, tvDthCustomerBalance,
          tvDthCustomerDueDate, tvDthCustomerMonthly, tvDthCustomerName, tvDthCustomerPlan,
          tvDthDetectedOperatorInfo, tvDthInfoStatusBadge, tvSelectedPlanName, tvSummaryDthNumber,
          tvSummaryDthOp, tvSummaryDthPlanAmt, tvSummaryDthTotalAmt);
    }
    // getResourceName turns the numeric id into a readable name of the form package:type/entry,
    // such as com.dalvavio.app:id/btn_back, so the message names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never get a binding with unset fields,
    // which is what lets every field be declared @NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
