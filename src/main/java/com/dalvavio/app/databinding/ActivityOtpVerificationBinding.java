/*
 * Gives typed access to the views of the activity_otp_verification layout, whose root is a
 * ScrollView. Both inflate overloads lead to bind, which resolves fourteen child views by id in a
 * fixed order and hands them, with the root, to the private constructor. The six code-entry fields
 * are separate EditText references, each bound to its own id, so code that reads or moves between
 * them must address them one by one. A binding is built only when every view is present; otherwise
 * bind throws and names the first missing id.
 */
package com.dalvavio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.dalvavio.app.R;

/**
 * ViewBinding class for {@link R.layout#activity_otp_verification}.
 */
public final class ActivityOtpVerificationBinding implements ViewBinding {
  /**
   * Kept private; getRoot returns it as a ScrollView, the same type bind casts the root to.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatImageButton btnBack;

  @NonNull
  public final MaterialButton btnVerifyOtpAction;

  /**
   * First of six boxes; otpBox1 to otpBox6 map one to one onto the ids otp_box_1 to otp_box_6.
   */
  @NonNull
  public final EditText otpBox1;

  @NonNull
  public final EditText otpBox2;

  @NonNull
  public final EditText otpBox3;

  @NonNull
  public final EditText otpBox4;

  @NonNull
  public final EditText otpBox5;

  @NonNull
  public final EditText otpBox6;

  @NonNull
  public final ProgressBar otpProgress;

  @NonNull
  public final TextView tvOtpBodyTarget;

  @NonNull
  public final TextView tvOtpExpireTimer;

  @NonNull
  public final TextView tvOtpHeaderTarget;

  @NonNull
  public final TextView tvResendCountdownInfo;

  @NonNull
  public final TextView tvResendOtpBtn;

  /**
   * Reached only from bind, once all fourteen lookups have returned non-null views; each field is
   * assigned here once and never changes.
   */
  private ActivityOtpVerificationBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatImageButton btnBack, @NonNull MaterialButton btnVerifyOtpAction,
      @NonNull EditText otpBox1, @NonNull EditText otpBox2, @NonNull EditText otpBox3,
      @NonNull EditText otpBox4, @NonNull EditText otpBox5, @NonNull EditText otpBox6,
      @NonNull ProgressBar otpProgress, @NonNull TextView tvOtpBodyTarget,
      @NonNull TextView tvOtpExpireTimer, @NonNull TextView tvOtpHeaderTarget,
      @NonNull TextView tvResendCountdownInfo, @NonNull TextView tvResendOtpBtn) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnVerifyOtpAction = btnVerifyOtpAction;
    this.otpBox1 = otpBox1;
    this.otpBox2 = otpBox2;
    this.otpBox3 = otpBox3;
    this.otpBox4 = otpBox4;
    this.otpBox5 = otpBox5;
    this.otpBox6 = otpBox6;
    this.otpProgress = otpProgress;
    this.tvOtpBodyTarget = tvOtpBodyTarget;
    this.tvOtpExpireTimer = tvOtpExpireTimer;
    this.tvOtpHeaderTarget = tvOtpHeaderTarget;
    this.tvResendCountdownInfo = tvResendCountdownInfo;
    this.tvResendOtpBtn = tvResendOtpBtn;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOtpVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so nothing is attached and the root's XML layout parameters
    // are not applied against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtpVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so any attachment goes through addView, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_otp_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtpVerificationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before each lookup, so when a lookup returns null the break leaves id holding
    // the id of the missing view.
    missingId: {
      id = R.id.btn_back;
      AppCompatImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_verify_otp_action;
      MaterialButton btnVerifyOtpAction = ViewBindings.findChildViewById(rootView, id);
      if (btnVerifyOtpAction == null) {
        break missingId;
      }

      // The box lookups run in numeric order, so when several boxes are absent the error names the
      // lowest-numbered one: with otp_box_3 and otp_box_5 both missing, the message reports
      // otp_box_3.
      id = R.id.otp_box_1;
      EditText otpBox1 = ViewBindings.findChildViewById(rootView, id);
      if (otpBox1 == null) {
        break missingId;
      }

      id = R.id.otp_box_2;
      EditText otpBox2 = ViewBindings.findChildViewById(rootView, id);
      if (otpBox2 == null) {
        break missingId;
      }

      id = R.id.otp_box_3;
      EditText otpBox3 = ViewBindings.findChildViewById(rootView, id);
      if (otpBox3 == null) {
        break missingId;
      }

      id = R.id.otp_box_4;
      EditText otpBox4 = ViewBindings.findChildViewById(rootView, id);
      if (otpBox4 == null) {
        break missingId;
      }

      id = R.id.otp_box_5;
      EditText otpBox5 = ViewBindings.findChildViewById(rootView, id);
      if (otpBox5 == null) {
        break missingId;
      }

      id = R.id.otp_box_6;
      EditText otpBox6 = ViewBindings.findChildViewById(rootView, id);
      if (otpBox6 == null) {
        break missingId;
      }

      id = R.id.otp_progress;
      ProgressBar otpProgress = ViewBindings.findChildViewById(rootView, id);
      if (otpProgress == null) {
        break missingId;
      }

      id = R.id.tv_otp_body_target;
      TextView tvOtpBodyTarget = ViewBindings.findChildViewById(rootView, id);
      if (tvOtpBodyTarget == null) {
        break missingId;
      }

      id = R.id.tv_otp_expire_timer;
      TextView tvOtpExpireTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvOtpExpireTimer == null) {
        break missingId;
      }

      id = R.id.tv_otp_header_target;
      TextView tvOtpHeaderTarget = ViewBindings.findChildViewById(rootView, id);
      if (tvOtpHeaderTarget == null) {
        break missingId;
      }

      id = R.id.tv_resend_countdown_info;
      TextView tvResendCountdownInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvResendCountdownInfo == null) {
        break missingId;
      }

      id = R.id.tv_resend_otp_btn;
      TextView tvResendOtpBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvResendOtpBtn == null) {
        break missingId;
      }

      // The cast to ScrollView holds only when the root passed in is a ScrollView; any other root
      // type fails here, after all lookups have passed.
      return new ActivityOtpVerificationBinding((ScrollView) rootView, btnBack, btnVerifyOtpAction,
          otpBox1, otpBox2, otpBox3, otpBox4, otpBox5, otpBox6, otpProgress, tvOtpBodyTarget,
          tvOtpExpireTimer, tvOtpHeaderTarget, tvResendCountdownInfo, tvResendOtpBtn);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
