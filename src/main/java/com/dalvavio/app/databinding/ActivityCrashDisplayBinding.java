/*
 * Turns the activity_crash_display layout into typed references: two MaterialButtons and a
 * TextView under a LinearLayout root. inflate builds the tree and passes it to bind. bind looks up
 * the three ids in order and either builds the binding with all of them or throws a
 * NullPointerException that names the first one it could not find.
 */
package com.dalvavio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.dalvavio.app.R;

public final class ActivityCrashDisplayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnCopyCrash;

  @NonNull
  public final MaterialButton btnRestartApp;

  @NonNull
  public final TextView tvCrashDetails;

  /**
   * Stores references only. It is private, so bind is the single path to an instance and has
   * already checked every view for null.
   */
  private ActivityCrashDisplayBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnCopyCrash, @NonNull MaterialButton btnRestartApp,
      @NonNull TextView tvCrashDetails) {
    this.rootView = rootView;
    this.btnCopyCrash = btnCopyCrash;
    this.btnRestartApp = btnRestartApp;
    this.tvCrashDetails = tvCrashDetails;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCrashDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCrashDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation. When attachToParent is true it is added
    // afterwards, and parent must then be non-null for addView to work.
    View root = inflater.inflate(R.layout.activity_crash_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCrashDisplayBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be named in the exception.
    int id;
    // Lookups run in the order btn_copy_crash, btn_restart_app, tv_crash_details. If both buttons
    // are absent, only btn_copy_crash is named.
    missingId: {
      id = R.id.btn_copy_crash;
      MaterialButton btnCopyCrash = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyCrash == null) {
        break missingId;
      }

      id = R.id.btn_restart_app;
      MaterialButton btnRestartApp = ViewBindings.findChildViewById(rootView, id);
      if (btnRestartApp == null) {
        break missingId;
      }

      id = R.id.tv_crash_details;
      TextView tvCrashDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvCrashDetails == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; any other view type throws
      // ClassCastException here.
      return new ActivityCrashDisplayBinding((LinearLayout) rootView, btnCopyCrash, btnRestartApp,
          tvCrashDetails);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
