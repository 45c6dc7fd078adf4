/*
 * Binds a login screen under a ScrollView root, giving typed, non-null fields for its eleven named
 * child views, among them a FrameLayout used as a button and two text fields. inflate builds the
 * tree and hands it to bind; bind also accepts an existing tree. Lookups run in a fixed order and
 * the first missing id stops the build with a NullPointerException naming that id, so callers
 * never receive a binding with null views.
 */
package com.dalvavio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
 * Instances are made only by bind, directly or through inflate; each instance holds references to
 * views in one inflated tree and does not inflate anything itself.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull private final ScrollView rootView;

  /**
   * These view fields are never null once an instance exists, and the types here must match the
   * views in the layout, since bind assigns the result of each lookup straight to them.
   */
  @NonNull public final FrameLayout btnBiometricLogin;
  @NonNull public final MaterialButton btnLogin;
  @NonNull public final AppCompatImageButton btnServerSettings;
  @NonNull public final TextInputEditText etPartnerId;
  @NonNull public final TextInputEditText etPassword;
  @NonNull public final AppCompatImageView ivLoginLogo;
  @NonNull public final ProgressBar loginProgress;
  @NonNull public final TextView tabFindPartnerId;
  @NonNull public final TextView tabLogin;
  @NonNull public final TextView tvForgotPassword;
  @NonNull public final TextView tvRegister;

  /**
   * Private and called once at the end of bind; the parameter order there must match this list.
   */
  private ActivityLoginBinding(@NonNull ScrollView rootView,
      @NonNull FrameLayout btnBiometricLogin, @NonNull MaterialButton btnLogin,
      @NonNull AppCompatImageButton btnServerSettings, @NonNull TextInputEditText etPartnerId,
      @NonNull TextInputEditText etPassword, @NonNull AppCompatImageView ivLoginLogo,
      @NonNull ProgressBar loginProgress, @NonNull TextView tabFindPartnerId,
      @NonNull TextView tabLogin, @NonNull TextView tvForgotPassword, @NonNull TextView tvRegister) {
    this.rootView = rootView;
    this.btnBiometricLogin = btnBiometricLogin;
    this.btnLogin = btnLogin;
    this.btnServerSettings = btnServerSettings;
    this.etPartnerId = etPartnerId;
    this.etPassword = etPassword;
    this.ivLoginLogo = ivLoginLogo;
    this.loginProgress = loginProgress;
    this.tabFindPartnerId = tabFindPartnerId;
    this.tabLogin = tabLogin;
    this.tvForgotPassword = tvForgotPassword;
    this.tvRegister = tvRegister;
  }

  /**
   * Returns the ScrollView that was passed to bind, already cast to its concrete type.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree with no parent layout params.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; when attachToParent is true, parent must be
    // non-null for the addView call below.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose descendants hold all eleven ids; the root must also be a ScrollView,
   * checked by the cast at the return.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when more than one is missing; for
      // example, with both et_password and tv_register absent, only et_password is named.
      id = R.id.btn_biometric_login;
      FrameLayout btnBiometricLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnBiometricLogin == null) break missingId;

      id = R.id.btn_login;
      MaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) break missingId;

      id = R.id.btn_server_settings;
      AppCompatImageButton btnServerSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnServerSettings == null) break missingId;

      id = R.id.et_partner_id;
      TextInputEditText etPartnerId = ViewBindings.findChildViewById(rootView, id);
      if (etPartnerId == null) break missingId;

      id = R.id.et_password;
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) break missingId;

      id = R.id.iv_login_logo;
      AppCompatImageView ivLoginLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginLogo == null) break missingId;

      id = R.id.login_progress;
      ProgressBar loginProgress = ViewBindings.findChildViewById(rootView, id);
      if (loginProgress == null) break missingId;

      id = R.id.tab_find_partner_id;
      TextView tabFindPartnerId = ViewBindings.findChildViewById(rootView, id);
      if (tabFindPartnerId == null) break missingId;

      id = R.id.tab_login;
      TextView tabLogin = ViewBindings.findChildViewById(rootView, id);
      if (tabLogin == null) break missingId;

      id = R.id.tv_forgot_password;
      TextView tvForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPassword == null) break missingId;

      id = R.id.tv_register;
      TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvRegister == null) break missingId;

      // Reached only after all eleven lookups returned non-null views.
      return new ActivityLoginBinding((ScrollView) rootView, btnBiometricLogin, btnLogin,
          btnServerSettings, etPartnerId, etPassword, ivLoginLogo, loginProgress,
          tabFindPartnerId, tabLogin, tvForgotPassword, tvRegister);
    }
    // id still holds the value set just before the failed lookup, because the break leaves the
    // block with no later assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
