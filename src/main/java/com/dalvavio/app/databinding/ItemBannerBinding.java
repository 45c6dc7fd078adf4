/*
 * Wraps the inflated item_banner layout so callers reach its one image view through a typed field.
 * Both inflate overloads turn the layout into views and pass the root to bind. bind finds the
 * image child, or throws a NullPointerException naming the missing ID. Otherwise it casts the root
 * to MaterialCardView and keeps both views.
 */
package com.dalvavio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.dalvavio.app.R;

public final class ItemBannerBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivBannerImage;

  private ItemBannerBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView ivBannerImage) {
    this.rootView = rootView;
    this.ivBannerImage = ivBannerImage;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout parameters from it without adding
    // the view. Adding happens below only on request, so attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.item_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBannerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.iv_banner_image;
      ImageView ivBannerImage = ViewBindings.findChildViewById(rootView, id);
      if (ivBannerImage == null) {
        break missingId;
      }

      return new ItemBannerBinding((MaterialCardView) rootView, ivBannerImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
