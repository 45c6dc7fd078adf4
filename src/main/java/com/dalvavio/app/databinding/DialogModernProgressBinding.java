/*
 * Binds the three views of a progress dialog layout, a spinner, a title and a message, to non-null
 * fields. inflate builds the layout and forwards the root to bind. bind fails with an exception
 * naming the first view it cannot find, instead of returning a partly filled binding.
 */
package com.dalvavio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavio.app.R;

public final class DialogModernProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressSpinner;

  @NonNull
  public final TextView tvProgressMessage;

  @NonNull
  public final TextView tvProgressTitle;

  /**
   * Private, so each instance has been through the null checks in bind.
   */
  private DialogModernProgressBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressSpinner, @NonNull TextView tvProgressMessage,
      @NonNull TextView tvProgressTitle) {
    this.rootView = rootView;
    this.progressSpinner = progressSpinner;
    this.tvProgressMessage = tvProgressMessage;
    this.tvProgressTitle = tvProgressTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogModernProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root has no parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogModernProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout root passed to bind;
    // attaching, when requested, is done by hand below.
    View root = inflater.inflate(R.layout.dialog_modern_progress, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogModernProgressBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run spinner, message, then title, setting id first each time, so a break reports the
    // first of these that is missing.
    missingId: {
      id = R.id.progress_spinner;
      ProgressBar progressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (progressSpinner == null) {
        break missingId;
      }

      id = R.id.tv_progress_message;
      TextView tvProgressMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressMessage == null) {
        break missingId;
      }

      id = R.id.tv_progress_title;
      TextView tvProgressTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new DialogModernProgressBinding((LinearLayout) rootView, progressSpinner,
          tvProgressMessage, tvProgressTitle);
    }
    // The resource name replaces the bare integer id so the failure message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
