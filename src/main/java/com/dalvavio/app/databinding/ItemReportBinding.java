/*
 * Exposes the views of the item_report card layout: an amount container plus five text views for
 * amount, id, status, subtitle and title. A caller either inflates through an inflate overload or
 * hands an existing view to bind. Either way, bind resolves all six children before building the
 * binding. If any one is absent, no binding is returned and a NullPointerException names the first
 * missing id in lookup order.
 */
package com.dalvavio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.dalvavio.app.R;

public final class ItemReportBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Both this container and tvRepAmount are bound separately, so code can work on the amount area
   * as a whole or on its text alone.
   */
  @NonNull
  public final LinearLayout layoutRepAmount;

  @NonNull
  public final TextView tvRepAmount;

  @NonNull
  public final TextView tvRepId;

  @NonNull
  public final TextView tvRepStatus;

  @NonNull
  public final TextView tvRepSub;

  @NonNull
  public final TextView tvRepTitle;

  private ItemReportBinding(@NonNull MaterialCardView rootView,
      @NonNull LinearLayout layoutRepAmount, @NonNull TextView tvRepAmount,
      @NonNull TextView tvRepId, @NonNull TextView tvRepStatus, @NonNull TextView tvRepSub,
      @NonNull TextView tvRepTitle) {
    this.rootView = rootView;
    this.layoutRepAmount = layoutRepAmount;
    this.tvRepAmount = tvRepAmount;
    this.tvRepId = tvRepId;
    this.tvRepStatus = tvRepStatus;
    this.tvRepSub = tvRepSub;
    this.tvRepTitle = tvRepTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReportBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so bind receives the card rather than parent; attaching,
    // when asked, needs a non-null parent.
    View root = inflater.inflate(R.layout.item_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReportBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The container is checked before the text views, so if it is missing the error names
      // layout_rep_amount even when later children are missing too.
      id = R.id.layout_rep_amount;
      LinearLayout layoutRepAmount = ViewBindings.findChildViewById(rootView, id);
      if (layoutRepAmount == null) {
        break missingId;
      }

      id = R.id.tv_rep_amount;
      TextView tvRepAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvRepAmount == null) {
        break missingId;
      }

      id = R.id.tv_rep_id;
      TextView tvRepId = ViewBindings.findChildViewById(rootView, id);
      if (tvRepId == null) {
        break missingId;
      }

      id = R.id.tv_rep_status;
      TextView tvRepStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvRepStatus == null) {
        break missingId;
      }

      id = R.id.tv_rep_sub;
      TextView tvRepSub = ViewBindings.findChildViewById(rootView, id);
      if (tvRepSub == null) {
        break missingId;
      }

      id = R.id.tv_rep_title;
      TextView tvRepTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRepTitle == null) {
        break missingId;
      }

      // The root is cast to MaterialCardView, so bind rejects with ClassCastException a view of
      // another type even if it has all six children.
      return new ItemReportBinding((MaterialCardView) rootView, layoutRepAmount, tvRepAmount,
          tvRepId, tvRepStatus, tvRepSub, tvRepTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of the id left by the last lookup attempted.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
