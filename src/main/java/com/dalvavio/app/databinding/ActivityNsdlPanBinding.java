/*
 * Binds the activity_nsdl_pan layout, whose root is a FrameLayout, to 36 typed fields: buttons,
 * text inputs, radio groups and buttons, lists, progress bars, a WebView and the containers around
 * them. Callers get an instance from one of the inflate overloads or by calling bind on an
 * existing view, and inflate always ends in bind. bind resolves every view by ID in a fixed order
 * and builds the instance only when all 36 are found, so no field is ever null. The first absent
 * ID ends the lookup and is reported by resource name in a NullPointerException.
 */
package com.dalvavio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dalvavio.app.R;

public final class ActivityNsdlPanBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot. It is not one of the 36 looked-up views; bind
   * takes it from its argument by a cast rather than finding it by ID.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageButton btnBack;

  @NonNull
  public final MaterialButton btnNsdlViewDocs;

  @NonNull
  public final MaterialButton btnResumeManual;

  @NonNull
  public final MaterialButton btnSubmitPan;

  @NonNull
  public final AppCompatImageButton btnWebBack;

  @NonNull
  public final AppCompatImageButton btnWebClose;

  @NonNull
  public final AppCompatImageButton btnWebRefresh;

  @NonNull
  public final TextInputEditText etPanDob;

  @NonNull
  public final TextInputEditText etPanMobile;

  @NonNull
  public final TextInputEditText etPanName;

  @NonNull
  public final TextInputEditText etPanNumber;

  /**
   * Unlike the four other et fields, this one is a plain EditText, so the layout's widget under
   * this ID must be an EditText or a subclass of it. Changing that widget's class in the layout
   * may require changing this type as well.
   */
  @NonNull
  public final EditText etResumeOrderId;

  /**
   * This container is a ScrollView while the other layout fields are LinearLayouts. Each field
   * type must match the widget class in the layout, or bind throws when it assigns the lookup
   * result.
   */
  @NonNull
  public final ScrollView layoutContainerApply;

  @NonNull
  public final LinearLayout layoutContainerIncomplete;

  @NonNull
  public final LinearLayout layoutContainerList;

  @NonNull
  public final LinearLayout layoutPanForm;

  @NonNull
  public final LinearLayout layoutPanTabs;

  @NonNull
  public final LinearLayout layoutPanWebviewContainer;

  @NonNull
  public final ProgressBar panProgress;

  @NonNull
  public final ProgressBar panWebProgress;

  /**
   * Bound like any other child view. Binding applies no WebView settings, so any configuration is
   * left to the code that uses this instance.
   */
  @NonNull
  public final WebView panWebview;

  @NonNull
  public final RadioButton rbModeEkyc;

  @NonNull
  public final RadioButton rbModeEsign;

  @NonNull
  public final RadioButton rbPanTypeCorrection;

  @NonNull
  public final RadioButton rbPanTypeNew;

  /**
   * The RadioGroup and RadioButton views are bound as separate fields, so the buttons can be
   * reached directly without going through a group.
   */
  @NonNull
  public final RadioGroup rgPanMode;

  @NonNull
  public final RadioGroup rgPanType;

  @NonNull
  public final RecyclerView rvIncompletePan;

  @NonNull
  public final RecyclerView rvPanList;

  @NonNull
  public final SwipeRefreshLayout swipePanList;

  @NonNull
  public final TextView tabPanApply;

  @NonNull
  public final TextView tabPanIncomplete;

  @NonNull
  public final TextView tabPanList;

  @NonNull
  public final TextInputLayout tilPanNumber;

  @NonNull
  public final TextView tvNsdlCharge;

  @NonNull
  public final TextView tvWebTitle;

  /**
   * Only stores the references it receives. Many parameters share a type, so the argument order in
   * bind must match this list exactly; swapping two of them would compile without error and
   * silently bind the wrong view.
   */
  private ActivityNsdlPanBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageButton btnBack, @NonNull MaterialButton btnNsdlViewDocs,
      @NonNull MaterialButton btnResumeManual, @NonNull MaterialButton btnSubmitPan,
      @NonNull AppCompatImageButton btnWebBack, @NonNull AppCompatImageButton btnWebClose,
      @NonNull AppCompatImageButton btnWebRefresh, @NonNull TextInputEditText etPanDob,
      @NonNull TextInputEditText etPanMobile, @NonNull TextInputEditText etPanName,
      @NonNull TextInputEditText etPanNumber, @NonNull EditText etResumeOrderId,
      @NonNull ScrollView layoutContainerApply,
      @NonNull LinearLayout layoutContainerIncomplete, @NonNull LinearLayout layoutContainerList,
      @NonNull LinearLayout layoutPanForm, @NonNull LinearLayout layoutPanTabs,
      @NonNull LinearLayout layoutPanWebviewContainer, @NonNull ProgressBar panProgress,
      @NonNull ProgressBar panWebProgress, @NonNull WebView panWebview,
      @NonNull RadioButton rbModeEkyc, @NonNull RadioButton rbModeEsign,
      @NonNull RadioButton rbPanTypeCorrection, @NonNull RadioButton rbPanTypeNew,
      @NonNull RadioGroup rgPanMode, @NonNull RadioGroup rgPanType,
      @NonNull RecyclerView rvIncompletePan, @NonNull RecyclerView rvPanList,
      @NonNull SwipeRefreshLayout swipePanList, @NonNull TextView tabPanApply,
      @NonNull TextView tabPanIncomplete, @NonNull TextView tabPanList,
      @NonNull TextInputLayout tilPanNumber, @NonNull TextView tvNsdlCharge,
      @NonNull TextView tvWebTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnNsdlViewDocs = btnNsdlViewDocs;
    this.btnResumeManual = btnResumeManual;
    this.btnSubmitPan = btnSubmitPan;
    this.btnWebBack = btnWebBack;
    this.btnWebClose = btnWebClose;
    this.btnWebRefresh = btnWebRefresh;
    this.etPanDob = etPanDob;
    this.etPanMobile = etPanMobile;
    this.etPanName = etPanName;
    this.etPanNumber = etPanNumber;
    this.etResumeOrderId = etResumeOrderId;
    this.layoutContainerApply = layoutContainerApply;
    this.layoutContainerIncomplete = layoutContainerIncomplete;
    this.layoutContainerList = layoutContainerList;
    this.layoutPanForm = layoutPanForm;
    this.layoutPanTabs = layoutPanTabs;
    this.layoutPanWebviewContainer = layoutPanWebviewContainer;
    this.panProgress = panProgress;
    this.panWebProgress = panWebProgress;
    this.panWebview = panWebview;
    this.rbModeEkyc = rbModeEkyc;
    this.rbModeEsign = rbModeEsign;
    this.rbPanTypeCorrection = rbPanTypeCorrection;
    this.rbPanTypeNew = rbPanTypeNew;
    this.rgPanMode = rgPanMode;
    this.rgPanType = rgPanType;
    this.rvIncompletePan = rvIncompletePan;
    this.rvPanList = rvPanList;
    this.swipePanList = swipePanList;
    this.tabPanApply = tabPanApply;
    this.tabPanIncomplete = tabPanIncomplete;
    this.tabPanList = tabPanList;
    this.tilPanNumber = tilPanNumber;
    this.tvNsdlCharge = tvNsdlCharge;
    this.tvWebTitle = tvWebTitle;
  }

  /**
   * Returns the root as a FrameLayout, which is narrower than the View type that ViewBinding
   * declares.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNsdlPanBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent to turn the root's own layout attributes into
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNsdlPanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument is always false here. When attachToParent is true, addView on the next
    // lines adds the view instead, so parent must be non-null or that call throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_nsdl_pan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end in bind, so inflating fails the same way as binding when a view is
    // missing.
    return bind(root);
  }

  /**
   * Accepts any view, not only one produced by inflate. The view must be a FrameLayout containing
   * all 36 IDs, each with a matching widget class.
   */
  @NonNull
  public static ActivityNsdlPanBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block sends every failed lookup to the single error path after it. The block
    // otherwise ends in a return, so reaching the code after it always means a lookup returned
    // null.
    missingId: {
      // Lookups follow the alphabetical order of the field names, and id is overwritten before
      // each one. When several views are missing, the error names the first in that order: with
      // both btn_back and tv_web_title absent, the exception reports btn_back.
      id = R.id.btn_back;
      // The result is assigned to a declared widget type. A view that exists under this ID but has
      // another class therefore throws ClassCastException here instead of taking the missing-view
      // path.
      AppCompatImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_nsdl_view_docs;
      MaterialButton btnNsdlViewDocs = ViewBindings.findChildViewById(rootView, id);
      if (btnNsdlViewDocs == null) {
        break missingId;
      }

      id = R.id.btn_resume_manual;
      MaterialButton btnResumeManual = ViewBindings.findChildViewById(rootView, id);
      if (btnResumeManual == null) {
        break missingId;
      }

      id = R.id.btn_submit_pan;
      MaterialButton btnSubmitPan = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitPan == null) {
        break missingId;
      }

      id = R.id.btn_web_back;
      AppCompatImageButton btnWebBack = ViewBindings.findChildViewById(rootView, id);
      if (btnWebBack == null) {
        break missingId;
      }

      id = R.id.btn_web_close;
      AppCompatImageButton btnWebClose = ViewBindings.findChildViewById(rootView, id);
      if (btnWebClose == null) {
        break missingId;
      }

      id = R.id.btn_web_refresh;
      AppCompatImageButton btnWebRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnWebRefresh == null) {
        break missingId;
      }

      id = R.id.et_pan_dob;
      TextInputEditText etPanDob = ViewBindings.findChildViewById(rootView, id);
      if (etPanDob == null) {
        break missingId;
      }

      id = R.id.et_pan_mobile;
      TextInputEditText etPanMobile = ViewBindings.findChildViewById(rootView, id);
      if (etPanMobile == null) {
        break missingId;
      }

      id = R.id.et_pan_name;
      TextInputEditText etPanName = ViewBindings.findChildViewById(rootView, id);
      if (etPanName == null) {
        break missingId;
      }

      id = R.id.et_pan_number;
      TextInputEditText etPanNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPanNumber == null) {
        break missingId;
      }

      id = R.id.et_resume_order_id;
      EditText etResumeOrderId = ViewBindings.findChildViewById(rootView, id);
      if (etResumeOrderId == null) {
        break missingId;
      }

      id = R.id.layout_container_apply;
      ScrollView layoutContainerApply = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainerApply == null) {
        break missingId;
      }

      id = R.id.layout_container_incomplete;
      LinearLayout layoutContainerIncomplete = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainerIncomplete == null) {
        break missingId;
      }

      id = R.id.layout_container_list;
      LinearLayout layoutContainerList = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainerList == null) {
        break missingId;
      }

      id = R.id.layout_pan_form;
      LinearLayout layoutPanForm = ViewBindings.findChildViewById(rootView, id);
      if (layoutPanForm == null) {
        break missingId;
      }

      id = R.id.layout_pan_tabs;
      LinearLayout layoutPanTabs = ViewBindings.findChildViewById(rootView, id);
      if (layoutPanTabs == null) {
        break missingId;
      }

      id = R.id.layout_pan_webview_container;
      LinearLayout layoutPanWebviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutPanWebviewContainer == null) {
        break missingId;
      }

      id = R.id.pan_progress;
      ProgressBar panProgress = ViewBindings.findChildViewById(rootView, id);
      if (panProgress == null) {
        break missingId;
      }

      id = R.id.pan_web_progress;
      ProgressBar panWebProgress = ViewBindings.findChildViewById(rootView, id);
      if (panWebProgress == null) {
        break missingId;
      }

      id = R.id.pan_webview;
      WebView panWebview = ViewBindings.findChildViewById(rootView, id);
      if (panWebview == null) {
        break missingId;
      }

      id = R.id.rb_mode_ekyc;
      RadioButton rbModeEkyc = ViewBindings.findChildViewById(rootView, id);
      if (rbModeEkyc == null) {
        break missingId;
      }

      id = R.id.rb_mode_esign;
      RadioButton rbModeEsign = ViewBindings.findChildViewById(rootView, id);
      if (rbModeEsign == null) {
        break missingId;
      }

      id = R.id.rb_pan_type_correction;
      RadioButton rbPanTypeCorrection = ViewBindings.findChildViewById(rootView, id);
      if (rbPanTypeCorrection == null) {
        break missingId;
      }

      id = R.id.rb_pan_type_new;
      RadioButton rbPanTypeNew = ViewBindings.findChildViewById(rootView, id);
      if (rbPanTypeNew == null) {
        break missingId;
      }

      id = R.id.rg_pan_mode;
      RadioGroup rgPanMode = ViewBindings.findChildViewById(rootView, id);
      if (rgPanMode == null) {
        break missingId;
      }

      id = R.id.rg_pan_type;
      RadioGroup rgPanType = ViewBindings.findChildViewById(rootView, id);
      if (rgPanType == null) {
        break missingId;
      }

      id = R.id.rv_incomplete_pan;
      RecyclerView rvIncompletePan = ViewBindings.findChildViewById(rootView, id);
      if (rvIncompletePan == null) {
        break missingId;
      }

      id = R.id.rv_pan_list;
      RecyclerView rvPanList = ViewBindings.findChildViewById(rootView, id);
      if (rvPanList == null) {
        break missingId;
      }

      id = R.id.swipe_pan_list;
      SwipeRefreshLayout swipePanList = ViewBindings.findChildViewById(rootView, id);
      if (swipePanList == null) {
        break missingId;
      }

      id = R.id.tab_pan_apply;
      TextView tabPanApply = ViewBindings.findChildViewById(rootView, id);
      if (tabPanApply == null) {
        break missingId;
      }

      id = R.id.tab_pan_incomplete;
      TextView tabPanIncomplete = ViewBindings.findChildViewById(rootView, id);
      if (tabPanIncomplete == null) {
        break missingId;
      }

      id = R.id.tab_pan_list;
      TextView tabPanList = ViewBindings.findChildViewById(rootView, id);
      if (tabPanList == null) {
        break missingId;
      }

      id = R.id.til_pan_number;
      TextInputLayout tilPanNumber = ViewBindings.findChildViewById(rootView, id);
      if (tilPanNumber == null) {
        break missingId;
      }

      id = R.id.tv_nsdl_charge;
      TextView tvNsdlCharge = ViewBindings.findChildViewById(rootView, id);
      if (tvNsdlCharge == null) {
        break missingId;
      }

      // This is the last lookup; only after it succeeds are all 36 locals known to be non-null.
      id = R.id.tv_web_title;
      TextView tvWebTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWebTitle == null) {
        break missingId;
      }

      // The root is cast, not searched for, so a root that is not a FrameLayout throws
      // ClassCastException even when every child ID is present.
      return new ActivityNsdlPanBinding((FrameLayout) rootView, btnBack, btnNsdlViewDocs,
          btnResumeManual, btnSubmitPan, btnWebBack, btnWebClose, btnWebRefresh, etPanDob,
          etPanMobile, etPanName, etPanNumber, etResumeOrderId, layoutContainerApply,
          layoutContainerIncomplete, layoutContainerList, layoutPanForm, layoutPanTabs,
          layoutPanWebviewContainer, panProgress, panWebProgress, panWebview, rbModeEkyc,
          rbModeEsign, rbPanTypeCorrection, rbPanTypeNew, rgPanMode, rgPanType, rvIncompletePan,
          rvPanList, swipePanList, tabPanApply, tabPanIncomplete, tabPanList, tilPanNumber,
          tvNsdlCharge, tvWebTitle);
    }
    // getResourceName turns the numeric ID into its readable resource name. For example, if the
    // WebView lookup failed, the name ends with :id/pan_webview.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the only place that says which view was missing; the exception type alone
    // does not tell callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
