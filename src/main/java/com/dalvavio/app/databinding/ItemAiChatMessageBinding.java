/*
 * Binds one row of the R.layout.item_ai_chat_message layout under a LinearLayout root. Every row
 * carries the user message container, the bot message container and the ticket card, and bind
 * requires all of them. Both inflate methods create the row and delegate to bind. bind resolves
 * the seven children in a fixed order and throws NullPointerException with the first missing
 * view's resource name; otherwise it returns an instance whose final fields stay fixed for the
 * row's lifetime.
 */
package com.dalvavio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.dalvavio.app.R;

public final class ItemAiChatMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cardGeneratedTicket;

  @NonNull
  public final LinearLayout layoutBotMsg;

  @NonNull
  public final LinearLayout layoutUserMsg;

  @NonNull
  public final TextView tvBotText;

  @NonNull
  public final TextView tvTicketNumber;

  @NonNull
  public final TextView tvTicketSubject;

  @NonNull
  public final TextView tvUserText;

  /**
   * The constructor is private, so the only path to an instance is bind, after all seven lookups
   * succeed.
   */
  private ItemAiChatMessageBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cardGeneratedTicket, @NonNull LinearLayout layoutBotMsg,
      @NonNull LinearLayout layoutUserMsg, @NonNull TextView tvBotText,
      @NonNull TextView tvTicketNumber, @NonNull TextView tvTicketSubject,
      @NonNull TextView tvUserText) {
    this.rootView = rootView;
    this.cardGeneratedTicket = cardGeneratedTicket;
    this.layoutBotMsg = layoutBotMsg;
    this.layoutUserMsg = layoutUserMsg;
    this.tvBotText = tvBotText;
    this.tvTicketNumber = tvTicketNumber;
    this.tvTicketSubject = tvTicketSubject;
    this.tvUserText = tvUserText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiChatMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls inflate(inflater, null, false), so the row root gets no parent layout params. Pass the
    // parent list to the three-argument form when it is available.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiChatMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the row root; returning parent instead would
    // make bind search the wrong tree.
    View root = inflater.inflate(R.layout.item_ai_chat_message, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiChatMessageBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id for the error message.
    int id;
    // The card is checked first, so a row missing both card_generated_ticket and tv_user_text
    // reports only card_generated_ticket.
    missingId: {
      id = R.id.card_generated_ticket;
      MaterialCardView cardGeneratedTicket = ViewBindings.findChildViewById(rootView, id);
      if (cardGeneratedTicket == null) {
        break missingId;
      }

      id = R.id.layout_bot_msg;
      LinearLayout layoutBotMsg = ViewBindings.findChildViewById(rootView, id);
      if (layoutBotMsg == null) {
        break missingId;
      }

      id = R.id.layout_user_msg;
      LinearLayout layoutUserMsg = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserMsg == null) {
        break missingId;
      }

      id = R.id.tv_bot_text;
      TextView tvBotText = ViewBindings.findChildViewById(rootView, id);
      if (tvBotText == null) {
        break missingId;
      }

      id = R.id.tv_ticket_number;
      TextView tvTicketNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketNumber == null) {
        break missingId;
      }

      id = R.id.tv_ticket_subject;
      TextView tvTicketSubject = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketSubject == null) {
        break missingId;
      }

      id = R.id.tv_user_text;
      TextView tvUserText = ViewBindings.findChildViewById(rootView, id);
      if (tvUserText == null) {
        break missingId;
      }

      // The cast requires the row root to be a LinearLayout; any other type throws
      // ClassCastException here instead of the missing-view error.
      return new ItemAiChatMessageBinding((LinearLayout) rootView, cardGeneratedTicket,
          layoutBotMsg, layoutUserMsg, tvBotText, tvTicketNumber, tvTicketSubject, tvUserText);
    }
    // Example: a row without its ticket card reports "com.dalvavio.app:id/card_generated_ticket".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked and is not caught here, so it passes straight out of inflate to
    // the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
