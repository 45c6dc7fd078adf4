/*
 * Gives typed access to the eight required child views of the support screen's layout, whose root
 * is a LinearLayout: an image button, three material buttons, two text inputs, a RecyclerView and
 * a ProgressBar. Both inflate overloads inflate the layout and pass the result to bind, which
 * looks up each view by ID in a fixed order. An instance exists only after every lookup has
 * succeeded, and its fields never change afterwards.
 */
package com.dalvavio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.dalvavio.app.R;

public final class ActivitySupportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton btnBack;

  @NonNull
  public final MaterialButton btnCallSupport;

  @NonNull
  public final MaterialButton btnSubmitTicket;

  @NonNull
  public final MaterialButton btnWhatsappSupport;

  @NonNull
  public final TextInputEditText etTicketMessage;

  @NonNull
  public final TextInputEditText etTicketSubject;

  @NonNull
  public final RecyclerView rvTickets;

  @NonNull
  public final ProgressBar ticketProgress;

  /**
   * Private, so bind is the only way to create an instance, and every view has already been
   * checked for null before it reaches a field.
   */
  private ActivitySupportBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton btnBack, @NonNull MaterialButton btnCallSupport,
      @NonNull MaterialButton btnSubmitTicket, @NonNull MaterialButton btnWhatsappSupport,
      @NonNull TextInputEditText etTicketMessage, @NonNull TextInputEditText etTicketSubject,
      @NonNull RecyclerView rvTickets, @NonNull ProgressBar ticketProgress) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCallSupport = btnCallSupport;
    this.btnSubmitTicket = btnSubmitTicket;
    this.btnWhatsappSupport = btnWhatsappSupport;
    this.etTicketMessage = etTicketMessage;
    this.etTicketSubject = etTicketSubject;
    this.rvTickets = rvTickets;
    this.ticketProgress = ticketProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySupportBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere, so the caller decides where getRoot() goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the inflater only uses parent to build layout params
    // and returns the inflated view rather than the parent; attaching happens in a separate step.
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySupportBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this labeled block and skips the return, while id still holds
    // the ID it was looking for, so the code after the block can name that view.
    missingId: {
      id = R.id.btn_back;
      AppCompatImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_call_support;
      MaterialButton btnCallSupport = ViewBindings.findChildViewById(rootView, id);
      if (btnCallSupport == null) {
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

      id = R.id.rv_tickets;
      RecyclerView rvTickets = ViewBindings.findChildViewById(rootView, id);
      if (rvTickets == null) {
        break missingId;
      }

      id = R.id.ticket_progress;
      ProgressBar ticketProgress = ViewBindings.findChildViewById(rootView, id);
      if (ticketProgress == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a LinearLayout, so any other root type
      // fails here even when every child was found.
      return new ActivitySupportBinding((LinearLayout) rootView, btnBack, btnCallSupport,
          btnSubmitTicket, btnWhatsappSupport, etTicketMessage, etTicketSubject, rvTickets,
          ticketProgress);
    }
    // Example: if btn_back is found but btn_call_support is not, id equals R.id.btn_call_support
    // and the message ends with its full resource name in package:type/entry form,
    // com.dalvavio.app:id/btn_call_support.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
