/*
 * Collects typed references to the views of the users management screen: header add button, back
 * button, search field and its clear button, floating add button, empty-state container, user
 * list, its pull-to-refresh container, and four text views for counts, hints and titles. inflate
 * builds the layout from resources and hands its root to bind. bind can also be called on a tree
 * inflated elsewhere. bind resolves each of the twelve children by id one after another and
 * constructs the object only when all are present, so callers may use every public field without
 * null checks.
 */
package com.dalvavio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.dalvavio.app.R;

public final class ActivityUsersManagementBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the View type declared by ViewBinding
   * to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnAddUserHeader;

  @NonNull
  public final AppCompatImageButton btnBack;

  @NonNull
  public final ImageButton btnClearSearch;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ExtendedFloatingActionButton fabAddPartner;

  @NonNull
  public final LinearLayout layoutEmptyUsers;

  @NonNull
  public final RecyclerView rvUsers;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshUsers;

  @NonNull
  public final TextView tvPartnerCount;

  @NonNull
  public final TextView tvRefreshHint;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private ActivityUsersManagementBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnAddUserHeader, @NonNull AppCompatImageButton btnBack,
      @NonNull ImageButton btnClearSearch, @NonNull EditText etSearch,
      @NonNull ExtendedFloatingActionButton fabAddPartner,
      @NonNull LinearLayout layoutEmptyUsers, @NonNull RecyclerView rvUsers,
      @NonNull SwipeRefreshLayout swipeRefreshUsers, @NonNull TextView tvPartnerCount,
      @NonNull TextView tvRefreshHint, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAddUserHeader = btnAddUserHeader;
    this.btnBack = btnBack;
    this.btnClearSearch = btnClearSearch;
    this.etSearch = etSearch;
    this.fabAddPartner = fabAddPartner;
    this.layoutEmptyUsers = layoutEmptyUsers;
    this.rvUsers = rvUsers;
    this.swipeRefreshUsers = swipeRefreshUsers;
    this.tvPartnerCount = tvPartnerCount;
    this.tvRefreshHint = tvRefreshHint;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUsersManagementBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller must attach or set the
    // returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUsersManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater, because with attachment it would return the
    // parent instead of the layout root and bind would search the wrong tree. When attachToParent
    // is true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.activity_users_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUsersManagementBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block gives all twelve null checks a single exit. Breaking leaves id set to the
    // identifier of the first view not found, and lookups after that one are skipped.
    missingId: {
      id = R.id.btn_add_user_header;
      MaterialButton btnAddUserHeader = ViewBindings.findChildViewById(rootView, id);
      if (btnAddUserHeader == null) {
        break missingId;
      }

      id = R.id.btn_back;
      AppCompatImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_clear_search;
      ImageButton btnClearSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnClearSearch == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.fab_add_partner;
      // findChildViewById is generic, so its result is assigned to the declared widget type
      // without a visible cast. If the view under this id were of an unrelated class, the
      // assignment would fail with ClassCastException rather than returning null.
      ExtendedFloatingActionButton fabAddPartner = ViewBindings.findChildViewById(rootView, id);
      if (fabAddPartner == null) {
        break missingId;
      }

      id = R.id.layout_empty_users;
      LinearLayout layoutEmptyUsers = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyUsers == null) {
        break missingId;
      }

      id = R.id.rv_users;
      RecyclerView rvUsers = ViewBindings.findChildViewById(rootView, id);
      if (rvUsers == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_users;
      SwipeRefreshLayout swipeRefreshUsers = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshUsers == null) {
        break missingId;
      }

      id = R.id.tv_partner_count;
      TextView tvPartnerCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPartnerCount == null) {
        break missingId;
      }

      id = R.id.tv_refresh_hint;
      TextView tvRefreshHint = ViewBindings.findChildViewById(rootView, id);
      if (tvRefreshHint == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only when none of the checks broke out. It casts the root to CoordinatorLayout, which
      // fails if the layout's top element is some other type.
      return new ActivityUsersManagementBinding((CoordinatorLayout) rootView, btnAddUserHeader,
          btnBack, btnClearSearch, etSearch, fabAddPartner, layoutEmptyUsers, rvUsers,
          swipeRefreshUsers, tvPartnerCount, tvRefreshHint, tvSubtitle, tvTitle);
    }
    // Looks up the resource name of the id captured before the break. For example, if tv_subtitle
    // is missing after the first ten views were found, the message ends with that view's resource
    // name, which identifies the absent element in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
