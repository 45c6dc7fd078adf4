/*
 * Wraps the item_recharge_plan card layout with final references to its select button and its
 * amount, description and validity text views. Inflation through either inflate overload ends in
 * bind, which finds the four children in order and fails on the first one it cannot find. The card
 * root itself is reached only through getRoot.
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

public final class ItemRechargePlanBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnSelectPlan;

  @NonNull
  public final TextView tvPlanAmount;

  @NonNull
  public final TextView tvPlanDesc;

  @NonNull
  public final TextView tvPlanValidity;

  private ItemRechargePlanBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnSelectPlan, @NonNull TextView tvPlanAmount,
      @NonNull TextView tvPlanDesc, @NonNull TextView tvPlanValidity) {
    this.rootView = rootView;
    this.btnSelectPlan = btnSelectPlan;
    this.tvPlanAmount = tvPlanAmount;
    this.tvPlanDesc = tvPlanDesc;
    this.tvPlanValidity = tvPlanValidity;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRechargePlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing true for attachToParent with a null parent fails at parent.addView, so a parent is
   * required whenever attaching.
   */
  @NonNull
  public static ItemRechargePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater even when attaching, so that it returns the inflated card
    // rather than parent, which bind needs.
    View root = inflater.inflate(R.layout.item_recharge_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRechargePlanBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The lookups run in the order button, amount, description, validity. If both tv_plan_desc
      // and tv_plan_validity are absent, id still holds R.id.tv_plan_desc when the block breaks,
      // so only that one is reported.
      id = R.id.btn_select_plan;
      MaterialButton btnSelectPlan = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectPlan == null) {
        break missingId;
      }

      id = R.id.tv_plan_amount;
      TextView tvPlanAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanAmount == null) {
        break missingId;
      }

      id = R.id.tv_plan_desc;
      TextView tvPlanDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanDesc == null) {
        break missingId;
      }

      id = R.id.tv_plan_validity;
      TextView tvPlanValidity = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanValidity == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; rootView must actually be a MaterialCardView,
      // or the cast throws.
      return new ItemRechargePlanBinding((MaterialCardView) rootView, btnSelectPlan, tvPlanAmount,
          tvPlanDesc, tvPlanValidity);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
