/*
 * Binds the activity_ai_chat layout, rooted in a LinearLayout, to eleven child views. These are an
 * EditText, a send button, a RecyclerView, a progress bar, a status TextView, a back button and
 * five chip buttons. inflate detaches the new tree, attaches it to a parent only when asked, and
 * calls bind. bind resolves every child in a fixed order before constructing the object. Any
 * missing ID stops construction with an exception, so a returned binding always holds all eleven
 * views.
 */
package com.dalvavio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.dalvavio.app.R;

public final class ActivityAiChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar aiTypingProgress;

  @NonNull
  public final AppCompatImageButton btnBack;

  @NonNull
  public final MaterialButton btnSendAi;

  /**
   * The five chips are MaterialButtons, so MaterialButton methods such as setIcon apply to them
   * directly.
   */
  @NonNull
  public final MaterialButton chipBalance;

  @NonNull
  public final MaterialButton chipDispute;

  @NonNull
  public final MaterialButton chipFailedHelp;

  @NonNull
  public final MaterialButton chipLastTxn;

  @NonNull
  public final MaterialButton chipTickets;

  @NonNull
  public final EditText etAiMessage;

  /**
   * Only looked up here; this class sets no adapter or layout manager, so the list lays out
   * nothing until other code attaches them.
   */
  @NonNull
  public final RecyclerView rvAiChat;

  @NonNull
  public final TextView tvAiStatus;

  /**
   * Reached only from bind, after all eleven lookups returned non-null views.
   */
  private ActivityAiChatBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar aiTypingProgress, @NonNull AppCompatImageButton btnBack,
      @NonNull MaterialButton btnSendAi, @NonNull MaterialButton chipBalance,
      @NonNull MaterialButton chipDispute, @NonNull MaterialButton chipFailedHelp,
      @NonNull MaterialButton chipLastTxn, @NonNull MaterialButton chipTickets,
      @NonNull EditText etAiMessage, @NonNull RecyclerView rvAiChat, @NonNull TextView tvAiStatus) {
    this.rootView = rootView;
    this.aiTypingProgress = aiTypingProgress;
    this.btnBack = btnBack;
    this.btnSendAi = btnSendAi;
    this.chipBalance = chipBalance;
    this.chipDispute = chipDispute;
    this.chipFailedHelp = chipFailedHelp;
    this.chipLastTxn = chipLastTxn;
    this.chipTickets = chipTickets;
    this.etAiMessage = etAiMessage;
    this.rvAiChat = rvAiChat;
    this.tvAiStatus = tvAiStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent: the root's layout_ attributes are dropped because no
    // LayoutParams can be generated.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns this layout's root, which is the view bind must
    // search under. Attaching here would hand back the parent instead.
    View root = inflater.inflate(R.layout.activity_ai_chat, parent, false);
    // Passing true with a null parent fails on addView, so attaching needs a real container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiChatBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out and is reported.
    int id;
    missingId: {
      id = R.id.ai_typing_progress;
      // findChildViewById searches the descendants of rootView. Its generic result is cast to
      // ProgressBar on assignment, so a differently typed view throws ClassCastException here.
      ProgressBar aiTypingProgress = ViewBindings.findChildViewById(rootView, id);
      if (aiTypingProgress == null) {
        break missingId;
      }

      id = R.id.btn_back;
      AppCompatImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_send_ai;
      MaterialButton btnSendAi = ViewBindings.findChildViewById(rootView, id);
      if (btnSendAi == null) {
        break missingId;
      }

      id = R.id.chip_balance;
      MaterialButton chipBalance = ViewBindings.findChildViewById(rootView, id);
      if (chipBalance == null) {
        break missingId;
      }

      id = R.id.chip_dispute;
      MaterialButton chipDispute = ViewBindings.findChildViewById(rootView, id);
      if (chipDispute == null) {
        break missingId;
      }

      id = R.id.chip_failed_help;
      MaterialButton chipFailedHelp = ViewBindings.findChildViewById(rootView, id);
      if (chipFailedHelp == null) {
        break missingId;
      }

      id = R.id.chip_last_txn;
      MaterialButton chipLastTxn = ViewBindings.findChildViewById(rootView, id);
      if (chipLastTxn == null) {
        break missingId;
      }

      id = R.id.chip_tickets;
      MaterialButton chipTickets = ViewBindings.findChildViewById(rootView, id);
      if (chipTickets == null) {
        break missingId;
      }

      id = R.id.et_ai_message;
      EditText etAiMessage = ViewBindings.findChildViewById(rootView, id);
      if (etAiMessage == null) {
        break missingId;
      }

      id = R.id.rv_ai_chat;
      RecyclerView rvAiChat = ViewBindings.findChildViewById(rootView, id);
      if (rvAiChat == null) {
        break missingId;
      }

      id = R.id.tv_ai_status;
      TextView tvAiStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAiStatus == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; a view of another class passes every lookup yet
      // fails this cast.
      return new ActivityAiChatBinding((LinearLayout) rootView, aiTypingProgress, btnBack, btnSendAi,
          chipBalance, chipDispute, chipFailedHelp, chipLastTxn, chipTickets, etAiMessage, rvAiChat,
          tvAiStatus);
    }
    // id was last set by the failing step. A missing rv_ai_chat, for example, leaves id at
    // R.id.rv_ai_chat, skips tv_ai_status, and the message carries that entry's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
