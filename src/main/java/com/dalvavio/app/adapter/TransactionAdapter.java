/*
 * Lists wallet transactions in a RecyclerView, showing each as a credit or debit with a signed
 * amount, matching color and icon, and a status badge. setTransactions replaces the list and
 * redraws all rows. onBindViewHolder first decides credit versus debit from the type field, then
 * maps the free-form status onto one of a few badge styles. A row tap passes the transaction to
 * the listener given at construction.
 */
package com.dalvavio.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvavio.app.R;
import com.dalvavio.app.model.Models;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.TxnViewHolder> {

    private final Context context;
    /**
     * Starts empty so no rows show before setTransactions; after that it holds the caller's list.
     */
    private List<Models.WalletTransaction> list = new ArrayList<>();
    private final OnTransactionClickListener listener;

    public interface OnTransactionClickListener {
        void onTransactionClick(Models.WalletTransaction txn);
    }

    public TransactionAdapter(Context context, OnTransactionClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Null becomes an empty list, keeping getItemCount and get safe; every visible row is rebound
     * after the swap.
     */
    public void setTransactions(List<Models.WalletTransaction> newList) {
        this.list = newList != null ? newList : new ArrayList<>();
        // Notify dataset change
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TxnViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_transaction, parent, false);
        return new TxnViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull TxnViewHolder holder, int position) {
        Models.WalletTransaction txn = list.get(position);
        // Calling equalsIgnoreCase on the constant keeps a null type from throwing; null and any
        // type other than "credit" in any case, such as "debit", take the debit path.
        boolean isCredit = "credit".equalsIgnoreCase(txn.type);

        // An empty or missing description falls back to a generic credit or debit title.
        holder.tvTitle.setText(txn.description != null && !txn.description.isEmpty() ?
                txn.description : (isCredit ? "Wallet Credit" : "Wallet Debit"));

        // A null reference clears the subtitle; the date string is shown exactly as stored, with
        // no formatting.
        holder.tvSubtitle.setText(txn.referenceId != null ? "Ref: " + txn.referenceId : "");
        holder.tvDate.setText(txn.createdAt != null ? txn.createdAt : "");

        // The sign and rupee prefix come from the credit flag, and the amount is rounded to two
        // decimals: a credit of 150.5 shows "+ ₹ 150.50".
        String prefix = isCredit ? "+ ₹ " : "- ₹ ";
        holder.tvAmount.setText(String.format("%s%.2f", prefix, txn.amount));
        holder.tvAmount.setTextColor(ContextCompat.getColor(context, isCredit ? R.color.success_text : R.color.error_text));

        // Render status badge from the normalized status
        String displayStatus;
        int badgeBg;
        int statusTextColor;

        // Trimming and lowercasing with Locale.ROOT lets values such as " Completed " match
        // "completed" whatever the device language is.
        String rawStatus = txn.status != null ? txn.status.trim().toLowerCase(Locale.ROOT) : "";
        
        // Several backend wordings collapse into one label; for example "approved" and "success"
        // both show the SUCCESS badge.
        if (rawStatus.equals("completed") || rawStatus.equals("success") || rawStatus.equals("approved")) {
            displayStatus = "SUCCESS";
            badgeBg = R.drawable.bg_badge_success;
            statusTextColor = ContextCompat.getColor(context, R.color.success_text);
        } else if (rawStatus.equals("pending") || rawStatus.equals("processing") || rawStatus.equals("in_progress")) {
            displayStatus = "PENDING";
            badgeBg = R.drawable.bg_badge_pending;
            statusTextColor = ContextCompat.getColor(context, R.color.warning_text);
        } else if (rawStatus.equals("failed") || rawStatus.equals("rejected") || rawStatus.equals("cancelled")) {
            displayStatus = "FAILED";
            badgeBg = R.drawable.bg_badge_error;
            statusTextColor = ContextCompat.getColor(context, R.color.error_text);
        } else if (rawStatus.equals("refunded") || rawStatus.equals("reversed")) {
            displayStatus = "REFUNDED";
            badgeBg = R.drawable.bg_badge_primary;
            statusTextColor = ContextCompat.getColor(context, R.color.primary);
        } else {
            // An empty or unrecognized status still gets the green badge, labelled SUCCESS for
            // credits and COMPLETED for debits.
            displayStatus = isCredit ? "SUCCESS" : "COMPLETED";
            badgeBg = R.drawable.bg_badge_success;
            statusTextColor = ContextCompat.getColor(context, R.color.success_text);
        }

        holder.tvStatus.setText(displayStatus);
        holder.tvStatus.setBackgroundResource(badgeBg);
        holder.tvStatus.setTextColor(statusTextColor);

        // Icon and tint by credit/debit
        holder.ivIcon.setImageResource(isCredit ? R.drawable.ic_nav_wallet : R.drawable.ic_nav_reports);
        // The icon and its tint are set on every bind so a recycled row switches cleanly between
        // credit and debit styling.
        holder.ivIcon.setColorFilter(ContextCompat.getColor(context, isCredit ? R.color.success : R.color.primary));

        // The lambda captures the transaction bound here and is replaced when the holder is
        // rebound.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTransactionClick(txn);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class TxnViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvTitle, tvSubtitle, tvDate, tvAmount, tvStatus;

        TxnViewHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_txn_icon);
            tvTitle = itemView.findViewById(R.id.tv_txn_title);
            tvSubtitle = itemView.findViewById(R.id.tv_txn_subtitle);
            tvDate = itemView.findViewById(R.id.tv_txn_date);
            tvAmount = itemView.findViewById(R.id.tv_txn_amount);
            // The status badge is a TextView, so binding sets its text, background and text color.
            tvStatus = itemView.findViewById(R.id.tv_txn_status_badge);
        }
    }
}
