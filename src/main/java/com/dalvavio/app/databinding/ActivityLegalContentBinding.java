/*
 * Wraps a legal-text screen whose root is a LinearLayout, binding its back button, four chip
 * buttons and four text views to typed, non-null fields. inflate builds the tree and passes it to
 * bind, and bind can also be called on a tree built elsewhere. bind checks each id in turn and
 * throws with the first missing id's resource name, so an instance exists only when all nine views
 * are present.
 */
package com.dalvavio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.dalvavio.app.R;

/**
 * ActivityLegalContentBinding — View Binding for the activity_legal_content.xml layout.
 */
public final class ActivityLegalContentBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the incoming view to LinearLayout, so a root of
   * another type fails with ClassCastException.
   */
  @NonNull private final LinearLayout rootView;

  @NonNull public final AppCompatImageButton btnBack;
  @NonNull public final MaterialButton chipGrievance;
  @NonNull public final MaterialButton chipPrivacy;
  @NonNull public final MaterialButton chipRefund;
  @NonNull public final MaterialButton chipTerms;
  @NonNull public final TextView tvLegalBody;
  @NonNull public final TextView tvLegalTitle;
  @NonNull public final TextView tvPolicyHeading;
  @NonNull public final TextView tvPolicyUpdated;

  /**
   * Private, so bind is the only caller; an instance always carries all nine views.
   */
  private ActivityLegalContentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton btnBack,
      @NonNull MaterialButton chipGrievance,
      @NonNull MaterialButton chipPrivacy,
      @NonNull MaterialButton chipRefund,
      @NonNull MaterialButton chipTerms,
      @NonNull TextView tvLegalBody,
      @NonNull TextView tvLegalTitle,
      @NonNull TextView tvPolicyHeading,
      @NonNull TextView tvPolicyUpdated) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.chipGrievance = chipGrievance;
    this.chipPrivacy = chipPrivacy;
    this.chipRefund = chipRefund;
    this.chipTerms = chipTerms;
    this.tvLegalBody = tvLegalBody;
    this.tvLegalTitle = tvLegalTitle;
    this.tvPolicyHeading = tvPolicyHeading;
    this.tvPolicyUpdated = tvPolicyUpdated;
  }

  /**
   * The covariant LinearLayout return type lets callers use the root as a LinearLayout directly.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attach.
   */
  @NonNull
  public static ActivityLegalContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLegalContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next lines rather than done by the inflater; passing attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_legal_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches only below rootView, so the root's own id is never matched.
   */
  @NonNull
  public static ActivityLegalContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If chip_refund were absent but earlier ids present, the block breaks here with id set to
      // R.id.chip_refund, and the checks after it are skipped.
      id = R.id.btn_back;
      AppCompatImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) break missingId;

      id = R.id.chip_grievance;
      MaterialButton chipGrievance = ViewBindings.findChildViewById(rootView, id);
      if (chipGrievance == null) break missingId;

      id = R.id.chip_privacy;
      MaterialButton chipPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (chipPrivacy == null) break missingId;

      id = R.id.chip_refund;
      MaterialButton chipRefund = ViewBindings.findChildViewById(rootView, id);
      if (chipRefund == null) break missingId;

      id = R.id.chip_terms;
      MaterialButton chipTerms = ViewBindings.findChildViewById(rootView, id);
      if (chipTerms == null) break missingId;

      id = R.id.tv_legal_body;
      TextView tvLegalBody = ViewBindings.findChildViewById(rootView, id);
      if (tvLegalBody == null) break missingId;

      id = R.id.tv_legal_title;
      TextView tvLegalTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLegalTitle == null) break missingId;

      id = R.id.tv_policy_heading;
      TextView tvPolicyHeading = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicyHeading == null) break missingId;

      id = R.id.tv_policy_updated;
      TextView tvPolicyUpdated = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicyUpdated == null) break missingId;

      // The cast of rootView happens only after every child was found.
      return new ActivityLegalContentBinding((LinearLayout) rootView, btnBack, chipGrievance,
          chipPrivacy, chipRefund, chipTerms, tvLegalBody, tvLegalTitle, tvPolicyHeading,
          tvPolicyUpdated);
    }
    // Throws NotFoundException instead if id has no resource name; otherwise the message ends with
    // the missing entry's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
