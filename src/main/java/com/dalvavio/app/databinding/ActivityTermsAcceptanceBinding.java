/*
 * Binds the nine required views of the terms acceptance layout, whose root is a LinearLayout: an
 * accept button, an agreement checkbox, three LinearLayouts, a NestedScrollView and three
 * TextViews. The inflate overloads inflate the layout and delegate to bind, which resolves the
 * views by ID one by one. Construction happens only after all nine lookups succeed; otherwise bind
 * throws and no instance is returned. The fields are final, so a binding always refers to the
 * views it was created with.
 */
package com.dalvavio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.dalvavio.app.R;

public final class ActivityTermsAcceptanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnAcceptTerms;

  @NonNull
  public final MaterialCheckBox cbAgreeTerms;

  @NonNull
  public final LinearLayout layoutEndOfAgreement;

  @NonNull
  public final LinearLayout layoutTermsBottom;

  @NonNull
  public final LinearLayout layoutTermsHeader;

  @NonNull
  public final NestedScrollView scrollTermsContent;

  @NonNull
  public final TextView tvScrollStatusPill;

  @NonNull
  public final TextView tvTermsBrandTitle;

  @NonNull
  public final TextView tvTermsFullText;

  /**
   * Private, so instances come only from bind; five LinearLayout and TextView parameters share
   * types, so their order must match the call in bind exactly.
   */
  private ActivityTermsAcceptanceBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnAcceptTerms, @NonNull MaterialCheckBox cbAgreeTerms,
      @NonNull LinearLayout layoutEndOfAgreement, @NonNull LinearLayout layoutTermsBottom,
      @NonNull LinearLayout layoutTermsHeader, @NonNull NestedScrollView scrollTermsContent,
      @NonNull TextView tvScrollStatusPill, @NonNull TextView tvTermsBrandTitle,
      @NonNull TextView tvTermsFullText) {
    this.rootView = rootView;
    this.btnAcceptTerms = btnAcceptTerms;
    this.cbAgreeTerms = cbAgreeTerms;
    this.layoutEndOfAgreement = layoutEndOfAgreement;
    this.layoutTermsBottom = layoutTermsBottom;
    this.layoutTermsHeader = layoutTermsHeader;
    this.scrollTermsContent = scrollTermsContent;
    this.tvScrollStatusPill = tvScrollStatusPill;
    this.tvTermsBrandTitle = tvTermsBrandTitle;
    this.tvTermsFullText = tvTermsFullText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTermsAcceptanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attaching; the returned root must be attached by
    // the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTermsAcceptanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach so that it returns the new view rather than parent; parent,
    // when given, only supplies layout params. With attachToParent true and a null parent, the
    // addView call below throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_terms_acceptance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTermsAcceptanceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this block skips the constructor call and lands on the throw below, with id
    // left at the lookup that failed.
    missingId: {
      id = R.id.btn_accept_terms;
      MaterialButton btnAcceptTerms = ViewBindings.findChildViewById(rootView, id);
      if (btnAcceptTerms == null) {
        break missingId;
      }

      id = R.id.cb_agree_terms;
      MaterialCheckBox cbAgreeTerms = ViewBindings.findChildViewById(rootView, id);
      if (cbAgreeTerms == null) {
        break missingId;
      }

      id = R.id.layout_end_of_agreement;
      LinearLayout layoutEndOfAgreement = ViewBindings.findChildViewById(rootView, id);
      if (layoutEndOfAgreement == null) {
        break missingId;
      }

      id = R.id.layout_terms_bottom;
      LinearLayout layoutTermsBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutTermsBottom == null) {
        break missingId;
      }

      id = R.id.layout_terms_header;
      LinearLayout layoutTermsHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutTermsHeader == null) {
        break missingId;
      }

      id = R.id.scroll_terms_content;
      NestedScrollView scrollTermsContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollTermsContent == null) {
        break missingId;
      }

      id = R.id.tv_scroll_status_pill;
      TextView tvScrollStatusPill = ViewBindings.findChildViewById(rootView, id);
      if (tvScrollStatusPill == null) {
        break missingId;
      }

      id = R.id.tv_terms_brand_title;
      TextView tvTermsBrandTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsBrandTitle == null) {
        break missingId;
      }

      id = R.id.tv_terms_full_text;
      TextView tvTermsFullText = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsFullText == null) {
        break missingId;
      }

      // All nine checks passed to get here, but the cast still fails if the view given to bind is
      // not a LinearLayout.
      return new ActivityTermsAcceptanceBinding((LinearLayout) rootView, btnAcceptTerms,
          cbAgreeTerms, layoutEndOfAgreement, layoutTermsBottom, layoutTermsHeader,
          scrollTermsContent, tvScrollStatusPill, tvTermsBrandTitle, tvTermsFullText);
    }
    // Example: if every view except tv_terms_full_text is found, the first eight checks pass, the
    // ninth breaks out with id set to R.id.tv_terms_full_text, and the message ends with
    // com.dalvavio.app:id/tv_terms_full_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
