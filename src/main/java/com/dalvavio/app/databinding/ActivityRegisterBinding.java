/*
 * Ties the registration screen's layout, rooted in a ScrollView, to typed fields: seven text
 * inputs, a role spinner, a logo, a progress bar, a submit button, a back button and two text
 * views. The inflate overloads pass the inflated root to bind, which resolves all fourteen
 * children in a fixed order. bind gives up at the first one it cannot find, so the private
 * constructor only ever receives a complete, non-null set. A layout change that drops or renames
 * any of these ids makes bind throw with that id's name.
 */
package com.dalvavio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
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

public final class ActivityRegisterBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot with its ScrollView type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatImageButton btnBack;

  @NonNull
  public final MaterialButton btnRegisterAction;

  @NonNull
  public final TextInputEditText etRegEmail;

  @NonNull
  public final TextInputEditText etRegMobile;

  @NonNull
  public final TextInputEditText etRegName;

  @NonNull
  public final TextInputEditText etRegPassword;

  @NonNull
  public final TextInputEditText etRegReferral;

  @NonNull
  public final TextInputEditText etRegShopAddress;

  @NonNull
  public final TextInputEditText etRegShopName;

  @NonNull
  public final AppCompatImageView ivRegisterLogo;

  @NonNull
  public final ProgressBar regProgress;

  @NonNull
  public final Spinner spinnerRegRole;

  @NonNull
  public final TextView tvLoginLink;

  @NonNull
  public final TextView tvRegAutoPartnerId;

  /**
   * Only bind builds instances, and only after all fourteen lookups succeed. Every final field is
   * therefore non-null and bound to the same tree as rootView.
   */
  private ActivityRegisterBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatImageButton btnBack, @NonNull MaterialButton btnRegisterAction,
      @NonNull TextInputEditText etRegEmail, @NonNull TextInputEditText etRegMobile,
      @NonNull TextInputEditText etRegName, @NonNull TextInputEditText etRegPassword,
      @NonNull TextInputEditText etRegReferral, @NonNull TextInputEditText etRegShopAddress,
      @NonNull TextInputEditText etRegShopName, @NonNull AppCompatImageView ivRegisterLogo,
      @NonNull ProgressBar regProgress, @NonNull Spinner spinnerRegRole,
      @NonNull TextView tvLoginLink, @NonNull TextView tvRegAutoPartnerId) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnRegisterAction = btnRegisterAction;
    this.etRegEmail = etRegEmail;
    this.etRegMobile = etRegMobile;
    this.etRegName = etRegName;
    this.etRegPassword = etRegPassword;
    this.etRegReferral = etRegReferral;
    this.etRegShopAddress = etRegShopAddress;
    this.etRegShopName = etRegShopName;
    this.ivRegisterLogo = ivRegisterLogo;
    this.regProgress = regProgress;
    this.spinnerRegRole = spinnerRegRole;
    this.tvLoginLink = tvLoginLink;
    this.tvRegAutoPartnerId = tvRegAutoPartnerId;
  }

  /**
   * Returns the root bind cast to ScrollView, so callers can use scroll methods without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the ScrollView is inflated detached, with its layout_ attributes not
    // applied until a parent lays it out.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the ScrollView itself, which bind needs. Attaching
    // during inflate would return the parent instead. The parent argument still supplies layout
    // params.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    // If attachToParent is true but parent is null, addView throws NullPointerException, so a
    // parent is required whenever attaching is asked for.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first records its id, so a break leaves id on the first missing view in this
    // order. For example, if et_reg_referral is absent, the six lookups before it succeed and the
    // error names R.id.et_reg_referral, even if later ids are also missing.
    missingId: {
      id = R.id.btn_back;
      // A ScrollView holds a single direct child, so this lookup and all later ones descend
      // through that child's subtree. rootView's own id is never matched.
      AppCompatImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_register_action;
      MaterialButton btnRegisterAction = ViewBindings.findChildViewById(rootView, id);
      if (btnRegisterAction == null) {
        break missingId;
      }

      id = R.id.et_reg_email;
      TextInputEditText etRegEmail = ViewBindings.findChildViewById(rootView, id);
      if (etRegEmail == null) {
        break missingId;
      }

      id = R.id.et_reg_mobile;
      TextInputEditText etRegMobile = ViewBindings.findChildViewById(rootView, id);
      if (etRegMobile == null) {
        break missingId;
      }

      id = R.id.et_reg_name;
      TextInputEditText etRegName = ViewBindings.findChildViewById(rootView, id);
      if (etRegName == null) {
        break missingId;
      }

      id = R.id.et_reg_password;
      TextInputEditText etRegPassword = ViewBindings.findChildViewById(rootView, id);
      if (etRegPassword == null) {
        break missingId;
      }

      id = R.id.et_reg_referral;
      TextInputEditText etRegReferral = ViewBindings.findChildViewById(rootView, id);
      if (etRegReferral == null) {
        break missingId;
      }

      id = R.id.et_reg_shop_address;
      TextInputEditText etRegShopAddress = ViewBindings.findChildViewById(rootView, id);
      if (etRegShopAddress == null) {
        break missingId;
      }

      id = R.id.et_reg_shop_name;
      TextInputEditText etRegShopName = ViewBindings.findChildViewById(rootView, id);
      if (etRegShopName == null) {
        break missingId;
      }

      id = R.id.iv_register_logo;
      AppCompatImageView ivRegisterLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivRegisterLogo == null) {
        break missingId;
      }

      // The generic lookup returns whatever view type the caller declares, so a reg_progress view
      // that is not a ProgressBar would fail with ClassCastException on assignment.
      id = R.id.reg_progress;
      ProgressBar regProgress = ViewBindings.findChildViewById(rootView, id);
      if (regProgress == null) {
        break missingId;
      }

      id = R.id.spinner_reg_role;
      Spinner spinnerRegRole = ViewBindings.findChildViewById(rootView, id);
      if (spinnerRegRole == null) {
        break missingId;
      }

      id = R.id.tv_login_link;
      TextView tvLoginLink = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginLink == null) {
        break missingId;
      }

      id = R.id.tv_reg_auto_partner_id;
      TextView tvRegAutoPartnerId = ViewBindings.findChildViewById(rootView, id);
      if (tvRegAutoPartnerId == null) {
        break missingId;
      }

      // Runs only after all fourteen lookups pass. The ScrollView cast then throws
      // ClassCastException if the layout root is some other type.
      return new ActivityRegisterBinding((ScrollView) rootView, btnBack, btnRegisterAction,
          etRegEmail, etRegMobile, etRegName, etRegPassword, etRegReferral, etRegShopAddress,
          etRegShopName, ivRegisterLogo, regProgress, spinnerRegRole, tvLoginLink,
          tvRegAutoPartnerId);
    }
    // Only reachable through a break. getResourceName maps the int to package:type/entry, so the
    // referral case yields a name ending in id/et_reg_referral.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
