/*
 * Binds the receipt bottom sheet layout to typed references for its nine required child views: two
 * buttons, a status image and six text views under a LinearLayout root. inflate builds the tree
 * from R.layout.bottom_sheet_receipt and passes it to bind. bind checks each id in turn and then
 * either constructs the binding or throws, naming the first id it could not find.
 */
package com.dalvavio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.dalvavio.app.R;

public final class BottomSheetReceiptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnCloseReceipt;

  @NonNull
  public final MaterialButton btnShareReceipt;

  /**
   * Typed as AppCompatImageView, so the view with this id must be that class or a subclass.
   * Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView ivReceiptStatus;

  @NonNull
  public final TextView tvRcptOpRef;

  @NonNull
  public final TextView tvRcptTarget;

  @NonNull
  public final TextView tvRcptTime;

  @NonNull
  public final TextView tvRcptTxnId;

  @NonNull
  public final TextView tvReceiptAmount;

  @NonNull
  public final TextView tvReceiptTitle;

  /**
   * Private and called only from bind once every view has been found, so no field is null. Six
   * TextView parameters sit in a row, so a reordering here or at the call would compile and would
   * fill the wrong fields.
   */
  private BottomSheetReceiptBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnCloseReceipt, @NonNull MaterialButton btnShareReceipt,
      @NonNull AppCompatImageView ivReceiptStatus, @NonNull TextView tvRcptOpRef,
      @NonNull TextView tvRcptTarget, @NonNull TextView tvRcptTime, @NonNull TextView tvRcptTxnId,
      @NonNull TextView tvReceiptAmount, @NonNull TextView tvReceiptTitle) {
    this.rootView = rootView;
    this.btnCloseReceipt = btnCloseReceipt;
    this.btnShareReceipt = btnShareReceipt;
    this.ivReceiptStatus = ivReceiptStatus;
    this.tvRcptOpRef = tvRcptOpRef;
    this.tvRcptTarget = tvRcptTarget;
    this.tvRcptTime = tvRcptTime;
    this.tvRcptTxnId = tvRcptTxnId;
    this.tvReceiptAmount = tvReceiptAmount;
    this.tvReceiptTitle = tvReceiptTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the caller must place getRoot itself.
   */
  @NonNull
  public static BottomSheetReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater only for layout params and attaches the root with addView when
   * attachToParent is true. A true flag with a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static BottomSheetReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_receipt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree that contains these ids. Lookups run in id name order from btn_close_receipt
   * to tv_receipt_title, so when several views are absent the exception names the first in that
   * order.
   */
  @NonNull
  public static BottomSheetReceiptBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_close_receipt;
      MaterialButton btnCloseReceipt = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseReceipt == null) {
        break missingId;
      }

      id = R.id.btn_share_receipt;
      MaterialButton btnShareReceipt = ViewBindings.findChildViewById(rootView, id);
      if (btnShareReceipt == null) {
        break missingId;
      }

      id = R.id.iv_receipt_status;
      AppCompatImageView ivReceiptStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivReceiptStatus == null) {
        break missingId;
      }

      id = R.id.tv_rcpt_op_ref;
      TextView tvRcptOpRef = ViewBindings.findChildViewById(rootView, id);
      if (tvRcptOpRef == null) {
        break missingId;
      }

      id = R.id.tv_rcpt_target;
      TextView tvRcptTarget = ViewBindings.findChildViewById(rootView, id);
      if (tvRcptTarget == null) {
        break missingId;
      }

      id = R.id.tv_rcpt_time;
      TextView tvRcptTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRcptTime == null) {
        break missingId;
      }

      id = R.id.tv_rcpt_txn_id;
      TextView tvRcptTxnId = ViewBindings.findChildViewById(rootView, id);
      if (tvRcptTxnId == null) {
        break missingId;
      }

      id = R.id.tv_receipt_amount;
      TextView tvReceiptAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiptAmount == null) {
        break missingId;
      }

      id = R.id.tv_receipt_title;
      TextView tvReceiptTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiptTitle == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout.
      return new BottomSheetReceiptBinding((LinearLayout) rootView, btnCloseReceipt,
          btnShareReceipt, ivReceiptStatus, tvRcptOpRef, tvRcptTarget, tvRcptTime, tvRcptTxnId,
          tvReceiptAmount, tvReceiptTitle);
    }
    // Gives the exception message a readable name such as package:id/tv_rcpt_time instead of the
    // raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
