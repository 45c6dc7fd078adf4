/*
 * Holds direct references to the root LinearLayout and six child views of the activity_about_us
 * layout. Both inflate overloads pass a detached tree to bind. bind finds every child by ID before
 * it calls the private constructor, so an object exists only when all six views were found. The
 * references never change afterwards.
 */
package com.dalvavio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavio.app.R;

public final class ActivityAboutUsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton btnBack;

  @NonNull
  public final TextView tvAboutCompanyName;

  @NonNull
  public final TextView tvAboutDesc;

  @NonNull
  public final TextView tvAboutSupportInfo;

  @NonNull
  public final TextView tvAboutTagline;

  @NonNull
  public final TextView tvHeaderTitle;

  private ActivityAboutUsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton btnBack, @NonNull TextView tvAboutCompanyName,
      @NonNull TextView tvAboutDesc, @NonNull TextView tvAboutSupportInfo,
      @NonNull TextView tvAboutTagline, @NonNull TextView tvHeaderTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.tvAboutCompanyName = tvAboutCompanyName;
    this.tvAboutDesc = tvAboutDesc;
    this.tvAboutSupportInfo = tvAboutSupportInfo;
    this.tvAboutTagline = tvAboutTagline;
    this.tvHeaderTitle = tvHeaderTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build LayoutParams from, so the root's
    // layout_ attributes are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards keeps root pointing at the
    // layout's own top view. Inflating with attach set to true would return the parent instead,
    // and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.activity_about_us, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutUsBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out and is reported.
    int id;
    missingId: {
      id = R.id.btn_back;
      AppCompatImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.tv_about_company_name;
      TextView tvAboutCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutCompanyName == null) {
        break missingId;
      }

      id = R.id.tv_about_desc;
      TextView tvAboutDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutDesc == null) {
        break missingId;
      }

      id = R.id.tv_about_support_info;
      TextView tvAboutSupportInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutSupportInfo == null) {
        break missingId;
      }

      id = R.id.tv_about_tagline;
      TextView tvAboutTagline = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutTagline == null) {
        break missingId;
      }

      id = R.id.tv_header_title;
      TextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      // The cast needs the passed view to be a LinearLayout; any other root type fails here with
      // ClassCastException.
      return new ActivityAboutUsBinding((LinearLayout) rootView, btnBack, tvAboutCompanyName,
          tvAboutDesc, tvAboutSupportInfo, tvAboutTagline, tvHeaderTitle);
    }
    // id still holds the lookup that failed. If tv_about_desc is missing, the tagline and header
    // lookups never run and the message names tv_about_desc. This String shares the label's name,
    // which Java keeps in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
