/*
 * Wraps the views of the dialog_festival_popup layout: an action button, a cancel image button, a
 * dismiss TextView, an image card and the image inside it, and badge, message and title labels.
 * The inflate overloads inflate the layout and call bind. bind resolves every child by id and
 * builds the binding only if all are present. The views are of several different classes, each
 * held in a field of the matching type, and getRoot returns the LinearLayout root.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.dalvavio.app.R;

public final class DialogFestivalPopupBinding implements ViewBinding {
  /**
   * Given to bind as the tree root. The cast in bind requires it to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnFestivalPopupAction;

  @NonNull
  public final AppCompatImageButton btnFestivalPopupCancel;

  @NonNull
  public final TextView btnFestivalPopupDismiss;

  @NonNull
  public final MaterialCardView cardFestivalPopupImage;

  @NonNull
  public final AppCompatImageView ivFestivalPopupImage;

  @NonNull
  public final TextView tvFestivalPopupBadge;

  @NonNull
  public final TextView tvFestivalPopupMessage;

  @NonNull
  public final TextView tvFestivalPopupTitle;

  /**
   * Private, with bind as the only caller, which passes only views that were found. That keeps
   * every field non-null.
   */
  private DialogFestivalPopupBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnFestivalPopupAction,
      @NonNull AppCompatImageButton btnFestivalPopupCancel,
      @NonNull TextView btnFestivalPopupDismiss, @NonNull MaterialCardView cardFestivalPopupImage,
      @NonNull AppCompatImageView ivFestivalPopupImage, @NonNull TextView tvFestivalPopupBadge,
      @NonNull TextView tvFestivalPopupMessage, @NonNull TextView tvFestivalPopupTitle) {
    this.rootView = rootView;
    this.btnFestivalPopupAction = btnFestivalPopupAction;
    this.btnFestivalPopupCancel = btnFestivalPopupCancel;
    this.btnFestivalPopupDismiss = btnFestivalPopupDismiss;
    this.cardFestivalPopupImage = cardFestivalPopupImage;
    this.ivFestivalPopupImage = ivFestivalPopupImage;
    this.tvFestivalPopupBadge = tvFestivalPopupBadge;
    this.tvFestivalPopupMessage = tvFestivalPopupMessage;
    this.tvFestivalPopupTitle = tvFestivalPopupTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFestivalPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the root without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFestivalPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params because attachToRoot is false. Attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.dialog_festival_popup, parent, false);
    // If attachToParent is true, the parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFestivalPopupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Checks run in this order and end at the first missing id. For example, if
    // card_festival_popup_image is missing, three views are found first, and the exception then
    // names that id.
    missingId: {
      id = R.id.btn_festival_popup_action;
      MaterialButton btnFestivalPopupAction = ViewBindings.findChildViewById(rootView, id);
      if (btnFestivalPopupAction == null) {
        break missingId;
      }

      id = R.id.btn_festival_popup_cancel;
      // The lookup's type follows the variable it is assigned to. A view with this id but of
      // another class fails here with a ClassCastException, not with the missing-view exception.
      AppCompatImageButton btnFestivalPopupCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnFestivalPopupCancel == null) {
        break missingId;
      }

      id = R.id.btn_festival_popup_dismiss;
      TextView btnFestivalPopupDismiss = ViewBindings.findChildViewById(rootView, id);
      if (btnFestivalPopupDismiss == null) {
        break missingId;
      }

      id = R.id.card_festival_popup_image;
      MaterialCardView cardFestivalPopupImage = ViewBindings.findChildViewById(rootView, id);
      if (cardFestivalPopupImage == null) {
        break missingId;
      }

      id = R.id.iv_festival_popup_image;
      AppCompatImageView ivFestivalPopupImage = ViewBindings.findChildViewById(rootView, id);
      if (ivFestivalPopupImage == null) {
        break missingId;
      }

      id = R.id.tv_festival_popup_badge;
      TextView tvFestivalPopupBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvFestivalPopupBadge == null) {
        break missingId;
      }

      id = R.id.tv_festival_popup_message;
      TextView tvFestivalPopupMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvFestivalPopupMessage == null) {
        break missingId;
      }

      id = R.id.tv_festival_popup_title;
      TextView tvFestivalPopupTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFestivalPopupTitle == null) {
        break missingId;
      }

      // Reached only after all eight children were found. The root's own type is checked by the
      // cast at this point.
      return new DialogFestivalPopupBinding((LinearLayout) rootView, btnFestivalPopupAction,
          btnFestivalPopupCancel, btnFestivalPopupDismiss, cardFestivalPopupImage,
          ivFestivalPopupImage, tvFestivalPopupBadge, tvFestivalPopupMessage, tvFestivalPopupTitle);
    }
    // id holds the lookup that failed, and getResourceName turns it into the name shown in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
