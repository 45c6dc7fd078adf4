/*
 * Binds the activity_add_money layout, whose root is a RelativeLayout, to nineteen typed child
 * views. These are buttons, a LinearLayout container, four amount chips, the amount input, a QR
 * card with its image, progress bar and labels, and a header container. inflate always builds the
 * tree detached, adds it to a parent only on request, then hands it to bind. bind resolves the
 * children in one fixed order and either returns an object holding all of them or throws, naming
 * the first ID it could not find. The private constructor makes bind the only path, so no field is
 * ever null.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.dalvavio.app.R;

public final class ActivityAddMoneyBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, whose return type is narrowed to RelativeLayout so callers need
   * no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageButton btnBack;

  /**
   * Typed as a LinearLayout rather than a button, so only View and ViewGroup methods are available
   * on it.
   */
  @NonNull
  public final LinearLayout btnCopyUpiId;

  @NonNull
  public final MaterialButton btnPayUpiIntent;

  @NonNull
  public final MaterialButton btnProceedAddMoney;

  @NonNull
  public final MaterialButton btnVerifyPayment;

  @NonNull
  public final MaterialCardView cardUpiQr;

  /**
   * The four amount chips are plain TextViews, so they carry no checked or icon state of their
   * own.
   */
  @NonNull
  public final TextView chipAmt1000;

  @NonNull
  public final TextView chipAmt2000;

  @NonNull
  public final TextView chipAmt500;

  @NonNull
  public final TextView chipAmt5000;

  @NonNull
  public final EditText etAddAmount;

  @NonNull
  public final AppCompatImageView ivUpiQr;

  @NonNull
  public final RelativeLayout layoutHeader;

  @NonNull
  public final ProgressBar pbQrLoading;

  @NonNull
  public final TextView tvAddMoneyCurrentBal;

  @NonNull
  public final TextView tvQrAmountDisplay;

  @NonNull
  public final TextView tvQrCompanyName;

  @NonNull
  public final TextView tvQrTimer;

  @NonNull
  public final TextView tvQrUpiId;

  /**
   * Private: only bind calls it, after every lookup has succeeded, which is what makes the NonNull
   * annotations hold.
   */
  private ActivityAddMoneyBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageButton btnBack, @NonNull LinearLayout btnCopyUpiId,
      @NonNull MaterialButton btnPayUpiIntent, @NonNull MaterialButton btnProceedAddMoney,
      @NonNull MaterialButton btnVerifyPayment, @NonNull MaterialCardView cardUpiQr,
      @NonNull TextView chipAmt1000, @NonNull TextView chipAmt2000, @NonNull TextView chipAmt500,
      @NonNull TextView chipAmt5000, @NonNull EditText etAddAmount,
      @NonNull AppCompatImageView ivUpiQr, @NonNull RelativeLayout layoutHeader,
      @NonNull ProgressBar pbQrLoading, @NonNull TextView tvAddMoneyCurrentBal,
      @NonNull TextView tvQrAmountDisplay, @NonNull TextView tvQrCompanyName,
      @NonNull TextView tvQrTimer, @NonNull TextView tvQrUpiId) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCopyUpiId = btnCopyUpiId;
    this.btnPayUpiIntent = btnPayUpiIntent;
    this.btnProceedAddMoney = btnProceedAddMoney;
    this.btnVerifyPayment = btnVerifyPayment;
    this.cardUpiQr = cardUpiQr;
    this.chipAmt1000 = chipAmt1000;
    this.chipAmt2000 = chipAmt2000;
    this.chipAmt500 = chipAmt500;
    this.chipAmt5000 = chipAmt5000;
    this.etAddAmount = etAddAmount;
    this.ivUpiQr = ivUpiQr;
    this.layoutHeader = layoutHeader;
    this.pbQrLoading = pbQrLoading;
    this.tvAddMoneyCurrentBal = tvAddMoneyCurrentBal;
    this.tvQrAmountDisplay = tvQrAmountDisplay;
    this.tvQrCompanyName = tvQrCompanyName;
    this.tvQrTimer = tvQrTimer;
    this.tvQrUpiId = tvQrUpiId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddMoneyBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate: with no parent, the root's layout_ attributes are not
    // turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so inflate returns the layout's own root. With true it would
    // return the parent, and bind would search from the wrong view.
    View root = inflater.inflate(R.layout.activity_add_money, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddMoneyBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out and is reported.
    int id;
    missingId: {
      id = R.id.btn_back;
      // findChildViewById is generic, so the assignment decides the type. A view of some other
      // class under this ID throws ClassCastException at this line rather than breaking out.
      AppCompatImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_copy_upi_id;
      LinearLayout btnCopyUpiId = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyUpiId == null) {
        break missingId;
      }

      id = R.id.btn_pay_upi_intent;
      MaterialButton btnPayUpiIntent = ViewBindings.findChildViewById(rootView, id);
      if (btnPayUpiIntent == null) {
        break missingId;
      }

      id = R.id.btn_proceed_add_money;
      MaterialButton btnProceedAddMoney = ViewBindings.findChildViewById(rootView, id);
      if (btnProceedAddMoney == null) {
        break missingId;
      }

      id = R.id.btn_verify_payment;
      MaterialButton btnVerifyPayment = ViewBindings.findChildViewById(rootView, id);
      if (btnVerifyPayment == null) {
        break missingId;
      }

      id = R.id.card_upi_qr;
      MaterialCardView cardUpiQr = ViewBindings.findChildViewById(rootView, id);
      if (cardUpiQr == null) {
        break missingId;
      }

      id = R.id.chip_amt_1000;
      TextView chipAmt1000 = ViewBindings.findChildViewById(rootView, id);
      if (chipAmt1000 == null) {
        break missingId;
      }

      id = R.id.chip_amt_2000;
      TextView chipAmt2000 = ViewBindings.findChildViewById(rootView, id);
      if (chipAmt2000 == null) {
        break missingId;
      }

      // Lookup order here is 1000, 2000, 500, 5000. If both chip_amt_500 and et_add_amount were
      // absent, only chip_amt_500 would be reported, because the block exits at the first null.
      id = R.id.chip_amt_500;
      TextView chipAmt500 = ViewBindings.findChildViewById(rootView, id);
      if (chipAmt500 == null) {
        break missingId;
      }

      id = R.id.chip_amt_5000;
      TextView chipAmt5000 = ViewBindings.findChildViewById(rootView, id);
      if (chipAmt5000 == null) {
        break missingId;
      }

      id = R.id.et_add_amount;
      EditText etAddAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAddAmount == null) {
        break missingId;
      }

      id = R.id.iv_upi_qr;
      AppCompatImageView ivUpiQr = ViewBindings.findChildViewById(rootView, id);
      if (ivUpiQr == null) {
        break missingId;
      }

      id = R.id.layout_header;
      RelativeLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.pb_qr_loading;
      ProgressBar pbQrLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbQrLoading == null) {
        break missingId;
      }

      id = R.id.tv_add_money_current_bal;
      TextView tvAddMoneyCurrentBal = ViewBindings.findChildViewById(rootView, id);
      if (tvAddMoneyCurrentBal == null) {
        break missingId;
      }

      id = R.id.tv_qr_amount_display;
      TextView tvQrAmountDisplay = ViewBindings.findChildViewById(rootView, id);
      if (tvQrAmountDisplay == null) {
        break missingId;
      }

      id = R.id.tv_qr_company_name;
      TextView tvQrCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (tvQrCompanyName == null) {
        break missingId;
      }

      id = R.id.tv_qr_timer;
      TextView tvQrTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvQrTimer == null) {
        break missingId;
      }

      id = R.id.tv_qr_upi_id;
      TextView tvQrUpiId = ViewBindings.findChildViewById(rootView, id);
      if (tvQrUpiId == null) {
        break missingId;
      }

      // Casting to RelativeLayout ties bind to the layout's root type. A view of another class
      // fails here even when all nineteen children were found.
      return new ActivityAddMoneyBinding((RelativeLayout) rootView, btnBack, btnCopyUpiId,
          btnPayUpiIntent, btnProceedAddMoney, btnVerifyPayment, cardUpiQr, chipAmt1000, chipAmt2000,
          chipAmt500, chipAmt5000, etAddAmount, ivUpiQr, layoutHeader, pbQrLoading,
          tvAddMoneyCurrentBal, tvQrAmountDisplay, tvQrCompanyName, tvQrTimer, tvQrUpiId);
    }
    // id holds the ID of the lookup that broke out, and getResourceName turns it into the
    // package:type/entry form. The message therefore carries the ID's name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by exception, never by a null return, so callers of bind or
    // inflate get either a complete object or this NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
