/*
 * Binds the item_pan_history card layout to typed fields: a copy button, a RelativeLayout and six
 * text views. Both inflate overloads end in bind, which searches the root's children for each
 * required ID in turn. The binding is built only when all eight are found. On the first failure,
 * bind throws a NullPointerException carrying that ID's resource name.
 */
package com.dalvavio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.dalvavio.app.R;

/**
 * Construction goes only through bind, so every public field holds a found view and is never null.
 */
public final class ItemPanHistoryBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatImageButton btnCopyHistoryPan;

  @NonNull
  public final RelativeLayout layoutHistoryPanBox;

  @NonNull
  public final TextView tvHistoryDate;

  @NonNull
  public final TextView tvHistoryInput;

  @NonNull
  public final TextView tvHistoryMode;

  @NonNull
  public final TextView tvHistoryPanNumber;

  @NonNull
  public final TextView tvHistoryStatus;

  @NonNull
  public final TextView tvHistoryType;

  private ItemPanHistoryBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatImageButton btnCopyHistoryPan,
      @NonNull RelativeLayout layoutHistoryPanBox, @NonNull TextView tvHistoryDate,
      @NonNull TextView tvHistoryInput, @NonNull TextView tvHistoryMode,
      @NonNull TextView tvHistoryPanNumber, @NonNull TextView tvHistoryStatus,
      @NonNull TextView tvHistoryType) {
    this.rootView = rootView;
    this.btnCopyHistoryPan = btnCopyHistoryPan;
    this.layoutHistoryPanBox = layoutHistoryPanBox;
    this.tvHistoryDate = tvHistoryDate;
    this.tvHistoryInput = tvHistoryInput;
    this.tvHistoryMode = tvHistoryMode;
    this.tvHistoryPanNumber = tvHistoryPanNumber;
    this.tvHistoryStatus = tvHistoryStatus;
    this.tvHistoryType = tvHistoryType;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPanHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root stays detached, and the caller adds it where
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPanHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout parameters without attaching. The addView below attaches only when
    // asked, and a null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.item_pan_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPanHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // This lookup order decides which ID is reported. If both tv_history_mode and
    // tv_history_status are missing, the break at tv_history_mode fires first and the later
    // lookups are skipped.
    missingId: {
      id = R.id.btn_copy_history_pan;
      AppCompatImageButton btnCopyHistoryPan = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyHistoryPan == null) {
        break missingId;
      }

      id = R.id.layout_history_pan_box;
      RelativeLayout layoutHistoryPanBox = ViewBindings.findChildViewById(rootView, id);
      if (layoutHistoryPanBox == null) {
        break missingId;
      }

      id = R.id.tv_history_date;
      TextView tvHistoryDate = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryDate == null) {
        break missingId;
      }

      id = R.id.tv_history_input;
      TextView tvHistoryInput = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryInput == null) {
        break missingId;
      }

      id = R.id.tv_history_mode;
      TextView tvHistoryMode = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryMode == null) {
        break missingId;
      }

      id = R.id.tv_history_pan_number;
      TextView tvHistoryPanNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryPanNumber == null) {
        break missingId;
      }

      id = R.id.tv_history_status;
      TextView tvHistoryStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryStatus == null) {
        break missingId;
      }

      id = R.id.tv_history_type;
      TextView tvHistoryType = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryType == null) {
        break missingId;
      }

      // The cast happens only after all eight lookups succeed; a root of another type throws
      // ClassCastException here.
      return new ItemPanHistoryBinding((MaterialCardView) rootView, btnCopyHistoryPan,
          layoutHistoryPanBox, tvHistoryDate, tvHistoryInput, tvHistoryMode, tvHistoryPanNumber,
          tvHistoryStatus, tvHistoryType);
    }
    // id is the last value assigned before the break, which is the ID of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
