/*
 * Holds typed references to the views of the activity_main layout, so callers can reach them
 * without looking each one up again. An instance comes either from inflate, which inflates the
 * layout and hands the new tree to bind, or from calling bind directly on a tree that is already
 * inflated. bind looks up twenty child views by id in a fixed order and, if all are found, passes
 * them with the root to the private constructor. The first view that is absent stops the lookups
 * and raises an exception naming its id, and every reference is final and set once.
 */
package com.dalvavio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavio.app.R;
import com.dalvavio.app.ui.common.CrackersOverlayView;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * The root as passed to bind, kept private and exposed only through getRoot with its concrete
   * RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field is final and, because the constructor is reachable only from bind after
   * every null check has passed, never null on a constructed instance.
   */
  @NonNull
  public final LinearLayout btnFloatingAiAssistant;

  @NonNull
  public final LinearLayout btnNavHome;

  @NonNull
  public final LinearLayout btnNavProfile;

  @NonNull
  public final LinearLayout btnNavQrScan;

  @NonNull
  public final LinearLayout btnNavReports;

  @NonNull
  public final LinearLayout btnNavSupport;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final AppCompatImageView ivNavHome;

  @NonNull
  public final AppCompatImageView ivNavProfile;

  @NonNull
  public final AppCompatImageView ivNavReports;

  @NonNull
  public final AppCompatImageView ivNavSupport;

  @NonNull
  public final FrameLayout layoutBottomNavDock;

  @NonNull
  public final LinearLayout layoutNavButtons;

  @NonNull
  public final View navSlidingPill;

  @NonNull
  public final TextView tvNavHome;

  @NonNull
  public final TextView tvNavProfile;

  @NonNull
  public final TextView tvNavQrScan;

  @NonNull
  public final TextView tvNavReports;

  @NonNull
  public final TextView tvNavSupport;

  @NonNull
  public final CrackersOverlayView viewCrackersOverlay;

  /**
   * Private, so bind is the single place that creates instances and enforces that all arguments
   * were found in the tree.
   */
  private ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnFloatingAiAssistant, @NonNull LinearLayout btnNavHome,
      @NonNull LinearLayout btnNavProfile, @NonNull LinearLayout btnNavQrScan,
      @NonNull LinearLayout btnNavReports, @NonNull LinearLayout btnNavSupport,
      @NonNull FrameLayout fragmentContainer, @NonNull AppCompatImageView ivNavHome,
      @NonNull AppCompatImageView ivNavProfile, @NonNull AppCompatImageView ivNavReports,
      @NonNull AppCompatImageView ivNavSupport, @NonNull FrameLayout layoutBottomNavDock,
      @NonNull LinearLayout layoutNavButtons, @NonNull View navSlidingPill,
      @NonNull TextView tvNavHome, @NonNull TextView tvNavProfile, @NonNull TextView tvNavQrScan,
      @NonNull TextView tvNavReports, @NonNull TextView tvNavSupport,
      @NonNull CrackersOverlayView viewCrackersOverlay) {
    this.rootView = rootView;
    this.btnFloatingAiAssistant = btnFloatingAiAssistant;
    this.btnNavHome = btnNavHome;
    this.btnNavProfile = btnNavProfile;
    this.btnNavQrScan = btnNavQrScan;
    this.btnNavReports = btnNavReports;
    this.btnNavSupport = btnNavSupport;
    this.fragmentContainer = fragmentContainer;
    this.ivNavHome = ivNavHome;
    this.ivNavProfile = ivNavProfile;
    this.ivNavReports = ivNavReports;
    this.ivNavSupport = ivNavSupport;
    this.layoutBottomNavDock = layoutBottomNavDock;
    this.layoutNavButtons = layoutNavButtons;
    this.navSlidingPill = navSlidingPill;
    this.tvNavHome = tvNavHome;
    this.tvNavProfile = tvNavProfile;
    this.tvNavQrScan = tvNavQrScan;
    this.tvNavReports = tvNavReports;
    this.tvNavSupport = tvNavSupport;
    this.viewCrackersOverlay = viewCrackersOverlay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the returned root is free for the caller to add
   * to a container or set as content.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand afterwards, so inflater.inflate
    // returns the layout's own root rather than the parent, and that root is what bind expects.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is bound whether or not it was attached, so the binding wraps the same tree that
    // now sits in the parent.
    return bind(root);
  }

  /**
   * Works on a view tree that was inflated elsewhere; the root must be a RelativeLayout, and the
   * cast to that type happens only after all twenty lookups succeed.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be reported below.
    int id;
    // Every successful check falls through to the next lookup, while any break jumps past the
    // return to the throw with id still holding the failing lookup's id.
    missingId: {
      id = R.id.btn_floating_ai_assistant;
      // findChildViewById searches the root's descendants, and its generic return type adapts to
      // each local variable, so no explicit casts are written.
      LinearLayout btnFloatingAiAssistant = ViewBindings.findChildViewById(rootView, id);
      if (btnFloatingAiAssistant == null) {
        break missingId;
      }

      id = R.id.btn_nav_home;
      LinearLayout btnNavHome = ViewBindings.findChildViewById(rootView, id);
      if (btnNavHome == null) {
        break missingId;
      }

      id = R.id.btn_nav_profile;
      LinearLayout btnNavProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnNavProfile == null) {
        break missingId;
      }

      id = R.id.btn_nav_qr_scan;
      LinearLayout btnNavQrScan = ViewBindings.findChildViewById(rootView, id);
      if (btnNavQrScan == null) {
        break missingId;
      }

      id = R.id.btn_nav_reports;
      LinearLayout btnNavReports = ViewBindings.findChildViewById(rootView, id);
      if (btnNavReports == null) {
        break missingId;
      }

      id = R.id.btn_nav_support;
      LinearLayout btnNavSupport = ViewBindings.findChildViewById(rootView, id);
      if (btnNavSupport == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.iv_nav_home;
      AppCompatImageView ivNavHome = ViewBindings.findChildViewById(rootView, id);
      if (ivNavHome == null) {
        break missingId;
      }

      id = R.id.iv_nav_profile;
      AppCompatImageView ivNavProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivNavProfile == null) {
        break missingId;
      }

      id = R.id.iv_nav_reports;
      AppCompatImageView ivNavReports = ViewBindings.findChildViewById(rootView, id);
      if (ivNavReports == null) {
        break missingId;
      }

      id = R.id.iv_nav_support;
      AppCompatImageView ivNavSupport = ViewBindings.findChildViewById(rootView, id);
      if (ivNavSupport == null) {
        break missingId;
      }

      id = R.id.layout_bottom_nav_dock;
      FrameLayout layoutBottomNavDock = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomNavDock == null) {
        break missingId;
      }

      id = R.id.layout_nav_buttons;
      LinearLayout layoutNavButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutNavButtons == null) {
        break missingId;
      }

      id = R.id.nav_sliding_pill;
      View navSlidingPill = ViewBindings.findChildViewById(rootView, id);
      if (navSlidingPill == null) {
        break missingId;
      }

      id = R.id.tv_nav_home;
      TextView tvNavHome = ViewBindings.findChildViewById(rootView, id);
      if (tvNavHome == null) {
        break missingId;
      }

      id = R.id.tv_nav_profile;
      TextView tvNavProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvNavProfile == null) {
        break missingId;
      }

      id = R.id.tv_nav_qr_scan;
      TextView tvNavQrScan = ViewBindings.findChildViewById(rootView, id);
      if (tvNavQrScan == null) {
        break missingId;
      }

      id = R.id.tv_nav_reports;
      TextView tvNavReports = ViewBindings.findChildViewById(rootView, id);
      if (tvNavReports == null) {
        break missingId;
      }

      id = R.id.tv_nav_support;
      TextView tvNavSupport = ViewBindings.findChildViewById(rootView, id);
      if (tvNavSupport == null) {
        break missingId;
      }

      id = R.id.view_crackers_overlay;
      CrackersOverlayView viewCrackersOverlay = ViewBindings.findChildViewById(rootView, id);
      if (viewCrackersOverlay == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null views; a root of the wrong type
      // fails here with a ClassCastException instead of the missing-view error.
      return new ActivityMainBinding((RelativeLayout) rootView, btnFloatingAiAssistant, btnNavHome,
          btnNavProfile, btnNavQrScan, btnNavReports, btnNavSupport, fragmentContainer, ivNavHome,
          ivNavProfile, ivNavReports, ivNavSupport, layoutBottomNavDock, layoutNavButtons,
          navSlidingPill, tvNavHome, tvNavProfile, tvNavQrScan, tvNavReports, tvNavSupport,
          viewCrackersOverlay);
    }
    // Lookups run in a fixed order, so only the first absent view is reported. For example, if
    // both tv_nav_home and view_crackers_overlay are absent, tv_nav_home is named, since its
    // lookup runs earlier and breaks before the later one is tried.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the full package:type/name form of the id, so the message identifies
    // the view in the layout rather than showing a bare integer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
