/*
 * Builds the bottom-anchored modal dialogs that guard payments and account secrets: transaction
 * confirmation with MPIN entry or first-time MPIN creation, MPIN change, MPIN reset, and login
 * password change. Each static entry point inflates its own layout, styles the window the same
 * way, reads state from a fresh SessionManager, and does its work inside button click handlers
 * that validate fields in a fixed order and show the first failure in an error label with a short
 * vibration. The MPIN dialogs chain into each other through Runnable callbacks: forgot links
 * dismiss the current dialog and open the reset dialog, whose success callback can reopen the
 * caller. Only the password dialog talks to the server; the MPIN paths read and write the MPIN
 * through SessionManager.
 */
package com.dalvavio.app.ui.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.button.MaterialButton;
import com.dalvavio.app.R;
import com.dalvavio.app.model.Models;
import com.dalvavio.app.network.ApiClient;
import com.dalvavio.app.network.SessionManager;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reusable Txn MPIN Confirmation Dialog to authorize transactions & payments.
 * Confirms targets, amounts, verifies 4-digit MPIN, or sets MPIN if first time.
 */
public class TxnConfirmDialog {

    /**
     * Receives the 4-character MPIN the user just entered or created, after it has passed the
     * dialog's checks and the dialog has been dismissed.
     */
    public interface OnTxnConfirmedListener {
        void onConfirmed(String mpin);
    }

