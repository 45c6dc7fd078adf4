/*
 * Wraps the view tree of the activity_uti_pan layout in one object holding the root LinearLayout
 * and a typed, non-null reference to each of 35 child views found by id. inflate turns the layout
 * resource into views and hands the root to bind. bind looks up every id in a fixed order and
 * builds the object only when all of them are found. If any id is missing, bind throws instead of
 * returning a partly filled object, so every public field can be used without null checks once an
 * instance exists.
 */
package com.dalvavio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dalvavio.app.R;

/**
 * Instances come only from inflate or bind, since the constructor is private, and every field is
 * final, so the view references never change after binding.
 */
public final class ActivityUtiPanBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the view it is given to LinearLayout, so
   * the layout's top element must be a LinearLayout or binding fails with a ClassCastException
   * before the object is built.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * AppCompatImageButton bound from R.id.btn_back; like every public field here it is non-null
   * because bind throws before construction when the lookup fails.
   */
  @NonNull
  public final AppCompatImageButton btnBack;

  /**
   * MaterialButton bound from R.id.btn_back_step_2; paired with btnBackStep3 and the two next-step
   * buttons below.
   */
  @NonNull
  public final MaterialButton btnBackStep2;

  @NonNull
  public final MaterialButton btnBackStep3;

  /**
   * MaterialButton bound from R.id.btn_next_step_1.
   */
  @NonNull
  public final MaterialButton btnNextStep1;

  @NonNull
  public final MaterialButton btnNextStep2;

  @NonNull
  public final AppCompatImageButton btnRefreshUtiHistory;

  @NonNull
  public final MaterialButton btnSubmitUtiApplication;

  @NonNull
  public final MaterialButton btnTabUtiApply;

  @NonNull
  public final MaterialButton btnTabUtiHistory;

  @NonNull
  public final MaterialButton btnUtiViewDocs;

  /**
   * Text fields from here through etUtiName are TextInputEditText views; their text is read and
   * written through the standard EditText API on these references.
   */
  @NonNull
  public final TextInputEditText etUtiAadhaar;

  @NonNull
  public final TextInputEditText etUtiDob;

  @NonNull
  public final TextInputEditText etUtiEmail;

  @NonNull
  public final TextInputEditText etUtiExistingPan;

  @NonNull
  public final TextInputEditText etUtiFather;

  @NonNull
  public final TextInputEditText etUtiMobile;

  @NonNull
  public final TextInputEditText etUtiName;

  /**
   * The three step cards are MaterialCardView instances bound from the layout_step_1_details,
   * layout_step_2_docs and layout_step_3_review ids.
   */
  @NonNull
  public final MaterialCardView layoutStep1Details;

  @NonNull
  public final MaterialCardView layoutStep2Docs;

  @NonNull
  public final MaterialCardView layoutStep3Review;

  /**
   * The two tab containers are LinearLayout instances bound from layout_tab_uti_apply and
   * layout_tab_uti_history.
   */
  @NonNull
  public final LinearLayout layoutTabUtiApply;

  @NonNull
  public final LinearLayout layoutTabUtiHistory;

  /**
   * LinearLayout bound from R.id.ll_uti_history_container, held as a typed ViewGroup so child
   * views can be added or removed through it.
   */
  @NonNull
  public final LinearLayout llUtiHistoryContainer;

  /**
   * ProgressBar bound from R.id.pb_uti_history, distinct from utiProgress at the end of the field
   * list.
   */
  @NonNull
  public final ProgressBar pbUtiHistory;

  /**
   * The three Spinner fields take their items from whatever adapter is set on them; nothing in
   * this class sets one.
   */
  @NonNull
  public final Spinner spinnerDobProof;

  @NonNull
  public final Spinner spinnerGender;

  @NonNull
  public final Spinner spinnerPanType;

  /**
   * The three step badges are plain TextView instances bound from step_badge_1, step_badge_2 and
   * step_badge_3.
   */
  @NonNull
  public final TextView stepBadge1;

  @NonNull
  public final TextView stepBadge2;

  @NonNull
  public final TextView stepBadge3;

  /**
   * TextInputLayout bound from R.id.til_uti_existing_pan, held separately from the
   * etUtiExistingPan edit text.
   */
  @NonNull
  public final TextInputLayout tilUtiExistingPan;

  @NonNull
  public final TextView tvEmptyUtiHistory;

  @NonNull
  public final TextView tvReviewName;

  @NonNull
  public final TextView tvReviewType;

  /**
   * ProgressBar bound from R.id.uti_progress, the last id that bind looks up.
   */
  @NonNull
  public final ProgressBar utiProgress;

  /**
   * Takes the root and the 35 views in the same order as the fields, and only bind calls it, after
   * every lookup has returned a non-null view.
   */
  private ActivityUtiPanBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton btnBack, @NonNull MaterialButton btnBackStep2,
      @NonNull MaterialButton btnBackStep3, @NonNull MaterialButton btnNextStep1,
      @NonNull MaterialButton btnNextStep2, @NonNull AppCompatImageButton btnRefreshUtiHistory,
      @NonNull MaterialButton btnSubmitUtiApplication, @NonNull MaterialButton btnTabUtiApply,
      @NonNull MaterialButton btnTabUtiHistory, @NonNull MaterialButton btnUtiViewDocs,
      @NonNull TextInputEditText etUtiAadhaar, @NonNull TextInputEditText etUtiDob,
      @NonNull TextInputEditText etUtiEmail, @NonNull TextInputEditText etUtiExistingPan,
      @NonNull TextInputEditText etUtiFather, @NonNull TextInputEditText etUtiMobile,
      @NonNull TextInputEditText etUtiName, @NonNull MaterialCardView layoutStep1Details,
      @NonNull MaterialCardView layoutStep2Docs, @NonNull MaterialCardView layoutStep3Review,
      @NonNull LinearLayout layoutTabUtiApply, @NonNull LinearLayout layoutTabUtiHistory,
      @NonNull LinearLayout llUtiHistoryContainer, @NonNull ProgressBar pbUtiHistory,
      @NonNull Spinner spinnerDobProof, @NonNull Spinner spinnerGender,
      @NonNull Spinner spinnerPanType, @NonNull TextView stepBadge1,
      @NonNull TextView stepBadge2, @NonNull TextView stepBadge3,
      @NonNull TextInputLayout tilUtiExistingPan, @NonNull TextView tvEmptyUtiHistory,
      @NonNull TextView tvReviewName, @NonNull TextView tvReviewType,
      @NonNull ProgressBar utiProgress) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnBackStep2 = btnBackStep2;
    this.btnBackStep3 = btnBackStep3;
    this.btnNextStep1 = btnNextStep1;
    this.btnNextStep2 = btnNextStep2;
    this.btnRefreshUtiHistory = btnRefreshUtiHistory;
    this.btnSubmitUtiApplication = btnSubmitUtiApplication;
    this.btnTabUtiApply = btnTabUtiApply;
    this.btnTabUtiHistory = btnTabUtiHistory;
    this.btnUtiViewDocs = btnUtiViewDocs;
    this.etUtiAadhaar = etUtiAadhaar;
    this.etUtiDob = etUtiDob;
    this.etUtiEmail = etUtiEmail;
    this.etUtiExistingPan = etUtiExistingPan;
    this.etUtiFather = etUtiFather;
    this.etUtiMobile = etUtiMobile;
    this.etUtiName = etUtiName;
    this.layoutStep1Details = layoutStep1Details;
    this.layoutStep2Docs = layoutStep2Docs;
    this.layoutStep3Review = layoutStep3Review;
    this.layoutTabUtiApply = layoutTabUtiApply;
    this.layoutTabUtiHistory = layoutTabUtiHistory;
    this.llUtiHistoryContainer = llUtiHistoryContainer;
    this.pbUtiHistory = pbUtiHistory;
    this.spinnerDobProof = spinnerDobProof;
    this.spinnerGender = spinnerGender;
    this.spinnerPanType = spinnerPanType;
    this.stepBadge1 = stepBadge1;
    this.stepBadge2 = stepBadge2;
    this.stepBadge3 = stepBadge3;
    this.tilUtiExistingPan = tilUtiExistingPan;
    this.tvEmptyUtiHistory = tvEmptyUtiHistory;
    this.tvReviewName = tvReviewName;
    this.tvReviewType = tvReviewType;
    this.utiProgress = utiProgress;
  }

  /**
   * Returns the same LinearLayout that bind received, so callers can pass it to setContentView or
   * add it to a parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the inflated root is detached and its layout params are not
   * resolved against any container.
   */
  @NonNull
  public static ActivityUtiPanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added to it with
   * addView.
   */
  @NonNull
  public static ActivityUtiPanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false so that inflate returns the layout's own root view
    // rather than the parent, which bind needs in order to find the ids beneath it.
    View root = inflater.inflate(R.layout.activity_uti_pan, parent, false);
    // Attaching here, after inflation, keeps the returned root as the layout's top view while
    // still placing it inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Delegates to bind, so a layout that lacks one of the required ids fails here with the same
    // exception bind throws.
    return bind(root);
  }

  /**
   * Can also be called on a view inflated elsewhere, as long as its tree holds all 35 ids and its
   * root is a LinearLayout.
   */
  @NonNull
  public static ActivityUtiPanBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Leaving this labeled block with break skips the return and falls through to the throw below,
    // with id still holding the last id looked up.
    missingId: {
      // Setting id before each lookup is what lets the exception name the exact id that failed;
      // without it the message would name the previous id.
      id = R.id.btn_back;
      // ViewBindings.findChildViewById searches the views below rootView for the id and returns
      // null when none matches, which is the only failure these checks handle.
      AppCompatImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_back_step_2;
      MaterialButton btnBackStep2 = ViewBindings.findChildViewById(rootView, id);
      if (btnBackStep2 == null) {
        break missingId;
      }

      id = R.id.btn_back_step_3;
      MaterialButton btnBackStep3 = ViewBindings.findChildViewById(rootView, id);
      if (btnBackStep3 == null) {
        break missingId;
      }

      id = R.id.btn_next_step_1;
      MaterialButton btnNextStep1 = ViewBindings.findChildViewById(rootView, id);
      if (btnNextStep1 == null) {
        break missingId;
      }

      id = R.id.btn_next_step_2;
      MaterialButton btnNextStep2 = ViewBindings.findChildViewById(rootView, id);
      if (btnNextStep2 == null) {
        break missingId;
      }

      id = R.id.btn_refresh_uti_history;
      AppCompatImageButton btnRefreshUtiHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnRefreshUtiHistory == null) {
        break missingId;
      }

      id = R.id.btn_submit_uti_application;
      MaterialButton btnSubmitUtiApplication = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitUtiApplication == null) {
        break missingId;
      }

      id = R.id.btn_tab_uti_apply;
      MaterialButton btnTabUtiApply = ViewBindings.findChildViewById(rootView, id);
      if (btnTabUtiApply == null) {
        break missingId;
      }

      id = R.id.btn_tab_uti_history;
      MaterialButton btnTabUtiHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnTabUtiHistory == null) {
        break missingId;
      }

      id = R.id.btn_uti_view_docs;
      MaterialButton btnUtiViewDocs = ViewBindings.findChildViewById(rootView, id);
      if (btnUtiViewDocs == null) {
        break missingId;
      }

      // Lookups run in field order, so when several ids are missing only the first one in this
      // sequence is reported.
      id = R.id.et_uti_aadhaar;
      TextInputEditText etUtiAadhaar = ViewBindings.findChildViewById(rootView, id);
      if (etUtiAadhaar == null) {
        break missingId;
      }

      id = R.id.et_uti_dob;
      TextInputEditText etUtiDob = ViewBindings.findChildViewById(rootView, id);
      if (etUtiDob == null) {
        break missingId;
      }

      id = R.id.et_uti_email;
      TextInputEditText etUtiEmail = ViewBindings.findChildViewById(rootView, id);
      if (etUtiEmail == null) {
        break missingId;
      }

      id = R.id.et_uti_existing_pan;
      TextInputEditText etUtiExistingPan = ViewBindings.findChildViewById(rootView, id);
      if (etUtiExistingPan == null) {
        break missingId;
      }

      id = R.id.et_uti_father;
      TextInputEditText etUtiFather = ViewBindings.findChildViewById(rootView, id);
      if (etUtiFather == null) {
        break missingId;
      }

      id = R.id.et_uti_mobile;
      TextInputEditText etUtiMobile = ViewBindings.findChildViewById(rootView, id);
      if (etUtiMobile == null) {
        break missingId;
      }

      id = R.id.et_uti_name;
      TextInputEditText etUtiName = ViewBindings.findChildViewById(rootView, id);
      if (etUtiName == null) {
        break missingId;
      }

      id = R.id.layout_step_1_details;
      MaterialCardView layoutStep1Details = ViewBindings.findChildViewById(rootView, id);
      if (layoutStep1Details == null) {
        break missingId;
      }

      id = R.id.layout_step_2_docs;
      MaterialCardView layoutStep2Docs = ViewBindings.findChildViewById(rootView, id);
      if (layoutStep2Docs == null) {
        break missingId;
      }

      id = R.id.layout_step_3_review;
      MaterialCardView layoutStep3Review = ViewBindings.findChildViewById(rootView, id);
      if (layoutStep3Review == null) {
        break missingId;
      }

      id = R.id.layout_tab_uti_apply;
      LinearLayout layoutTabUtiApply = ViewBindings.findChildViewById(rootView, id);
      if (layoutTabUtiApply == null) {
        break missingId;
      }

      id = R.id.layout_tab_uti_history;
      LinearLayout layoutTabUtiHistory = ViewBindings.findChildViewById(rootView, id);
      if (layoutTabUtiHistory == null) {
        break missingId;
      }

      id = R.id.ll_uti_history_container;
      LinearLayout llUtiHistoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (llUtiHistoryContainer == null) {
        break missingId;
      }

      id = R.id.pb_uti_history;
      ProgressBar pbUtiHistory = ViewBindings.findChildViewById(rootView, id);
      if (pbUtiHistory == null) {
        break missingId;
      }

      id = R.id.spinner_dob_proof;
      Spinner spinnerDobProof = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDobProof == null) {
        break missingId;
      }

      id = R.id.spinner_gender;
      Spinner spinnerGender = ViewBindings.findChildViewById(rootView, id);
      if (spinnerGender == null) {
        break missingId;
      }

      id = R.id.spinner_pan_type;
      Spinner spinnerPanType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPanType == null) {
        break missingId;
      }

      id = R.id.step_badge_1;
      TextView stepBadge1 = ViewBindings.findChildViewById(rootView, id);
      if (stepBadge1 == null) {
        break missingId;
      }

      id = R.id.step_badge_2;
      TextView stepBadge2 = ViewBindings.findChildViewById(rootView, id);
      if (stepBadge2 == null) {
        break missingId;
      }

      id = R.id.step_badge_3;
      TextView stepBadge3 = ViewBindings.findChildViewById(rootView, id);
      if (stepBadge3 == null) {
        break missingId;
      }

      id = R.id.til_uti_existing_pan;
      TextInputLayout tilUtiExistingPan = ViewBindings.findChildViewById(rootView, id);
      if (tilUtiExistingPan == null) {
        break missingId;
      }

      id = R.id.tv_empty_uti_history;
      TextView tvEmptyUtiHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyUtiHistory == null) {
        break missingId;
      }

      id = R.id.tv_review_name;
      TextView tvReviewName = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewName == null) {
        break missingId;
      }

      id = R.id.tv_review_type;
      TextView tvReviewType = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewType == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all 35 lookups returned a non-null view.
      id = R.id.uti_progress;
      ProgressBar utiProgress = ViewBindings.findChildViewById(rootView, id);
      if (utiProgress == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only here, after all lookups succeed, so a wrong root
      // type shows up as a ClassCastException rather than as the missing-view exception.
      return new ActivityUtiPanBinding((LinearLayout) rootView, btnBack, btnBackStep2, btnBackStep3,
          btnNextStep1, btnNextStep2, btnRefreshUtiHistory, btnSubmitUtiApplication, btnTabUtiApply,
          btnTabUtiHistory, btnUtiViewDocs, etUtiAadhaar, etUtiDob, etUtiEmail, etUtiExistingPan,
          etUtiFather, etUtiMobile, etUtiName, layoutStep1Details, layoutStep2Docs,
          layoutStep3Review, layoutTabUtiApply, layoutTabUtiHistory, llUtiHistoryContainer,
          pbUtiHistory, spinnerDobProof, spinnerGender, spinnerPanType, stepBadge1, stepBadge2,
          stepBadge3, tilUtiExistingPan, tvEmptyUtiHistory, tvReviewName, tvReviewType,
          utiProgress);
    }
    // getResourceName turns the numeric id into a readable name such as package:id/et_uti_email.
    // For example, if et_uti_dob is found but et_uti_email is not, id still holds
    // R.id.et_uti_email, and that name is what gets reported.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException signals that a required view reference would otherwise be null. The
    // message is the fixed prefix joined to the resource name from the previous line.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
