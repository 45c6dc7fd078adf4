/*
 * checkAndShowPopup is the entry point. It returns early for a closing activity, an inactive
 * popup, or when the static weak reference already holds the current application context.
 * Otherwise showPopup builds an AlertDialog from the settings map, fills or hides each view,
 * applies the optional theme colour, records the application context and shows the dialog. The
 * action button dismisses the dialog and routes its link through openLink by keyword. Each step is
 * wrapped so that exceptions are swallowed.
 */
package com.dalvavio.app.ui.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.dalvavio.app.R;
import com.dalvavio.app.network.AppInfoManager;
import com.dalvavio.app.ui.services.AddMoneyActivity;
import com.dalvavio.app.ui.services.DthRechargeActivity;
import com.dalvavio.app.ui.services.ElectricityBillActivity;
import com.dalvavio.app.ui.services.MobileRechargeActivity;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Shows the festival popup configured by the festival_* settings of api/settings, once per app
 * start. It is called several times on one app start (HomeFragment create/resume, MainActivity
 * settings sync), so only one popup is on screen at a time. Never throws.
 */
public class FestivalPopupHelper {

    // The application (this app start) the popup has been shown for.
    private static WeakReference<Context> shownForApp;

    public static void checkAndShowPopup(Activity activity) {
        try {
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
            if (!AppInfoManager.isFestivalPopupActive(activity)) return;
            // The Application object stays the same for the life of a process, so after one show
            // every later call returns here, and a new process shows the popup again; the weak
            // reference does not keep it alive.
            if (shownForApp != null && shownForApp.get() == activity.getApplicationContext()) return;

            // Map keys used: title, subtitle, badge, theme_color, image, action_text and link.
            showPopup(activity, AppInfoManager.getFestivalPopupData(activity));
        } catch (Throwable ignored) {
        }
    }

    private static void showPopup(Activity activity, Map<String, String> data) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_festival_popup, null);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(view)
                .setCancelable(true)
                .create();

        if (dialog.getWindow() != null) {
            // A transparent window means only the layout's own background is drawn.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        TextView tvTitle = view.findViewById(R.id.tv_festival_popup_title);
        TextView tvMessage = view.findViewById(R.id.tv_festival_popup_message);
        TextView tvBadge = view.findViewById(R.id.tv_festival_popup_badge);
        View cardImage = view.findViewById(R.id.card_festival_popup_image);
        ImageView ivImage = view.findViewById(R.id.iv_festival_popup_image);
        MaterialButton btnAction = view.findViewById(R.id.btn_festival_popup_action);
        View btnCancel = view.findViewById(R.id.btn_festival_popup_cancel);
        View btnDismiss = view.findViewById(R.id.btn_festival_popup_dismiss);

        // Each text view is hidden when its value is missing or blank.
        setTextOrHide(tvTitle, data.get("title"));
        setTextOrHide(tvMessage, data.get("subtitle"));
        setTextOrHide(tvBadge, data.get("badge"));

        Integer themeColor = null;
        try {
            // A missing key becomes the string "null", which parseColor rejects, so it ends in the
            // catch like any malformed value; " #E65100 " parses once trimmed.
            themeColor = Color.parseColor(String.valueOf(data.get("theme_color")).trim());
        } catch (Throwable ignored) {
            // Malformed colour: the layout's own colours stay.
        }

        String image = data.get("image");
        if (cardImage != null && ivImage != null) {
            // A blank or missing image hides the whole image card.
            if (image != null && !image.trim().isEmpty()) {
                cardImage.setVisibility(View.VISIBLE);
                try {
                    // Loading with the activity ties the image request to that activity's
                    // lifecycle.
                    Glide.with(activity).load(image.trim()).centerCrop().into(ivImage);
                } catch (Throwable e) {
                    cardImage.setVisibility(View.GONE);
                }
            } else {
                cardImage.setVisibility(View.GONE);
            }
        }

        String link = data.get("link");
        if (btnAction != null) {
            String actionText = data.get("action_text");
            // Without action_text the button is hidden, and the link is never used.
            if (actionText != null && !actionText.trim().isEmpty()) {
                btnAction.setVisibility(View.VISIBLE);
                btnAction.setText(actionText);
                if (themeColor != null) {
                    btnAction.setBackgroundTintList(ColorStateList.valueOf(themeColor));
                }
                btnAction.setOnClickListener(v -> {
                    // The dialog closes before navigation starts.
                    dialog.dismiss();
                    openLink(activity, link);
                });
            } else {
                btnAction.setVisibility(View.GONE);
            }
        }
        // The badge is recoloured even when setTextOrHide has hidden it.
        if (tvBadge != null && themeColor != null) {
            tvBadge.setTextColor(themeColor);
        }

        if (btnCancel != null) btnCancel.setOnClickListener(v -> dialog.dismiss());
        if (btnDismiss != null) btnDismiss.setOnClickListener(v -> dialog.dismiss());

        // Recorded before show, so any later check in the same process returns early, even if show
        // itself fails.
        shownForApp = new WeakReference<>(activity.getApplicationContext());
        dialog.show();

        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            if (lp != null) {
                // The width is set to 90% of the screen, for example 972 px on a 1080 px screen.
                lp.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.9);
                dialog.getWindow().setAttributes(lp);
            }
        }
    }

    private static void setTextOrHide(TextView tv, String text) {
        if (tv == null) return;
        if (text == null || text.trim().isEmpty()) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(text);
        }
    }

    /**
     * Same routing as HomeFragment's promo links: in-app keywords open their screen, http(s)
     * opens the browser, anything else opens mobile recharge.
     */
    private static void openLink(Activity activity, String link) {
        try {
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
            // A null link becomes "" and takes the fallback below.
            String url = link != null ? link.trim() : "";

            // A literal "null" string is treated as empty.
            if (!url.isEmpty() && !"null".equalsIgnoreCase(url)) {
                String lower = url.toLowerCase();
                // The first match wins, in this order: wallet, dth, recharge or mobile, then
                // electricity. So "dth_recharge" opens DTH, and "electricity_recharge" opens
                // mobile recharge.
                if (lower.contains("wallet") || lower.contains("add_money") || lower.contains("fund")) {
                    activity.startActivity(new Intent(activity, AddMoneyActivity.class));
                    return;
                } else if (lower.contains("dth")) {
                    activity.startActivity(new Intent(activity, DthRechargeActivity.class));
                    return;
                } else if (lower.contains("recharge") || lower.contains("mobile")) {
                    activity.startActivity(new Intent(activity, MobileRechargeActivity.class));
                    return;
                } else if (lower.contains("electricity")) {
                    Intent intent = new Intent(activity, ElectricityBillActivity.class);
                    intent.putExtra("type", "electricity");
                    activity.startActivity(intent);
                    return;
                }

                // URLs are tried only after no keyword matched, so an https link whose text
                // contains "wallet" opens Add Money instead of the browser.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    try {
                        // If no app can handle the URL, the exception is caught and control falls
                        // through to mobile recharge.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return;
                    } catch (Throwable ignored) {}
                }
            }

            // Empty, "null", unmatched links and failed browser launches all end here.
            activity.startActivity(new Intent(activity, MobileRechargeActivity.class));
        } catch (Throwable ignored) {
        }
    }
}
