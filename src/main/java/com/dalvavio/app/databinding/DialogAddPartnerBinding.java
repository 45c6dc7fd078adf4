/*
 * Binds the add-partner dialog layout, rooted in a ScrollView, to typed references for its nine
 * required views: three buttons, five EditTexts and a Spinner. inflate and bind work as a pair.
 * inflate produces the tree from R.layout.dialog_add_partner. bind finds each id beneath the root
 * and returns a binding only if all nine are present; otherwise it throws with the resource name
 * of the first missing id. The fields hold only view references, so reading the entered text or
 * the Spinner selection is left to the caller.
 */
package com.dalvavio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.dalvavio.app.R;

public final class DialogAddPartnerBinding implements ViewBinding {
  /**
   * Unlike the LinearLayout roots of the other bindings here, this root is a ScrollView, and
   * getRoot returns it with that type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnDialogCancel;

  /**
   * This is an ImageButton, not a MaterialButton like the other two, so any handling shared by all
   * three buttons has to go through View.
   */
  @NonNull
  public final ImageButton btnDialogClose;

  @NonNull
  public final MaterialButton btnDialogSubmit;

  @NonNull
  public final EditText etNewUserEmail;

  @NonNull
  public final EditText etNewUserMobile;

  @NonNull
  public final EditText etNewUserName;

  @NonNull
  public final EditText etNewUserPassword;

  @NonNull
  public final EditText etNewUserShop;

  @NonNull
  public final Spinner spnNewUserRole;

  /**
   * Private and called only from bind after every lookup succeeded. It takes five consecutive
   * EditText parameters, so a mismatched argument order would compile and would tie the wrong
   * input field to a name.
   */
  private DialogAddPartnerBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnDialogCancel, @NonNull ImageButton btnDialogClose,
      @NonNull MaterialButton btnDialogSubmit, @NonNull EditText etNewUserEmail,
      @NonNull EditText etNewUserMobile, @NonNull EditText etNewUserName,
      @NonNull EditText etNewUserPassword, @NonNull EditText etNewUserShop,
      @NonNull Spinner spnNewUserRole) {
    this.rootView = rootView;
    this.btnDialogCancel = btnDialogCancel;
    this.btnDialogClose = btnDialogClose;
    this.btnDialogSubmit = btnDialogSubmit;
    this.etNewUserEmail = etNewUserEmail;
    this.etNewUserMobile = etNewUserMobile;
    this.etNewUserName = etNewUserName;
    this.etNewUserPassword = etNewUserPassword;
    this.etNewUserShop = etNewUserShop;
    this.spnNewUserRole = spnNewUserRole;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root comes back detached for the caller to
   * place.
   */
  @NonNull
  public static DialogAddPartnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params to the inflater. Attachment happens through addView,
   * which needs a non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static DialogAddPartnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_add_partner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow id name order. For a tree lacking both et_new_user_email and spn_new_user_role,
   * the message names et_new_user_email and the Spinner is never looked up.
   */
  @NonNull
  public static DialogAddPartnerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_dialog_cancel;
      MaterialButton btnDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogCancel == null) {
        break missingId;
      }

      id = R.id.btn_dialog_close;
      ImageButton btnDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogClose == null) {
        break missingId;
      }

      id = R.id.btn_dialog_submit;
      MaterialButton btnDialogSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogSubmit == null) {
        break missingId;
      }

      id = R.id.et_new_user_email;
      EditText etNewUserEmail = ViewBindings.findChildViewById(rootView, id);
      if (etNewUserEmail == null) {
        break missingId;
      }

      id = R.id.et_new_user_mobile;
      EditText etNewUserMobile = ViewBindings.findChildViewById(rootView, id);
      if (etNewUserMobile == null) {
        break missingId;
      }

      id = R.id.et_new_user_name;
      EditText etNewUserName = ViewBindings.findChildViewById(rootView, id);
      if (etNewUserName == null) {
        break missingId;
      }

      id = R.id.et_new_user_password;
      EditText etNewUserPassword = ViewBindings.findChildViewById(rootView, id);
      if (etNewUserPassword == null) {
        break missingId;
      }

      id = R.id.et_new_user_shop;
      EditText etNewUserShop = ViewBindings.findChildViewById(rootView, id);
      if (etNewUserShop == null) {
        break missingId;
      }

      id = R.id.spn_new_user_role;
      Spinner spnNewUserRole = ViewBindings.findChildViewById(rootView, id);
      if (spnNewUserRole == null) {
        break missingId;
      }

      // bind throws ClassCastException here if the given root is anything other than a ScrollView.
      return new DialogAddPartnerBinding((ScrollView) rootView, btnDialogCancel, btnDialogClose,
          btnDialogSubmit, etNewUserEmail, etNewUserMobile, etNewUserName, etNewUserPassword,
          etNewUserShop, spnNewUserRole);
    }
    // Resolves the failing id to its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
