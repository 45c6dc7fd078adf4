/*
 * Binds the views of a QR scanner dialog layout: a close button, a torch toggle, a scanner frame,
 * a manual UPI ID field and a pay button. inflate builds the layout and passes its root to bind.
 * bind resolves every view and throws on the first one that is missing, so the fields can be used
 * without null checks.
 */
package com.dalvavio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.dalvavio.app.R;

public final class DialogQrScannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton btnCloseScanner;

  @NonNull
  public final MaterialButton btnPayManualUpi;

  /**
   * Typed as FrameLayout rather than a button, so only View and FrameLayout methods are available,
   * such as click listeners and children. No button-specific API can be used on it.
   */
  @NonNull
  public final FrameLayout btnToggleTorch;

  /**
   * Declared as TextInputEditText, so the layout must define this id as that type or a subclass of
   * it.
   */
  @NonNull
  public final TextInputEditText etManualUpiId;

  /**
   * Only the frame is referenced; any view shown inside it is not part of this binding.
   */
  @NonNull
  public final FrameLayout scannerFrame;

  /**
   * Private; instances exist only after bind has checked all five views.
   */
  private DialogQrScannerBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton btnCloseScanner, @NonNull MaterialButton btnPayManualUpi,
      @NonNull FrameLayout btnToggleTorch, @NonNull TextInputEditText etManualUpiId,
      @NonNull FrameLayout scannerFrame) {
    this.rootView = rootView;
    this.btnCloseScanner = btnCloseScanner;
    this.btnPayManualUpi = btnPayManualUpi;
    this.btnToggleTorch = btnToggleTorch;
    this.etManualUpiId = etManualUpiId;
    this.scannerFrame = scannerFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQrScannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQrScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the scanner layout root, not parent; bind
    // depends on getting that root.
    View root = inflater.inflate(R.layout.dialog_qr_scanner, parent, false);
    if (attachToParent) {
      // This dereferences parent, so attachToParent true with a null parent throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQrScannerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is stored before its lookup, so the break leaves id naming the missing view. The
    // order is close button, pay button, torch, manual field, then frame.
    missingId: {
      id = R.id.btn_close_scanner;
      AppCompatImageButton btnCloseScanner = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseScanner == null) {
        break missingId;
      }

      id = R.id.btn_pay_manual_upi;
      MaterialButton btnPayManualUpi = ViewBindings.findChildViewById(rootView, id);
      if (btnPayManualUpi == null) {
        break missingId;
      }

      id = R.id.btn_toggle_torch;
      FrameLayout btnToggleTorch = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleTorch == null) {
        break missingId;
      }

      id = R.id.et_manual_upi_id;
      TextInputEditText etManualUpiId = ViewBindings.findChildViewById(rootView, id);
      if (etManualUpiId == null) {
        break missingId;
      }

      id = R.id.scanner_frame;
      FrameLayout scannerFrame = ViewBindings.findChildViewById(rootView, id);
      if (scannerFrame == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new DialogQrScannerBinding((LinearLayout) rootView, btnCloseScanner, btnPayManualUpi,
          btnToggleTorch, etManualUpiId, scannerFrame);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