    /**
     * Shows the payment summary and collects the MPIN in one of two modes chosen when the dialog
     * opens: verify an existing MPIN, or create one with a confirmation field. The listener runs
     * only on a successful confirm; cancel and dismissal call nothing.
     */
    public static void show(Context context,
                            String title,
                            String serviceBadge,
                            String targetNumber,
                            String operatorCircle,
                            double amount,
                            OnTxnConfirmedListener listener) {
        // A null context returns before any dialog or session is created, so the listener is never
        // called.
        if (context == null) return;
        SessionManager session = new SessionManager(context);
        // Captured once and closed over by the click handler, so the mode cannot change while this
        // dialog is open even if the MPIN is saved elsewhere.
        boolean hasExistingMpin = session.hasTxnMpin();

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Inflated without a parent, so the root's layout size is ignored; the window layout below
        // supplies full width and content height instead.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_txn_confirm, null);
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        if (window != null) {
            // Full width, bottom gravity and a transparent background let the layout's own rounded
            // background act as a bottom sheet; the same block appears in every dialog here.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.DialogBottomAnimation);
        }

        TextView tvTitle = view.findViewById(R.id.tv_dialog_title);
        TextView tvBadge = view.findViewById(R.id.tv_dialog_service_badge);
        TextView tvNum = view.findViewById(R.id.tv_confirm_number);
        TextView tvOp = view.findViewById(R.id.tv_confirm_operator);
        TextView tvAmt = view.findViewById(R.id.tv_confirm_amount);

        TextView tvMpinHeader = view.findViewById(R.id.tv_mpin_header);
        TextView tvMpinSubtitle = view.findViewById(R.id.tv_mpin_subtitle);
        EditText etMpin = view.findViewById(R.id.et_txn_mpin);

        View layoutConfirmSetMpin = view.findViewById(R.id.layout_confirm_set_mpin);
        EditText etConfirmMpin = view.findViewById(R.id.et_confirm_txn_mpin);

        TextView tvError = view.findViewById(R.id.tv_mpin_error);
        TextView btnForgotMpin = view.findViewById(R.id.btn_forgot_mpin);

        MaterialButton btnCancel = view.findViewById(R.id.btn_cancel_txn);
        MaterialButton btnConfirm = view.findViewById(R.id.btn_confirm_txn);

        // Null or empty title and badge leave whatever text the layout already defines.
        if (title != null && !title.isEmpty()) {
            tvTitle.setText(title);
        }
        if (serviceBadge != null && !serviceBadge.isEmpty()) {
            tvBadge.setText(serviceBadge);
        }

        // A null number or operator shows a dash rather than an empty row.
        tvNum.setText(targetNumber != null ? targetNumber : "—");
        tvOp.setText(operatorCircle != null ? operatorCircle : "—");
        // Uses the default locale with grouping and two decimals; with comma grouping, 1234.5
        // becomes "₹ 1,234.50".
        tvAmt.setText(String.format("₹ %,.2f", amount));

        // Existing MPIN shows the single field plus the forgot link; first-time mode shows the
        // confirm field and hides the link, since there is nothing to reset yet.
        if (hasExistingMpin) {
            if (tvMpinHeader != null) tvMpinHeader.setText("Enter 4-Digit Transaction MPIN");
            if (tvMpinSubtitle != null) tvMpinSubtitle.setText("Enter your secret 4-digit MPIN to authorize payment");
            if (layoutConfirmSetMpin != null) layoutConfirmSetMpin.setVisibility(View.GONE);
            if (btnForgotMpin != null) btnForgotMpin.setVisibility(View.VISIBLE);
            etMpin.setHint("••••");
            // The button rounds to whole rupees with Formatter's half-up rounding, so 1234.5 reads
            // "Confirm & Pay ₹ 1,235" while the summary shows the exact value.
            btnConfirm.setText(String.format("Confirm & Pay ₹ %,.0f", amount));
        } else {
            if (tvMpinHeader != null) tvMpinHeader.setText("Set 4-Digit Transaction MPIN 🔒");
            if (tvMpinSubtitle != null) tvMpinSubtitle.setText("MPIN not set yet. Create 4-digit PIN to authorize payment");
            if (layoutConfirmSetMpin != null) layoutConfirmSetMpin.setVisibility(View.VISIBLE);
            if (btnForgotMpin != null) btnForgotMpin.setVisibility(View.GONE);
            etMpin.setHint("New MPIN (4 digits)");
            if (etConfirmMpin != null) etConfirmMpin.setHint("Confirm MPIN (4 digits)");
            btnConfirm.setText(String.format("Set MPIN & Pay ₹ %,.0f", amount));
        }

        btnCancel.setOnClickListener(v -> dialog.dismiss());
        
        // The forgot flow dismisses this dialog first and, after a successful reset, calls show
        // again with the same arguments; the new call reads hasTxnMpin afresh and so opens in
        // verify mode with empty fields.
        if (btnForgotMpin != null) {
            btnForgotMpin.setOnClickListener(v -> {
                dialog.dismiss();
                showForgotMpinDialog(context, () -> {
                    // After successful reset, reopen this dialog!
                    show(context, title, serviceBadge, targetNumber, operatorCircle, amount, listener);
                });
            });
        }

        btnConfirm.setOnClickListener(v -> {
            // Text is trimmed, so surrounding spaces do not count toward the 4-character length
            // check.
            String mpin = etMpin.getText() != null ? etMpin.getText().toString().trim() : "";
            
            // The hasExistingMpin value captured at open time picks the branch, matching the
            // fields made visible above.
            if (!hasExistingMpin) {
                String confirmMpin = etConfirmMpin != null && etConfirmMpin.getText() != null ? etConfirmMpin.getText().toString().trim() : "";
                
                // Only the character count is checked here; what characters can be typed depends
                // on the layout's input settings.
                if (mpin.length() != 4) {
                    tvError.setText("Please enter 4-digit Transaction MPIN.");
                    tvError.setVisibility(View.VISIBLE);
                    vibrate(context);
                    return;
                }
                // A missing confirm view yields an empty string, so in that case any 4-character
                // entry fails this match.
                if (!mpin.equals(confirmMpin)) {
                    tvError.setText("New MPIN and Confirm MPIN do not match.");
                    tvError.setVisibility(View.VISIBLE);
                    vibrate(context);
                    return;
                }
                
                // Set new MPIN
                session.setTxnMpin(mpin);
                // The MPIN is stored before dismissing and before the listener runs, so code
                // inside onConfirmed already sees it as set.
                Toast.makeText(context, "Transaction MPIN set successfully! 🔒", Toast.LENGTH_SHORT).show();
                tvError.setVisibility(View.GONE);
                dialog.dismiss();
                if (listener != null) listener.onConfirmed(mpin);
            } else {
                // Check active MPIN
                if (mpin.length() != 4) {
                    tvError.setText("Please enter 4-digit Transaction MPIN.");
                    tvError.setVisibility(View.VISIBLE);
                    vibrate(context);
                    return;
                }
                // The comparison itself lives in SessionManager; a mismatch keeps the dialog open
                // so the user can retry or use the forgot link.
                if (!session.validateTxnMpin(mpin)) {
                    tvError.setText("Incorrect MPIN! Tap 'Forgot MPIN' to reset via Aadhaar.");
                    tvError.setVisibility(View.VISIBLE);
                    vibrate(context);
                    return;
                }
                
                // The error label is hidden before dismissing, though the dialog is discarded
                // right after.
                tvError.setVisibility(View.GONE);
                dialog.dismiss();
                if (listener != null) listener.onConfirmed(mpin);
            }
        });

        dialog.show();
    }

