/*
 * Wraps the views of the dialog_change_password layout: three EditTexts, a submit and a cancel
 * button, and an error label. The inflate overloads build the tree and delegate to bind, which
 * resolves each child by id. bind returns a binding only when every child is found and throws
 * otherwise. getRoot returns the LinearLayout at the top of the tree.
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

public final class DialogChangePasswordBinding implements ViewBinding {
  /**
   * The view passed to bind. Its cast to LinearLayout there fails for any other root type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnPassCancel;

  @NonNull
  public final MaterialButton btnPassSubmit;

  @NonNull
  public final EditText etPassConfirm;

  @NonNull
  public final EditText etPassNew;

  @NonNull
  public final EditText etPassOld;

  @NonNull
  public final TextView tvPassError;

  /**
   * Reached only from bind, after every lookup has succeeded, so none of these arguments is null.
   */
  private DialogChangePasswordBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnPassCancel, @NonNull MaterialButton btnPassSubmit,
      @NonNull EditText etPassConfirm, @NonNull EditText etPassNew, @NonNull EditText etPassOld,
      @NonNull TextView tvPassError) {
    this.rootView = rootView;
    this.btnPassCancel = btnPassCancel;
    this.btnPassSubmit = btnPassSubmit;
    this.etPassConfirm = etPassConfirm;
    this.etPassNew = etPassNew;
    this.etPassOld = etPassOld;
    this.tvPassError = tvPassError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only provides layout params here. The attachToRoot argument is
    // always false, and attaching happens below.
    View root = inflater.inflate(R.layout.dialog_change_password, parent, false);
    // A true attachToParent with a null parent ends in a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangePasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookups run in this fixed order and stop at the first miss. If et_pass_old and tv_pass_error
    // are both absent, the error names et_pass_old, found missing after four successful lookups.
    missingId: {
      id = R.id.btn_pass_cancel;
      MaterialButton btnPassCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnPassCancel == null) {
        break missingId;
      }

      id = R.id.btn_pass_submit;
      MaterialButton btnPassSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnPassSubmit == null) {
        break missingId;
      }

      id = R.id.et_pass_confirm;
      EditText etPassConfirm = ViewBindings.findChildViewById(rootView, id);
      if (etPassConfirm == null) {
        break missingId;
      }

      id = R.id.et_pass_new;
      EditText etPassNew = ViewBindings.findChildViewById(rootView, id);
      if (etPassNew == null) {
        break missingId;
      }

      id = R.id.et_pass_old;
      EditText etPassOld = ViewBindings.findChildViewById(rootView, id);
      if (etPassOld == null) {
        break missingId;
      }

      id = R.id.tv_pass_error;
      TextView tvPassError = ViewBindings.findChildViewById(rootView, id);
      if (tvPassError == null) {
        break missingId;
      }

      return new DialogChangePasswordBinding((LinearLayout) rootView, btnPassCancel, btnPassSubmit,
          etPassConfirm, etPassNew, etPassOld, tvPassError);
    }
    // Converts the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
