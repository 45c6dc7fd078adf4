/*
 * Ties the splash screen's layout, rooted in a RelativeLayout, to typed fields for its logo,
 * progress bar and three text labels. Either inflate overload passes the new view to bind. bind
 * checks the five ids in order and either builds the binding through the private constructor or
 * throws naming the first missing id.
 */
package com.dalvavio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavio.app.R;

public final class ActivitySplashBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivSplashLogo;

  @NonNull
  public final ProgressBar splashProgress;

  @NonNull
  public final TextView tvSplashSub;

  @NonNull
  public final TextView tvSplashTitle;

  @NonNull
  public final TextView tvSplashVersion;

  /**
   * Called only from bind after every lookup succeeded, so all five view fields are non-null and
   * share rootView's tree.
   */
  private ActivitySplashBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivSplashLogo, @NonNull ProgressBar splashProgress,
      @NonNull TextView tvSplashSub, @NonNull TextView tvSplashTitle,
      @NonNull TextView tvSplashVersion) {
    this.rootView = rootView;
    this.ivSplashLogo = ivSplashLogo;
    this.splashProgress = splashProgress;
    this.tvSplashSub = tvSplashSub;
    this.tvSplashTitle = tvSplashTitle;
    this.tvSplashVersion = tvSplashVersion;
  }

  /**
   * Returns the same root bind cast, typed as RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller receives a detached root to place
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, inflate returns the layout's root and not the parent, so bind gets the
    // view it expects. Parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    // With attachToParent true, a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The id is written before each search, so the first absent view decides the message. If
    // splash_progress is missing, the logo lookup passes and id stays at R.id.splash_progress.
    missingId: {
      id = R.id.iv_splash_logo;
      AppCompatImageView ivSplashLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivSplashLogo == null) {
        break missingId;
      }

      id = R.id.splash_progress;
      ProgressBar splashProgress = ViewBindings.findChildViewById(rootView, id);
      if (splashProgress == null) {
        break missingId;
      }

      id = R.id.tv_splash_sub;
      TextView tvSplashSub = ViewBindings.findChildViewById(rootView, id);
      if (tvSplashSub == null) {
        break missingId;
      }

      id = R.id.tv_splash_title;
      TextView tvSplashTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSplashTitle == null) {
        break missingId;
      }

      id = R.id.tv_splash_version;
      TextView tvSplashVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvSplashVersion == null) {
        break missingId;
      }

      // The cast runs only when all five views were found. A root that is not a RelativeLayout
      // throws ClassCastException here.
      return new ActivitySplashBinding((RelativeLayout) rootView, ivSplashLogo, splashProgress,
          tvSplashSub, tvSplashTitle, tvSplashVersion);
    }
    // getResourceName renders the int id as package:type/entry, so the splash_progress case gives
    // a name ending in id/splash_progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
