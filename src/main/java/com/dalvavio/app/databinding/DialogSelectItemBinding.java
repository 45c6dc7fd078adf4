/*
 * Binds the views of a generic selection dialog layout: a title, a subtitle, a search field and a
 * RecyclerView for the items. inflate creates the layout and passes its root to bind. bind looks
 * up all four views and returns an instance only when every one is present. Otherwise it throws an
 * exception that names the first missing id.
 */
package com.dalvavio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavio.app.R;

public final class DialogSelectItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etDialogSearch;

  /**
   * Only the list view is bound; adapter and items are supplied by callers.
   */
  @NonNull
  public final RecyclerView recyclerDialogItems;

  @NonNull
  public final TextView tvDialogSubtitle;

  @NonNull
  public final TextView tvDialogTitle;

  /**
   * Private; bind is the only caller and passes only views it has already checked for null.
   */
  private DialogSelectItemBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etDialogSearch, @NonNull RecyclerView recyclerDialogItems,
      @NonNull TextView tvDialogSubtitle, @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.etDialogSearch = etDialogSearch;
    this.recyclerDialogItems = recyclerDialogItems;
    this.tvDialogSubtitle = tvDialogSubtitle;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root that bind searches and
    // casts, not parent.
    View root = inflater.inflate(R.layout.dialog_select_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the view being looked up, so a break leaves it set to the first missing one,
    // checked in the order search field, list, subtitle, then title.
    missingId: {
      id = R.id.et_dialog_search;
      EditText etDialogSearch = ViewBindings.findChildViewById(rootView, id);
      if (etDialogSearch == null) {
        break missingId;
      }

      id = R.id.recycler_dialog_items;
      RecyclerView recyclerDialogItems = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDialogItems == null) {
        break missingId;
      }

      id = R.id.tv_dialog_subtitle;
      TextView tvDialogSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new DialogSelectItemBinding((LinearLayout) rootView, etDialogSearch,
          recyclerDialogItems, tvDialogSubtitle, tvDialogTitle);
    }
    // Runs only after a break; the id is converted to its resource name to make the failure
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
