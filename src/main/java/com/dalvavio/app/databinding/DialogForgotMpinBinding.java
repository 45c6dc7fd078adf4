/*
 * Holds typed references to the views of the forgot-MPIN dialog layout: five text fields, two
 * buttons and an error label. Callers get an instance from inflate, which builds the layout and
 * passes the new root to bind, or from bind directly when the view tree already exists. bind looks
 * up every view once and throws if any is absent, so each public field is non-null for the life of
 * the instance. The class keeps no state beyond these final references.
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

public final class DialogForgotMpinBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, cast to LinearLayout; every field below is a view
   * found inside it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnForgotCancel;

  @NonNull
  public final MaterialButton btnForgotSubmit;

  @NonNull
  public final EditText etForgotAadhaar;

  @NonNull
  public final EditText etForgotConfirmMpin;

  @NonNull
  public final EditText etForgotMobile;

  @NonNull
  public final EditText etForgotNewMpin;

  @NonNull
  public final EditText etForgotPartnerId;

  @NonNull
  public final TextView tvForgotError;

  /**
   * Private, so bind is the only way to build an instance, and bind passes views only after each
   * has been checked for null.
   */
  private DialogForgotMpinBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnForgotCancel, @NonNull MaterialButton btnForgotSubmit,
      @NonNull EditText etForgotAadhaar, @NonNull EditText etForgotConfirmMpin,
      @NonNull EditText etForgotMobile, @NonNull EditText etForgotNewMpin,
      @NonNull EditText etForgotPartnerId, @NonNull TextView tvForgotError) {
    this.rootView = rootView;
    this.btnForgotCancel = btnForgotCancel;
    this.btnForgotSubmit = btnForgotSubmit;
    this.etForgotAadhaar = etForgotAadhaar;
    this.etForgotConfirmMpin = etForgotConfirmMpin;
    this.etForgotMobile = etForgotMobile;
    this.etForgotNewMpin = etForgotNewMpin;
    this.etForgotPartnerId = etForgotPartnerId;
    this.tvForgotError = tvForgotError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // This is the view to show, for example as a dialog's content view; the field views are only
    // visible once it is on screen.
    return rootView;
  }

  @NonNull
  public static DialogForgotMpinBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-based layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogForgotMpinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root rather than
    // parent; the parent is then used only for layout params, and any attaching happens below.
    View root = inflater.inflate(R.layout.dialog_forgot_mpin, parent, false);
    if (attachToParent) {
      // parent is marked nullable but is used here, so attachToParent true needs a non-null parent
      // or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogForgotMpinBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id in id before the lookup, so a break leaves id set to exactly the
    // missing view's id. Lookups run in a fixed order and stop at the first view that is missing;
    // later views are not searched.
    missingId: {
      id = R.id.btn_forgot_cancel;
      MaterialButton btnForgotCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnForgotCancel == null) {
        break missingId;
      }

      id = R.id.btn_forgot_submit;
      MaterialButton btnForgotSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnForgotSubmit == null) {
        break missingId;
      }

      id = R.id.et_forgot_aadhaar;
      EditText etForgotAadhaar = ViewBindings.findChildViewById(rootView, id);
      if (etForgotAadhaar == null) {
        break missingId;
      }

      id = R.id.et_forgot_confirm_mpin;
      EditText etForgotConfirmMpin = ViewBindings.findChildViewById(rootView, id);
      if (etForgotConfirmMpin == null) {
        break missingId;
      }

      id = R.id.et_forgot_mobile;
      EditText etForgotMobile = ViewBindings.findChildViewById(rootView, id);
      if (etForgotMobile == null) {
        break missingId;
      }

      id = R.id.et_forgot_new_mpin;
      EditText etForgotNewMpin = ViewBindings.findChildViewById(rootView, id);
      if (etForgotNewMpin == null) {
        break missingId;
      }

      id = R.id.et_forgot_partner_id;
      EditText etForgotPartnerId = ViewBindings.findChildViewById(rootView, id);
      if (etForgotPartnerId == null) {
        break missingId;
      }

      id = R.id.tv_forgot_error;
      TextView tvForgotError = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotError == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, for example when
      // bind is given the root of a different layout.
      return new DialogForgotMpinBinding((LinearLayout) rootView, btnForgotCancel, btnForgotSubmit,
          etForgotAadhaar, etForgotConfirmMpin, etForgotMobile, etForgotNewMpin, etForgotPartnerId,
          tvForgotError);
    }
    // Reached only through a break. getResourceName turns the numeric id into a readable name; for
    // a missing error label the message would end in the form com.dalvavio.app:id/tv_forgot_error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
