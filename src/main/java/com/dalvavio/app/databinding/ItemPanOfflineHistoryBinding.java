/*
 * Gives typed access to the views of the item_pan_offline_history layout, whose root is a
 * MaterialCardView holding a receipt button, a display layout and six text views. Both inflate
 * overloads end in bind, and bind can also be called on a view that was inflated elsewhere. bind
 * looks up every required child by id in a fixed order. It either returns a binding holding all of
 * them or throws, naming the first id it could not find. The references are final, so a binding
 * keeps pointing at the same views for its whole life.
 */
package com.dalvavio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.dalvavio.app.R;

public final class ItemPanOfflineHistoryBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnOfflineReceipt;

  @NonNull
  public final RelativeLayout layoutOfflinePanDisplay;

  @NonNull
  public final TextView tvOfflineAmount;

  @NonNull
  public final TextView tvOfflineApplicantName;

  @NonNull
  public final TextView tvOfflineDate;

  @NonNull
  public final TextView tvOfflinePanNumber;

  @NonNull
  public final TextView tvOfflinePanType;

  @NonNull
  public final TextView tvOfflineStatus;

  /**
   * Private so that bind is the only way to build an instance; it stores references that bind has
   * already checked for null.
   */
  private ItemPanOfflineHistoryBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnOfflineReceipt, @NonNull RelativeLayout layoutOfflinePanDisplay,
      @NonNull TextView tvOfflineAmount, @NonNull TextView tvOfflineApplicantName,
      @NonNull TextView tvOfflineDate, @NonNull TextView tvOfflinePanNumber,
      @NonNull TextView tvOfflinePanType, @NonNull TextView tvOfflineStatus) {
    this.rootView = rootView;
    this.btnOfflineReceipt = btnOfflineReceipt;
    this.layoutOfflinePanDisplay = layoutOfflinePanDisplay;
    this.tvOfflineAmount = tvOfflineAmount;
    this.tvOfflineApplicantName = tvOfflineApplicantName;
    this.tvOfflineDate = tvOfflineDate;
    this.tvOfflinePanNumber = tvOfflinePanNumber;
    this.tvOfflinePanType = tvOfflinePanType;
    this.tvOfflineStatus = tvOfflineStatus;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPanOfflineHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPanOfflineHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent but false, so the root's layout params come from parent while
    // the inflater still returns the inflated root rather than parent. Attaching is done by hand
    // below, so bind always receives the card itself.
    View root = inflater.inflate(R.layout.item_pan_offline_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPanOfflineHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves it on the failing view. For example,
      // if the button and display layout are found but tv_offline_amount is not, the block is left
      // with id equal to R.id.tv_offline_amount and the later lookups never run.
      id = R.id.btn_offline_receipt;
      MaterialButton btnOfflineReceipt = ViewBindings.findChildViewById(rootView, id);
      if (btnOfflineReceipt == null) {
        break missingId;
      }

      id = R.id.layout_offline_pan_display;
      RelativeLayout layoutOfflinePanDisplay = ViewBindings.findChildViewById(rootView, id);
      if (layoutOfflinePanDisplay == null) {
        break missingId;
      }

      id = R.id.tv_offline_amount;
      TextView tvOfflineAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvOfflineAmount == null) {
        break missingId;
      }

      id = R.id.tv_offline_applicant_name;
      TextView tvOfflineApplicantName = ViewBindings.findChildViewById(rootView, id);
      if (tvOfflineApplicantName == null) {
        break missingId;
      }

      id = R.id.tv_offline_date;
      TextView tvOfflineDate = ViewBindings.findChildViewById(rootView, id);
      if (tvOfflineDate == null) {
        break missingId;
      }

      id = R.id.tv_offline_pan_number;
      TextView tvOfflinePanNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvOfflinePanNumber == null) {
        break missingId;
      }

      id = R.id.tv_offline_pan_type;
      TextView tvOfflinePanType = ViewBindings.findChildViewById(rootView, id);
      if (tvOfflinePanType == null) {
        break missingId;
      }

      id = R.id.tv_offline_status;
      TextView tvOfflineStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOfflineStatus == null) {
        break missingId;
      }

      return new ItemPanOfflineHistoryBinding((MaterialCardView) rootView, btnOfflineReceipt,
          layoutOfflinePanDisplay, tvOfflineAmount, tvOfflineApplicantName, tvOfflineDate,
          tvOfflinePanNumber, tvOfflinePanType, tvOfflineStatus);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails here at bind time instead of surfacing later as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
