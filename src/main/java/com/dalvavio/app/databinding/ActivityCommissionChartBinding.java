/*
 * Binds the activity_commission_chart layout, rooted in a LinearLayout, to a back button, a
 * RecyclerView and a title TextView. inflate produces a detached tree, attaches it to a parent
 * only when asked, and passes it to bind. bind requires all three children before it builds the
 * object. getRoot returns the same LinearLayout that bind received.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavio.app.R;

public final class ActivityCommissionChartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton btnBack;

  /**
   * Only located here; this class sets no adapter or layout manager.
   */
  @NonNull
  public final RecyclerView rvCommissions;

  @NonNull
  public final TextView tvChartTitle;

  private ActivityCommissionChartBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton btnBack, @NonNull RecyclerView rvCommissions,
      @NonNull TextView tvChartTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.rvCommissions = rvCommissions;
    this.tvChartTitle = tvChartTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommissionChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommissionChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach, so root is the layout's own top view. A true attachToParent
    // with a null parent then fails at addView.
    View root = inflater.inflate(R.layout.activity_commission_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommissionChartBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out and is reported.
    int id;
    missingId: {
      id = R.id.btn_back;
      AppCompatImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.rv_commissions;
      RecyclerView rvCommissions = ViewBindings.findChildViewById(rootView, id);
      if (rvCommissions == null) {
        break missingId;
      }

      id = R.id.tv_chart_title;
      TextView tvChartTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChartTitle == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout fails with ClassCastException when bind is handed a view
      // of another class.
      return new ActivityCommissionChartBinding((LinearLayout) rootView, btnBack, rvCommissions,
          tvChartTitle);
    }
    // With rv_commissions missing, id is still R.id.rv_commissions, tv_chart_title is skipped, and
    // the message carries that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
