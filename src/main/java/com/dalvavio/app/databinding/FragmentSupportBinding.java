/*
 * Holds typed references to the support screen's buttons, card, text inputs and progress bar, all
 * found beneath the LinearLayout root of R.layout.fragment_support. The inflate overloads create
 * that tree and delegate to bind. bind checks each required child in a fixed order and builds the
 * binding only if all eight are present; otherwise it throws with the resource name of the first
 * absent one. The binding is immutable: its fields are final and set once in the private
 * constructor.
 */
package com.dalvavio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.dalvavio.app.R;

public final class FragmentSupportBinding implements ViewBinding {
  /**
   * getRoot returns this LinearLayout, which is the view a host attaches or returns as its
   * content.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnCallSupport;

  @NonNull
  public final MaterialButton btnLaunchAiChat;

  @NonNull
  public final MaterialButton btnSubmitTicket;

  @NonNull
  public final MaterialButton btnWhatsappSupport;

  @NonNull
  public final MaterialCardView cardAiSupportLauncher;

  @NonNull
  public final TextInputEditText etTicketMessage;

  @NonNull
  public final TextInputEditText etTicketSubject;

  @NonNull
  public final ProgressBar ticketProgress;

  /**
   * The constructor is private, so construction is only reachable through bind, once every lookup
   * has succeeded.
   */
  private FragmentSupportBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnCallSupport, @NonNull MaterialButton btnLaunchAiChat,
      @NonNull MaterialButton btnSubmitTicket, @NonNull MaterialButton btnWhatsappSupport,
      @NonNull MaterialCardView cardAiSupportLauncher, @NonNull TextInputEditText etTicketMessage,
      @NonNull TextInputEditText etTicketSubject, @NonNull ProgressBar ticketProgress) {
    this.rootView = rootView;
    this.btnCallSupport = btnCallSupport;
    this.btnLaunchAiChat = btnLaunchAiChat;
    this.btnSubmitTicket = btnSubmitTicket;
    this.btnWhatsappSupport = btnWhatsappSupport;
    this.cardAiSupportLauncher = cardAiSupportLauncher;
    this.etTicketMessage = etTicketMessage;
    this.etTicketSubject = etTicketSubject;
    this.ticketProgress = ticketProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given a container's
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the layout root itself; with attach
    // set to true it would return parent, and bind would receive the wrong view.
    View root = inflater.inflate(R.layout.fragment_support, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSupportBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id for the error message.
    int id;
    // Because the scan stops at the first missing view, if btn_submit_ticket and et_ticket_message
    // are both absent, only btn_submit_ticket appears in the error.
    missingId: {
      id = R.id.btn_call_support;
      MaterialButton btnCallSupport = ViewBindings.findChildViewById(rootView, id);
      if (btnCallSupport == null) {
        break missingId;
      }

      id = R.id.btn_launch_ai_chat;
      MaterialButton btnLaunchAiChat = ViewBindings.findChildViewById(rootView, id);
      if (btnLaunchAiChat == null) {
        break missingId;
      }

      id = R.id.btn_submit_ticket;
      MaterialButton btnSubmitTicket = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitTicket == null) {
        break missingId;
      }

      id = R.id.btn_whatsapp_support;
      MaterialButton btnWhatsappSupport = ViewBindings.findChildViewById(rootView, id);
      if (btnWhatsappSupport == null) {
        break missingId;
      }

      id = R.id.card_ai_support_launcher;
      MaterialCardView cardAiSupportLauncher = ViewBindings.findChildViewById(rootView, id);
      if (cardAiSupportLauncher == null) {
        break missingId;
      }

      id = R.id.et_ticket_message;
      TextInputEditText etTicketMessage = ViewBindings.findChildViewById(rootView, id);
      if (etTicketMessage == null) {
        break missingId;
      }

      id = R.id.et_ticket_subject;
      TextInputEditText etTicketSubject = ViewBindings.findChildViewById(rootView, id);
      if (etTicketSubject == null) {
        break missingId;
      }

      id = R.id.ticket_progress;
      ProgressBar ticketProgress = ViewBindings.findChildViewById(rootView, id);
      if (ticketProgress == null) {
        break missingId;
      }

      // All eight children are non-null here. The cast requires the layout root to be a
      // LinearLayout, or it throws ClassCastException.
      return new FragmentSupportBinding((LinearLayout) rootView, btnCallSupport, btnLaunchAiChat,
          btnSubmitTicket, btnWhatsappSupport, cardAiSupportLauncher, etTicketMessage,
          etTicketSubject, ticketProgress);
    }
    // Example: "com.dalvavio.app:id/ticket_progress" is the name used if the progress bar is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName is safe to call on id because id is only ever assigned from R.id constants
    // before the break.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
