/*
 * Ties the permission screen's layout to typed fields: exit, grant and open-settings buttons,
 * location and notification cards with their status labels, and a bottom bar. The inflate
 * overloads call bind, which checks all eight required views in a fixed order and stops at the
 * first one that is absent. Only when every view is found does the private constructor store them.
 * A layout that lacks one of them fails with an exception naming that view's id.
 */
package com.dalvavio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.dalvavio.app.R;

public final class ActivityPermissionBinding implements ViewBinding {
  /**
   * Stored privately and exposed as a RelativeLayout through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnExitApp;

  @NonNull
  public final MaterialButton btnGrantPermissions;

  @NonNull
  public final MaterialButton btnOpenSettings;

  @NonNull
  public final LinearLayout cardPermLocation;

  @NonNull
  public final LinearLayout cardPermNotification;

  @NonNull
  public final LinearLayout layoutPermissionBottom;

  @NonNull
  public final TextView tvStatusLocation;

  @NonNull
  public final TextView tvStatusNotification;

  /**
   * Only bind calls this, after its null checks, so every final field refers to a view in the same
   * inflated tree.
   */
  private ActivityPermissionBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btnExitApp, @NonNull MaterialButton btnGrantPermissions,
      @NonNull MaterialButton btnOpenSettings, @NonNull LinearLayout cardPermLocation,
      @NonNull LinearLayout cardPermNotification, @NonNull LinearLayout layoutPermissionBottom,
      @NonNull TextView tvStatusLocation, @NonNull TextView tvStatusNotification) {
    this.rootView = rootView;
    this.btnExitApp = btnExitApp;
    this.btnGrantPermissions = btnGrantPermissions;
    this.btnOpenSettings = btnOpenSettings;
    this.cardPermLocation = cardPermLocation;
    this.cardPermNotification = cardPermNotification;
    this.layoutPermissionBottom = layoutPermissionBottom;
    this.tvStatusLocation = tvStatusLocation;
    this.tvStatusNotification = tvStatusNotification;
  }

  /**
   * Returns the exact view bind received and cast, typed as RelativeLayout so callers need no
   * cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false leaves the inflated root detached, and its layout_
    // attributes are not applied by any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params, with attach off. Attaching is done by addView
    // below, so the root returned and bound is the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.activity_permission, parent, false);
    // Asking to attach with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The id variable is overwritten before each search, so a break leaves it holding the first
    // missing id. For example, if btn_exit_app and btn_grant_permissions exist but
    // btn_open_settings does not, the block exits with id equal to R.id.btn_open_settings.
    missingId: {
      id = R.id.btn_exit_app;
      // The search covers rootView's descendants, not rootView itself. A non-ViewGroup root finds
      // nothing and fails on the first id.
      MaterialButton btnExitApp = ViewBindings.findChildViewById(rootView, id);
      if (btnExitApp == null) {
        break missingId;
      }

      id = R.id.btn_grant_permissions;
      MaterialButton btnGrantPermissions = ViewBindings.findChildViewById(rootView, id);
      if (btnGrantPermissions == null) {
        break missingId;
      }

      id = R.id.btn_open_settings;
      MaterialButton btnOpenSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenSettings == null) {
        break missingId;
      }

      id = R.id.card_perm_location;
      LinearLayout cardPermLocation = ViewBindings.findChildViewById(rootView, id);
      if (cardPermLocation == null) {
        break missingId;
      }

      id = R.id.card_perm_notification;
      LinearLayout cardPermNotification = ViewBindings.findChildViewById(rootView, id);
      if (cardPermNotification == null) {
        break missingId;
      }

      id = R.id.layout_permission_bottom;
      LinearLayout layoutPermissionBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutPermissionBottom == null) {
        break missingId;
      }

      id = R.id.tv_status_location;
      TextView tvStatusLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusLocation == null) {
        break missingId;
      }

      id = R.id.tv_status_notification;
      TextView tvStatusNotification = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusNotification == null) {
        break missingId;
      }

      // This point is reached only when all eight lookups succeeded. A root that is not a
      // RelativeLayout then throws ClassCastException.
      return new ActivityPermissionBinding((RelativeLayout) rootView, btnExitApp,
          btnGrantPermissions, btnOpenSettings, cardPermLocation, cardPermNotification,
          layoutPermissionBottom, tvStatusLocation, tvStatusNotification);
    }
    // getResourceName yields the package:type/entry form, so the open-settings case reports a name
    // ending in id/btn_open_settings.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
