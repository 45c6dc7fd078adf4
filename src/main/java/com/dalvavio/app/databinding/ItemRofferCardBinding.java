/*
 * Binds the item_roffer_card layout, a card with a select button, a description and a price text,
 * to final typed fields. Both inflate overloads inflate the layout and pass it to bind. bind
 * checks the three children in order and throws a NullPointerException naming the first one it
 * does not find.
 */
package com.dalvavio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.dalvavio.app.R;

public final class ItemRofferCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnSelectRoffer;

  @NonNull
  public final TextView tvRofferDesc;

  @NonNull
  public final TextView tvRofferPrice;

  private ItemRofferCardBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnSelectRoffer, @NonNull TextView tvRofferDesc,
      @NonNull TextView tvRofferPrice) {
    this.rootView = rootView;
    this.btnSelectRoffer = btnSelectRoffer;
    this.tvRofferDesc = tvRofferDesc;
    this.tvRofferPrice = tvRofferPrice;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRofferCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRofferCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only, with attachment done by hand afterwards, so bind
    // always gets the card. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_roffer_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRofferCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id tracks the current lookup. If btn_select_roffer is found but tv_roffer_desc is not, the
      // break leaves id at R.id.tv_roffer_desc and the price lookup is skipped.
      id = R.id.btn_select_roffer;
      MaterialButton btnSelectRoffer = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectRoffer == null) {
        break missingId;
      }

      id = R.id.tv_roffer_desc;
      TextView tvRofferDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvRofferDesc == null) {
        break missingId;
      }

      id = R.id.tv_roffer_price;
      TextView tvRofferPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvRofferPrice == null) {
        break missingId;
      }

      // rootView is cast to the card type and throws ClassCastException if the bound view is
      // something else.
      return new ItemRofferCardBinding((MaterialCardView) rootView, btnSelectRoffer, tvRofferDesc,
          tvRofferPrice);
    }
    // Converts the id into its resource name so the failure states which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
