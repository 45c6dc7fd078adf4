/*
 * Wraps the views of the dialog_edit_profile layout: EditTexts for name, email and shop, TextViews
 * for mobile and partner id, an error label, and save and cancel buttons. Both inflate overloads
 * inflate the layout and pass the root to bind. bind looks up each child by id, stops at the first
 * one missing, and otherwise builds the binding. getRoot exposes the LinearLayout root so the tree
 * can be placed in a dialog or container.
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

public final class DialogEditProfileBinding implements ViewBinding {
  /**
   * Set from the view passed to bind. That view must be a LinearLayout for the cast there to
   * succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnDialogCancel;

  @NonNull
  public final MaterialButton btnDialogSave;

  @NonNull
  public final EditText etDialogEmail;

  @NonNull
  public final EditText etDialogName;

  @NonNull
  public final EditText etDialogShop;

  @NonNull
  public final TextView tvDialogError;

  @NonNull
  public final TextView tvDialogMobile;

  @NonNull
  public final TextView tvDialogPartnerId;

  /**
   * Only bind calls this, and only with views it has found, which is why each field can be
   * non-null.
   */
  private DialogEditProfileBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnDialogCancel, @NonNull MaterialButton btnDialogSave,
      @NonNull EditText etDialogEmail, @NonNull EditText etDialogName,
      @NonNull EditText etDialogShop, @NonNull TextView tvDialogError,
      @NonNull TextView tvDialogMobile, @NonNull TextView tvDialogPartnerId) {
    this.rootView = rootView;
    this.btnDialogCancel = btnDialogCancel;
    this.btnDialogSave = btnDialogSave;
    this.etDialogEmail = etDialogEmail;
    this.etDialogName = etDialogName;
    this.etDialogShop = etDialogShop;
    this.tvDialogError = tvDialogError;
    this.tvDialogMobile = tvDialogMobile;
    this.tvDialogPartnerId = tvDialogPartnerId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no container layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root. A non-null
    // parent is used only to build that root's layout params.
    View root = inflater.inflate(R.layout.dialog_edit_profile, parent, false);
    // Needs a non-null parent, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each lookup sets id before searching, so id always names the view being looked for. For
    // example, if only tv_dialog_mobile is absent, six views are found first, and the exception
    // then names tv_dialog_mobile.
    missingId: {
      id = R.id.btn_dialog_cancel;
      MaterialButton btnDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogCancel == null) {
        break missingId;
      }

      id = R.id.btn_dialog_save;
      MaterialButton btnDialogSave = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogSave == null) {
        break missingId;
      }

      id = R.id.et_dialog_email;
      EditText etDialogEmail = ViewBindings.findChildViewById(rootView, id);
      if (etDialogEmail == null) {
        break missingId;
      }

      id = R.id.et_dialog_name;
      EditText etDialogName = ViewBindings.findChildViewById(rootView, id);
      if (etDialogName == null) {
        break missingId;
      }

      id = R.id.et_dialog_shop;
      EditText etDialogShop = ViewBindings.findChildViewById(rootView, id);
      if (etDialogShop == null) {
        break missingId;
      }

      id = R.id.tv_dialog_error;
      TextView tvDialogError = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogError == null) {
        break missingId;
      }

      id = R.id.tv_dialog_mobile;
      TextView tvDialogMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogMobile == null) {
        break missingId;
      }

      id = R.id.tv_dialog_partner_id;
      TextView tvDialogPartnerId = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogPartnerId == null) {
        break missingId;
      }

      // The root cast happens only after every child is found, so a missing view is reported
      // before a wrong root type would be.
      return new DialogEditProfileBinding((LinearLayout) rootView, btnDialogCancel, btnDialogSave,
          etDialogEmail, etDialogName, etDialogShop, tvDialogError, tvDialogMobile,
          tvDialogPartnerId);
    }
    // Turns the failed id into its resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
