/*
 * Lists report entries held as loose key/value maps, so every shown field is read through a chain
 * of fallback keys. setReports replaces the list and redraws all rows. Binding builds a title,
 * detail line, transaction id, amount and a colored status badge, and a row tap passes the raw map
 * to the listener given at construction.
 */
package com.dalvavio.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvavio.app.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.ReportViewHolder> {

    private final Context context;
    /**
     * Each map is one report row; the keys read below decide what appears.
     */
    private List<Map<String, Object>> reports = new ArrayList<>();
    private final OnReportClickListener listener;

    public ReportAdapter(Context context, OnReportClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Null becomes an empty list so size and get calls stay valid; every visible row is rebound
     * after the swap.
     */
    public void setReports(List<Map<String, Object>> newReports) {
        this.reports = newReports != null ? newReports : new ArrayList<>();
        // Notify dataset change
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ReportViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_report, parent, false);
        return new ReportViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ReportViewHolder holder, int position) {
        Map<String, Object> item = reports.get(position);
        
        // Each nested getOrDefault is consulted only when the outer key is absent: a map without
        // "title" but with "operator" set to X shows X, and one with neither shows "Transaction";
        // String.valueOf turns numbers and other objects into text.
        String title = String.valueOf(item.getOrDefault("title", item.getOrDefault("operator", "Transaction")));
        // Tries "subtitle", then "number", then "mobile", ending at an empty string.
        String sub = String.valueOf(item.getOrDefault("subtitle", item.getOrDefault("number", item.getOrDefault("mobile", ""))));
        // Prefers "reference_id" and falls back to "id", else the id line shows nothing after its
        // label.
        String txnId = String.valueOf(item.getOrDefault("reference_id", item.getOrDefault("id", "")));
        String amount = String.valueOf(item.getOrDefault("amount", "0"));
        // A missing status counts as "SUCCESS"; uppercasing lets "pending" match the PENDING
        // branch below.
        String status = String.valueOf(item.getOrDefault("status", "SUCCESS")).toUpperCase();

        holder.tvTitle.setText(title);
        // An empty detail clears the view so no bare label shows and a recycled row loses its old
        // text.
        holder.tvSub.setText(!sub.isEmpty() ? "Number/Detail: " + sub : "");
        holder.tvId.setText("Txn ID: " + txnId);
        holder.tvAmount.setText("₹ " + amount);
        holder.tvStatus.setText(status);

        // Matches by substring with SUCCESS checked first, then PENDING; every other status, such
        // as "FAILED", gets the error style. Each branch sets both background and text color so a
        // recycled row never keeps the previous badge style.
        if (status.contains("SUCCESS")) {
            holder.tvStatus.setBackgroundResource(R.drawable.bg_badge_success);
            holder.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.success_text));
        } else if (status.contains("PENDING")) {
            holder.tvStatus.setBackgroundResource(R.drawable.bg_badge_pending);
            holder.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.pending));
        } else {
            holder.tvStatus.setBackgroundResource(R.drawable.bg_badge_error);
            holder.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.error_text));
        }

        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The listener receives the same map instance that was bound, not a rebuilt
                // object.
                listener.onReportClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return reports.size();
    }

    public interface OnReportClickListener {
        void onReportClick(Map<String, Object> report);
    }

    static class ReportViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvSub, tvId, tvAmount, tvStatus;

        ReportViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_rep_title);
            tvSub = itemView.findViewById(R.id.tv_rep_sub);
            tvId = itemView.findViewById(R.id.tv_rep_id);
            tvAmount = itemView.findViewById(R.id.tv_rep_amount);
            tvStatus = itemView.findViewById(R.id.tv_rep_status);
        }
    }
}
