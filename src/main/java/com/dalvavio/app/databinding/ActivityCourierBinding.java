/*
 * Turns the activity_courier layout into typed view references. Both inflate overloads build the
 * view tree and pass its root to bind. bind finds nineteen child views by id, in a fixed order,
 * then hands them to the private constructor, which stores them in final fields. The result is all
 * or nothing: the first id not found ends bind with a NullPointerException that names it, so no
 * partly filled binding is ever returned. Callers then use getRoot and the public fields in place
 * of their own findViewById calls.
 */
package com.dalvavio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.dalvavio.app.R;

public final class ActivityCourierBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the root it is given to that class. getRoot returns
   * it as is.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageButton btnBack;

  @NonNull
  public final MaterialButton btnBookCourier;

  @NonNull
  public final EditText etActualWeight;

  @NonNull
  public final EditText etDeclaredValue;

  @NonNull
  public final EditText etDimH;

  @NonNull
  public final EditText etDimL;

  @NonNull
  public final EditText etDimW;

  @NonNull
  public final EditText etItemName;

  @NonNull
  public final EditText etRecAddress;

  @NonNull
  public final EditText etRecAltPhone;

  @NonNull
  public final EditText etRecCity;

  @NonNull
  public final EditText etRecName;

  @NonNull
  public final EditText etRecPhone;

  @NonNull
  public final EditText etRecPincode;

  @NonNull
  public final LinearLayout layoutBottomSubmit;

  @NonNull
  public final RelativeLayout layoutHeader;

  @NonNull
  public final TextView tvChargeableWeight;

  @NonNull
  public final TextView tvCourierPartner;

  @NonNull
  public final TextView tvCourierRate;

  /**
   * Does no null checks because it is private and bind reaches it only after every lookup has
   * succeeded. Each field is set once here and never changes afterwards.
   */
  private ActivityCourierBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageButton btnBack, @NonNull MaterialButton btnBookCourier,
      @NonNull EditText etActualWeight, @NonNull EditText etDeclaredValue, @NonNull EditText etDimH,
      @NonNull EditText etDimL, @NonNull EditText etDimW, @NonNull EditText etItemName,
      @NonNull EditText etRecAddress, @NonNull EditText etRecAltPhone,
      @NonNull EditText etRecCity, @NonNull EditText etRecName, @NonNull EditText etRecPhone,
      @NonNull EditText etRecPincode, @NonNull LinearLayout layoutBottomSubmit,
      @NonNull RelativeLayout layoutHeader, @NonNull TextView tvChargeableWeight,
      @NonNull TextView tvCourierPartner, @NonNull TextView tvCourierRate) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnBookCourier = btnBookCourier;
    this.etActualWeight = etActualWeight;
    this.etDeclaredValue = etDeclaredValue;
    this.etDimH = etDimH;
    this.etDimL = etDimL;
    this.etDimW = etDimW;
    this.etItemName = etItemName;
    this.etRecAddress = etRecAddress;
    this.etRecAltPhone = etRecAltPhone;
    this.etRecCity = etRecCity;
    this.etRecName = etRecName;
    this.etRecPhone = etRecPhone;
    this.etRecPincode = etRecPincode;
    this.layoutBottomSubmit = layoutBottomSubmit;
    this.layoutHeader = layoutHeader;
    this.tvChargeableWeight = tvChargeableWeight;
    this.tvCourierPartner = tvCourierPartner;
    this.tvCourierRate = tvCourierRate;
  }

  /**
   * Returns RelativeLayout rather than View, which the ViewBinding interface allows. Callers can
   * therefore use layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent means LayoutInflater has no container from which to build layout params
   * for the root. Any layout_* attributes on the root element are therefore dropped.
   */
  @NonNull
  public static ActivityCourierBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static ActivityCourierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false. A non-null parent still supplies the root's layout
    // params this way, and attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_courier, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView's descendants rather than rootView itself. The order of the lookups decides
   * which id gets reported when several are missing.
   */
  @NonNull
  public static ActivityCourierBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be named in the exception.
    int id;
    // A break from anywhere in this block skips the return and falls through to the throw. Only a
    // pass in which every lookup succeeds reaches the constructor.
    missingId: {
      id = R.id.btn_back;
      AppCompatImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      // Worked case: btn_back is found but btn_book_courier is not. The break leaves id holding
      // R.id.btn_book_courier, so the exception message ends with its resource name, for example
      // com.dalvavio.app:id/btn_book_courier.
      id = R.id.btn_book_courier;
      MaterialButton btnBookCourier = ViewBindings.findChildViewById(rootView, id);
      if (btnBookCourier == null) {
        break missingId;
      }

      id = R.id.et_actual_weight;
      EditText etActualWeight = ViewBindings.findChildViewById(rootView, id);
      if (etActualWeight == null) {
        break missingId;
      }

      id = R.id.et_declared_value;
      EditText etDeclaredValue = ViewBindings.findChildViewById(rootView, id);
      if (etDeclaredValue == null) {
        break missingId;
      }

      id = R.id.et_dim_h;
      EditText etDimH = ViewBindings.findChildViewById(rootView, id);
      if (etDimH == null) {
        break missingId;
      }

      id = R.id.et_dim_l;
      EditText etDimL = ViewBindings.findChildViewById(rootView, id);
      if (etDimL == null) {
        break missingId;
      }

      id = R.id.et_dim_w;
      EditText etDimW = ViewBindings.findChildViewById(rootView, id);
      if (etDimW == null) {
        break missingId;
      }

      id = R.id.et_item_name;
      EditText etItemName = ViewBindings.findChildViewById(rootView, id);
      if (etItemName == null) {
        break missingId;
      }

      id = R.id.et_rec_address;
      EditText etRecAddress = ViewBindings.findChildViewById(rootView, id);
      if (etRecAddress == null) {
        break missingId;
      }

      id = R.id.et_rec_alt_phone;
      EditText etRecAltPhone = ViewBindings.findChildViewById(rootView, id);
      if (etRecAltPhone == null) {
        break missingId;
      }

      id = R.id.et_rec_city;
      EditText etRecCity = ViewBindings.findChildViewById(rootView, id);
      if (etRecCity == null) {
        break missingId;
      }

      id = R.id.et_rec_name;
      EditText etRecName = ViewBindings.findChildViewById(rootView, id);
      if (etRecName == null) {
        break missingId;
      }

      id = R.id.et_rec_phone;
      EditText etRecPhone = ViewBindings.findChildViewById(rootView, id);
      if (etRecPhone == null) {
        break missingId;
      }

      id = R.id.et_rec_pincode;
      EditText etRecPincode = ViewBindings.findChildViewById(rootView, id);
      if (etRecPincode == null) {
        break missingId;
      }

      id = R.id.layout_bottom_submit;
      LinearLayout layoutBottomSubmit = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomSubmit == null) {
        break missingId;
      }

      id = R.id.layout_header;
      RelativeLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.tv_chargeable_weight;
      TextView tvChargeableWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvChargeableWeight == null) {
        break missingId;
      }

      id = R.id.tv_courier_partner;
      TextView tvCourierPartner = ViewBindings.findChildViewById(rootView, id);
      if (tvCourierPartner == null) {
        break missingId;
      }

      id = R.id.tv_courier_rate;
      TextView tvCourierRate = ViewBindings.findChildViewById(rootView, id);
      if (tvCourierRate == null) {
        break missingId;
      }

      // If rootView is not a RelativeLayout, this cast throws ClassCastException even though every
      // child lookup succeeded.
      return new ActivityCourierBinding((RelativeLayout) rootView, btnBack, btnBookCourier,
          etActualWeight, etDeclaredValue, etDimH, etDimL, etDimW, etItemName, etRecAddress,
          etRecAltPhone, etRecCity, etRecName, etRecPhone, etRecPincode, layoutBottomSubmit,
          layoutHeader, tvChargeableWeight, tvCourierPartner, tvCourierRate);
    }
    // Reached only through a break. getResourceName turns the numeric id into package:type/name
    // text so the failure can be read.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
