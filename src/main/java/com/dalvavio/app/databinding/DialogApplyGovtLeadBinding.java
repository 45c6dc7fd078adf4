/*
 * Binds the dialog_apply_govt_lead layout, under a LinearLayout root, to typed references for one
 * submit button, three EditTexts and four TextViews. bind is the only path to an instance. It
 * looks up each id beneath the root and stops at the first one missing, throwing with that id's
 * resource name; otherwise it hands all eight views to the private constructor. inflate only
 * produces the tree and delegates to bind.
 */
package com.dalvavio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.dalvavio.app.R;

public final class DialogApplyGovtLeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnLeadSubmit;

  @NonNull
  public final EditText etLeadMobile;

  @NonNull
  public final EditText etLeadName;

  @NonNull
  public final EditText etLeadNotes;

  @NonNull
  public final TextView tvLeadError;

  @NonNull
  public final TextView tvModalCommission;

  @NonNull
  public final TextView tvModalServiceCat;

  @NonNull
  public final TextView tvModalServiceTitle;

  /**
   * Parameters follow the id name order used in bind. Three EditText and then four TextView
   * parameters sit next to each other, so a swap within either run compiles unnoticed.
   */
  private DialogApplyGovtLeadBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnLeadSubmit, @NonNull EditText etLeadMobile,
      @NonNull EditText etLeadName, @NonNull EditText etLeadNotes, @NonNull TextView tvLeadError,
      @NonNull TextView tvModalCommission, @NonNull TextView tvModalServiceCat,
      @NonNull TextView tvModalServiceTitle) {
    this.rootView = rootView;
    this.btnLeadSubmit = btnLeadSubmit;
    this.etLeadMobile = etLeadMobile;
    this.etLeadName = etLeadName;
    this.etLeadNotes = etLeadNotes;
    this.tvLeadError = tvLeadError;
    this.tvModalCommission = tvModalCommission;
    this.tvModalServiceCat = tvModalServiceCat;
    this.tvModalServiceTitle = tvModalServiceTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and returns the root detached.
   */
  @NonNull
  public static DialogApplyGovtLeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because attachment is done by addView, not by
   * the inflater.
   */
  @NonNull
  public static DialogApplyGovtLeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_apply_govt_lead, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails on the first absent id in name order. For example, a tree lacking et_lead_notes reports
   * that id, and the four TextView lookups after it are never made.
   */
  @NonNull
  public static DialogApplyGovtLeadBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_lead_submit;
      MaterialButton btnLeadSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnLeadSubmit == null) {
        break missingId;
      }

      id = R.id.et_lead_mobile;
      EditText etLeadMobile = ViewBindings.findChildViewById(rootView, id);
      if (etLeadMobile == null) {
        break missingId;
      }

      id = R.id.et_lead_name;
      EditText etLeadName = ViewBindings.findChildViewById(rootView, id);
      if (etLeadName == null) {
        break missingId;
      }

      id = R.id.et_lead_notes;
      EditText etLeadNotes = ViewBindings.findChildViewById(rootView, id);
      if (etLeadNotes == null) {
        break missingId;
      }

      id = R.id.tv_lead_error;
      TextView tvLeadError = ViewBindings.findChildViewById(rootView, id);
      if (tvLeadError == null) {
        break missingId;
      }

      id = R.id.tv_modal_commission;
      TextView tvModalCommission = ViewBindings.findChildViewById(rootView, id);
      if (tvModalCommission == null) {
        break missingId;
      }

      id = R.id.tv_modal_service_cat;
      TextView tvModalServiceCat = ViewBindings.findChildViewById(rootView, id);
      if (tvModalServiceCat == null) {
        break missingId;
      }

      id = R.id.tv_modal_service_title;
      TextView tvModalServiceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvModalServiceTitle == null) {
        break missingId;
      }

      // The cast requires the given root to be a LinearLayout.
      return new DialogApplyGovtLeadBinding((LinearLayout) rootView, btnLeadSubmit, etLeadMobile,
          etLeadName, etLeadNotes, tvLeadError, tvModalCommission, tvModalServiceCat,
          tvModalServiceTitle);
    }
    // Converts the id that failed into its package:id/entry name so the exception says which view
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
