/*
 * Binds the wallet transfer screen's layout to typed view references. inflate builds the view tree
 * from R.layout.activity_wallet_transfer and hands the root to bind. bind looks up twenty required
 * child views by id and, only when every one is found, passes them with the root to the private
 * constructor. Callers reach the tree through getRoot and the public final fields, which stay
 * fixed for the binding's lifetime. A tree lacking any of the ids makes bind throw rather than
 * return a partly filled binding, so no field of a constructed binding is null.
 */
package com.dalvavio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.dalvavio.app.R;

public final class ActivityWalletTransferBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot, which returns it typed as a LinearLayout
   * rather than a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final MaterialButton btnExecuteTransfer;

  @NonNull
  public final MaterialButton btnVerifyRecipient;

  @NonNull
  public final MaterialCardView cardStep2Amount;

  /**
   * The five amount chips are plain TextViews. bind looks them up in id name order (100, 1000,
   * 2000, 500, 5000), not numeric order, and the constructor takes them in that same order.
   */
  @NonNull
  public final TextView chipAmt100;

  @NonNull
  public final TextView chipAmt1000;

  @NonNull
  public final TextView chipAmt2000;

  @NonNull
  public final TextView chipAmt500;

  @NonNull
  public final TextView chipAmt5000;

  @NonNull
  public final TextInputEditText etRecipientIdentifier;

  @NonNull
  public final EditText etTransferAmount;

  @NonNull
  public final EditText etTransferRemarks;

  @NonNull
  public final LinearLayout layoutStep2Container;

  @NonNull
  public final LinearLayout layoutVerifiedRecipient;

  @NonNull
  public final ProgressBar pbTransfer;

  @NonNull
  public final ProgressBar pbVerify;

  @NonNull
  public final TextView tvTransferAvailableBal;

  @NonNull
  public final TextView tvVerifiedDetails;

  @NonNull
  public final TextView tvVerifiedName;

  @NonNull
  public final TextView tvVerifiedShop;

  private ActivityWalletTransferBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
      @NonNull MaterialButton btnExecuteTransfer, @NonNull MaterialButton btnVerifyRecipient,
      @NonNull MaterialCardView cardStep2Amount, @NonNull TextView chipAmt100,
      @NonNull TextView chipAmt1000, @NonNull TextView chipAmt2000, @NonNull TextView chipAmt500,
      @NonNull TextView chipAmt5000, @NonNull TextInputEditText etRecipientIdentifier,
      @NonNull EditText etTransferAmount, @NonNull EditText etTransferRemarks,
      @NonNull LinearLayout layoutStep2Container, @NonNull LinearLayout layoutVerifiedRecipient,
      @NonNull ProgressBar pbTransfer, @NonNull ProgressBar pbVerify,
      @NonNull TextView tvTransferAvailableBal, @NonNull TextView tvVerifiedDetails,
      @NonNull TextView tvVerifiedName, @NonNull TextView tvVerifiedShop) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnExecuteTransfer = btnExecuteTransfer;
    this.btnVerifyRecipient = btnVerifyRecipient;
    this.cardStep2Amount = cardStep2Amount;
    this.chipAmt100 = chipAmt100;
    this.chipAmt1000 = chipAmt1000;
    this.chipAmt2000 = chipAmt2000;
    this.chipAmt500 = chipAmt500;
    this.chipAmt5000 = chipAmt5000;
    this.etRecipientIdentifier = etRecipientIdentifier;
    this.etTransferAmount = etTransferAmount;
    this.etTransferRemarks = etTransferRemarks;
    this.layoutStep2Container = layoutStep2Container;
    this.layoutVerifiedRecipient = layoutVerifiedRecipient;
    this.pbTransfer = pbTransfer;
    this.pbVerify = pbVerify;
    this.tvTransferAvailableBal = tvTransferAvailableBal;
    this.tvVerifiedDetails = tvVerifiedDetails;
    this.tvVerifiedName = tvVerifiedName;
    this.tvVerifiedShop = tvVerifiedShop;
  }

  /**
   * Satisfies ViewBinding. The narrower LinearLayout return type lets callers use layout methods
   * on the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a parent and
   * comes back detached.
   */
  @NonNull
  public static ActivityWalletTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When a parent is given, LayoutInflater uses it only to build layout params, because
   * attachToRoot is passed as false. Attaching is done separately by addView, so passing
   * attachToParent true with a null parent fails there with a NullPointerException.
   */
  @NonNull
  public static ActivityWalletTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_wallet_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree that holds the layout's ids, not only one made by inflate. rootView
   * itself must be a LinearLayout, or the cast at the end throws ClassCastException.
   */
  @NonNull
  public static ActivityWalletTransferBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each failed lookup jumps past the return to the error path, with id still holding the id
    // that failed. For example, if btn_back is found but btn_execute_transfer is not, id ends as
    // R.id.btn_execute_transfer and none of the later ids are looked up.
    missingId: {
      id = R.id.btn_back;
      // ViewBindings.findChildViewById searches the children of rootView, not rootView itself, and
      // returns null when no view has the id.
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_execute_transfer;
      MaterialButton btnExecuteTransfer = ViewBindings.findChildViewById(rootView, id);
      if (btnExecuteTransfer == null) {
        break missingId;
      }

      id = R.id.btn_verify_recipient;
      MaterialButton btnVerifyRecipient = ViewBindings.findChildViewById(rootView, id);
      if (btnVerifyRecipient == null) {
        break missingId;
      }

      id = R.id.card_step2_amount;
      MaterialCardView cardStep2Amount = ViewBindings.findChildViewById(rootView, id);
      if (cardStep2Amount == null) {
        break missingId;
      }

      id = R.id.chip_amt_100;
      TextView chipAmt100 = ViewBindings.findChildViewById(rootView, id);
      if (chipAmt100 == null) {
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

      id = R.id.et_recipient_identifier;
      TextInputEditText etRecipientIdentifier = ViewBindings.findChildViewById(rootView, id);
      if (etRecipientIdentifier == null) {
        break missingId;
      }

      id = R.id.et_transfer_amount;
      EditText etTransferAmount = ViewBindings.findChildViewById(rootView, id);
      if (etTransferAmount == null) {
        break missingId;
      }

      id = R.id.et_transfer_remarks;
      EditText etTransferRemarks = ViewBindings.findChildViewById(rootView, id);
      if (etTransferRemarks == null) {
        break missingId;
      }

      id = R.id.layout_step2_container;
      LinearLayout layoutStep2Container = ViewBindings.findChildViewById(rootView, id);
      if (layoutStep2Container == null) {
        break missingId;
      }

      id = R.id.layout_verified_recipient;
      LinearLayout layoutVerifiedRecipient = ViewBindings.findChildViewById(rootView, id);
      if (layoutVerifiedRecipient == null) {
        break missingId;
      }

      id = R.id.pb_transfer;
      ProgressBar pbTransfer = ViewBindings.findChildViewById(rootView, id);
      if (pbTransfer == null) {
        break missingId;
      }

      id = R.id.pb_verify;
      ProgressBar pbVerify = ViewBindings.findChildViewById(rootView, id);
      if (pbVerify == null) {
        break missingId;
      }

      id = R.id.tv_transfer_available_bal;
      TextView tvTransferAvailableBal = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferAvailableBal == null) {
        break missingId;
      }

      id = R.id.tv_verified_details;
      TextView tvVerifiedDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifiedDetails == null) {
        break missingId;
      }

      id = R.id.tv_verified_name;
      TextView tvVerifiedName = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifiedName == null) {
        break missingId;
      }

      id = R.id.tv_verified_shop;
      TextView tvVerifiedShop = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifiedShop == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded.
      return new ActivityWalletTransferBinding((LinearLayout) rootView, btnBack,
          btnExecuteTransfer, btnVerifyRecipient, cardStep2Amount, chipAmt100, chipAmt1000,
          chipAmt2000, chipAmt500, chipAmt5000, etRecipientIdentifier, etTransferAmount,
          etTransferRemarks, layoutStep2Container, layoutVerifiedRecipient, pbTransfer, pbVerify,
          tvTransferAvailableBal, tvVerifiedDetails, tvVerifiedName, tvVerifiedShop);
    }
    // Turns the numeric id into its resource name, of the form package:id/entry, so the message
    // names the view rather than giving an opaque integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Surfaces a layout that lacks a required view when binding, rather than at some later field
    // access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
