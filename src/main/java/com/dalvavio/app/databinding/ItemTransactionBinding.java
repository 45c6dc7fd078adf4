/*
 * Gives typed access to the views of the item_transaction card layout: an icon frame and icon, an
 * amount-side container, and text views for amount, date, status badge, subtitle and title. The
 * inflate overloads inflate the layout and forward the root to bind. bind resolves the eight
 * children one by one and builds the binding only when every lookup returns a view. Otherwise it
 * throws with the name of the first missing id. Fields are final, so a binding always refers to
 * the views it was created with.
 */
package com.dalvavio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.dalvavio.app.R;

public final class ItemTransactionBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * The frame and the icon inside it are bound separately, so the container and the image can be
   * handled independently.
   */
  @NonNull
  public final FrameLayout iconFrame;

  @NonNull
  public final AppCompatImageView ivTxnIcon;

  @NonNull
  public final LinearLayout layoutAmountSide;

  @NonNull
  public final TextView tvTxnAmount;

  @NonNull
  public final TextView tvTxnDate;

  @NonNull
  public final TextView tvTxnStatusBadge;

  @NonNull
  public final TextView tvTxnSubtitle;

  @NonNull
  public final TextView tvTxnTitle;

  private ItemTransactionBinding(@NonNull MaterialCardView rootView,
      @NonNull FrameLayout iconFrame, @NonNull AppCompatImageView ivTxnIcon,
      @NonNull LinearLayout layoutAmountSide, @NonNull TextView tvTxnAmount,
      @NonNull TextView tvTxnDate, @NonNull TextView tvTxnStatusBadge,
      @NonNull TextView tvTxnSubtitle, @NonNull TextView tvTxnTitle) {
    this.rootView = rootView;
    this.iconFrame = iconFrame;
    this.ivTxnIcon = ivTxnIcon;
    this.layoutAmountSide = layoutAmountSide;
    this.tvTxnAmount = tvTxnAmount;
    this.tvTxnDate = tvTxnDate;
    this.tvTxnStatusBadge = tvTxnStatusBadge;
    this.tvTxnSubtitle = tvTxnSubtitle;
    this.tvTxnTitle = tvTxnTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root has no container layout params until it is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated card and not parent. When attachToParent
    // is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.item_transaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTransactionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each id is stored before its lookup. For example, if icon_frame, iv_txn_icon and
      // layout_amount_side are found but tv_txn_amount is not, the block exits with id set to
      // R.id.tv_txn_amount and the remaining four lookups never run.
      id = R.id.icon_frame;
      FrameLayout iconFrame = ViewBindings.findChildViewById(rootView, id);
      if (iconFrame == null) {
        break missingId;
      }

      id = R.id.iv_txn_icon;
      AppCompatImageView ivTxnIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTxnIcon == null) {
        break missingId;
      }

      id = R.id.layout_amount_side;
      LinearLayout layoutAmountSide = ViewBindings.findChildViewById(rootView, id);
      if (layoutAmountSide == null) {
        break missingId;
      }

      id = R.id.tv_txn_amount;
      TextView tvTxnAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTxnAmount == null) {
        break missingId;
      }

      id = R.id.tv_txn_date;
      TextView tvTxnDate = ViewBindings.findChildViewById(rootView, id);
      if (tvTxnDate == null) {
        break missingId;
      }

      id = R.id.tv_txn_status_badge;
      TextView tvTxnStatusBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvTxnStatusBadge == null) {
        break missingId;
      }

      id = R.id.tv_txn_subtitle;
      TextView tvTxnSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTxnSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_txn_title;
      TextView tvTxnTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTxnTitle == null) {
        break missingId;
      }

      // Reached only after all eight lookups return views; rootView must be a MaterialCardView, or
      // the cast throws ClassCastException.
      return new ItemTransactionBinding((MaterialCardView) rootView, iconFrame, ivTxnIcon,
          layoutAmountSide, tvTxnAmount, tvTxnDate, tvTxnStatusBadge, tvTxnSubtitle, tvTxnTitle);
    }
    // Resolves the failing numeric id to its package:type/name so the message points at the
    // missing view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
