/*
 * Holds typed references to the nine required child views of the item_govt_service layout, with a
 * MaterialCardView as root. Callers either inflate the layout through one of the two inflate
 * overloads, which both end in bind, or call bind on a view they already have. bind looks up each
 * child by ID in a fixed order. It builds the object only when all are found, so every public
 * field is non-null after construction.
 */
package com.dalvavio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.dalvavio.app.R;

/**
 * The constructor is private, so bind is the only way to get an instance, and the final fields
 * stay fixed for the object's life.
 */
public final class ItemGovtServiceBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnApplyLead;

  @NonNull
  public final AppCompatImageView ivServiceIcon;

  @NonNull
  public final LinearLayout layoutFeatures;

  @NonNull
  public final RelativeLayout layoutServiceIcon;

  @NonNull
  public final TextView tvCommissionBadge;

  @NonNull
  public final TextView tvServiceCategory;

  @NonNull
  public final TextView tvServiceDesc;

  @NonNull
  public final TextView tvServiceFeature;

  @NonNull
  public final TextView tvServiceTitle;

  private ItemGovtServiceBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnApplyLead, @NonNull AppCompatImageView ivServiceIcon,
      @NonNull LinearLayout layoutFeatures, @NonNull RelativeLayout layoutServiceIcon,
      @NonNull TextView tvCommissionBadge, @NonNull TextView tvServiceCategory,
      @NonNull TextView tvServiceDesc, @NonNull TextView tvServiceFeature,
      @NonNull TextView tvServiceTitle) {
    this.rootView = rootView;
    this.btnApplyLead = btnApplyLead;
    this.ivServiceIcon = ivServiceIcon;
    this.layoutFeatures = layoutFeatures;
    this.layoutServiceIcon = layoutServiceIcon;
    this.tvCommissionBadge = tvCommissionBadge;
    this.tvServiceCategory = tvServiceCategory;
    this.tvServiceDesc = tvServiceDesc;
    this.tvServiceFeature = tvServiceFeature;
    this.tvServiceTitle = tvServiceTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGovtServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent-derived layout parameters and stays
    // detached; the caller must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGovtServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters, but the inflater never attaches. Attaching happens
    // below only when requested, and then parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_govt_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGovtServiceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id just before searching, so a null result breaks out with id holding
    // exactly the missing view's ID. Only the first missing ID is reported: if tv_service_desc and
    // tv_service_title are both absent, the error names tv_service_desc because it is checked
    // first.
    missingId: {
      id = R.id.btn_apply_lead;
      MaterialButton btnApplyLead = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyLead == null) {
        break missingId;
      }

      id = R.id.iv_service_icon;
      AppCompatImageView ivServiceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivServiceIcon == null) {
        break missingId;
      }

      id = R.id.layout_features;
      LinearLayout layoutFeatures = ViewBindings.findChildViewById(rootView, id);
      if (layoutFeatures == null) {
        break missingId;
      }

      id = R.id.layout_service_icon;
      RelativeLayout layoutServiceIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutServiceIcon == null) {
        break missingId;
      }

      id = R.id.tv_commission_badge;
      TextView tvCommissionBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvCommissionBadge == null) {
        break missingId;
      }

      id = R.id.tv_service_category;
      TextView tvServiceCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceCategory == null) {
        break missingId;
      }

      id = R.id.tv_service_desc;
      TextView tvServiceDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceDesc == null) {
        break missingId;
      }

      id = R.id.tv_service_feature;
      TextView tvServiceFeature = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceFeature == null) {
        break missingId;
      }

      id = R.id.tv_service_title;
      TextView tvServiceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceTitle == null) {
        break missingId;
      }

      // The cast happens only after every child is found. A root that is not a MaterialCardView
      // throws ClassCastException here, not the missing-ID error.
      return new ItemGovtServiceBinding((MaterialCardView) rootView, btnApplyLead, ivServiceIcon,
          layoutFeatures, layoutServiceIcon, tvCommissionBadge, tvServiceCategory, tvServiceDesc,
          tvServiceFeature, tvServiceTitle);
    }
    // getResourceName gives a full name of the form package:id/btn_apply_lead, so the message
    // shows a readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
