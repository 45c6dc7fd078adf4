/*
 * Binds the views of a general dialog layout: a title, a message, an icon, a badge container, and
 * positive and negative buttons. inflate creates the layout and hands its root to bind. bind
 * resolves every view by id and either returns a fully populated instance or throws naming the
 * first id it could not find. Because of this, callers can use every field without null checks.
 */
package com.dalvavio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.dalvavio.app.R;

public final class DialogModernFintechBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnDialogNegative;

  @NonNull
  public final MaterialButton btnDialogPositive;

  /**
   * Held as a plain FrameLayout, so callers work with the container itself; this class keeps no
   * reference to anything placed inside it.
   */
  @NonNull
  public final FrameLayout dialogBadgeContainer;

  @NonNull
  public final AppCompatImageView dialogIcon;

  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final TextView dialogTitle;

  /**
   * Private; instances come only from bind, after every argument has been checked.
   */
  private DialogModernFintechBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnDialogNegative, @NonNull MaterialButton btnDialogPositive,
      @NonNull FrameLayout dialogBadgeContainer, @NonNull AppCompatImageView dialogIcon,
      @NonNull TextView dialogMessage, @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.btnDialogNegative = btnDialogNegative;
    this.btnDialogPositive = btnDialogPositive;
    this.dialogBadgeContainer = dialogBadgeContainer;
    this.dialogIcon = dialogIcon;
    this.dialogMessage = dialogMessage;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogModernFintechBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogModernFintechBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout root, which bind needs. With true, the
    // inflater would return parent instead.
    View root = inflater.inflate(R.layout.dialog_modern_fintech, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogModernFintechBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so when a lookup returns null and the code breaks out of
    // the block, id names that view. For example, if dialog_icon is absent, both buttons and the
    // badge container have already been found, and the error names dialog_icon.
    missingId: {
      id = R.id.btn_dialog_negative;
      MaterialButton btnDialogNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogNegative == null) {
        break missingId;
      }

      id = R.id.btn_dialog_positive;
      MaterialButton btnDialogPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogPositive == null) {
        break missingId;
      }

      id = R.id.dialog_badge_container;
      FrameLayout dialogBadgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogBadgeContainer == null) {
        break missingId;
      }

      id = R.id.dialog_icon;
      AppCompatImageView dialogIcon = ViewBindings.findChildViewById(rootView, id);
      if (dialogIcon == null) {
        break missingId;
      }

      id = R.id.dialog_message;
      TextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, even though every
      // child lookup succeeded.
      return new DialogModernFintechBinding((LinearLayout) rootView, btnDialogNegative,
          btnDialogPositive, dialogBadgeContainer, dialogIcon, dialogMessage, dialogTitle);
    }
    // Only reached after a break, never after the return above; the numeric id is converted to its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
