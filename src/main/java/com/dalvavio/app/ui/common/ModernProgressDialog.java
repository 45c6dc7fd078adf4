package com.dalvavio.app.ui.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalvavio.app.R;

/**
 * Blocking progress card shown while a request runs. show() on a showing instance only updates
 * the texts; dismiss() is safe when nothing is shown or the screen is already closing.
 */
public class ModernProgressDialog {

    private final Context context;
    private Dialog dialog;
    private TextView tvTitle;
    private TextView tvMessage;

    public ModernProgressDialog(Context context) {
        this.context = context;
    }

    public void show(String title, String message) {
        if (context == null || isHostGone()) return;
        try {
            if (dialog == null) {
                dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                View view = LayoutInflater.from(context).inflate(R.layout.dialog_modern_progress, null);
                dialog.setContentView(view);
                // The request cannot be abandoned from here, so back and outside taps keep it.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);

                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    window.setGravity(Gravity.CENTER);
                    WindowManager.LayoutParams lp = window.getAttributes();
                    if (lp != null) {
                        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
                        window.setAttributes(lp);
                    }
                }

                tvTitle = view.findViewById(R.id.tv_progress_title);
                tvMessage = view.findViewById(R.id.tv_progress_message);
            }

            if (tvTitle != null) tvTitle.setText(title);
            if (tvMessage != null) {
                tvMessage.setText(message);
                tvMessage.setVisibility(message == null || message.isEmpty() ? View.GONE : View.VISIBLE);
            }

            if (!dialog.isShowing()) dialog.show();
        } catch (Throwable ignored) {
            // A window that cannot be added (screen gone meanwhile) leaves no dialog behind.
        }
    }

    public void dismiss() {
        if (dialog == null) return;
        try {
            if (dialog.isShowing()) dialog.dismiss();
        } catch (Throwable ignored) {
            // The window was already removed together with its activity.
        }
    }

    private boolean isHostGone() {
        if (!(context instanceof Activity)) return false;
        Activity activity = (Activity) context;
        return activity.isFinishing() || activity.isDestroyed();
    }
}
