/*
 * Gives typed access to the views of the activity_pan_verification layout, whose root is a
 * RelativeLayout. Callers either inflate the layout with one of the two inflate overloads or pass
 * an already inflated tree to bind. Either way bind finds twenty-four child views by id, one after
 * another, and passes them with the root to the private constructor, which stores each in a final
 * field. Callers then read the public fields directly. The binding does not set text, visibility
 * or listeners. If any one of the twenty-four views is absent, no binding is created and bind
 * throws and names that view's id.
 */
package com.dalvavio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.dalvavio.app.R;

public final class ActivityPanVerificationBinding implements ViewBinding {
  /**
   * Private, and reachable only through getRoot, which returns it as a RelativeLayout without a
   * cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageButton btnBack;

  @NonNull
  public final MaterialButton btnCopyFoundPan;

  @NonNull
  public final AppCompatImageButton btnPanHistoryHeader;

  @NonNull
  public final AppCompatImageButton btnRefreshPanHistory;

  @NonNull
  public final MaterialButton btnSearchAnother;

  @NonNull
  public final MaterialButton btnSubmitAadhaarPan;

  /**
   * Typed as TextView, not as a button class, so without a cast only TextView and View methods are
   * available on it.
   */
  @NonNull
  public final TextView btnTabAadhaar;

  @NonNull
  public final TextView btnTabHistory;

  /**
   * Held with its Material Components type, so card-specific methods need no cast.
   */
  @NonNull
  public final MaterialCardView cardPanResult;

  @NonNull
  public final EditText etAadhaarNumber;

  @NonNull
  public final LinearLayout layoutAadhaarSection;

  /**
   * Same type as the root but a separate view: bind finds it by its own id among the root's
   * descendants, so it is never the root itself.
   */
  @NonNull
  public final RelativeLayout layoutHeader;

  @NonNull
  public final LinearLayout layoutHistorySection;

  @NonNull
  public final LinearLayout layoutModeInstant;

  @NonNull
  public final LinearLayout layoutTabsBar;

  /**
   * The binding only holds this container and never adds or removes its children.
   */
  @NonNull
  public final LinearLayout llPanHistoryContainer;

  @NonNull
  public final ProgressBar pbPanHistory;

  @NonNull
  public final TextView tvEmptyPanHistory;

  /**
   * First of six plain TextViews, running through tvFoundPanStatus; the binding puts no text in
   * any of them, so they show what the layout or caller code sets.
   */
  @NonNull
  public final TextView tvFoundPanAadhaarStatus;

  @NonNull
  public final TextView tvFoundPanFatherName;

  @NonNull
  public final TextView tvFoundPanHolderName;

  @NonNull
  public final TextView tvFoundPanInputDetails;

  @NonNull
  public final TextView tvFoundPanNumber;

  @NonNull
  public final TextView tvFoundPanStatus;

