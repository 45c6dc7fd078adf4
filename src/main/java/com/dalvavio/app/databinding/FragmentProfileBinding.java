/*
 * Wraps the views of the fragment_profile layout, whose root is a NestedScrollView, in one object
 * with a typed, non-null field per view. inflate builds the tree and passes its root to bind,
 * which looks up twenty-eight child views by id. The lookups run one after another, and the first
 * id not found stops the search and is reported in a NullPointerException. When all are found,
 * bind passes them with the root to the private constructor. Callers then read the views from the
 * public final fields and the scroll view from getRoot.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.dalvavio.app.R;

public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Kept as a NestedScrollView because bind casts the given view to that class; getRoot hands it
   * back with that type.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * None of the view fields is optional: bind fails unless the layout contains every one of these
   * ids, so any layout variant served under fragment_profile must include all twenty-eight views.
   */
  @NonNull
  public final FrameLayout avatarContainer;

  /**
   * The field types follow the widget classes in the layout, not the names, so btnChangePassword
   * and btnProfileMpin are LinearLayouts and the four admin entries are RelativeLayouts rather
   * than buttons.
   */
  @NonNull
  public final LinearLayout btnChangePassword;

  @NonNull
  public final MaterialButton btnLogout;

  @NonNull
  public final RelativeLayout btnProfileAdminCommissions;

  @NonNull
  public final RelativeLayout btnProfileAdminFundRequests;

  @NonNull
  public final RelativeLayout btnProfileAdminOfflinePan;

  @NonNull
  public final RelativeLayout btnProfileAdminPartners;

  @NonNull
  public final LinearLayout btnProfileMpin;

  @NonNull
  public final MaterialCardView cardWebQrLogin;

  /**
   * AppCompatImageView and SwitchCompat are the appcompat classes, so the layout must declare
   * views of these classes, or subclasses, under these ids for the typed lookups to succeed.
   */
  @NonNull
  public final AppCompatImageView ivProfileAvatar;

  @NonNull
  public final LinearLayout layoutProfileAdminSection;

  @NonNull
  public final SwitchCompat switchBiometric;

  @NonNull
  public final SwitchCompat switchVoiceAlert;

  @NonNull
  public final TextView tvProfileAccountStatus;

  @NonNull
  public final TextView tvProfileAddress;

  @NonNull
  public final TextView tvProfileCreatedAt;

  @NonNull
  public final TextView tvProfileEmail;

  @NonNull
  public final TextView tvProfileKycStatus;

  @NonNull
  public final TextView tvProfileMpinBadge;

  @NonNull
  public final TextView tvProfileMpinDesc;

  @NonNull
  public final TextView tvProfileMpinTitle;

  @NonNull
  public final TextView tvProfileName;

  @NonNull
  public final TextView tvProfilePartnerId;

  @NonNull
  public final TextView tvProfilePartnerIdRow;

  @NonNull
  public final TextView tvProfilePhone;

  @NonNull
  public final TextView tvProfileRole;

  @NonNull
  public final TextView tvProfileShopName;

  @NonNull
  public final TextView tvProfileUserIdRow;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null; the constructor itself copies references without any checks.
   */
  private FragmentProfileBinding(@NonNull NestedScrollView rootView,
      @NonNull FrameLayout avatarContainer, @NonNull LinearLayout btnChangePassword,
      @NonNull MaterialButton btnLogout, @NonNull RelativeLayout btnProfileAdminCommissions,
      @NonNull RelativeLayout btnProfileAdminFundRequests,
      @NonNull RelativeLayout btnProfileAdminOfflinePan,
      @NonNull RelativeLayout btnProfileAdminPartners, @NonNull LinearLayout btnProfileMpin,
      @NonNull MaterialCardView cardWebQrLogin, @NonNull AppCompatImageView ivProfileAvatar,
      @NonNull LinearLayout layoutProfileAdminSection, @NonNull SwitchCompat switchBiometric,
      @NonNull SwitchCompat switchVoiceAlert, @NonNull TextView tvProfileAccountStatus,
      @NonNull TextView tvProfileAddress, @NonNull TextView tvProfileCreatedAt,
      @NonNull TextView tvProfileEmail, @NonNull TextView tvProfileKycStatus,
      @NonNull TextView tvProfileMpinBadge, @NonNull TextView tvProfileMpinDesc,
      @NonNull TextView tvProfileMpinTitle, @NonNull TextView tvProfileName,
      @NonNull TextView tvProfilePartnerId, @NonNull TextView tvProfilePartnerIdRow,
      @NonNull TextView tvProfilePhone, @NonNull TextView tvProfileRole,
      @NonNull TextView tvProfileShopName, @NonNull TextView tvProfileUserIdRow) {
    // The order of these assignments matches the parameter list, which bind fills positionally;
    // adding a view means updating the field, this parameter list, these assignments and the call
    // in bind together.
    this.rootView = rootView;
    this.avatarContainer = avatarContainer;
    this.btnChangePassword = btnChangePassword;
    this.btnLogout = btnLogout;
    this.btnProfileAdminCommissions = btnProfileAdminCommissions;
    this.btnProfileAdminFundRequests = btnProfileAdminFundRequests;
    this.btnProfileAdminOfflinePan = btnProfileAdminOfflinePan;
    this.btnProfileAdminPartners = btnProfileAdminPartners;
    this.btnProfileMpin = btnProfileMpin;
    this.cardWebQrLogin = cardWebQrLogin;
    this.ivProfileAvatar = ivProfileAvatar;
    this.layoutProfileAdminSection = layoutProfileAdminSection;
    this.switchBiometric = switchBiometric;
    this.switchVoiceAlert = switchVoiceAlert;
    this.tvProfileAccountStatus = tvProfileAccountStatus;
    this.tvProfileAddress = tvProfileAddress;
    this.tvProfileCreatedAt = tvProfileCreatedAt;
    this.tvProfileEmail = tvProfileEmail;
    this.tvProfileKycStatus = tvProfileKycStatus;
    this.tvProfileMpinBadge = tvProfileMpinBadge;
    this.tvProfileMpinDesc = tvProfileMpinDesc;
    this.tvProfileMpinTitle = tvProfileMpinTitle;
    this.tvProfileName = tvProfileName;
    this.tvProfilePartnerId = tvProfilePartnerId;
    this.tvProfilePartnerIdRow = tvProfilePartnerIdRow;
    this.tvProfilePhone = tvProfilePhone;
    this.tvProfileRole = tvProfileRole;
    this.tvProfileShopName = tvProfileShopName;
    this.tvProfileUserIdRow = tvProfileUserIdRow;
  }

  /**
   * The override narrows ViewBinding's View return type to the NestedScrollView that bind cast and
   * stored.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attach false, so the root is returned unattached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to inflate even when attaching, since inflate with true returns the parent
    // rather than the layout root that bind needs; parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // A true attachToParent requires a non-null parent, because addView is then called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step first stores the id it is about to look up, so that when the lookup returns null
    // and the block is left, id already names the missing view for the message built below.
    missingId: {
      id = R.id.avatar_container;
      FrameLayout avatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer == null) {
        break missingId;
      }

      id = R.id.btn_change_password;
      // Each lookup walks the view tree under rootView; bind performs twenty-eight of them, so it
      // is done once per inflated tree and the binding is kept rather than rebinding.
      LinearLayout btnChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (btnChangePassword == null) {
        break missingId;
      }

      id = R.id.btn_logout;
      MaterialButton btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btn_profile_admin_commissions;
      // The generic lookup result is cast to the declared type on assignment, so a view of another
      // class under this id throws ClassCastException at this line instead of falling through to
      // the missing-id path.
      RelativeLayout btnProfileAdminCommissions = ViewBindings.findChildViewById(rootView, id);
      if (btnProfileAdminCommissions == null) {
        break missingId;
      }

      id = R.id.btn_profile_admin_fund_requests;
      RelativeLayout btnProfileAdminFundRequests = ViewBindings.findChildViewById(rootView, id);
      if (btnProfileAdminFundRequests == null) {
        break missingId;
      }

      id = R.id.btn_profile_admin_offline_pan;
      RelativeLayout btnProfileAdminOfflinePan = ViewBindings.findChildViewById(rootView, id);
      if (btnProfileAdminOfflinePan == null) {
        break missingId;
      }

      id = R.id.btn_profile_admin_partners;
      RelativeLayout btnProfileAdminPartners = ViewBindings.findChildViewById(rootView, id);
      if (btnProfileAdminPartners == null) {
        break missingId;
      }

      id = R.id.btn_profile_mpin;
      LinearLayout btnProfileMpin = ViewBindings.findChildViewById(rootView, id);
      if (btnProfileMpin == null) {
        break missingId;
      }

      id = R.id.card_web_qr_login;
      // A MaterialCardView lookup depends on the Material components library classes used in the
      // layout; a plain CardView under this id would fail the cast.
      MaterialCardView cardWebQrLogin = ViewBindings.findChildViewById(rootView, id);
      if (cardWebQrLogin == null) {
        break missingId;
      }

      id = R.id.iv_profile_avatar;
      AppCompatImageView ivProfileAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileAvatar == null) {
        break missingId;
      }

      id = R.id.layout_profile_admin_section;
      LinearLayout layoutProfileAdminSection = ViewBindings.findChildViewById(rootView, id);
      if (layoutProfileAdminSection == null) {
        break missingId;
      }

      id = R.id.switch_biometric;
      // Both switches are fetched like any other view; the binding records no checked state, so
      // reading isChecked always reflects the live widget.
      SwitchCompat switchBiometric = ViewBindings.findChildViewById(rootView, id);
      if (switchBiometric == null) {
        break missingId;
      }

      id = R.id.switch_voice_alert;
      SwitchCompat switchVoiceAlert = ViewBindings.findChildViewById(rootView, id);
      if (switchVoiceAlert == null) {
        break missingId;
      }

      // From here on every view is a TextView, and TextView subclasses such as a button widget
      // under one of these ids would still pass the cast.
      id = R.id.tv_profile_account_status;
      TextView tvProfileAccountStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileAccountStatus == null) {
        break missingId;
      }

      id = R.id.tv_profile_address;
      TextView tvProfileAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileAddress == null) {
        break missingId;
      }

      id = R.id.tv_profile_created_at;
      TextView tvProfileCreatedAt = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileCreatedAt == null) {
        break missingId;
      }

      id = R.id.tv_profile_email;
      TextView tvProfileEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileEmail == null) {
        break missingId;
      }

      id = R.id.tv_profile_kyc_status;
      TextView tvProfileKycStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileKycStatus == null) {
        break missingId;
      }

      id = R.id.tv_profile_mpin_badge;
      TextView tvProfileMpinBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileMpinBadge == null) {
        break missingId;
      }

      id = R.id.tv_profile_mpin_desc;
      TextView tvProfileMpinDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileMpinDesc == null) {
        break missingId;
      }

      id = R.id.tv_profile_mpin_title;
      TextView tvProfileMpinTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileMpinTitle == null) {
        break missingId;
      }

      id = R.id.tv_profile_name;
      TextView tvProfileName = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileName == null) {
        break missingId;
      }

      id = R.id.tv_profile_partner_id;
      TextView tvProfilePartnerId = ViewBindings.findChildViewById(rootView, id);
      if (tvProfilePartnerId == null) {
        break missingId;
      }

      // tv_profile_partner_id and tv_profile_partner_id_row are separate ids and both are
      // required, so removing either from the layout makes bind throw even if the other is
      // present.
      id = R.id.tv_profile_partner_id_row;
      TextView tvProfilePartnerIdRow = ViewBindings.findChildViewById(rootView, id);
      if (tvProfilePartnerIdRow == null) {
        break missingId;
      }

      id = R.id.tv_profile_phone;
      TextView tvProfilePhone = ViewBindings.findChildViewById(rootView, id);
      if (tvProfilePhone == null) {
        break missingId;
      }

      id = R.id.tv_profile_role;
      TextView tvProfileRole = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileRole == null) {
        break missingId;
      }

      id = R.id.tv_profile_shop_name;
      TextView tvProfileShopName = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileShopName == null) {
        break missingId;
      }

      // This is the last lookup; an instance is built only when this and all twenty-seven earlier
      // lookups have returned non-null.
      id = R.id.tv_profile_user_id_row;
      TextView tvProfileUserIdRow = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileUserIdRow == null) {
        break missingId;
      }

      // The cast needs the root to be a NestedScrollView; binding an inner view instead, even one
      // that contained all twenty-eight ids, would throw ClassCastException here.
      return new FragmentProfileBinding((NestedScrollView) rootView, avatarContainer,
          btnChangePassword, btnLogout, btnProfileAdminCommissions, btnProfileAdminFundRequests,
          btnProfileAdminOfflinePan, btnProfileAdminPartners, btnProfileMpin, cardWebQrLogin,
          ivProfileAvatar, layoutProfileAdminSection, switchBiometric, switchVoiceAlert,
          tvProfileAccountStatus, tvProfileAddress, tvProfileCreatedAt, tvProfileEmail,
          tvProfileKycStatus, tvProfileMpinBadge, tvProfileMpinDesc, tvProfileMpinTitle,
          tvProfileName, tvProfilePartnerId, tvProfilePartnerIdRow, tvProfilePhone, tvProfileRole,
          tvProfileShopName, tvProfileUserIdRow);
    }
    // Reached only by a break, with id set to the first missing view in lookup order; if
    // avatar_container and tv_profile_role were both absent, only avatar_container would be named,
    // as a package:type/entry string from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
