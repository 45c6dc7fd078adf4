/*
 * Wraps the views of the dialog_change_mpin layout so callers reach its buttons, text fields and
 * labels through typed fields instead of repeated id lookups. Either inflate overload builds the
 * view tree and hands it to bind, which finds each required child by id and builds the binding.
 * bind can also be called on a tree that was inflated elsewhere. The fields are final and set
 * once, and getRoot returns the tree's LinearLayout root, for example to use as dialog content.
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

public final class DialogChangeMpinBinding implements ViewBinding {
  /**
   * The tree root given to bind. It must be a LinearLayout, or the cast in bind throws a
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnChangeMpinCancel;

  @NonNull
  public final MaterialButton btnChangeMpinSubmit;

  @NonNull
  public final TextView btnForgotMpinLink;

  @NonNull
  public final EditText etConfirmMpin;

  @NonNull
  public final EditText etNewMpin;

  @NonNull
  public final EditText etOldMpin;

  @NonNull
  public final LinearLayout layoutOldMpin;

  @NonNull
  public final TextView tvChangeMpinError;

  @NonNull
  public final TextView tvMpinTitle;

  /**
   * Private, so bind is the only way to create an instance. bind passes only views it actually
   * found, which is what lets every field be marked non-null.
   */
  private DialogChangeMpinBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnChangeMpinCancel, @NonNull MaterialButton btnChangeMpinSubmit,
      @NonNull TextView btnForgotMpinLink, @NonNull EditText etConfirmMpin,
      @NonNull EditText etNewMpin, @NonNull EditText etOldMpin,
      @NonNull LinearLayout layoutOldMpin, @NonNull TextView tvChangeMpinError,
      @NonNull TextView tvMpinTitle) {
    this.rootView = rootView;
    this.btnChangeMpinCancel = btnChangeMpinCancel;
    this.btnChangeMpinSubmit = btnChangeMpinSubmit;
    this.btnForgotMpinLink = btnForgotMpinLink;
    this.etConfirmMpin = etConfirmMpin;
    this.etNewMpin = etNewMpin;
    this.etOldMpin = etOldMpin;
    this.layoutOldMpin = layoutOldMpin;
    this.tvChangeMpinError = tvChangeMpinError;
    this.tvMpinTitle = tvMpinTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangeMpinBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeMpinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, a non-null parent still supplies layout params for the root.
    // Attaching is done by hand below, so the view passed to bind is the inflated root and not the
    // parent.
    View root = inflater.inflate(R.layout.dialog_change_mpin, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangeMpinBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Views are checked in this order, so when several ids are absent only the first is reported.
    // For example, if et_new_mpin and tv_mpin_title are both missing, lookup stops at et_new_mpin
    // after four successes.
    missingId: {
      id = R.id.btn_change_mpin_cancel;
      MaterialButton btnChangeMpinCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeMpinCancel == null) {
        break missingId;
      }

      id = R.id.btn_change_mpin_submit;
      MaterialButton btnChangeMpinSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeMpinSubmit == null) {
        break missingId;
      }

      id = R.id.btn_forgot_mpin_link;
      TextView btnForgotMpinLink = ViewBindings.findChildViewById(rootView, id);
      if (btnForgotMpinLink == null) {
        break missingId;
      }

      id = R.id.et_confirm_mpin;
      EditText etConfirmMpin = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmMpin == null) {
        break missingId;
      }

      id = R.id.et_new_mpin;
      EditText etNewMpin = ViewBindings.findChildViewById(rootView, id);
      if (etNewMpin == null) {
        break missingId;
      }

      id = R.id.et_old_mpin;
      EditText etOldMpin = ViewBindings.findChildViewById(rootView, id);
      if (etOldMpin == null) {
        break missingId;
      }

      id = R.id.layout_old_mpin;
      LinearLayout layoutOldMpin = ViewBindings.findChildViewById(rootView, id);
      if (layoutOldMpin == null) {
        break missingId;
      }

      id = R.id.tv_change_mpin_error;
      TextView tvChangeMpinError = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeMpinError == null) {
        break missingId;
      }

      id = R.id.tv_mpin_title;
      TextView tvMpinTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMpinTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned a view.
      return new DialogChangeMpinBinding((LinearLayout) rootView, btnChangeMpinCancel,
          btnChangeMpinSubmit, btnForgotMpinLink, etConfirmMpin, etNewMpin, etOldMpin,
          layoutOldMpin, tvChangeMpinError, tvMpinTitle);
    }
    // id still holds the value of the failed lookup. getResourceName turns it into the resource's
    // name, so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
