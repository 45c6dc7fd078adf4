/*
 * Holds typed references to the twenty-five required views of the tax services layout, whose root
 * is a RelativeLayout: image and material buttons, two EditTexts, nine TextViews, five
 * LinearLayouts, a ScrollView, a card, a RecyclerView and a SwipeRefreshLayout. Callers get an
 * instance through one of the inflate overloads, which inflate the layout and pass it to bind, or
 * by calling bind directly on an already inflated view. bind looks up every view by ID in
 * alphabetical order and throws on the first one it cannot find, so a returned binding always has
 * all fields set. Views are only referenced, never configured, so visibility and content are left
 * to the code that holds the binding.
 */
package com.dalvavio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.google.android.material.card.MaterialCardView;
import com.dalvavio.app.R;

public final class ActivityTaxServicesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageButton btnBack;

  @NonNull
  public final AppCompatImageButton btnRefreshServices;

  @NonNull
  public final MaterialButton btnResultDownload;

  @NonNull
  public final MaterialButton btnTrackSubmit;

  /**
   * Typed as MaterialCardView, so card-specific methods such as setting stroke or elevation are
   * available without a cast.
   */
  @NonNull
  public final MaterialCardView cardTrackResult;

  @NonNull
  public final EditText etSearchServices;

  @NonNull
  public final EditText etTrackNumber;

  @NonNull
  public final LinearLayout layoutCategoryChips;

  @NonNull
  public final LinearLayout layoutEmptyServices;

  @NonNull
  public final RelativeLayout layoutHeader;

  /**
   * The two pane fields have different types, LinearLayout here and ScrollView below, so code that
   * switches between them generically has to treat them as plain Views.
   */
  @NonNull
  public final LinearLayout layoutPaneServices;

  @NonNull
  public final ScrollView layoutPaneTrack;

  @NonNull
  public final LinearLayout layoutResultRemarks;

  @NonNull
  public final LinearLayout layoutSegmentedNav;

  /**
   * The RecyclerView and the SwipeRefreshLayout are looked up independently; bind does not check
   * how they are nested, only that both IDs exist.
   */
  @NonNull
  public final RecyclerView rvGovtServices;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshServices;

  @NonNull
  public final TextView tabServices;

  @NonNull
  public final TextView tabTrack;

  /**
   * The result TextViews, like every other field, must be present at bind time, and a layout that
   * omits any one of them makes bind throw instead of leaving the field null.
   */
  @NonNull
  public final TextView tvResultCustomerMobile;

  @NonNull
  public final TextView tvResultCustomerName;

  @NonNull
  public final TextView tvResultRemarks;

  @NonNull
  public final TextView tvResultServiceName;

  @NonNull
  public final TextView tvResultStatus;

  @NonNull
  public final TextView tvResultTrackingCode;

  @NonNull
  public final TextView tvTaxTitle;

  /**
   * Parameters follow field-name order, the same order bind passes them in. Many share a type
   * (nine TextViews, five LinearLayouts, two EditTexts, two image buttons), so swapping two of
   * them would still compile but wire the wrong views.
   */
  private ActivityTaxServicesBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageButton btnBack, @NonNull AppCompatImageButton btnRefreshServices,
      @NonNull MaterialButton btnResultDownload, @NonNull MaterialButton btnTrackSubmit,
      @NonNull MaterialCardView cardTrackResult, @NonNull EditText etSearchServices,
      @NonNull EditText etTrackNumber, @NonNull LinearLayout layoutCategoryChips,
      @NonNull LinearLayout layoutEmptyServices, @NonNull RelativeLayout layoutHeader,
      @NonNull LinearLayout layoutPaneServices, @NonNull ScrollView layoutPaneTrack,
      @NonNull LinearLayout layoutResultRemarks, @NonNull LinearLayout layoutSegmentedNav,
      @NonNull RecyclerView rvGovtServices, @NonNull SwipeRefreshLayout swipeRefreshServices,
      @NonNull TextView tabServices, @NonNull TextView tabTrack,
      @NonNull TextView tvResultCustomerMobile, @NonNull TextView tvResultCustomerName,
      @NonNull TextView tvResultRemarks, @NonNull TextView tvResultServiceName,
      @NonNull TextView tvResultStatus, @NonNull TextView tvResultTrackingCode,
      @NonNull TextView tvTaxTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnRefreshServices = btnRefreshServices;
    this.btnResultDownload = btnResultDownload;
    this.btnTrackSubmit = btnTrackSubmit;
    this.cardTrackResult = cardTrackResult;
    this.etSearchServices = etSearchServices;
    this.etTrackNumber = etTrackNumber;
    this.layoutCategoryChips = layoutCategoryChips;
    this.layoutEmptyServices = layoutEmptyServices;
    this.layoutHeader = layoutHeader;
    this.layoutPaneServices = layoutPaneServices;
    this.layoutPaneTrack = layoutPaneTrack;
    this.layoutResultRemarks = layoutResultRemarks;
    this.layoutSegmentedNav = layoutSegmentedNav;
    this.rvGovtServices = rvGovtServices;
    this.swipeRefreshServices = swipeRefreshServices;
    this.tabServices = tabServices;
    this.tabTrack = tabTrack;
    this.tvResultCustomerMobile = tvResultCustomerMobile;
    this.tvResultCustomerName = tvResultCustomerName;
    this.tvResultRemarks = tvResultRemarks;
    this.tvResultServiceName = tvResultServiceName;
    this.tvResultStatus = tvResultStatus;
    this.tvResultTrackingCode = tvResultTrackingCode;
    this.tvTaxTitle = tvTaxTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaxServicesBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with no parent and no attaching, which leaves
    // the root without a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaxServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false as attachToRoot makes inflate return the inflated view itself, not the parent;
    // the attaching, if asked for, is done by addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_tax_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaxServicesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, so when a lookup returns null and breaks
    // out of this block, id names the failing view. Only the first absent view in this order is
    // reported: if both et_track_number and tv_tax_title are absent, the exception names
    // et_track_number and says nothing of tv_tax_title.
    missingId: {
      id = R.id.btn_back;
      AppCompatImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_refresh_services;
      AppCompatImageButton btnRefreshServices = ViewBindings.findChildViewById(rootView, id);
      if (btnRefreshServices == null) {
        break missingId;
      }

      id = R.id.btn_result_download;
      MaterialButton btnResultDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnResultDownload == null) {
        break missingId;
      }

      id = R.id.btn_track_submit;
      MaterialButton btnTrackSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnTrackSubmit == null) {
        break missingId;
      }

      id = R.id.card_track_result;
      MaterialCardView cardTrackResult = ViewBindings.findChildViewById(rootView, id);
      if (cardTrackResult == null) {
        break missingId;
      }

      id = R.id.et_search_services;
      EditText etSearchServices = ViewBindings.findChildViewById(rootView, id);
      if (etSearchServices == null) {
        break missingId;
      }

      id = R.id.et_track_number;
      EditText etTrackNumber = ViewBindings.findChildViewById(rootView, id);
      if (etTrackNumber == null) {
        break missingId;
      }

      id = R.id.layout_category_chips;
      LinearLayout layoutCategoryChips = ViewBindings.findChildViewById(rootView, id);
      if (layoutCategoryChips == null) {
        break missingId;
      }

      id = R.id.layout_empty_services;
      LinearLayout layoutEmptyServices = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyServices == null) {
        break missingId;
      }

      id = R.id.layout_header;
      RelativeLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.layout_pane_services;
      LinearLayout layoutPaneServices = ViewBindings.findChildViewById(rootView, id);
      if (layoutPaneServices == null) {
        break missingId;
      }

      id = R.id.layout_pane_track;
      ScrollView layoutPaneTrack = ViewBindings.findChildViewById(rootView, id);
      if (layoutPaneTrack == null) {
        break missingId;
      }

      id = R.id.layout_result_remarks;
      LinearLayout layoutResultRemarks = ViewBindings.findChildViewById(rootView, id);
      if (layoutResultRemarks == null) {
        break missingId;
      }

      id = R.id.layout_segmented_nav;
      LinearLayout layoutSegmentedNav = ViewBindings.findChildViewById(rootView, id);
      if (layoutSegmentedNav == null) {
        break missingId;
      }

      id = R.id.rv_govt_services;
      RecyclerView rvGovtServices = ViewBindings.findChildViewById(rootView, id);
      if (rvGovtServices == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_services;
      SwipeRefreshLayout swipeRefreshServices = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshServices == null) {
        break missingId;
      }

      id = R.id.tab_services;
      TextView tabServices = ViewBindings.findChildViewById(rootView, id);
      if (tabServices == null) {
        break missingId;
      }

      id = R.id.tab_track;
      TextView tabTrack = ViewBindings.findChildViewById(rootView, id);
      if (tabTrack == null) {
        break missingId;
      }

      id = R.id.tv_result_customer_mobile;
      TextView tvResultCustomerMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvResultCustomerMobile == null) {
        break missingId;
      }

      id = R.id.tv_result_customer_name;
      TextView tvResultCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (tvResultCustomerName == null) {
        break missingId;
      }

      id = R.id.tv_result_remarks;
      TextView tvResultRemarks = ViewBindings.findChildViewById(rootView, id);
      if (tvResultRemarks == null) {
        break missingId;
      }

      id = R.id.tv_result_service_name;
      TextView tvResultServiceName = ViewBindings.findChildViewById(rootView, id);
      if (tvResultServiceName == null) {
        break missingId;
      }

      id = R.id.tv_result_status;
      TextView tvResultStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvResultStatus == null) {
        break missingId;
      }

      id = R.id.tv_result_tracking_code;
      TextView tvResultTrackingCode = ViewBindings.findChildViewById(rootView, id);
      if (tvResultTrackingCode == null) {
        break missingId;
      }

      id = R.id.tv_tax_title;
      TextView tvTaxTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxTitle == null) {
        break missingId;
      }

      // The cast means the bound view must be a RelativeLayout; reaching this line proves that all
      // twenty-five lookups returned views, but not that the root has the expected type.
      return new ActivityTaxServicesBinding((RelativeLayout) rootView, btnBack, btnRefreshServices,
          btnResultDownload, btnTrackSubmit, cardTrackResult, etSearchServices, etTrackNumber,
          layoutCategoryChips, layoutEmptyServices, layoutHeader, layoutPaneServices,
          layoutPaneTrack, layoutResultRemarks, layoutSegmentedNav, rvGovtServices,
          swipeRefreshServices, tabServices, tabTrack, tvResultCustomerMobile, tvResultCustomerName,
          tvResultRemarks, tvResultServiceName, tvResultStatus, tvResultTrackingCode, tvTaxTitle);
    }
    // getResourceName turns the numeric ID into a readable package:type/entry string, such as
    // com.dalvavio.app:id/tab_track when the tab_track lookup fails, so the exception message
    // identifies the view without needing the raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
