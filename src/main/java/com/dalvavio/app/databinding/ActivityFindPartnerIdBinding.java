/*
 * Binds the views of the activity_find_partner_id layout, whose root is a ScrollView, to nine
 * typed public final fields. Either inflate overload inflates the layout and hands the root to
 * bind. bind looks up each child by id in a fixed order and builds the binding through the private
 * constructor only when all are present; otherwise it throws a NullPointerException naming the
 * first absent id.
 */
package com.dalvavio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Created only through bind; every field is final, so the binding stays fixed to the tree it was
 * built from.
 */
public final class ActivityFindPartnerIdBinding implements ViewBinding {
  /**
   * bind casts its argument to ScrollView after all lookups succeed, so a differently typed root
   * fails with a ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatImageButton btnBack;

  @NonNull
  public final MaterialButton btnFindPartner;

  @NonNull
  public final MaterialButton btnNewRegistration;

  @NonNull
  public final TextInputEditText etFindEmail;

  @NonNull
  public final TextInputEditText etFindMobile;

  @NonNull
  public final ProgressBar findProgress;

  @NonNull
  public final AppCompatImageView ivFindIdLogo;

  @NonNull
  public final TextView tabFindPartnerId;

  @NonNull
  public final TextView tabLogin;

  /**
   * Assigns references unchecked; bind, its only caller, has already rejected null lookups.
   */
  private ActivityFindPartnerIdBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatImageButton btnBack, @NonNull MaterialButton btnFindPartner,
      @NonNull MaterialButton btnNewRegistration, @NonNull TextInputEditText etFindEmail,
      @NonNull TextInputEditText etFindMobile, @NonNull ProgressBar findProgress,
      @NonNull AppCompatImageView ivFindIdLogo, @NonNull TextView tabFindPartnerId,
      @NonNull TextView tabLogin) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnFindPartner = btnFindPartner;
    this.btnNewRegistration = btnNewRegistration;
    this.etFindEmail = etFindEmail;
    this.etFindMobile = etFindMobile;
    this.findProgress = findProgress;
    this.ivFindIdLogo = ivFindIdLogo;
    this.tabFindPartnerId = tabFindPartnerId;
    this.tabLogin = tabLogin;
  }

  /**
   * Narrows the interface's View return type to ScrollView and returns the same instance on every
   * call.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFindPartnerIdBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the root's layout_ attributes get no LayoutParams from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFindPartnerIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root, not the parent; a given parent
    // still supplies LayoutParams, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_find_partner_id, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFindPartnerIdBinding bind(@NonNull View rootView) {
    // A missing view leaves this block with its id set, for the error below.
    int id;
    // A break leaves the block with id holding the lookup that failed; success returns from
    // inside, so the lines after the block run only on failure.
    missingId: {
      id = R.id.btn_back;
      AppCompatImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_find_partner;
      MaterialButton btnFindPartner = ViewBindings.findChildViewById(rootView, id);
      if (btnFindPartner == null) {
        break missingId;
      }

      id = R.id.btn_new_registration;
      MaterialButton btnNewRegistration = ViewBindings.findChildViewById(rootView, id);
      if (btnNewRegistration == null) {
        break missingId;
      }

      // The two input fields are TextInputEditText; an id matching a view of another class throws
      // a ClassCastException at this assignment.
      id = R.id.et_find_email;
      TextInputEditText etFindEmail = ViewBindings.findChildViewById(rootView, id);
      if (etFindEmail == null) {
        break missingId;
      }

      id = R.id.et_find_mobile;
      TextInputEditText etFindMobile = ViewBindings.findChildViewById(rootView, id);
      if (etFindMobile == null) {
        break missingId;
      }

      id = R.id.find_progress;
      ProgressBar findProgress = ViewBindings.findChildViewById(rootView, id);
      if (findProgress == null) {
        break missingId;
      }

      id = R.id.iv_find_id_logo;
      AppCompatImageView ivFindIdLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivFindIdLogo == null) {
        break missingId;
      }

      id = R.id.tab_find_partner_id;
      TextView tabFindPartnerId = ViewBindings.findChildViewById(rootView, id);
      if (tabFindPartnerId == null) {
        break missingId;
      }

      id = R.id.tab_login;
      TextView tabLogin = ViewBindings.findChildViewById(rootView, id);
      if (tabLogin == null) {
        break missingId;
      }

      return new ActivityFindPartnerIdBinding((ScrollView) rootView, btnBack, btnFindPartner,
          btnNewRegistration, etFindEmail, etFindMobile, findProgress, ivFindIdLogo,
          tabFindPartnerId, tabLogin);
    }
    // Resolves the id to its package:type/entry name for the message; throwing keeps the @NonNull
    // contracts of the result and fields.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
