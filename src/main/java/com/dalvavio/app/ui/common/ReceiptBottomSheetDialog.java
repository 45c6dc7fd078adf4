/*
 * Shows a transaction receipt as a bottom sheet. Callers build it through newInstance, which packs
 * the status, amount, transaction id, operator reference and target into the fragment arguments.
 * onCreateView reads them back, fills the text views and picks a title and icon tint from the
 * status. It also wires a share button that sends the same values as plain text. Passing the data
 * through arguments instead of fields lets it survive the system recreating the fragment.
 */
package com.dalvavio.app.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;
import com.dalvavio.app.R;

public class ReceiptBottomSheetDialog extends BottomSheetDialogFragment {

    /**
     * Argument keys shared by newInstance and onCreateView; both sides must use the same constant
     * for a value to round-trip.
     */
    private static final String ARG_STATUS = "status";
    private static final String ARG_AMOUNT = "amount";
    private static final String ARG_TXN_ID = "txn_id";
    private static final String ARG_OP_REF = "op_ref";
    private static final String ARG_TARGET = "target";

    /**
     * Any value may be null. onCreateView then falls back to that field's default, because
     * Bundle.getString with a default also returns the default for a stored null.
     */
    public static ReceiptBottomSheetDialog newInstance(String status, String amount, String txnId, String opRef, String target) {
        ReceiptBottomSheetDialog fragment = new ReceiptBottomSheetDialog();
        Bundle args = new Bundle();
        args.putString(ARG_STATUS, status);
        args.putString(ARG_AMOUNT, amount);
        args.putString(ARG_TXN_ID, txnId);
        args.putString(ARG_OP_REF, opRef);
        args.putString(ARG_TARGET, target);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_receipt, container, false);

        ImageView ivStatus = view.findViewById(R.id.iv_receipt_status);
        TextView tvTitle = view.findViewById(R.id.tv_receipt_title);
        TextView tvAmount = view.findViewById(R.id.tv_receipt_amount);
        TextView tvTxnId = view.findViewById(R.id.tv_rcpt_txn_id);
        TextView tvOpRef = view.findViewById(R.id.tv_rcpt_op_ref);
        TextView tvTarget = view.findViewById(R.id.tv_rcpt_target);
        TextView tvTime = view.findViewById(R.id.tv_rcpt_time);
        MaterialButton btnShare = view.findViewById(R.id.btn_share_receipt);
        MaterialButton btnClose = view.findViewById(R.id.btn_close_receipt);

        // Without arguments the views keep whatever the layout supplies. The share button then
        // gets no listener and tapping it does nothing; only the close button is always wired.
        if (getArguments() != null) {
            String status = getArguments().getString(ARG_STATUS, "SUCCESS");
            String amount = getArguments().getString(ARG_AMOUNT, "₹ 0.00");
            String txnId = getArguments().getString(ARG_TXN_ID, "TXN");
            String opRef = getArguments().getString(ARG_OP_REF, "REF");
            String target = getArguments().getString(ARG_TARGET, "-");

            tvAmount.setText(amount);
            tvTxnId.setText(txnId);
            tvOpRef.setText(opRef);
            tvTarget.setText(target);

            // Customize appearance based on transaction status
            if ("SUCCESS".equalsIgnoreCase(status)) {
                // Matching ignores case, so "pending" counts as pending. Any status other than
                // success or pending, including an unknown word such as REFUNDED, is shown as
                // failed.
                tvTitle.setText("Transaction Successful");
                ivStatus.setColorFilter(ContextCompat.getColor(requireContext(), R.color.success));
            } else if ("PENDING".equalsIgnoreCase(status)) {
                tvTitle.setText("Transaction Pending");
                ivStatus.setColorFilter(ContextCompat.getColor(requireContext(), R.color.pending));
            } else {
                tvTitle.setText("Transaction Failed");
                ivStatus.setColorFilter(ContextCompat.getColor(requireContext(), R.color.error));
            }

            // Share the receipt details as plain text
            btnShare.setOnClickListener(v -> {
                // The lambda captures the values read above, so the shared text carries the status
                // string exactly as passed in, not the title chosen for it.
                String shareText = String.format(
                        "GS MULTI RECEIPT\nStatus: %s\nAmount: %s\nTarget: %s\nTxn ID: %s\nRef: %s",
                        status, amount, target, txnId, opRef);
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                sendIntent.setType("text/plain");
                // Wrapping the intent in a chooser makes the user pick the target app each time
                // instead of using a stored default.
                startActivity(Intent.createChooser(sendIntent, "Share Receipt"));
            });
        }

        btnClose.setOnClickListener(v -> dismiss());

        return view;
    }
}
