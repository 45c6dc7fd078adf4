/*
 * Binds the views of an operator-picker dialog layout: a search field, a RecyclerView, a chip
 * container, and twelve chip TextViews whose ids begin with chip_state. inflate creates the layout
 * and passes the root to bind. bind looks up all fifteen child views in a fixed order. It returns
 * an instance only if every view is found, so each field is non-null. If a view is missing, it
 * throws an exception that names that view.
 */
package com.dalvavio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavio.app.R;

public final class DialogOperatorListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The chips are held as plain TextView, so any chip behaviour, such as selection styling or
   * click handling, is applied by callers through the TextView API.
   */
  @NonNull
  public final TextView chipStateAll;

  @NonNull
  public final TextView chipStateBihar;

  @NonNull
  public final TextView chipStateDelhi;

  @NonNull
  public final TextView chipStateGuj;

  @NonNull
  public final TextView chipStateHar;

  @NonNull
  public final TextView chipStateKar;

  @NonNull
  public final TextView chipStateMaha;

  @NonNull
  public final TextView chipStateMp;

  @NonNull
  public final TextView chipStatePunjab;

  @NonNull
  public final TextView chipStateRaj;

  @NonNull
  public final TextView chipStateUp;

  @NonNull
  public final TextView chipStateWb;

  @NonNull
  public final EditText etSearchOperator;

  /**
   * Looked up on its own, like the chips; bind never checks whether the chip views sit inside this
   * container.
   */
  @NonNull
  public final LinearLayout layoutStateFilterChips;

  @NonNull
  public final RecyclerView recyclerOperators;

  /**
   * Private, so instances come only from bind, which checks every one of the fifteen child views
   * before calling this.
   */
  private DialogOperatorListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView chipStateAll, @NonNull TextView chipStateBihar,
      @NonNull TextView chipStateDelhi, @NonNull TextView chipStateGuj,
      @NonNull TextView chipStateHar, @NonNull TextView chipStateKar, @NonNull TextView chipStateMaha,
      @NonNull TextView chipStateMp, @NonNull TextView chipStatePunjab,
      @NonNull TextView chipStateRaj, @NonNull TextView chipStateUp, @NonNull TextView chipStateWb,
      @NonNull EditText etSearchOperator, @NonNull LinearLayout layoutStateFilterChips,
      @NonNull RecyclerView recyclerOperators) {
    this.rootView = rootView;
    this.chipStateAll = chipStateAll;
    this.chipStateBihar = chipStateBihar;
    this.chipStateDelhi = chipStateDelhi;
    this.chipStateGuj = chipStateGuj;
    this.chipStateHar = chipStateHar;
    this.chipStateKar = chipStateKar;
    this.chipStateMaha = chipStateMaha;
    this.chipStateMp = chipStateMp;
    this.chipStatePunjab = chipStatePunjab;
    this.chipStateRaj = chipStateRaj;
    this.chipStateUp = chipStateUp;
    this.chipStateWb = chipStateWb;
    this.etSearchOperator = etSearchOperator;
    this.layoutStateFilterChips = layoutStateFilterChips;
    this.recyclerOperators = recyclerOperators;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOperatorListBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is neither given layout params from a
    // parent nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOperatorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root rather than parent. That
    // root is what bind expects to search and cast.
    View root = inflater.inflate(R.layout.dialog_operator_list, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOperatorListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup, and the first null result breaks out of the block with id
    // still set to that view's id. For example, if chip_state_mp were missing, the eight lookups
    // before it would have succeeded, the six after it would never run, and the error would name
    // chip_state_mp.
    missingId: {
      id = R.id.chip_state_all;
      TextView chipStateAll = ViewBindings.findChildViewById(rootView, id);
      if (chipStateAll == null) {
        break missingId;
      }

      id = R.id.chip_state_bihar;
      TextView chipStateBihar = ViewBindings.findChildViewById(rootView, id);
      if (chipStateBihar == null) {
        break missingId;
      }

      id = R.id.chip_state_delhi;
      TextView chipStateDelhi = ViewBindings.findChildViewById(rootView, id);
      if (chipStateDelhi == null) {
        break missingId;
      }

      id = R.id.chip_state_guj;
      TextView chipStateGuj = ViewBindings.findChildViewById(rootView, id);
      if (chipStateGuj == null) {
        break missingId;
      }

      id = R.id.chip_state_har;
      TextView chipStateHar = ViewBindings.findChildViewById(rootView, id);
      if (chipStateHar == null) {
        break missingId;
      }

      id = R.id.chip_state_kar;
      TextView chipStateKar = ViewBindings.findChildViewById(rootView, id);
      if (chipStateKar == null) {
        break missingId;
      }

      id = R.id.chip_state_maha;
      TextView chipStateMaha = ViewBindings.findChildViewById(rootView, id);
      if (chipStateMaha == null) {
        break missingId;
      }

      id = R.id.chip_state_mp;
      TextView chipStateMp = ViewBindings.findChildViewById(rootView, id);
      if (chipStateMp == null) {
        break missingId;
      }

      id = R.id.chip_state_punjab;
      TextView chipStatePunjab = ViewBindings.findChildViewById(rootView, id);
      if (chipStatePunjab == null) {
        break missingId;
      }

      id = R.id.chip_state_raj;
      TextView chipStateRaj = ViewBindings.findChildViewById(rootView, id);
      if (chipStateRaj == null) {
        break missingId;
      }

      id = R.id.chip_state_up;
      TextView chipStateUp = ViewBindings.findChildViewById(rootView, id);
      if (chipStateUp == null) {
        break missingId;
      }

      id = R.id.chip_state_wb;
      TextView chipStateWb = ViewBindings.findChildViewById(rootView, id);
      if (chipStateWb == null) {
        break missingId;
      }

      // The search field and the list come after every chip, so a layout that lacks chips fails
      // before these are checked.
      id = R.id.et_search_operator;
      EditText etSearchOperator = ViewBindings.findChildViewById(rootView, id);
      if (etSearchOperator == null) {
        break missingId;
      }

      id = R.id.layout_state_filter_chips;
      LinearLayout layoutStateFilterChips = ViewBindings.findChildViewById(rootView, id);
      if (layoutStateFilterChips == null) {
        break missingId;
      }

      id = R.id.recycler_operators;
      RecyclerView recyclerOperators = ViewBindings.findChildViewById(rootView, id);
      if (recyclerOperators == null) {
        break missingId;
      }

      // All fifteen child views have been found by this point. The cast still throws
      // ClassCastException if the root itself is not a LinearLayout.
      return new DialogOperatorListBinding((LinearLayout) rootView, chipStateAll, chipStateBihar,
          chipStateDelhi, chipStateGuj, chipStateHar, chipStateKar, chipStateMaha, chipStateMp,
          chipStatePunjab, chipStateRaj, chipStateUp, chipStateWb, etSearchOperator,
          layoutStateFilterChips, recyclerOperators);
    }
    // Only reached through a break. The id is turned into its resource name so the message names
    // the view instead of showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
