/*
 * Binds the views of the activity_electricity_bill layout to typed, public final fields so callers
 * read them without repeated id lookups. Either inflate overload inflates the layout and passes
 * the root to bind. bind looks up 34 required child views by id in a fixed order and passes them,
 * with the root cast to RelativeLayout, to the private constructor. A binding exists only when
 * every lookup succeeds; the first absent id makes bind throw a NullPointerException naming it.
 * Once built, the instance does not change, and getRoot hands back the inflated root.
 */
package com.dalvavio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.dalvavio.app.R;

/**
 * Instances come only from bind, since the constructor is private; every field is final and
 * assigned once, so a binding stays tied to the one view tree it was built from and must be
 * rebuilt if that layout is inflated again.
 */
public final class ActivityElectricityBillBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind casts the view it receives to RelativeLayout, so a layout
   * whose root is some other type fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageButton btnBack;

  @NonNull
  public final AppCompatImageButton btnBillHistory;

  @NonNull
  public final MaterialButton btnBillProceedPay;

  @NonNull
  public final MaterialButton btnConfirmManualAmount;

  @NonNull
  public final MaterialButton btnFetchBill;

  /**
   * The four select fields, board through subdivision, are RelativeLayout containers rather than
   * buttons, so click handling belongs on the layout view itself.
   */
  @NonNull
  public final RelativeLayout btnSelectBoard;

  @NonNull
  public final RelativeLayout btnSelectCity;

  @NonNull
  public final RelativeLayout btnSelectState;

  @NonNull
  public final RelativeLayout btnSelectSubdivision;

  @NonNull
  public final MaterialCardView cardCustomerDetails;

  @NonNull
  public final MaterialCardView cardManualAmountEntry;

  @NonNull
  public final MaterialCardView cardPaymentSummary;

  @NonNull
  public final EditText etConsumerNumber;

  @NonNull
  public final EditText etManualBillAmount;

  @NonNull
  public final AppCompatImageView ivCityPin;

  @NonNull
  public final AppCompatImageView ivDocIcon;

  @NonNull
  public final AppCompatImageView ivPin;

  @NonNull
  public final AppCompatImageView ivStatePin;

  @NonNull
  public final AppCompatImageView ivSubdivPin;

  @NonNull
  public final LinearLayout layoutBottomPay;

  @NonNull
  public final RelativeLayout layoutHeader;

  @NonNull
  public final LinearLayout layoutSubdivision;

  @NonNull
  public final TextView tvBillAmountDisplay;

  @NonNull
  public final TextView tvBillCustomerName;

  @NonNull
  public final TextView tvBillDueDate;

  @NonNull
  public final TextView tvBillTitle;

  @NonNull
  public final TextView tvLabelBoard;

  @NonNull
  public final TextView tvManualRupee;

  @NonNull
  public final TextView tvSelectedBoard;

  @NonNull
  public final TextView tvSelectedCity;

  @NonNull
  public final TextView tvSelectedState;

  @NonNull
  public final TextView tvSelectedSubdivision;

  @NonNull
  public final TextView tvSummaryBillAmt;

  @NonNull
  public final TextView tvSummaryBillTotal;

  /**
   * Stores each reference exactly as passed, without checks; the non-null guarantee for every
   * argument comes from bind, its only caller, which rejects any lookup that returned null.
   */
  private ActivityElectricityBillBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageButton btnBack, @NonNull AppCompatImageButton btnBillHistory,
      @NonNull MaterialButton btnBillProceedPay, @NonNull MaterialButton btnConfirmManualAmount,
      @NonNull MaterialButton btnFetchBill, @NonNull RelativeLayout btnSelectBoard,
      @NonNull RelativeLayout btnSelectCity, @NonNull RelativeLayout btnSelectState,
      @NonNull RelativeLayout btnSelectSubdivision, @NonNull MaterialCardView cardCustomerDetails,
      @NonNull MaterialCardView cardManualAmountEntry, @NonNull MaterialCardView cardPaymentSummary,
      @NonNull EditText etConsumerNumber, @NonNull EditText etManualBillAmount,
      @NonNull AppCompatImageView ivCityPin, @NonNull AppCompatImageView ivDocIcon,
      @NonNull AppCompatImageView ivPin, @NonNull AppCompatImageView ivStatePin,
      @NonNull AppCompatImageView ivSubdivPin, @NonNull LinearLayout layoutBottomPay,
      @NonNull RelativeLayout layoutHeader, @NonNull LinearLayout layoutSubdivision,
      @NonNull TextView tvBillAmountDisplay, @NonNull TextView tvBillCustomerName,
      @NonNull TextView tvBillDueDate, @NonNull TextView tvBillTitle, @NonNull TextView tvLabelBoard,
      @NonNull TextView tvManualRupee, @NonNull TextView tvSelectedBoard,
      @NonNull TextView tvSelectedCity, @NonNull TextView tvSelectedState,
      @NonNull TextView tvSelectedSubdivision, @NonNull TextView tvSummaryBillAmt,
      @NonNull TextView tvSummaryBillTotal) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnBillHistory = btnBillHistory;
    this.btnBillProceedPay = btnBillProceedPay;
    this.btnConfirmManualAmount = btnConfirmManualAmount;
    this.btnFetchBill = btnFetchBill;
    this.btnSelectBoard = btnSelectBoard;
    this.btnSelectCity = btnSelectCity;
    this.btnSelectState = btnSelectState;
    this.btnSelectSubdivision = btnSelectSubdivision;
    this.cardCustomerDetails = cardCustomerDetails;
    this.cardManualAmountEntry = cardManualAmountEntry;
    this.cardPaymentSummary = cardPaymentSummary;
    this.etConsumerNumber = etConsumerNumber;
    this.etManualBillAmount = etManualBillAmount;
    this.ivCityPin = ivCityPin;
    this.ivDocIcon = ivDocIcon;
    this.ivPin = ivPin;
    this.ivStatePin = ivStatePin;
    this.ivSubdivPin = ivSubdivPin;
    this.layoutBottomPay = layoutBottomPay;
    this.layoutHeader = layoutHeader;
    this.layoutSubdivision = layoutSubdivision;
    this.tvBillAmountDisplay = tvBillAmountDisplay;
    this.tvBillCustomerName = tvBillCustomerName;
    this.tvBillDueDate = tvBillDueDate;
    this.tvBillTitle = tvBillTitle;
    this.tvLabelBoard = tvLabelBoard;
    this.tvManualRupee = tvManualRupee;
    this.tvSelectedBoard = tvSelectedBoard;
    this.tvSelectedCity = tvSelectedCity;
    this.tvSelectedState = tvSelectedState;
    this.tvSelectedSubdivision = tvSelectedSubdivision;
    this.tvSummaryBillAmt = tvSummaryBillAmt;
    this.tvSummaryBillTotal = tvSummaryBillTotal;
  }

  /**
   * Returns the same root on every call, declared as RelativeLayout so callers need no cast; this
   * narrows the View return type of the ViewBinding interface.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the XML root's layout_ attributes get no LayoutParams from a
   * container.
   */
  @NonNull
  public static ActivityElectricityBillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent decides only whether the new root is added to parent; parent, when given, still
   * supplies the LayoutParams.
   */
  @NonNull
  public static ActivityElectricityBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is asked for: given a parent, inflate
    // still builds the root's LayoutParams from it, and with false it returns the layout's own
    // root, whereas true would return the parent instead of the root that bind needs.
    View root = inflater.inflate(R.layout.activity_electricity_bill, parent, false);
    // Adding the view here keeps root pointing at the inflated layout; attachToParent true with a
    // null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the view is attached, so a missing id throws only once the root is already a
    // child of parent.
    return bind(root);
  }

  /**
   * Each lookup is the generic ViewBindings.findChildViewById, which searches the children of
   * rootView and their descendants and casts the match to the declared local type. An id that
   * names a view of another class fails with a ClassCastException instead of the missing-view
   * error.
   */
  @NonNull
  public static ActivityElectricityBillBinding bind(@NonNull View rootView) {
    // A missing view leaves this block with its id set, for the error below.
    int id;
    // Every successful path returns from inside the block, so the code after it runs only when a
    // break fired; the labeled break avoids a separate flag or nested ifs across 34 checks.
    missingId: {
      // Lookups go in this fixed order and stop at the first failure: if both btn_back and
      // tv_bill_title were absent, the error would name only btn_back, and the later views would
      // not be searched.
      id = R.id.btn_back;
      AppCompatImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      // Same step for each remaining id: id is assigned before the lookup, so the error path
      // always reports the id whose lookup just failed.
      id = R.id.btn_bill_history;
      AppCompatImageButton btnBillHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnBillHistory == null) {
        break missingId;
      }

      id = R.id.btn_bill_proceed_pay;
      MaterialButton btnBillProceedPay = ViewBindings.findChildViewById(rootView, id);
      if (btnBillProceedPay == null) {
        break missingId;
      }

      id = R.id.btn_confirm_manual_amount;
      MaterialButton btnConfirmManualAmount = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmManualAmount == null) {
        break missingId;
      }

      id = R.id.btn_fetch_bill;
      MaterialButton btnFetchBill = ViewBindings.findChildViewById(rootView, id);
      if (btnFetchBill == null) {
        break missingId;
      }

      id = R.id.btn_select_board;
      RelativeLayout btnSelectBoard = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectBoard == null) {
        break missingId;
      }

      id = R.id.btn_select_city;
      RelativeLayout btnSelectCity = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectCity == null) {
        break missingId;
      }

      id = R.id.btn_select_state;
      RelativeLayout btnSelectState = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectState == null) {
        break missingId;
      }

      id = R.id.btn_select_subdivision;
      RelativeLayout btnSelectSubdivision = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectSubdivision == null) {
        break missingId;
      }

      id = R.id.card_customer_details;
      MaterialCardView cardCustomerDetails = ViewBindings.findChildViewById(rootView, id);
      if (cardCustomerDetails == null) {
        break missingId;
      }

      id = R.id.card_manual_amount_entry;
      MaterialCardView cardManualAmountEntry = ViewBindings.findChildViewById(rootView, id);
      if (cardManualAmountEntry == null) {
        break missingId;
      }

      id = R.id.card_payment_summary;
      MaterialCardView cardPaymentSummary = ViewBindings.findChildViewById(rootView, id);
      if (cardPaymentSummary == null) {
        break missingId;
      }

      id = R.id.et_consumer_number;
      EditText etConsumerNumber = ViewBindings.findChildViewById(rootView, id);
      if (etConsumerNumber == null) {
        break missingId;
      }

      id = R.id.et_manual_bill_amount;
      EditText etManualBillAmount = ViewBindings.findChildViewById(rootView, id);
      if (etManualBillAmount == null) {
        break missingId;
      }

      id = R.id.iv_city_pin;
      AppCompatImageView ivCityPin = ViewBindings.findChildViewById(rootView, id);
      if (ivCityPin == null) {
        break missingId;
      }

      id = R.id.iv_doc_icon;
      AppCompatImageView ivDocIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDocIcon == null) {
        break missingId;
      }

      id = R.id.iv_pin;
      AppCompatImageView ivPin = ViewBindings.findChildViewById(rootView, id);
      if (ivPin == null) {
        break missingId;
      }

      id = R.id.iv_state_pin;
      AppCompatImageView ivStatePin = ViewBindings.findChildViewById(rootView, id);
      if (ivStatePin == null) {
        break missingId;
      }

      id = R.id.iv_subdiv_pin;
      AppCompatImageView ivSubdivPin = ViewBindings.findChildViewById(rootView, id);
      if (ivSubdivPin == null) {
        break missingId;
      }

      id = R.id.layout_bottom_pay;
      LinearLayout layoutBottomPay = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomPay == null) {
        break missingId;
      }

      id = R.id.layout_header;
      RelativeLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.layout_subdivision;
      LinearLayout layoutSubdivision = ViewBindings.findChildViewById(rootView, id);
      if (layoutSubdivision == null) {
        break missingId;
      }

      id = R.id.tv_bill_amount_display;
      TextView tvBillAmountDisplay = ViewBindings.findChildViewById(rootView, id);
      if (tvBillAmountDisplay == null) {
        break missingId;
      }

      id = R.id.tv_bill_customer_name;
      TextView tvBillCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (tvBillCustomerName == null) {
        break missingId;
      }

      id = R.id.tv_bill_due_date;
      TextView tvBillDueDate = ViewBindings.findChildViewById(rootView, id);
      if (tvBillDueDate == null) {
        break missingId;
      }

      id = R.id.tv_bill_title;
      TextView tvBillTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBillTitle == null) {
        break missingId;
      }

      id = R.id.tv_label_board;
      TextView tvLabelBoard = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelBoard == null) {
        break missingId;
      }

      id = R.id.tv_manual_rupee;
      TextView tvManualRupee = ViewBindings.findChildViewById(rootView, id);
      if (tvManualRupee == null) {
        break missingId;
      }

      id = R.id.tv_selected_board;
      TextView tvSelectedBoard = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedBoard == null) {
        break missingId;
      }

      id = R.id.tv_selected_city;
      TextView tvSelectedCity = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedCity == null) {
        break missingId;
      }

      id = R.id.tv_selected_state;
      TextView tvSelectedState = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedState == null) {
        break missingId;
      }

      id = R.id.tv_selected_subdivision;
      TextView tvSelectedSubdivision = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedSubdivision == null) {
        break missingId;
      }

      id = R.id.tv_summary_bill_amt;
      TextView tvSummaryBillAmt = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryBillAmt == null) {
        break missingId;
      }

      id = R.id.tv_summary_bill_total;
      TextView tvSummaryBillTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryBillTotal == null) {
        break missingId;
      }

      // Reached only when all 34 lookups returned non-null; the cast of rootView happens here,
      // after the lookups, so a root of the wrong type is reported only once every child was
      // found.
      return new ActivityElectricityBillBinding((RelativeLayout) rootView, btnBack, btnBillHistory,
          btnBillProceedPay, btnConfirmManualAmount, btnFetchBill, btnSelectBoard, btnSelectCity,
          btnSelectState, btnSelectSubdivision, cardCustomerDetails, cardManualAmountEntry,
          cardPaymentSummary, etConsumerNumber, etManualBillAmount, ivCityPin, ivDocIcon, ivPin,
          ivStatePin, ivSubdivPin, layoutBottomPay, layoutHeader, layoutSubdivision,
          tvBillAmountDisplay, tvBillCustomerName, tvBillDueDate, tvBillTitle, tvLabelBoard,
          tvManualRupee, tvSelectedBoard, tvSelectedCity, tvSelectedState, tvSelectedSubdivision,
          tvSummaryBillAmt, tvSummaryBillTotal);
    }
    // Turns the int id saved before the failed lookup into its resource name in Android's
    // package:type/entry form, so the message shows a readable entry such as btn_back rather than
    // a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps the @NonNull contracts on the result and fields
    // true; no binding is ever built with only some views found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