  /**
   * Parameters follow the order of the lookups in bind; since every one is a typed reference, a
   * mix-up between two views of the same type, such as two TextViews, would compile without error.
   */
  private ActivityPanVerificationBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageButton btnBack, @NonNull MaterialButton btnCopyFoundPan,
      @NonNull AppCompatImageButton btnPanHistoryHeader,
      @NonNull AppCompatImageButton btnRefreshPanHistory,
      @NonNull MaterialButton btnSearchAnother, @NonNull MaterialButton btnSubmitAadhaarPan,
      @NonNull TextView btnTabAadhaar, @NonNull TextView btnTabHistory,
      @NonNull MaterialCardView cardPanResult, @NonNull EditText etAadhaarNumber,
      @NonNull LinearLayout layoutAadhaarSection, @NonNull RelativeLayout layoutHeader,
      @NonNull LinearLayout layoutHistorySection, @NonNull LinearLayout layoutModeInstant,
      @NonNull LinearLayout layoutTabsBar, @NonNull LinearLayout llPanHistoryContainer,
      @NonNull ProgressBar pbPanHistory, @NonNull TextView tvEmptyPanHistory,
      @NonNull TextView tvFoundPanAadhaarStatus, @NonNull TextView tvFoundPanFatherName,
      @NonNull TextView tvFoundPanHolderName, @NonNull TextView tvFoundPanInputDetails,
      @NonNull TextView tvFoundPanNumber, @NonNull TextView tvFoundPanStatus) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCopyFoundPan = btnCopyFoundPan;
    this.btnPanHistoryHeader = btnPanHistoryHeader;
    this.btnRefreshPanHistory = btnRefreshPanHistory;
    this.btnSearchAnother = btnSearchAnother;
    this.btnSubmitAadhaarPan = btnSubmitAadhaarPan;
    this.btnTabAadhaar = btnTabAadhaar;
    this.btnTabHistory = btnTabHistory;
    this.cardPanResult = cardPanResult;
    this.etAadhaarNumber = etAadhaarNumber;
    this.layoutAadhaarSection = layoutAadhaarSection;
    this.layoutHeader = layoutHeader;
    this.layoutHistorySection = layoutHistorySection;
    this.layoutModeInstant = layoutModeInstant;
    this.layoutTabsBar = layoutTabsBar;
    this.llPanHistoryContainer = llPanHistoryContainer;
    this.pbPanHistory = pbPanHistory;
    this.tvEmptyPanHistory = tvEmptyPanHistory;
    this.tvFoundPanAadhaarStatus = tvFoundPanAadhaarStatus;
    this.tvFoundPanFatherName = tvFoundPanFatherName;
    this.tvFoundPanHolderName = tvFoundPanHolderName;
    this.tvFoundPanInputDetails = tvFoundPanInputDetails;
    this.tvFoundPanNumber = tvFoundPanNumber;
    this.tvFoundPanStatus = tvFoundPanStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPanVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root's XML layout parameters are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPanVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left out of the inflate call and done with addView, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_pan_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere, but rootView must be the RelativeLayout root of this
   * layout and contain all twenty-four ids.
   */
  @NonNull
  public static ActivityPanVerificationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores the id before its lookup, so a break leaves id naming the view that was not
    // found, and code after the block can report it.
    missingId: {
      id = R.id.btn_back;
      AppCompatImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_copy_found_pan;
      MaterialButton btnCopyFoundPan = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyFoundPan == null) {
        break missingId;
      }

      id = R.id.btn_pan_history_header;
      AppCompatImageButton btnPanHistoryHeader = ViewBindings.findChildViewById(rootView, id);
      if (btnPanHistoryHeader == null) {
        break missingId;
      }

      id = R.id.btn_refresh_pan_history;
      AppCompatImageButton btnRefreshPanHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnRefreshPanHistory == null) {
        break missingId;
      }

      id = R.id.btn_search_another;
      MaterialButton btnSearchAnother = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchAnother == null) {
        break missingId;
      }

      id = R.id.btn_submit_aadhaar_pan;
      MaterialButton btnSubmitAadhaarPan = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitAadhaarPan == null) {
        break missingId;
      }

      // Lookups stop at the first miss: if btn_tab_aadhaar is absent, the views after it are never
      // searched, and the message names btn_tab_aadhaar even if later ones are missing too.
      id = R.id.btn_tab_aadhaar;
      TextView btnTabAadhaar = ViewBindings.findChildViewById(rootView, id);
      if (btnTabAadhaar == null) {
        break missingId;
      }

      id = R.id.btn_tab_history;
      TextView btnTabHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnTabHistory == null) {
        break missingId;
      }

      id = R.id.card_pan_result;
      MaterialCardView cardPanResult = ViewBindings.findChildViewById(rootView, id);
      if (cardPanResult == null) {
        break missingId;
      }

      id = R.id.et_aadhaar_number;
      EditText etAadhaarNumber = ViewBindings.findChildViewById(rootView, id);
      if (etAadhaarNumber == null) {
        break missingId;
      }

      id = R.id.layout_aadhaar_section;
      LinearLayout layoutAadhaarSection = ViewBindings.findChildViewById(rootView, id);
      if (layoutAadhaarSection == null) {
        break missingId;
      }

      // Because the lookup searches below the root, this id has to belong to a descendant; an id
      // set only on the root would be reported as missing.
      id = R.id.layout_header;
      RelativeLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.layout_history_section;
      LinearLayout layoutHistorySection = ViewBindings.findChildViewById(rootView, id);
      if (layoutHistorySection == null) {
        break missingId;
      }

      id = R.id.layout_mode_instant;
      LinearLayout layoutModeInstant = ViewBindings.findChildViewById(rootView, id);
      if (layoutModeInstant == null) {
        break missingId;
      }

      id = R.id.layout_tabs_bar;
      LinearLayout layoutTabsBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTabsBar == null) {
        break missingId;
      }

      id = R.id.ll_pan_history_container;
      LinearLayout llPanHistoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPanHistoryContainer == null) {
        break missingId;
      }

      id = R.id.pb_pan_history;
      ProgressBar pbPanHistory = ViewBindings.findChildViewById(rootView, id);
      if (pbPanHistory == null) {
        break missingId;
      }

      id = R.id.tv_empty_pan_history;
      TextView tvEmptyPanHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyPanHistory == null) {
        break missingId;
      }

      id = R.id.tv_found_pan_aadhaar_status;
      TextView tvFoundPanAadhaarStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvFoundPanAadhaarStatus == null) {
        break missingId;
      }

      id = R.id.tv_found_pan_father_name;
      TextView tvFoundPanFatherName = ViewBindings.findChildViewById(rootView, id);
      if (tvFoundPanFatherName == null) {
        break missingId;
      }

      id = R.id.tv_found_pan_holder_name;
      TextView tvFoundPanHolderName = ViewBindings.findChildViewById(rootView, id);
      if (tvFoundPanHolderName == null) {
        break missingId;
      }

      id = R.id.tv_found_pan_input_details;
      TextView tvFoundPanInputDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvFoundPanInputDetails == null) {
        break missingId;
      }

      id = R.id.tv_found_pan_number;
      TextView tvFoundPanNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvFoundPanNumber == null) {
        break missingId;
      }

      id = R.id.tv_found_pan_status;
      TextView tvFoundPanStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvFoundPanStatus == null) {
        break missingId;
      }

      // Arguments are passed in lookup order; the cast holds only for a RelativeLayout root, and
      // any other root type fails here after all twenty-four lookups have passed.
      return new ActivityPanVerificationBinding((RelativeLayout) rootView, btnBack, btnCopyFoundPan,
          btnPanHistoryHeader, btnRefreshPanHistory, btnSearchAnother, btnSubmitAadhaarPan,
          btnTabAadhaar, btnTabHistory, cardPanResult, etAadhaarNumber, layoutAadhaarSection,
          layoutHeader, layoutHistorySection, layoutModeInstant, layoutTabsBar,
          llPanHistoryContainer, pbPanHistory, tvEmptyPanHistory, tvFoundPanAadhaarStatus,
          tvFoundPanFatherName, tvFoundPanHolderName, tvFoundPanInputDetails, tvFoundPanNumber,
          tvFoundPanStatus);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, which is
    // appended to the message of the NullPointerException thrown next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
