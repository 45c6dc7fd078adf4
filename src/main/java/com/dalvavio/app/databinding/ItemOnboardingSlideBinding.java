/*
 * Binds one item_onboarding_slide layout, rooted in a LinearLayout, to its image view and two text
 * views. inflate creates the views and passes the root to bind. bind finds each child in turn and
 * returns a binding holding all three, or throws a NullPointerException naming the first missing
 * ID.
 */
package com.dalvavio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavio.app.R;

public final class ItemOnboardingSlideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivSlideImage;

  @NonNull
  public final TextView tvSlideDesc;

  @NonNull
  public final TextView tvSlideTitle;

  private ItemOnboardingSlideBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivSlideImage, @NonNull TextView tvSlideDesc,
      @NonNull TextView tvSlideTitle) {
    this.rootView = rootView;
    this.ivSlideImage = ivSlideImage;
    this.tvSlideDesc = tvSlideDesc;
    this.tvSlideTitle = tvSlideTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnboardingSlideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOnboardingSlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters, but the inflater never attaches. Attaching is done
    // explicitly below when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_onboarding_slide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOnboardingSlideBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If tv_slide_desc is the only missing child, the first lookup passes and the second returns
    // null. id still holds tv_slide_desc, so the message names it, and tv_slide_title is never
    // searched.
    missingId: {
      id = R.id.iv_slide_image;
      AppCompatImageView ivSlideImage = ViewBindings.findChildViewById(rootView, id);
      if (ivSlideImage == null) {
        break missingId;
      }

      id = R.id.tv_slide_desc;
      TextView tvSlideDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSlideDesc == null) {
        break missingId;
      }

      id = R.id.tv_slide_title;
      TextView tvSlideTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSlideTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all three lookups
      // have passed.
      return new ItemOnboardingSlideBinding((LinearLayout) rootView, ivSlideImage, tvSlideDesc,
          tvSlideTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
