/*
 * Gives typed access to the wallet screen's views from R.layout.fragment_wallet, whose root is a
 * SwipeRefreshLayout that also serves as the swipeRefreshWallet field. inflate builds the tree and
 * passes the root to bind. bind looks up the ten required children by id in a fixed order and
 * either returns a complete binding or throws NullPointerException naming the first absent view.
 * The root is taken by cast instead of by lookup, so a wrong root type fails differently from a
 * missing child.
 */
package com.dalvavio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.dalvavio.app.R;

public final class FragmentWalletBinding implements ViewBinding {
  /**
   * This is the same instance as swipeRefreshWallet, because bind passes the root for both
   * constructor arguments.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final MaterialButton btnPayUpi;

  @NonNull
  public final MaterialButton btnSettleCommission;

  /**
   * The four chip fields are plain MaterialButton views. bind checks them in the order 100, 1000,
   * 2000, 500, so if chip_1000 and chip_500 are both absent, the error names chip_1000.
   */
  @NonNull
  public final MaterialButton chip100;

  @NonNull
  public final MaterialButton chip1000;

  @NonNull
  public final MaterialButton chip2000;

  @NonNull
  public final MaterialButton chip500;

  @NonNull
  public final TextInputEditText etAddMoneyAmount;

  @NonNull
  public final RecyclerView rvWalletLedger;

  /**
   * This field is set from the root by cast, not found by id, so it always equals getRoot().
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshWallet;

  @NonNull
  public final TextView tvWalletCommBalance;

  @NonNull
  public final TextView tvWalletMainBalance;

  /**
   * The constructor is private, so instances exist only after bind has checked every child.
   */
  private FragmentWalletBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull MaterialButton btnPayUpi, @NonNull MaterialButton btnSettleCommission,
      @NonNull MaterialButton chip100, @NonNull MaterialButton chip1000,
      @NonNull MaterialButton chip2000, @NonNull MaterialButton chip500,
      @NonNull TextInputEditText etAddMoneyAmount, @NonNull RecyclerView rvWalletLedger,
      @NonNull SwipeRefreshLayout swipeRefreshWallet, @NonNull TextView tvWalletCommBalance,
      @NonNull TextView tvWalletMainBalance) {
    this.rootView = rootView;
    this.btnPayUpi = btnPayUpi;
    this.btnSettleCommission = btnSettleCommission;
    this.chip100 = chip100;
    this.chip1000 = chip1000;
    this.chip2000 = chip2000;
    this.chip500 = chip500;
    this.etAddMoneyAmount = etAddMoneyAmount;
    this.rvWalletLedger = rvWalletLedger;
    this.swipeRefreshWallet = swipeRefreshWallet;
    this.tvWalletCommBalance = tvWalletCommBalance;
    this.tvWalletMainBalance = tvWalletMainBalance;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate(inflater, null, false), with no parent layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes the inflater return the layout root, which bind requires;
    // parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_wallet, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWalletBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id for the error message.
    int id;
    // The first failed lookup leaves its own id in id and exits the block. Later views are not
    // checked.
    missingId: {
      id = R.id.btn_pay_upi;
      MaterialButton btnPayUpi = ViewBindings.findChildViewById(rootView, id);
      if (btnPayUpi == null) {
        break missingId;
      }

      id = R.id.btn_settle_commission;
      MaterialButton btnSettleCommission = ViewBindings.findChildViewById(rootView, id);
      if (btnSettleCommission == null) {
        break missingId;
      }

      id = R.id.chip_100;
      MaterialButton chip100 = ViewBindings.findChildViewById(rootView, id);
      if (chip100 == null) {
        break missingId;
      }

      id = R.id.chip_1000;
      MaterialButton chip1000 = ViewBindings.findChildViewById(rootView, id);
      if (chip1000 == null) {
        break missingId;
      }

      id = R.id.chip_2000;
      MaterialButton chip2000 = ViewBindings.findChildViewById(rootView, id);
      if (chip2000 == null) {
        break missingId;
      }

      id = R.id.chip_500;
      MaterialButton chip500 = ViewBindings.findChildViewById(rootView, id);
      if (chip500 == null) {
        break missingId;
      }

      id = R.id.et_add_money_amount;
      TextInputEditText etAddMoneyAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAddMoneyAmount == null) {
        break missingId;
      }

      id = R.id.rv_wallet_ledger;
      RecyclerView rvWalletLedger = ViewBindings.findChildViewById(rootView, id);
      if (rvWalletLedger == null) {
        break missingId;
      }

      // The lookup searches only the root's children, so the root is cast directly. id still holds
      // R.id.rv_wallet_ledger here, and a root of another type throws ClassCastException.
      SwipeRefreshLayout swipeRefreshWallet = (SwipeRefreshLayout) rootView;

      id = R.id.tv_wallet_comm_balance;
      TextView tvWalletCommBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletCommBalance == null) {
        break missingId;
      }

      id = R.id.tv_wallet_main_balance;
      TextView tvWalletMainBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletMainBalance == null) {
        break missingId;
      }

      // Reached only when all ten child lookups returned non-null.
      return new FragmentWalletBinding((SwipeRefreshLayout) rootView, btnPayUpi,
          btnSettleCommission, chip100, chip1000, chip2000, chip500, etAddMoneyAmount,
          rvWalletLedger, swipeRefreshWallet, tvWalletCommBalance, tvWalletMainBalance);
    }
    // Example message: "Missing required view with ID: com.dalvavio.app:id/chip_500".
    String missingId = rootView.getResources().getResourceName(id);
    // Being unchecked, this NullPointerException propagates out of inflate as well, since inflate
    // returns bind's result directly.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
