/*
 * Binds the activity_app_settings layout, rooted in a LinearLayout, to five children: a back
 * button, two MaterialButtons, a SwitchMaterial and a TextView. inflate builds the tree detached,
 * attaches it only on request, and hands it to bind. bind finds each child in order and builds the
 * object once all five are present. A missing ID ends in an exception instead of a partial object.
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
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.dalvavio.app.R;

public final class ActivityAppSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton btnBack;

  @NonNull
  public final MaterialButton btnChangePassword;

  @NonNull
  public final MaterialButton btnClearCache;

  /**
   * Only found here; the switch keeps whatever checked state the layout declares, since nothing in
   * this class reads or sets it.
   */
  @NonNull
  public final SwitchMaterial switchBiometric;

  @NonNull
  public final TextView tvConfiguredUrl;

  /**
   * Private, reached only from bind after every lookup has succeeded.
   */
  private ActivityAppSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton btnBack, @NonNull MaterialButton btnChangePassword,
      @NonNull MaterialButton btnClearCache, @NonNull SwitchMaterial switchBiometric,
      @NonNull TextView tvConfiguredUrl) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnChangePassword = btnChangePassword;
    this.btnClearCache = btnClearCache;
    this.switchBiometric = switchBiometric;
    this.tvConfiguredUrl = tvConfiguredUrl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is this layout's root. Adding it to parent happens
    // separately below and needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_app_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppSettingsBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out and is reported.
    int id;
    missingId: {
      id = R.id.btn_back;
      AppCompatImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_change_password;
      MaterialButton btnChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (btnChangePassword == null) {
        break missingId;
      }

      id = R.id.btn_clear_cache;
      MaterialButton btnClearCache = ViewBindings.findChildViewById(rootView, id);
      if (btnClearCache == null) {
        break missingId;
      }

      id = R.id.switch_biometric;
      // The generic lookup casts on assignment, so a non-SwitchMaterial view under
      // switch_biometric throws ClassCastException here rather than breaking out.
      SwitchMaterial switchBiometric = ViewBindings.findChildViewById(rootView, id);
      if (switchBiometric == null) {
        break missingId;
      }

      id = R.id.tv_configured_url;
      TextView tvConfiguredUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvConfiguredUrl == null) {
        break missingId;
      }

      // Needs rootView to be a LinearLayout, the type getRoot promises.
      return new ActivityAppSettingsBinding((LinearLayout) rootView, btnBack, btnChangePassword,
          btnClearCache, switchBiometric, tvConfiguredUrl);
    }
    // id names the lookup that broke out. With switch_biometric absent, tv_configured_url is never
    // searched and the message names switch_biometric.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
