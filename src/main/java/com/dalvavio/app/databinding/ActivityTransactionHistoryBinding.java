/*
 * Holds typed references to the views of the transaction history layout: the back button, four
 * filter labels, the filter and header containers, the history list, the pull-to-refresh container
 * and the empty-state text. An instance comes from inflate, which inflates the layout and passes
 * its root to bind, or from bind applied directly to a tree that is already inflated. bind looks
 * up each required child by id in a fixed order and throws on the first one it cannot find.
 * Because of that, a returned instance never holds a null reference.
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
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavio.app.R;

/**
 * Every field is final, so the view references set at construction never change, and getRoot keeps
 * returning the same view that was handed to bind.
 */
public final class ActivityTransactionHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageButton btnBack;

  @NonNull
  public final TextView filterAll;

  @NonNull
  public final TextView filterFailed;

  @NonNull
  public final TextView filterPending;

  @NonNull
  public final TextView filterSuccess;

  @NonNull
  public final LinearLayout layoutFilters;

  @NonNull
  public final RelativeLayout layoutHeader;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Private, so every instance has to come through bind, which has already checked each argument
   * for null before calling here.
   */
  private ActivityTransactionHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageButton btnBack, @NonNull TextView filterAll,
      @NonNull TextView filterFailed, @NonNull TextView filterPending,
      @NonNull TextView filterSuccess, @NonNull LinearLayout layoutFilters,
      @NonNull RelativeLayout layoutHeader, @NonNull RecyclerView rvHistory,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.filterAll = filterAll;
    this.filterFailed = filterFailed;
    this.filterPending = filterPending;
    this.filterSuccess = filterSuccess;
    this.layoutFilters = layoutFilters;
    this.layoutHeader = layoutHeader;
    this.rvHistory = rvHistory;
    this.swipeRefresh = swipeRefresh;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTransactionHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container, and the
    // returned tree is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransactionHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachment and adds the root manually when asked. That way bind always
    // receives the layout root itself, rather than the parent that LayoutInflater returns when it
    // attaches. A true attachToParent requires a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_transaction_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransactionHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block straight to the error path after it. At
    // that point id still holds the identifier of the view that was missing.
    missingId: {
      id = R.id.btn_back;
      AppCompatImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.filter_all;
      TextView filterAll = ViewBindings.findChildViewById(rootView, id);
      if (filterAll == null) {
        break missingId;
      }

      id = R.id.filter_failed;
      TextView filterFailed = ViewBindings.findChildViewById(rootView, id);
      if (filterFailed == null) {
        break missingId;
      }

      id = R.id.filter_pending;
      TextView filterPending = ViewBindings.findChildViewById(rootView, id);
      if (filterPending == null) {
        break missingId;
      }

      id = R.id.filter_success;
      TextView filterSuccess = ViewBindings.findChildViewById(rootView, id);
      if (filterSuccess == null) {
        break missingId;
      }

      id = R.id.layout_filters;
      LinearLayout layoutFilters = ViewBindings.findChildViewById(rootView, id);
      if (layoutFilters == null) {
        break missingId;
      }

      id = R.id.layout_header;
      RelativeLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.rv_history;
      RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. The cast requires the inflated root to be a
      // RelativeLayout, and any other root type throws ClassCastException here.
      return new ActivityTransactionHistoryBinding((RelativeLayout) rootView, btnBack, filterAll,
          filterFailed, filterPending, filterSuccess, layoutFilters, layoutHeader, rvHistory,
          swipeRefresh, tvEmpty);
    }
    // Turns the numeric id into its resource name so the message names the view. For example, if
    // rv_history is absent, the lookups from btn_back through layout_header pass, id becomes
    // R.id.rv_history, the block breaks, and the exception names rv_history.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
