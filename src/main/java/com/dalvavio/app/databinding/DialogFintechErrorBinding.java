/*
 * Wraps the views of the dialog_fintech_error layout: retry and dismiss buttons, an icon, and
 * title and message labels. Either inflate overload inflates the layout and passes the root to
 * bind. bind finds each child by id and throws on the first one that is absent. getRoot returns
 * the LinearLayout root for use as dialog content.
 */
package com.dalvavio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.dalvavio.app.R;

public final class DialogFintechErrorBinding implements ViewBinding {
  /**
   * Root of the bound tree, set from the view given to bind, which must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnErrorDismiss;

  @NonNull
  public final MaterialButton btnErrorRetry;

  @NonNull
  public final AppCompatImageView ivErrorIcon;

  @NonNull
  public final TextView tvDialogErrorMessage;

  @NonNull
  public final TextView tvDialogErrorTitle;

  /**
   * bind is the only caller and passes only views it has found, so each field is non-null once
   * set.
   */
  private DialogFintechErrorBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnErrorDismiss, @NonNull MaterialButton btnErrorRetry,
      @NonNull AppCompatImageView ivErrorIcon, @NonNull TextView tvDialogErrorMessage,
      @NonNull TextView tvDialogErrorTitle) {
    this.rootView = rootView;
    this.btnErrorDismiss = btnErrorDismiss;
    this.btnErrorRetry = btnErrorRetry;
    this.ivErrorIcon = ivErrorIcon;
    this.tvDialogErrorMessage = tvDialogErrorMessage;
    this.tvDialogErrorTitle = tvDialogErrorTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFintechErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFintechErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated root is returned, with any parent used only for its
    // layout params.
    View root = inflater.inflate(R.layout.dialog_fintech_error, parent, false);
    // Calls addView on the parent directly, so a true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFintechErrorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookups go in this order and stop at the first miss. For example, if iv_error_icon and
    // tv_dialog_error_title are both absent, the two buttons are found and the error names
    // iv_error_icon.
    missingId: {
      id = R.id.btn_error_dismiss;
      MaterialButton btnErrorDismiss = ViewBindings.findChildViewById(rootView, id);
      if (btnErrorDismiss == null) {
        break missingId;
      }

      id = R.id.btn_error_retry;
      MaterialButton btnErrorRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnErrorRetry == null) {
        break missingId;
      }

      id = R.id.iv_error_icon;
      AppCompatImageView ivErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivErrorIcon == null) {
        break missingId;
      }

      id = R.id.tv_dialog_error_message;
      TextView tvDialogErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogErrorMessage == null) {
        break missingId;
      }

      id = R.id.tv_dialog_error_title;
      TextView tvDialogErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogErrorTitle == null) {
        break missingId;
      }

      // Built only after all five children are found. The root is then cast to LinearLayout.
      return new DialogFintechErrorBinding((LinearLayout) rootView, btnErrorDismiss, btnErrorRetry,
          ivErrorIcon, tvDialogErrorMessage, tvDialogErrorTitle);
    }
    // The failed id becomes its resource name in the message, so the missing view can be
    // identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
