/*
 * Binds the five RecyclerViews of the R.layout.fragment_services layout, rooted at a LinearLayout,
 * into public final fields. inflate creates the tree, optionally adds it to a parent, then hands
 * it to bind. bind finds each list by id and throws NullPointerException naming the first one it
 * cannot find. Callers use the fields after a successful bind, and use getRoot to hand the tree to
 * its host.
 */
package com.dalvavio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavio.app.R;

public final class FragmentServicesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvServicesBanking;

  @NonNull
  public final RecyclerView rvServicesCourier;

  @NonNull
  public final RecyclerView rvServicesPan;

  @NonNull
  public final RecyclerView rvServicesRecharge;

  @NonNull
  public final RecyclerView rvServicesTax;

  /**
   * The constructor is private, so only bind creates instances, and each field is non-null.
   */
  private FragmentServicesBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvServicesBanking, @NonNull RecyclerView rvServicesCourier,
      @NonNull RecyclerView rvServicesPan, @NonNull RecyclerView rvServicesRecharge,
      @NonNull RecyclerView rvServicesTax) {
    this.rootView = rootView;
    this.rvServicesBanking = rvServicesBanking;
    this.rvServicesCourier = rvServicesCourier;
    this.rvServicesPan = rvServicesPan;
    this.rvServicesRecharge = rvServicesRecharge;
    this.rvServicesTax = rvServicesTax;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServicesBinding inflate(@NonNull LayoutInflater inflater) {
    // This is equivalent to inflate(inflater, null, false): the root receives no parent-derived
    // layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned view is the layout root, not parent. Attaching
    // happens in the next step.
    View root = inflater.inflate(R.layout.fragment_services, parent, false);
    // Throws NullPointerException when attachToParent is true but parent is null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServicesBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id for the error message.
    int id;
    // Lists are looked up in the order banking, courier, pan, recharge, tax, and the first null
    // ends the scan. With courier and tax both absent, only courier is named.
    missingId: {
      id = R.id.rv_services_banking;
      RecyclerView rvServicesBanking = ViewBindings.findChildViewById(rootView, id);
      if (rvServicesBanking == null) {
        break missingId;
      }

      id = R.id.rv_services_courier;
      RecyclerView rvServicesCourier = ViewBindings.findChildViewById(rootView, id);
      if (rvServicesCourier == null) {
        break missingId;
      }

      id = R.id.rv_services_pan;
      RecyclerView rvServicesPan = ViewBindings.findChildViewById(rootView, id);
      if (rvServicesPan == null) {
        break missingId;
      }

      id = R.id.rv_services_recharge;
      RecyclerView rvServicesRecharge = ViewBindings.findChildViewById(rootView, id);
      if (rvServicesRecharge == null) {
        break missingId;
      }

      id = R.id.rv_services_tax;
      RecyclerView rvServicesTax = ViewBindings.findChildViewById(rootView, id);
      if (rvServicesTax == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. Any other root type fails here with
      // ClassCastException rather than the missing-view message.
      return new FragmentServicesBinding((LinearLayout) rootView, rvServicesBanking,
          rvServicesCourier, rvServicesPan, rvServicesRecharge, rvServicesTax);
    }
    // Example message: "Missing required view with ID: com.dalvavio.app:id/rv_services_tax".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
