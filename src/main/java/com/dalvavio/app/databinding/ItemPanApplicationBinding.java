/*
 * Binds the item_pan_application card layout to typed fields for its action button and six text
 * views. The inflate overloads turn the layout into views and hand the root to bind. bind looks up
 * every child by ID in a fixed order and builds the object only if all are found. Otherwise a
 * NullPointerException names the first missing ID.
 */
package com.dalvavio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.dalvavio.app.R;

public final class ItemPanApplicationBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnActionPan;

  @NonNull
  public final TextView tvPanAmount;

  @NonNull
  public final TextView tvPanApplicantName;

  @NonNull
  public final TextView tvPanDate;

  @NonNull
  public final TextView tvPanOrderId;

  @NonNull
  public final TextView tvPanStatusBadge;

  @NonNull
  public final TextView tvPanType;

  /**
   * Private, so bind is the only caller, and it passes only views it has already checked for null.
   */
  private ItemPanApplicationBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnActionPan, @NonNull TextView tvPanAmount,
      @NonNull TextView tvPanApplicantName, @NonNull TextView tvPanDate,
      @NonNull TextView tvPanOrderId, @NonNull TextView tvPanStatusBadge,
      @NonNull TextView tvPanType) {
    this.rootView = rootView;
    this.btnActionPan = btnActionPan;
    this.tvPanAmount = tvPanAmount;
    this.tvPanApplicantName = tvPanApplicantName;
    this.tvPanDate = tvPanDate;
    this.tvPanOrderId = tvPanOrderId;
    this.tvPanStatusBadge = tvPanStatusBadge;
    this.tvPanType = tvPanType;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPanApplicationBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach, which leaves the root detached with no
    // parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPanApplicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters, never for attaching. The explicit addView below
    // runs only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_pan_application, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPanApplicationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is written just before each search, so on the break it still holds the ID that was not
    // found. With btn_action_pan present but tv_pan_amount absent, the second check breaks and the
    // error names tv_pan_amount.
    missingId: {
      id = R.id.btn_action_pan;
      MaterialButton btnActionPan = ViewBindings.findChildViewById(rootView, id);
      if (btnActionPan == null) {
        break missingId;
      }

      id = R.id.tv_pan_amount;
      TextView tvPanAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvPanAmount == null) {
        break missingId;
      }

      id = R.id.tv_pan_applicant_name;
      TextView tvPanApplicantName = ViewBindings.findChildViewById(rootView, id);
      if (tvPanApplicantName == null) {
        break missingId;
      }

      id = R.id.tv_pan_date;
      TextView tvPanDate = ViewBindings.findChildViewById(rootView, id);
      if (tvPanDate == null) {
        break missingId;
      }

      id = R.id.tv_pan_order_id;
      TextView tvPanOrderId = ViewBindings.findChildViewById(rootView, id);
      if (tvPanOrderId == null) {
        break missingId;
      }

      id = R.id.tv_pan_status_badge;
      TextView tvPanStatusBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvPanStatusBadge == null) {
        break missingId;
      }

      id = R.id.tv_pan_type;
      TextView tvPanType = ViewBindings.findChildViewById(rootView, id);
      if (tvPanType == null) {
        break missingId;
      }

      // The cast comes last: a root of another type passes every lookup and only then throws
      // ClassCastException.
      return new ItemPanApplicationBinding((MaterialCardView) rootView, btnActionPan, tvPanAmount,
          tvPanApplicantName, tvPanDate, tvPanOrderId, tvPanStatusBadge, tvPanType);
    }
    // getResourceName turns the numeric ID into its full resource name, so the exception message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
