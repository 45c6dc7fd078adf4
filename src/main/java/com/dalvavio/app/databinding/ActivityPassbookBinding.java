/*
 * Ties the passbook screen's layout to typed fields, so screen code can reach its header, balance
 * card, three filter labels, settle button and list without its own id lookups. Both inflate
 * overloads end in bind, which finds every required child before anything is built. The private
 * constructor receives only views that bind has already found, so no public field is null on a
 * returned instance. The layout root must be a RelativeLayout whose subtree holds all eleven ids;
 * otherwise bind throws and no binding exists.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.dalvavio.app.R;

public final class ActivityPassbookBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot, so callers cannot swap the root after
   * binding.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageButton btnBack;

  @NonNull
  public final MaterialButton btnPassbookSettleCommission;

  @NonNull
  public final TextView filterAll;

  @NonNull
  public final TextView filterCredit;

  @NonNull
  public final TextView filterDebit;

  @NonNull
  public final MaterialCardView layoutBalanceHeader;

  @NonNull
  public final LinearLayout layoutFilters;

  @NonNull
  public final RelativeLayout layoutHeader;

  @NonNull
  public final RecyclerView rvPassbook;

  @NonNull
  public final TextView tvPassbookBalance;

  @NonNull
  public final TextView tvPassbookCommission;

  /**
   * Private, so instances come only from bind, which passes views already checked for null. Each
   * final field is set once here, which fixes the binding to one inflated view tree.
   */
  private ActivityPassbookBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageButton btnBack, @NonNull MaterialButton btnPassbookSettleCommission,
      @NonNull TextView filterAll, @NonNull TextView filterCredit, @NonNull TextView filterDebit,
      @NonNull MaterialCardView layoutBalanceHeader, @NonNull LinearLayout layoutFilters,
      @NonNull RelativeLayout layoutHeader, @NonNull RecyclerView rvPassbook,
      @NonNull TextView tvPassbookBalance, @NonNull TextView tvPassbookCommission) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnPassbookSettleCommission = btnPassbookSettleCommission;
    this.filterAll = filterAll;
    this.filterCredit = filterCredit;
    this.filterDebit = filterDebit;
    this.layoutBalanceHeader = layoutBalanceHeader;
    this.layoutFilters = layoutFilters;
    this.layoutHeader = layoutHeader;
    this.rvPassbook = rvPassbook;
    this.tvPassbookBalance = tvPassbookBalance;
    this.tvPassbookCommission = tvPassbookCommission;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, the same object bind cast, so
   * callers get the concrete layout without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPassbookBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater ignores the root's layout_ attributes and returns the
    // view detached, ready for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPassbookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false even when attachToParent is true. Here parent only supplies layout params.
    // Attaching with inflate would make LayoutInflater return the parent instead of the layout's
    // own root, and bind needs that root.
    View root = inflater.inflate(R.layout.activity_passbook, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException, so
    // callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPassbookBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its id into id before searching, so after a break id names the first
    // missing view in this order. For example, if filter_credit is absent, the first three lookups
    // succeed and id is left at R.id.filter_credit.
    missingId: {
      id = R.id.btn_back;
      // findChildViewById searches the children of rootView and their subtrees, not rootView
      // itself, and returns null when rootView is not a ViewGroup.
      AppCompatImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_passbook_settle_commission;
      MaterialButton btnPassbookSettleCommission = ViewBindings.findChildViewById(rootView, id);
      if (btnPassbookSettleCommission == null) {
        break missingId;
      }

      id = R.id.filter_all;
      TextView filterAll = ViewBindings.findChildViewById(rootView, id);
      if (filterAll == null) {
        break missingId;
      }

      id = R.id.filter_credit;
      TextView filterCredit = ViewBindings.findChildViewById(rootView, id);
      if (filterCredit == null) {
        break missingId;
      }

      id = R.id.filter_debit;
      TextView filterDebit = ViewBindings.findChildViewById(rootView, id);
      if (filterDebit == null) {
        break missingId;
      }

      id = R.id.layout_balance_header;
      MaterialCardView layoutBalanceHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutBalanceHeader == null) {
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

      id = R.id.rv_passbook;
      RecyclerView rvPassbook = ViewBindings.findChildViewById(rootView, id);
      if (rvPassbook == null) {
        break missingId;
      }

      id = R.id.tv_passbook_balance;
      TextView tvPassbookBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvPassbookBalance == null) {
        break missingId;
      }

      id = R.id.tv_passbook_commission;
      TextView tvPassbookCommission = ViewBindings.findChildViewById(rootView, id);
      if (tvPassbookCommission == null) {
        break missingId;
      }

      // The cast runs only once every lookup has passed. A root of another type fails here with
      // ClassCastException instead of the missing-view error.
      return new ActivityPassbookBinding((RelativeLayout) rootView, btnBack,
          btnPassbookSettleCommission, filterAll, filterCredit, filterDebit, layoutBalanceHeader,
          layoutFilters, layoutHeader, rvPassbook, tvPassbookBalance, tvPassbookCommission);
    }
    // Reached only through a break. getResourceName turns the int into a package:type/entry name,
    // so the message in the filter_credit case ends with id/filter_credit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
