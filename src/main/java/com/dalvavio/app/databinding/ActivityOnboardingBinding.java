/*
 * Holds typed references to the views of the activity_onboarding layout so callers avoid repeated
 * id lookups. Both inflate overloads end in bind, which finds eight child views by id and passes
 * them, with the LinearLayout root, to the private constructor. Each reference is final and set
 * once, so a binding stays tied to the one view tree it was built from. If any required view is
 * absent, bind throws rather than returning a partial binding.
 */
package com.dalvavio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.dalvavio.app.R;

/**
 * ViewBinding class for {@link R.layout#activity_onboarding}.
 * Binds the onboarding ViewPager2, dots indicator row, and onboarding navigation buttons.
 */
public final class ActivityOnboardingBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot with its concrete LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnNextSlide;

  @NonNull
  public final TextView btnSkipOnboarding;

  @NonNull
  public final View dot1;

  @NonNull
  public final View dot2;

  @NonNull
  public final View dot3;

  @NonNull
  public final LinearLayout layoutBottomBar;

  @NonNull
  public final LinearLayout layoutDotsIndicator;

  @NonNull
  public final ViewPager2 viewPagerOnboarding;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument arrives null.
   */
  private ActivityOnboardingBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnNextSlide, @NonNull TextView btnSkipOnboarding,
      @NonNull View dot1, @NonNull View dot2, @NonNull View dot3,
      @NonNull LinearLayout layoutBottomBar, @NonNull LinearLayout layoutDotsIndicator,
      @NonNull ViewPager2 viewPagerOnboarding) {
    this.rootView = rootView;
    this.btnNextSlide = btnNextSlide;
    this.btnSkipOnboarding = btnSkipOnboarding;
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.dot3 = dot3;
    this.layoutBottomBar = layoutBottomBar;
    this.layoutDotsIndicator = layoutDotsIndicator;
    this.viewPagerOnboarding = viewPagerOnboarding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root's XML layout parameters are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so a requested attachment happens through addView, and
    // a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Any failed lookup breaks out of the labeled block past the constructor call to the shared
    // error path, with id still holding the id that was not found.
    missingId: {
      id = R.id.btn_next_slide;
      MaterialButton btnNextSlide = ViewBindings.findChildViewById(rootView, id);
      if (btnNextSlide == null) {
        break missingId;
      }

      id = R.id.btn_skip_onboarding;
      TextView btnSkipOnboarding = ViewBindings.findChildViewById(rootView, id);
      if (btnSkipOnboarding == null) {
        break missingId;
      }

      id = R.id.dot_1;
      View dot1 = ViewBindings.findChildViewById(rootView, id);
      if (dot1 == null) {
        break missingId;
      }

      id = R.id.dot_2;
      View dot2 = ViewBindings.findChildViewById(rootView, id);
      if (dot2 == null) {
        break missingId;
      }

      id = R.id.dot_3;
      View dot3 = ViewBindings.findChildViewById(rootView, id);
      if (dot3 == null) {
        break missingId;
      }

      id = R.id.layout_bottom_bar;
      LinearLayout layoutBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomBar == null) {
        break missingId;
      }

      id = R.id.layout_dots_indicator;
      LinearLayout layoutDotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (layoutDotsIndicator == null) {
        break missingId;
      }

      id = R.id.view_pager_onboarding;
      ViewPager2 viewPagerOnboarding = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerOnboarding == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout.
      return new ActivityOnboardingBinding((LinearLayout) rootView, btnNextSlide, btnSkipOnboarding,
          dot1, dot2, dot3, layoutBottomBar, layoutDotsIndicator, viewPagerOnboarding);
    }
    // For example, if dot_1 and dot_2 exist but dot_3 does not, id equals R.id.dot_3 here and the
    // message ends with the full resource name of dot_3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