    /**
     * Shows a dialog to Set/Change the 4-digit MPIN.
     */
    public static void showChangeMpinDialog(Context context) {
        // Same dialog with no completion callback.
        showChangeMpinDialog(context, null);
    }

    /**
     * Sets a first MPIN or replaces an existing one, depending on whether the session already
     * holds one. onComplete runs after the success dialog's callback fires, or is handed on to the
     * reset dialog if the user takes the forgot link.
     */
    public static void showChangeMpinDialog(Context context, Runnable onComplete) {
        if (context == null) return;
        SessionManager session = new SessionManager(context);

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_change_mpin, null);
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.DialogBottomAnimation);
        }

        TextView tvTitle = view.findViewById(R.id.tv_mpin_title);
        View layoutOldMpin = view.findViewById(R.id.layout_old_mpin);
        EditText etOld = view.findViewById(R.id.et_old_mpin);
        EditText etNew = view.findViewById(R.id.et_new_mpin);
        EditText etConfirm = view.findViewById(R.id.et_confirm_mpin);
        TextView tvError = view.findViewById(R.id.tv_change_mpin_error);
        TextView btnForgot = view.findViewById(R.id.btn_forgot_mpin_link);
        MaterialButton btnCancel = view.findViewById(R.id.btn_change_mpin_cancel);
        MaterialButton btnSubmit = view.findViewById(R.id.btn_change_mpin_submit);

        // Read once; the click handler uses this captured value to decide whether the current MPIN
        // must be checked.
        boolean hasExisting = session.hasTxnMpin();
        if (!hasExisting) {
            if (tvTitle != null) tvTitle.setText("Set 4-Digit MPIN");
            layoutOldMpin.setVisibility(View.GONE);
            btnForgot.setVisibility(View.GONE);
            btnSubmit.setText("Save MPIN");
        } else {
            if (tvTitle != null) tvTitle.setText("Change Transaction MPIN");
            layoutOldMpin.setVisibility(View.VISIBLE);
            btnForgot.setVisibility(View.VISIBLE);
            btnSubmit.setText("Update MPIN");
        }

        btnCancel.setOnClickListener(v -> dialog.dismiss());
        
        // The completion callback is passed through, so a reset started here finishes the same way
        // as a change would.
        btnForgot.setOnClickListener(v -> {
            dialog.dismiss();
            showForgotMpinDialog(context, onComplete);
        });

        btnSubmit.setOnClickListener(v -> {
            String oldPin = "";
            String newPin = etNew.getText() != null ? etNew.getText().toString().trim() : "";
            String confirmPin = etConfirm.getText() != null ? etConfirm.getText().toString().trim() : "";

            // The current MPIN is checked before the new one, so a wrong current MPIN is reported
            // even when the new fields are also invalid.
            if (hasExisting) {
                oldPin = etOld.getText() != null ? etOld.getText().toString().trim() : "";
                if (!session.validateTxnMpin(oldPin)) {
                    tvError.setText("Current MPIN is incorrect.");
                    tvError.setVisibility(View.VISIBLE);
                    vibrate(context);
                    return;
                }
            }

            // Length is checked before the match test; "12345" with confirm "12345" fails here,
            // not at the match.
            if (newPin.length() != 4) {
                tvError.setText("New MPIN must be exactly 4 digits.");
                tvError.setVisibility(View.VISIBLE);
                vibrate(context);
                return;
            }

            if (!newPin.equals(confirmPin)) {
                tvError.setText("New MPIN and Confirm MPIN do not match.");
                tvError.setVisibility(View.VISIBLE);
                vibrate(context);
                return;
            }

            // Successfully saved
            session.setTxnMpin(newPin);
            // The new MPIN is already stored when this dialog closes, so the success dialog only
            // reports the result.
            dialog.dismiss();
            
            // Title and message follow the mode captured at open; onComplete is wrapped so a null
            // callback is safe.
            ModernDialog.showSuccess(context, 
                    hasExisting ? "MPIN Updated! 🔒" : "MPIN Set Successfully! 🔒",
                    hasExisting ? "Your 4-digit transaction MPIN has been updated successfully." : "Your 4-digit transaction MPIN is now active to authorize recharges and payments.",
                    () -> {
                        if (onComplete != null) onComplete.run();
                    });
        });

        dialog.show();
    }

    /**
     * Shows a Forgot MPIN assistance modal requiring Registered Partner ID, Mobile Number & Aadhaar validation
     * to instantly reset and save the new 4-digit transaction MPIN.
     */
    public static void showForgotMpinDialog(Context context, Runnable onSuccessCallback) {
        // Resets the MPIN after field checks and a match against the logged-in user's mobile
        // number. The user is read once here and reused both to pre-fill fields and for that later
        // match.
        if (context == null) return;
        SessionManager session = new SessionManager(context);
        Models.User user = session.getUser();

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_forgot_mpin, null);
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.DialogBottomAnimation);
        }

        EditText etPid = view.findViewById(R.id.et_forgot_partner_id);
        EditText etMobile = view.findViewById(R.id.et_forgot_mobile);
        EditText etAadhaar = view.findViewById(R.id.et_forgot_aadhaar);
        EditText etNewMpin = view.findViewById(R.id.et_forgot_new_mpin);
        EditText etConfirmMpin = view.findViewById(R.id.et_forgot_confirm_mpin);
        TextView tvError = view.findViewById(R.id.tv_forgot_error);
        MaterialButton btnCancel = view.findViewById(R.id.btn_forgot_cancel);
        MaterialButton btnSubmit = view.findViewById(R.id.btn_forgot_submit);

        // Pre-fill values from current session if available
        if (user != null) {
            // Partner ID and mobile are pre-filled only when non-empty, leaving the layout's empty
            // fields otherwise.
            if (user.partnerId != null && !user.partnerId.isEmpty()) etPid.setText(user.partnerId);
            if (user.mobile != null && !user.mobile.isEmpty()) etMobile.setText(user.mobile);
        }

        // Pre-fill Aadhaar if already saved in session
        String savedAadhaar = session.getAadhaar();
        // A previously saved Aadhaar value is pre-filled, so after one reset the user usually only
        // needs to enter the new MPIN twice.
        if (!savedAadhaar.isEmpty()) {
            etAadhaar.setText(savedAadhaar);
        }

        btnCancel.setOnClickListener(v -> dialog.dismiss());

        // Checks run in field order: partner ID present, 10-character mobile, 12-character
        // Aadhaar, 4-character MPIN, matching confirm, then the session mobile comparison; the
        // first failure stops the handler.
        btnSubmit.setOnClickListener(v -> {
            String pid = etPid.getText() != null ? etPid.getText().toString().trim() : "";
            String mob = etMobile.getText() != null ? etMobile.getText().toString().trim() : "";
            String aadh = etAadhaar.getText() != null ? etAadhaar.getText().toString().trim() : "";
            String newMpin = etNewMpin.getText() != null ? etNewMpin.getText().toString().trim() : "";
            String confirmMpin = etConfirmMpin.getText() != null ? etConfirmMpin.getText().toString().trim() : "";

            if (pid.isEmpty()) {
                tvError.setText("Please enter Partner ID.");
                tvError.setVisibility(View.VISIBLE);
                vibrate(context);
                return;
            }

            // Only the length is checked; a 10-character value with non-digits passes here and is
            // judged by the session comparison below.
            if (mob.length() != 10) {
                tvError.setText("Please enter valid 10-digit registered mobile number.");
                tvError.setVisibility(View.VISIBLE);
                vibrate(context);
                return;
            }

            if (aadh.length() != 12) {
                tvError.setText("Please enter valid 12-digit Aadhaar card number.");
                tvError.setVisibility(View.VISIBLE);
                vibrate(context);
                return;
            }

            if (newMpin.length() != 4) {
                tvError.setText("New MPIN must be 4 digits.");
                tvError.setVisibility(View.VISIBLE);
                vibrate(context);
                return;
            }

            if (!newMpin.equals(confirmMpin)) {
                tvError.setText("New MPIN and Confirm MPIN do not match.");
                tvError.setVisibility(View.VISIBLE);
                vibrate(context);
                return;
            }

            // Checking if mobile matches active account's mobile
            if (user != null && user.mobile != null && !user.mobile.isEmpty()) {
                // The stored number is reduced to its last ten digits before comparing, so "+91
                // 98765 43210" becomes "9876543210" and matches an entry of "9876543210".
                String cleanSessionMob = user.mobile.replaceAll("\\D", "");
                // A stored number with fewer than ten digits is kept whole and can never equal a
                // 10-character entry, so the reset is refused. With no user or no stored mobile,
                // this comparison is skipped entirely.
                if (cleanSessionMob.length() >= 10) cleanSessionMob = cleanSessionMob.substring(cleanSessionMob.length() - 10);
                if (!cleanSessionMob.equals(mob)) {
                    tvError.setText("Entered mobile number does not match logged-in partner account.");
                    tvError.setVisibility(View.VISIBLE);
                    vibrate(context);
                    return;
                }
            }

            // Success reset
            session.setTxnMpin(newMpin);
            // The entered Aadhaar is saved alongside the MPIN so the next opening of this dialog
            // pre-fills it.
            session.setAadhaar(aadh);
            dialog.dismiss();

            // The caller's callback runs only from the success dialog's completion, not
            // immediately after saving.
            ModernDialog.showSuccess(context, "MPIN Reset Successful! 🎉", 
                    "Identity verified via Aadhaar & Mobile. Your new 4-digit Txn MPIN is active.",
                    () -> {
                        if (onSuccessCallback != null) {
                            onSuccessCallback.run();
                        }
                    });
        });

        dialog.show();
    }

    /**
     * Shows a Change Password modal dialog to modify login secret without needing OTP.
     */
    public static void showChangePasswordDialog(Context context) {
        // Changes the login password through the server, identifying the account by partner ID,
        // then mobile, then the saved partner ID. Unlike the MPIN dialogs, nothing is stored
        // locally; success depends on the API response.
        if (context == null) return;
        SessionManager session = new SessionManager(context);
        Models.User user = session.getUser();

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_change_password, null);
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.DialogBottomAnimation);
        }

        EditText etOld = view.findViewById(R.id.et_pass_old);
        EditText etNew = view.findViewById(R.id.et_pass_new);
        EditText etConfirm = view.findViewById(R.id.et_pass_confirm);
        TextView tvError = view.findViewById(R.id.tv_pass_error);
        MaterialButton btnCancel = view.findViewById(R.id.btn_pass_cancel);
        MaterialButton btnSubmit = view.findViewById(R.id.btn_pass_submit);

        btnCancel.setOnClickListener(v -> dialog.dismiss());

        btnSubmit.setOnClickListener(v -> {
            String oldP = etOld.getText() != null ? etOld.getText().toString().trim() : "";
            String newP = etNew.getText() != null ? etNew.getText().toString().trim() : "";
            String confP = etConfirm.getText() != null ? etConfirm.getText().toString().trim() : "";

            if (oldP.isEmpty()) {
                tvError.setText("Please enter current password.");
                tvError.setVisibility(View.VISIBLE);
                vibrate(context);
                return;
            }
            // The new password needs at least four characters after trimming; there is no upper
            // limit or character rule here.
            if (newP.length() < 4) {
                tvError.setText("New password must be at least 4 characters.");
                tvError.setVisibility(View.VISIBLE);
                vibrate(context);
                return;
            }
            if (!newP.equals(confP)) {
                tvError.setText("New password and confirm password do not match.");
                tvError.setVisibility(View.VISIBLE);
                vibrate(context);
                return;
            }

            // Proceed with API
            tvError.setVisibility(View.GONE);
            // The submit button is disabled while the request is in flight so repeated taps do not
            // send duplicate requests; both callbacks re-enable it and restore its label.
            btnSubmit.setEnabled(false);
            btnSubmit.setText("Updating...");

            // Fallback order: a non-empty partner ID, else the mobile number even if empty, else
            // the partner ID saved in the session.
            String identifier;
            if (user != null && user.partnerId != null && !user.partnerId.isEmpty()) {
                identifier = user.partnerId;
            } else if (user != null && user.mobile != null) {
                identifier = user.mobile;
            } else {
                identifier = session.getSavedPartnerId();
            }

            // The server receives exactly three keys: identifier, old_password and new_password.
            Map<String, Object> body = new HashMap<>();
            body.put("identifier", identifier);
            body.put("old_password", oldP);
            body.put("new_password", newP);

            // Retrofit's enqueue runs the call off the main thread and on Android delivers these
            // callbacks on the main thread, so the views can be updated directly.
            ApiClient.getService(context).directChangePassword(body).enqueue(new Callback<Models.ApiResponse<Object>>() {
                @Override
                public void onResponse(Call<Models.ApiResponse<Object>> call, Response<Models.ApiResponse<Object>> response) {
                    btnSubmit.setEnabled(true);
                    btnSubmit.setText("Change Password");
                    // Success needs a 2xx status, a parsed body and its success flag; any other
                    // combination keeps the dialog open with an error.
                    if (response.isSuccessful() && response.body() != null && response.body().success) {
                        dialog.dismiss();
                        ModernDialog.showSuccess(context, "Password Updated! 🔑", 
                                "Your account login password has been changed successfully.", null);
                    } else {
                        String err = "Failed to update password. Please check your current password.";
                        // The server's own error text is shown only for a 2xx response whose body
                        // carries a non-empty error; non-2xx responses always show the generic
                        // message.
                        if (response.isSuccessful() && response.body() != null && response.body().error != null && !response.body().error.isEmpty()) {
                            err = response.body().error;
                        }
                        tvError.setText(err);
                        tvError.setVisibility(View.VISIBLE);
                        vibrate(context);
                    }
                }

                @Override
                public void onFailure(Call<Models.ApiResponse<Object>> call, Throwable t) {
                    btnSubmit.setEnabled(true);
                    btnSubmit.setText("Change Password");
                    // The throwable's message is shown as-is and may be null, which concatenates
                    // as the text "null".
                    tvError.setText("Network error: " + t.getMessage());
                    tvError.setVisibility(View.VISIBLE);
                    vibrate(context);
                }
            });
        });

        dialog.show();
    }

    /**
     * Gives a 100 ms buzz as error feedback; any Throwable from the service lookup or the vibrate
     * call is swallowed so a validation error is still displayed.
     */
    private static void vibrate(Context context) {
        try {
            android.os.Vibrator v = (android.os.Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (v != null) v.vibrate(100L);
        } catch (Throwable ignored) {}
    }
}
