/*
 * Ties the refer-and-earn screen's layout, rooted in a LinearLayout, to typed fields for its back
 * button, copy and share buttons, and the referral code label. The inflate overloads hand the new
 * view to bind. bind confirms all four views exist before the private constructor stores them, and
 * throws with the first missing view's id otherwise.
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

import com.google.android.material.button.MaterialButton;
import com.dalvavio.app.R;

public final class ActivityReferAndEarnBinding implements ViewBinding {
  /**
   * Private and read through getRoot, typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton btnBack;

  @NonNull
  public final MaterialButton btnCopyRef;

  @NonNull
  public final MaterialButton btnShareWhatsapp;

  @NonNull
  public final TextView tvReferralCode;

  /**
   * Reached only from bind once all four lookups have returned views, so none of the final fields
   * holds null.
   */
  private ActivityReferAndEarnBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton btnBack, @NonNull MaterialButton btnCopyRef,
      @NonNull MaterialButton btnShareWhatsapp, @NonNull TextView tvReferralCode) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCopyRef = btnCopyRef;
    this.btnShareWhatsapp = btnShareWhatsapp;
    this.tvReferralCode = tvReferralCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReferAndEarnBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and its layout_ attributes unused until
    // it is placed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReferAndEarnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the layout's own root, not the parent, comes back from inflate and is
    // passed to bind.
    View root = inflater.inflate(R.layout.activity_refer_and_earn, parent, false);
    // A true flag with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReferAndEarnBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Setting id before each search means a break reports the first absent view. If only
    // tv_referral_code is missing, three lookups pass and id ends as R.id.tv_referral_code.
    missingId: {
      id = R.id.btn_back;
      AppCompatImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_copy_ref;
      MaterialButton btnCopyRef = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyRef == null) {
        break missingId;
      }

      id = R.id.btn_share_whatsapp;
      MaterialButton btnShareWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (btnShareWhatsapp == null) {
        break missingId;
      }

      id = R.id.tv_referral_code;
      TextView tvReferralCode = ViewBindings.findChildViewById(rootView, id);
      if (tvReferralCode == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root. Any other root type throws ClassCastException here,
      // after the lookups have passed.
      return new ActivityReferAndEarnBinding((LinearLayout) rootView, btnBack, btnCopyRef,
          btnShareWhatsapp, tvReferralCode);
    }
    // Converts the failing int id to its package:type/entry name for the message, for example one
    // ending in id/tv_referral_code.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
