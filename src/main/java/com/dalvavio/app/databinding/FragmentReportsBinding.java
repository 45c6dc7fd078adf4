/*
 * Holds typed references to the views of the R.layout.fragment_reports layout, whose root is a
 * SwipeRefreshLayout, so callers reach each view through a field instead of repeated id lookups.
 * Both inflate methods build the view tree and pass its root to bind. bind resolves every required
 * child by id and either returns a fully populated instance or throws naming the first view it
 * could not find. Every field is final and set once in the private constructor, so an instance
 * never holds a partial set of views.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavio.app.R;

public final class FragmentReportsBinding implements ViewBinding {
  /**
   * This is the same object as swipeRefresh, because bind passes the root view for both
   * constructor arguments.
   */
  @NonNull
  private final androidx.swiperefreshlayout.widget.SwipeRefreshLayout rootView;

  @NonNull
  public final LinearLayout btnDateRange;

  @NonNull
  public final LinearLayout layoutReportsEmpty;

  @NonNull
  public final LinearLayout layoutSegmentedTabs;

  @NonNull
  public final ProgressBar pbReportsLoading;

  @NonNull
  public final RecyclerView rvReportsTxns;

  /**
   * This view is not found by an id lookup: bind assigns the root view itself here, so this field
   * and getRoot() return the same SwipeRefreshLayout.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tabCommission;

  @NonNull
  public final TextView tabOverview;

  @NonNull
  public final TextView tabTransactions;

  @NonNull
  public final TextView tvDateRangeLabel;

  @NonNull
  public final TextView tvStatTotalComm;

  @NonNull
  public final TextView tvStatTotalEarnings;

  @NonNull
  public final TextView tvStatTotalPayout;

  @NonNull
  public final TextView tvStatTotalTxns;

  /**
   * The constructor is private, so instances only come from bind, after every lookup has returned
   * non-null.
   */
  private FragmentReportsBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull LinearLayout btnDateRange, @NonNull LinearLayout layoutReportsEmpty,
      @NonNull LinearLayout layoutSegmentedTabs, @NonNull ProgressBar pbReportsLoading,
      @NonNull RecyclerView rvReportsTxns, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView tabCommission, @NonNull TextView tabOverview,
      @NonNull TextView tabTransactions, @NonNull TextView tvDateRangeLabel,
      @NonNull TextView tvStatTotalComm, @NonNull TextView tvStatTotalEarnings,
      @NonNull TextView tvStatTotalPayout, @NonNull TextView tvStatTotalTxns) {
    this.rootView = rootView;
    this.btnDateRange = btnDateRange;
    this.layoutReportsEmpty = layoutReportsEmpty;
    this.layoutSegmentedTabs = layoutSegmentedTabs;
    this.pbReportsLoading = pbReportsLoading;
    this.rvReportsTxns = rvReportsTxns;
    this.swipeRefresh = swipeRefresh;
    this.tabCommission = tabCommission;
    this.tabOverview = tabOverview;
    this.tabTransactions = tabTransactions;
    this.tvDateRangeLabel = tvDateRangeLabel;
    this.tvStatTotalComm = tvStatTotalComm;
    this.tvStatTotalEarnings = tvStatTotalEarnings;
    this.tvStatTotalPayout = tvStatTotalPayout;
    this.tvStatTotalTxns = tvStatTotalTxns;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportsBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as inflate(inflater, null, false). With no parent, the inflater cannot give
    // the root layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root rather than parent, which
    // bind needs. parent is still used to build the root's layout params, and attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.fragment_reports, parent, false);
    if (attachToParent) {
      // parent is @Nullable, but passing attachToParent true with a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id for the error message.
    int id;
    // Lookups run in a fixed order and stop at the first absent view. If both tab_overview and
    // tv_stat_total_txns are missing, only tab_overview is reported.
    missingId: {
      id = R.id.btn_date_range;
      LinearLayout btnDateRange = ViewBindings.findChildViewById(rootView, id);
      if (btnDateRange == null) {
        break missingId;
      }

      id = R.id.layout_reports_empty;
      LinearLayout layoutReportsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutReportsEmpty == null) {
        break missingId;
      }

      id = R.id.layout_segmented_tabs;
      LinearLayout layoutSegmentedTabs = ViewBindings.findChildViewById(rootView, id);
      if (layoutSegmentedTabs == null) {
        break missingId;
      }

      id = R.id.pb_reports_loading;
      ProgressBar pbReportsLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbReportsLoading == null) {
        break missingId;
      }

      id = R.id.rv_reports_txns;
      RecyclerView rvReportsTxns = ViewBindings.findChildViewById(rootView, id);
      if (rvReportsTxns == null) {
        break missingId;
      }

      // There is no lookup or null check here, because the search covers the root's children and
      // not the root itself. id still holds R.id.rv_reports_txns at this point. A root that is not
      // a SwipeRefreshLayout fails with ClassCastException instead of the missing-view message.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.tab_commission;
      TextView tabCommission = ViewBindings.findChildViewById(rootView, id);
      if (tabCommission == null) {
        break missingId;
      }

      id = R.id.tab_overview;
      TextView tabOverview = ViewBindings.findChildViewById(rootView, id);
      if (tabOverview == null) {
        break missingId;
      }

      id = R.id.tab_transactions;
      TextView tabTransactions = ViewBindings.findChildViewById(rootView, id);
      if (tabTransactions == null) {
        break missingId;
      }

      id = R.id.tv_date_range_label;
      TextView tvDateRangeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDateRangeLabel == null) {
        break missingId;
      }

      id = R.id.tv_stat_total_comm;
      TextView tvStatTotalComm = ViewBindings.findChildViewById(rootView, id);
      if (tvStatTotalComm == null) {
        break missingId;
      }

      id = R.id.tv_stat_total_earnings;
      TextView tvStatTotalEarnings = ViewBindings.findChildViewById(rootView, id);
      if (tvStatTotalEarnings == null) {
        break missingId;
      }

      id = R.id.tv_stat_total_payout;
      TextView tvStatTotalPayout = ViewBindings.findChildViewById(rootView, id);
      if (tvStatTotalPayout == null) {
        break missingId;
      }

      id = R.id.tv_stat_total_txns;
      TextView tvStatTotalTxns = ViewBindings.findChildViewById(rootView, id);
      if (tvStatTotalTxns == null) {
        break missingId;
      }

      // This is reached only when all thirteen child lookups returned non-null.
      return new FragmentReportsBinding((SwipeRefreshLayout) rootView, btnDateRange,
          layoutReportsEmpty, layoutSegmentedTabs, pbReportsLoading, rvReportsTxns, swipeRefresh,
          tabCommission, tabOverview, tabTransactions, tvDateRangeLabel, tvStatTotalComm,
          tvStatTotalEarnings, tvStatTotalPayout, tvStatTotalTxns);
    }
    // The message carries the full resource name, for example
    // "com.dalvavio.app:id/tv_stat_total_txns" when that text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as an unchecked NullPointerException, so code that wants to handle a
    // mismatched layout must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
