/*
 * One static call builds a fresh bottom-anchored AlertDialog each time; nothing prevents several
 * from stacking. It returns early for a null context or a closing activity, inflates the layout,
 * sets up the window, fills the title and message, wires the buttons and shows the dialog.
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
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.dalvavio.app.R;

/**
 * Slide-up error dialog for failed requests. Retry closes the dialog and then runs onRetry;
 * without onRetry only Dismiss is offered.
 */
public class FinTechErrorDialog {

    public static void show(Context context, String title, String message, Runnable onRetry) {
        if (context == null) return;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // The lifecycle check applies only when the context is an Activity.
            if (activity.isFinishing() || activity.isDestroyed()) return;
        }

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_fintech_error, null);
        // Cancelable, so back press closes the dialog without retrying.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(view)
                .setCancelable(true)
                .create();

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // With bottom gravity, lp.y is an offset up from the bottom edge: 18 dp, or 54 px at
            // density 3.
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setWindowAnimations(R.style.DialogAnimation_SlideBottom);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            if (lp != null) {
                // The width is 94% of the screen, for example 1015 px on a 1080 px screen.
                lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.94);
                lp.y = (int) (18 * context.getResources().getDisplayMetrics().density);
                dialog.getWindow().setAttributes(lp);
            }
        }

        TextView tvTitle = view.findViewById(R.id.tv_dialog_error_title);
        TextView tvMessage = view.findViewById(R.id.tv_dialog_error_message);
        MaterialButton btnRetry = view.findViewById(R.id.btn_error_retry);
        MaterialButton btnDismiss = view.findViewById(R.id.btn_error_dismiss);

        // These views are used without null checks, so the layout must contain all four ids.
        tvTitle.setText(title);
        // A null or blank message hides the message line, leaving only the title.
        if (message == null || message.trim().isEmpty()) {
            tvMessage.setVisibility(View.GONE);
        } else {
            tvMessage.setText(message);
            tvMessage.setVisibility(View.VISIBLE);
        }

        if (onRetry != null) {
            btnRetry.setVisibility(View.VISIBLE);
            btnRetry.setOnClickListener(v -> {
                // The dialog closes before the retry runs, so an error dialog from the retry does
                // not open over this one.
                dialog.dismiss();
                onRetry.run();
            });
        } else {
            btnRetry.setVisibility(View.GONE);
        }

        btnDismiss.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }
}
