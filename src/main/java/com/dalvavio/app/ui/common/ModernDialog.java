/*
 * Builds and shows a bottom-anchored dialog from a single inflated layout. The preset methods only
 * fix the button labels, icon and color strings, then pass everything to show. show checks the
 * context, inflates the layout, styles the dialog window, fills the title, message and icon, and
 * wires the buttons so that each dismisses the dialog before running its callback. No state is
 * kept between calls, and each call creates and shows a new dialog.
 */
package com.dalvavio.app.ui.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.dalvavio.app.R;

/**
 * Slide-up dialog component.
 * Supports success, error, warning, info and two-button confirmation prompts.
 */
public class ModernDialog {

    /**
     * With no callback, the OK button simply closes the dialog.
     */
    public static void showWarning(Context context, String title, String message) {
        showWarning(context, title, message, null);
    }

    public static void showWarning(Context context, String title, String message, Runnable onOk) {
        show(context, title, message, "OK", onOk, null, null, R.drawable.ic_shield_trusted, "#F59E0B", "#FEF3C7");
    }

    public static void showSuccess(Context context, String title, String message, Runnable onOk) {
        show(context, title, message, "Done", onOk, null, null, R.drawable.ic_check_circle, "#10B981", "#DCFCE7");
    }

    /**
     * When a retry action is given, the dialog shows Retry, which runs it, plus a Dismiss button
     * with no action. Otherwise a single Dismiss button only closes the dialog.
     */
    public static void showError(Context context, String title, String message, Runnable onRetry) {
        if (onRetry != null) {
            show(context, title, message, "Retry", onRetry, "Dismiss", null, R.drawable.ic_notif_failed, "#EF4444", "#FEE2E2");
        } else {
            show(context, title, message, "Dismiss", null, null, null, R.drawable.ic_notif_failed, "#EF4444", "#FEE2E2");
        }
    }

    public static void showInfo(Context context, String title, String message, Runnable onOk) {
        show(context, title, message, "Okay", onOk, null, null, R.drawable.ic_shield_trusted, "#2563EB", "#EFF6FF");
    }

    /**
     * The negative button defaults to "Cancel" with no callback, so tapping it only dismisses the
     * dialog.
     */
    public static void showConfirm(Context context, String title, String message, String posText, Runnable onPos) {
        showConfirm(context, title, message, posText, onPos, "Cancel", null);
    }

    public static void showConfirm(Context context, String title, String message, String posText, Runnable onPos, String negText, Runnable onNeg) {
        show(context, title, message, posText, onPos, negText, onNeg, R.drawable.ic_shield_trusted, "#2563EB", "#EFF6FF");
    }

    /**
     * Does nothing if context is null or an activity that is finishing or destroyed. A null
     * posText becomes "Okay". A null or empty negText hides the second button.
     */
    public static void show(Context context, String title, String message,
                            String posText, Runnable onPos,
                            String negText, Runnable onNeg,
                            int iconRes, String iconTintHex, String badgeBgHex) {
        if (context == null) return;
        // Returning here stops a dialog window from being attached to an activity that is already
        // going away.
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) return;

        // The root is null because the inflated view is handed to the dialog through setView.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_modern_fintech, null);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(view)
                .setCancelable(true)
                .create();

        // Apply bottom sheet transparent background styling
        if (dialog.getWindow() != null) {
            // A transparent window background lets the layout's own background shape show, with
            // nothing drawn behind its corners.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setWindowAnimations(R.style.DialogAnimation_SlideBottom);
            // Add margins to keep it floating 18dp from bottom
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            if (lp != null) {
                // Example: a screen 1080 px wide gives 1080 × 0.94 = 1015.2, which the int cast
                // truncates to a 1015 px dialog width.
                lp.width = (int)(context.getResources().getDisplayMetrics().widthPixels * 0.94);
                // With Gravity.BOTTOM, y offsets the window upward from the bottom edge. At
                // density 2.75 this is 18 × 2.75 = 49.5, which truncates to 49 px.
                lp.y = (int)(18 * context.getResources().getDisplayMetrics().density);
                dialog.getWindow().setAttributes(lp);
            }
        }

        FrameLayout badgeContainer = view.findViewById(R.id.dialog_badge_container);
        ImageView ivIcon = view.findViewById(R.id.dialog_icon);
        TextView tvTitle = view.findViewById(R.id.dialog_title);
        TextView tvMessage = view.findViewById(R.id.dialog_message);
        MaterialButton btnPositive = view.findViewById(R.id.btn_dialog_positive);
        MaterialButton btnNegative = view.findViewById(R.id.btn_dialog_negative);

        tvTitle.setText(title);
        tvMessage.setText(message);
        ivIcon.setImageResource(iconRes);
        // parseColor throws for a malformed color string. Catching it leaves the icon untinted
        // instead of failing the whole dialog.
        try {
            ivIcon.setColorFilter(Color.parseColor(iconTintHex));
        } catch (Throwable e) {
            // Ignore tint color failing
        }

        btnPositive.setText(posText != null ? posText : "Okay");
        // The dialog is dismissed before the callback runs, so the callback can safely open
        // another dialog or finish the activity.
        btnPositive.setOnClickListener(v -> {
            dialog.dismiss();
            if (onPos != null) onPos.run();
        });

        // An empty label is treated the same as null: the second button is hidden and onNeg is
        // never wired.
        if (negText != null && !negText.isEmpty()) {
            btnNegative.setVisibility(View.VISIBLE);
            btnNegative.setText(negText);
            btnNegative.setOnClickListener(v -> {
                dialog.dismiss();
                if (onNeg != null) onNeg.run();
            });
        } else {
            btnNegative.setVisibility(View.GONE);
        }

        dialog.show();
    }
}
