/*
 * Binds the activity_offers layout, whose root is a ScrollView, to three MaterialButton fields.
 * inflate creates the view tree and calls bind, which looks up each button by ID. bind either
 * returns an instance with all three buttons or throws naming the first ID it could not find.
 */
package com.dalvavio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.dalvavio.app.R;

public final class ActivityOffersBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnOfferPan;

  @NonNull
  public final MaterialButton btnOfferRecharge;

  @NonNull
  public final MaterialButton btnOfferTax;

  private ActivityOffersBinding(@NonNull ScrollView rootView, @NonNull MaterialButton btnOfferPan,
      @NonNull MaterialButton btnOfferRecharge, @NonNull MaterialButton btnOfferTax) {
    this.rootView = rootView;
    this.btnOfferPan = btnOfferPan;
    this.btnOfferRecharge = btnOfferRecharge;
    this.btnOfferTax = btnOfferTax;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOffersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView keeps one path for both cases; a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_offers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOffersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order pan, recharge, tax. If btn_offer_recharge and btn_offer_tax are
    // both missing, the exception names btn_offer_recharge, because id still holds the ID of the
    // lookup that failed.
    missingId: {
      id = R.id.btn_offer_pan;
      MaterialButton btnOfferPan = ViewBindings.findChildViewById(rootView, id);
      if (btnOfferPan == null) {
        break missingId;
      }

      id = R.id.btn_offer_recharge;
      MaterialButton btnOfferRecharge = ViewBindings.findChildViewById(rootView, id);
      if (btnOfferRecharge == null) {
        break missingId;
      }

      id = R.id.btn_offer_tax;
      MaterialButton btnOfferTax = ViewBindings.findChildViewById(rootView, id);
      if (btnOfferTax == null) {
        break missingId;
      }

      // The cast requires the root of the bound view to be a ScrollView; any other root type
      // throws ClassCastException.
      return new ActivityOffersBinding((ScrollView) rootView, btnOfferPan, btnOfferRecharge,
          btnOfferTax);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
