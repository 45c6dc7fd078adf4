/*
 * Wraps the views of the dialog_txn_confirm layout in one object with a typed, non-null field per
 * view. Either inflate overload builds the view tree and hands its root to bind. bind looks up
 * fourteen child views by id in a fixed order and throws a NullPointerException naming the first
 * id it cannot find. Otherwise it passes the root and every found view to the private constructor,
 * and callers reach the views through the public final fields and getRoot.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.dalvavio.app.R;

public final class DialogTxnConfirmBinding implements ViewBinding {
  /**
   * Typed LinearLayout because bind casts the view it is given to that class; getRoot returns it
   * with this narrower type instead of the plain View declared by ViewBinding.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is assigned once in the private constructor, which only bind calls, and
   * only after every lookup returned non-null, so no field of an instance is ever null.
   */
  @NonNull
  public final MaterialButton btnCancelTxn;

  @NonNull
  public final MaterialButton btnConfirmTxn;

  @NonNull
  public final TextView btnForgotMpin;

  @NonNull
  public final EditText etConfirmTxnMpin;

  @NonNull
  public final EditText etTxnMpin;

  @NonNull
  public final LinearLayout layoutConfirmSetMpin;

  @NonNull
  public final TextView tvConfirmAmount;

  @NonNull
  public final TextView tvConfirmNumber;

  @NonNull
  public final TextView tvConfirmOperator;

  @NonNull
  public final TextView tvDialogServiceBadge;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvMpinError;

  @NonNull
  public final TextView tvMpinHeader;

  @NonNull
  public final TextView tvMpinSubtitle;

  private DialogTxnConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnCancelTxn, @NonNull MaterialButton btnConfirmTxn,
      @NonNull TextView btnForgotMpin, @NonNull EditText etConfirmTxnMpin,
      @NonNull EditText etTxnMpin, @NonNull LinearLayout layoutConfirmSetMpin,
      @NonNull TextView tvConfirmAmount, @NonNull TextView tvConfirmNumber,
      @NonNull TextView tvConfirmOperator, @NonNull TextView tvDialogServiceBadge,
      @NonNull TextView tvDialogTitle, @NonNull TextView tvMpinError,
      @NonNull TextView tvMpinHeader, @NonNull TextView tvMpinSubtitle) {
    this.rootView = rootView;
    this.btnCancelTxn = btnCancelTxn;
    this.btnConfirmTxn = btnConfirmTxn;
    this.btnForgotMpin = btnForgotMpin;
    this.etConfirmTxnMpin = etConfirmTxnMpin;
    this.etTxnMpin = etTxnMpin;
    this.layoutConfirmSetMpin = layoutConfirmSetMpin;
    this.tvConfirmAmount = tvConfirmAmount;
    this.tvConfirmNumber = tvConfirmNumber;
    this.tvConfirmOperator = tvConfirmOperator;
    this.tvDialogServiceBadge = tvDialogServiceBadge;
    this.tvDialogTitle = tvDialogTitle;
    this.tvMpinError = tvMpinError;
    this.tvMpinHeader = tvMpinHeader;
    this.tvMpinSubtitle = tvMpinSubtitle;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTxnConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container, and the caller
    // must place it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTxnConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, using parent only to build the root's layout params;
    // attaching with true would make inflate return the parent, and bind must receive the layout's
    // own root.
    View root = inflater.inflate(R.layout.dialog_txn_confirm, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTxnConfirmBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_cancel_txn;
      // findChildViewById is generic, so the declared type acts as a cast: a view of another class
      // under this id throws ClassCastException here rather than yielding null.
      MaterialButton btnCancelTxn = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelTxn == null) {
        break missingId;
      }

      id = R.id.btn_confirm_txn;
      MaterialButton btnConfirmTxn = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmTxn == null) {
        break missingId;
      }

      id = R.id.btn_forgot_mpin;
      TextView btnForgotMpin = ViewBindings.findChildViewById(rootView, id);
      if (btnForgotMpin == null) {
        break missingId;
      }

      id = R.id.et_confirm_txn_mpin;
      EditText etConfirmTxnMpin = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmTxnMpin == null) {
        break missingId;
      }

      id = R.id.et_txn_mpin;
      EditText etTxnMpin = ViewBindings.findChildViewById(rootView, id);
      if (etTxnMpin == null) {
        break missingId;
      }

      id = R.id.layout_confirm_set_mpin;
      LinearLayout layoutConfirmSetMpin = ViewBindings.findChildViewById(rootView, id);
      if (layoutConfirmSetMpin == null) {
        break missingId;
      }

      id = R.id.tv_confirm_amount;
      TextView tvConfirmAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmAmount == null) {
        break missingId;
      }

      id = R.id.tv_confirm_number;
      TextView tvConfirmNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmNumber == null) {
        break missingId;
      }

      id = R.id.tv_confirm_operator;
      TextView tvConfirmOperator = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmOperator == null) {
        break missingId;
      }

      id = R.id.tv_dialog_service_badge;
      TextView tvDialogServiceBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogServiceBadge == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_mpin_error;
      TextView tvMpinError = ViewBindings.findChildViewById(rootView, id);
      if (tvMpinError == null) {
        break missingId;
      }

      id = R.id.tv_mpin_header;
      TextView tvMpinHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvMpinHeader == null) {
        break missingId;
      }

      id = R.id.tv_mpin_subtitle;
      TextView tvMpinSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMpinSubtitle == null) {
        break missingId;
      }

      // The cast needs rootView to be a LinearLayout, so binding a view of any other class throws
      // ClassCastException even after all fourteen lookups succeed.
      return new DialogTxnConfirmBinding((LinearLayout) rootView, btnCancelTxn, btnConfirmTxn,
          btnForgotMpin, etConfirmTxnMpin, etTxnMpin, layoutConfirmSetMpin, tvConfirmAmount,
          tvConfirmNumber, tvConfirmOperator, tvDialogServiceBadge, tvDialogTitle, tvMpinError,
          tvMpinHeader, tvMpinSubtitle);
    }
    // Reached only through a break, so id holds the first missing id in lookup order; with both
    // btn_confirm_txn and tv_mpin_error absent, the btn_confirm_txn check breaks first and only
    // that name, in getResourceName's package:type/entry form, is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
