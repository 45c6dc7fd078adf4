/*
 * Gives typed access to the three required views of the activity_no_internet layout: two
 * MaterialButtons and a ProgressBar. inflate builds the tree and calls bind, which finds each view
 * by ID under the root and either returns a complete instance or throws, naming the missing ID.
 */
package com.dalvavio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.dalvavio.app.R;

public final class ActivityNoInternetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnDismissOffline;

  @NonNull
  public final MaterialButton btnRetryNetwork;

  @NonNull
  public final ProgressBar progressRetry;

  private ActivityNoInternetBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btnDismissOffline, @NonNull MaterialButton btnRetryNetwork,
      @NonNull ProgressBar progressRetry) {
    this.rootView = rootView;
    this.btnDismissOffline = btnDismissOffline;
    this.btnRetryNetwork = btnRetryNetwork;
    this.progressRetry = progressRetry;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoInternetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoInternetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false and attaching happens below, so attachToParent true with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_no_internet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoInternetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and id keeps the last ID tried. If btn_retry_network is absent,
    // the error names it and progress_retry is never searched.
    missingId: {
      id = R.id.btn_dismiss_offline;
      MaterialButton btnDismissOffline = ViewBindings.findChildViewById(rootView, id);
      if (btnDismissOffline == null) {
        break missingId;
      }

      id = R.id.btn_retry_network;
      MaterialButton btnRetryNetwork = ViewBindings.findChildViewById(rootView, id);
      if (btnRetryNetwork == null) {
        break missingId;
      }

      id = R.id.progress_retry;
      ProgressBar progressRetry = ViewBindings.findChildViewById(rootView, id);
      if (progressRetry == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; otherwise this cast throws ClassCastException even
      // though all three children were found.
      return new ActivityNoInternetBinding((RelativeLayout) rootView, btnDismissOffline,
          btnRetryNetwork, progressRetry);
    }
    // Reached only through a break; the resource name makes the exception message identify the XML
    // ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
