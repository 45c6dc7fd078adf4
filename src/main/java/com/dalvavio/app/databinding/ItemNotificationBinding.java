/*
 * Binds the item_notification card layout to typed fields for its icon, texts, time and unread-dot
 * views. The inflate overloads create the views and hand the root to bind. bind checks that each
 * required child exists, then constructs the object. Otherwise it throws a NullPointerException
 * naming the first missing ID.
 */
package com.dalvavio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.dalvavio.app.R;

public final class ItemNotificationBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * This is the same object as rootView: bind fills it by casting the root, not by a child lookup.
   */
  @NonNull
  public final MaterialCardView cardNotification;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View iconBg;

  @NonNull
  public final ImageView ivNotifIcon;

  @NonNull
  public final TextView tvNotifMessage;

  @NonNull
  public final TextView tvNotifTime;

  @NonNull
  public final TextView tvNotifTitle;

  @NonNull
  public final View viewUnreadDot;

  private ItemNotificationBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardNotification, @NonNull View iconBg,
      @NonNull ImageView ivNotifIcon, @NonNull TextView tvNotifMessage,
      @NonNull TextView tvNotifTime, @NonNull TextView tvNotifTitle,
      @NonNull View viewUnreadDot) {
    this.rootView = rootView;
    this.cardNotification = cardNotification;
    this.iconBg = iconBg;
    this.ivNotifIcon = ivNotifIcon;
    this.tvNotifMessage = tvNotifMessage;
    this.tvNotifTime = tvNotifTime;
    this.tvNotifTitle = tvNotifTitle;
    this.viewUnreadDot = viewUnreadDot;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here. Attaching is explicit below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root is cast before any lookup. A root of another type therefore throws
      // ClassCastException even when children are also missing, unlike the bindings that cast only
      // at the end.
      MaterialCardView cardNotification = (MaterialCardView) rootView;

      // From here on, id is assigned before each search, so a null result exits the block with id
      // naming the view that was not found. The checks run in this order, and only the first
      // failure is reported.
      id = R.id.icon_bg;
      View iconBg = ViewBindings.findChildViewById(rootView, id);
      if (iconBg == null) {
        break missingId;
      }

      id = R.id.iv_notif_icon;
      ImageView ivNotifIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivNotifIcon == null) {
        break missingId;
      }

      id = R.id.tv_notif_message;
      TextView tvNotifMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifMessage == null) {
        break missingId;
      }

      id = R.id.tv_notif_time;
      TextView tvNotifTime = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifTime == null) {
        break missingId;
      }

      id = R.id.tv_notif_title;
      TextView tvNotifTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifTitle == null) {
        break missingId;
      }

      id = R.id.view_unread_dot;
      View viewUnreadDot = ViewBindings.findChildViewById(rootView, id);
      if (viewUnreadDot == null) {
        break missingId;
      }

      return new ItemNotificationBinding((MaterialCardView) rootView, cardNotification, iconBg,
          ivNotifIcon, tvNotifMessage, tvNotifTime, tvNotifTitle, viewUnreadDot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
