/*
 * Turns an inflated password-reset screen into one object that holds a typed, non-null reference
 * to each of its twenty named child views, under a ScrollView root. Callers either use inflate,
 * which builds the view tree and then hands it to bind, or call bind on a tree they already have.
 * bind looks up each id in a fixed order and builds the binding only when every lookup succeeds.
 * If any lookup fails it throws, naming the first id that was absent, so no caller ever sees a
 * half-filled binding.
 */
package com.dalvavio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.dalvavio.app.R;

/**
 * ActivityForgotPasswordBinding — View Binding for the activity_forgot_password.xml layout.
 *
 * Holds two options:
 *   Direct reset (email + old password + new password)
 *   Email OTP (request OTP, then verify + new password)
 */
public final class ActivityForgotPasswordBinding implements ViewBinding {
  /**
   * Kept private and typed as ScrollView, so callers reach it only through getRoot; bind casts the
   * incoming view to this type.
   */
  @NonNull private final ScrollView rootView;

  /**
   * Each public view field is final and never null, because the constructor runs only after bind
   * has found every one of them; callers can use them without null checks.
   */
  @NonNull public final AppCompatImageButton btnBack;
  @NonNull public final MaterialButton btnRequestOtp;
  @NonNull public final MaterialButton btnSendReset;
  @NonNull public final MaterialButton btnTabDirect;
  @NonNull public final MaterialButton btnTabEmailOtp;
  @NonNull public final MaterialButton btnVerifyAndReset;
  @NonNull public final TextInputEditText etForgotConfirmPassword;
  @NonNull public final TextInputEditText etForgotEmail;
  @NonNull public final TextInputEditText etForgotNewPassword;
  @NonNull public final TextInputEditText etForgotOldPassword;
  @NonNull public final TextInputEditText etOtpCode;
  @NonNull public final TextInputEditText etOtpConfirmPassword;
  @NonNull public final TextInputEditText etOtpIdentifier;
  @NonNull public final TextInputEditText etOtpNewPassword;
  @NonNull public final AppCompatImageView ivForgotPasswordLogo;
  @NonNull public final LinearLayout layoutOptionDirect;
  @NonNull public final LinearLayout layoutOptionEmailOtp;
  @NonNull public final LinearLayout layoutOtpStep2;
  @NonNull public final ProgressBar resetProgress;
  @NonNull public final TextView tvOtpSentInfo;

