/*
 * Turns the activity_digilocker_kyc layout into typed references on a LinearLayout root: a back
 * button, two MaterialButtons, a CheckBox, two TextInputEditTexts, a ProgressBar and a nested
 * LinearLayout. inflate builds the tree and passes its root to bind. bind resolves the eight
 * children by id in a fixed order. It returns a binding only when all of them are present and
 * otherwise throws a NullPointerException naming the first one missing. The binding sets no view
 * state: visibility, checked state and text all come from the layout until callers change them
 * through the fields.
 */
package com.dalvavio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.dalvavio.app.R;

public final class ActivityDigilockerKycBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton btnBack;

  @NonNull
  public final MaterialButton btnSendAadhaarOtp;

  @NonNull
  public final MaterialButton btnVerifyAadhaarOtp;

  /**
   * bind only finds this CheckBox. Its initial checked state comes from the layout, and nothing
   * here reads or changes it.
   */
  @NonNull
  public final CheckBox cbAadhaarConsent;

  @NonNull
  public final TextInputEditText etAadhaarNumber;

  @NonNull
  public final TextInputEditText etAadhaarOtp;

  /**
   * Looked up like any other child. Whether it starts visible or hidden is decided by the layout,
   * not by this binding.
   */
  @NonNull
  public final ProgressBar kycProgress;

  /**
   * A container that holds the field for etAadhaarOtp and perhaps other views. The binding exposes
   * it so callers can show or hide that section as a whole.
   */
  @NonNull
  public final LinearLayout layoutAadhaarOtp;

  /**
   * Private, so instances come only from bind, after every argument has been confirmed non-null.
   */
  private ActivityDigilockerKycBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton btnBack, @NonNull MaterialButton btnSendAadhaarOtp,
      @NonNull MaterialButton btnVerifyAadhaarOtp, @NonNull CheckBox cbAadhaarConsent,
      @NonNull TextInputEditText etAadhaarNumber, @NonNull TextInputEditText etAadhaarOtp,
      @NonNull ProgressBar kycProgress, @NonNull LinearLayout layoutAadhaarOtp) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSendAadhaarOtp = btnSendAadhaarOtp;
    this.btnVerifyAadhaarOtp = btnVerifyAadhaarOtp;
    this.cbAadhaarConsent = cbAadhaarConsent;
    this.etAadhaarNumber = etAadhaarNumber;
    this.etAadhaarOtp = etAadhaarOtp;
    this.kycProgress = kycProgress;
    this.layoutAadhaarOtp = layoutAadhaarOtp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDigilockerKycBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDigilockerKycBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so a non-null parent only supplies the root's layout
    // params. The explicit addView below does the attaching, and it needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_digilocker_kyc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDigilockerKycBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be named in the exception.
    int id;
    // Any break leaves this block with id still holding the lookup that failed. For example, if
    // kyc_progress is absent, the message names R.id.kyc_progress, and layout_aadhaar_otp is never
    // searched.
    missingId: {
      id = R.id.btn_back;
      AppCompatImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_send_aadhaar_otp;
      MaterialButton btnSendAadhaarOtp = ViewBindings.findChildViewById(rootView, id);
      if (btnSendAadhaarOtp == null) {
        break missingId;
      }

      id = R.id.btn_verify_aadhaar_otp;
      MaterialButton btnVerifyAadhaarOtp = ViewBindings.findChildViewById(rootView, id);
      if (btnVerifyAadhaarOtp == null) {
        break missingId;
      }

      id = R.id.cb_aadhaar_consent;
      CheckBox cbAadhaarConsent = ViewBindings.findChildViewById(rootView, id);
      if (cbAadhaarConsent == null) {
        break missingId;
      }

      id = R.id.et_aadhaar_number;
      TextInputEditText etAadhaarNumber = ViewBindings.findChildViewById(rootView, id);
      if (etAadhaarNumber == null) {
        break missingId;
      }

      id = R.id.et_aadhaar_otp;
      TextInputEditText etAadhaarOtp = ViewBindings.findChildViewById(rootView, id);
      if (etAadhaarOtp == null) {
        break missingId;
      }

      id = R.id.kyc_progress;
      ProgressBar kycProgress = ViewBindings.findChildViewById(rootView, id);
      if (kycProgress == null) {
        break missingId;
      }

      id = R.id.layout_aadhaar_otp;
      LinearLayout layoutAadhaarOtp = ViewBindings.findChildViewById(rootView, id);
      if (layoutAadhaarOtp == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException here, after all
      // the lookups have already passed.
      return new ActivityDigilockerKycBinding((LinearLayout) rootView, btnBack, btnSendAadhaarOtp,
          btnVerifyAadhaarOtp, cbAadhaarConsent, etAadhaarNumber, etAadhaarOtp, kycProgress,
          layoutAadhaarOtp);
    }
    // Runs only after a break. The numeric id is turned into its package:type/name form for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