  /**
   * Private, so bind is the only way to build an instance; the argument order must match the
   * return call at the end of bind.
   */
  private ActivityForgotPasswordBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatImageButton btnBack,
      @NonNull MaterialButton btnRequestOtp,
      @NonNull MaterialButton btnSendReset,
      @NonNull MaterialButton btnTabDirect,
      @NonNull MaterialButton btnTabEmailOtp,
      @NonNull MaterialButton btnVerifyAndReset,
      @NonNull TextInputEditText etForgotConfirmPassword,
      @NonNull TextInputEditText etForgotEmail,
      @NonNull TextInputEditText etForgotNewPassword,
      @NonNull TextInputEditText etForgotOldPassword,
      @NonNull TextInputEditText etOtpCode,
      @NonNull TextInputEditText etOtpConfirmPassword,
      @NonNull TextInputEditText etOtpIdentifier,
      @NonNull TextInputEditText etOtpNewPassword,
      @NonNull AppCompatImageView ivForgotPasswordLogo,
      @NonNull LinearLayout layoutOptionDirect,
      @NonNull LinearLayout layoutOptionEmailOtp,
      @NonNull LinearLayout layoutOtpStep2,
      @NonNull ProgressBar resetProgress,
      @NonNull TextView tvOtpSentInfo) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnRequestOtp = btnRequestOtp;
    this.btnSendReset = btnSendReset;
    this.btnTabDirect = btnTabDirect;
    this.btnTabEmailOtp = btnTabEmailOtp;
    this.btnVerifyAndReset = btnVerifyAndReset;
    this.etForgotConfirmPassword = etForgotConfirmPassword;
    this.etForgotEmail = etForgotEmail;
    this.etForgotNewPassword = etForgotNewPassword;
    this.etForgotOldPassword = etForgotOldPassword;
    this.etOtpCode = etOtpCode;
    this.etOtpConfirmPassword = etOtpConfirmPassword;
    this.etOtpIdentifier = etOtpIdentifier;
    this.etOtpNewPassword = etOtpNewPassword;
    this.ivForgotPasswordLogo = ivForgotPasswordLogo;
    this.layoutOptionDirect = layoutOptionDirect;
    this.layoutOptionEmailOtp = layoutOptionEmailOtp;
    this.layoutOtpStep2 = layoutOtpStep2;
    this.resetProgress = resetProgress;
    this.tvOtpSentInfo = tvOtpSentInfo;
  }

  /**
   * Returns the same root that bind received; the ScrollView return type narrows ViewBinding's
   * View, so callers need no cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the inflated root has no parent and gets no layout params
   * from one.
   */
  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent forced to false, even when the caller asked to attach, so the
    // parent only supplies layout params here; attaching is done by hand on the next lines once
    // the tree is built.
    View root = inflater.inflate(R.layout.activity_forgot_password, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException before bind is reached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree that holds these ids below rootView, not only trees made by inflate;
   * ViewBindings.findChildViewById searches the root's descendants rather than the root itself.
   */
  @NonNull
  public static ActivityForgotPasswordBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup just failed, for the error message below.
    int id;
    // A break from this block skips the return and falls through to the throw; for example, if
    // btn_back and btn_request_otp exist but btn_send_reset does not, id is R.id.btn_send_reset
    // when the block exits.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss, so only the earliest missing
      // id is reported even when several are absent.
      id = R.id.btn_back;
      AppCompatImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) break missingId;

      id = R.id.btn_request_otp;
      MaterialButton btnRequestOtp = ViewBindings.findChildViewById(rootView, id);
      if (btnRequestOtp == null) break missingId;

      id = R.id.btn_send_reset;
      MaterialButton btnSendReset = ViewBindings.findChildViewById(rootView, id);
      if (btnSendReset == null) break missingId;

      id = R.id.btn_tab_direct;
      MaterialButton btnTabDirect = ViewBindings.findChildViewById(rootView, id);
      if (btnTabDirect == null) break missingId;

      id = R.id.btn_tab_email_otp;
      MaterialButton btnTabEmailOtp = ViewBindings.findChildViewById(rootView, id);
      if (btnTabEmailOtp == null) break missingId;

      id = R.id.btn_verify_and_reset;
      MaterialButton btnVerifyAndReset = ViewBindings.findChildViewById(rootView, id);
      if (btnVerifyAndReset == null) break missingId;

      id = R.id.et_forgot_confirm_password;
      TextInputEditText etForgotConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (etForgotConfirmPassword == null) break missingId;

      id = R.id.et_forgot_email;
      TextInputEditText etForgotEmail = ViewBindings.findChildViewById(rootView, id);
      if (etForgotEmail == null) break missingId;

      id = R.id.et_forgot_new_password;
      TextInputEditText etForgotNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (etForgotNewPassword == null) break missingId;

      id = R.id.et_forgot_old_password;
      TextInputEditText etForgotOldPassword = ViewBindings.findChildViewById(rootView, id);
      if (etForgotOldPassword == null) break missingId;

      id = R.id.et_otp_code;
      TextInputEditText etOtpCode = ViewBindings.findChildViewById(rootView, id);
      if (etOtpCode == null) break missingId;

      id = R.id.et_otp_confirm_password;
      TextInputEditText etOtpConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (etOtpConfirmPassword == null) break missingId;

      id = R.id.et_otp_identifier;
      TextInputEditText etOtpIdentifier = ViewBindings.findChildViewById(rootView, id);
      if (etOtpIdentifier == null) break missingId;

      id = R.id.et_otp_new_password;
      TextInputEditText etOtpNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (etOtpNewPassword == null) break missingId;

      id = R.id.iv_forgot_password_logo;
      AppCompatImageView ivForgotPasswordLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivForgotPasswordLogo == null) break missingId;

      id = R.id.layout_option_direct;
      LinearLayout layoutOptionDirect = ViewBindings.findChildViewById(rootView, id);
      if (layoutOptionDirect == null) break missingId;

      id = R.id.layout_option_email_otp;
      LinearLayout layoutOptionEmailOtp = ViewBindings.findChildViewById(rootView, id);
      if (layoutOptionEmailOtp == null) break missingId;

      id = R.id.layout_otp_step2;
      LinearLayout layoutOtpStep2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutOtpStep2 == null) break missingId;

      id = R.id.reset_progress;
      ProgressBar resetProgress = ViewBindings.findChildViewById(rootView, id);
      if (resetProgress == null) break missingId;

      id = R.id.tv_otp_sent_info;
      TextView tvOtpSentInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvOtpSentInfo == null) break missingId;

      // Reached only when all twenty lookups succeeded; the cast throws ClassCastException if the
      // root is not a ScrollView, which is checked only after the children.
      return new ActivityForgotPasswordBinding((ScrollView) rootView, btnBack, btnRequestOtp,
          btnSendReset, btnTabDirect, btnTabEmailOtp, btnVerifyAndReset, etForgotConfirmPassword,
          etForgotEmail, etForgotNewPassword, etForgotOldPassword, etOtpCode,
          etOtpConfirmPassword, etOtpIdentifier, etOtpNewPassword, ivForgotPasswordLogo,
          layoutOptionDirect, layoutOptionEmailOtp, layoutOtpStep2, resetProgress, tvOtpSentInfo);
    }
    // Turns the numeric id into its full resource name, ending in id/ followed by the entry name;
    // Resources.getResourceName throws NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying the resource name, not as a
    // null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
