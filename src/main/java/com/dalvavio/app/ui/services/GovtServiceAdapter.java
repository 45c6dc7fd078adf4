/*
 * Shows a filterable list of government service cards. setServices replaces the master list and at
 * once reapplies the last category and query, so a reload keeps the current filter. filter
 * rebuilds the visible list from the master list and redraws everything. The RecyclerView reads
 * only the visible list. Each ViewHolder fills its card, using fallback text for missing fields,
 * and forwards the apply button to the listener given at construction.
 */
package com.dalvavio.app.ui.services;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.dalvavio.app.R;
import com.dalvavio.app.model.Models;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter for government service cards, with category and text filtering,
 * commission badges and an apply action.
 */
public class GovtServiceAdapter extends RecyclerView.Adapter<GovtServiceAdapter.ViewHolder> {

    private final Context context;
    /**
     * Master copy of every service passed to setServices. It is never shown directly; it is only
     * filtered into displayedList.
     */
    private final List<Models.GovtServiceItem> fullList = new ArrayList<>();
    /**
     * The list that RecyclerView positions index into; filter rebuilds it on each call.
     */
    private final List<Models.GovtServiceItem> displayedList = new ArrayList<>();
    private final OnServiceApplyListener listener;
    /**
     * Remembered so setServices can reapply the same filter. "ALL" in any case turns off the
     * category check.
     */
    private String currentCategory = "ALL";
    private String currentQuery = "";

    public interface OnServiceApplyListener { void onApply(Models.GovtServiceItem item); }

    public GovtServiceAdapter(Context context, OnServiceApplyListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setServices(List<Models.GovtServiceItem> items) {
        fullList.clear();
        if (items != null) fullList.addAll(items);
        filter(currentCategory, currentQuery);
    }

    /**
     * Keeps an item when its category matches and the query occurs in its name, description or
     * category. For example, category "tax" with query "pan" keeps an item whose category is "Tax"
     * and whose name contains "PAN".
     */
    public void filter(String category, String query) {
        this.currentCategory = (category != null) ? category : "ALL";
        // A null query means no filter. The query is trimmed and lowercased once, so the contains
        // checks below compare lowercase with lowercase.
        this.currentQuery = (query != null) ? query.trim().toLowerCase() : "";
        
        displayedList.clear();
        for (Models.GovtServiceItem item : fullList) {
            // An exact match ignoring case; an item with no category passes only when the filter
            // is "ALL".
            boolean matchesCat = "ALL".equalsIgnoreCase(currentCategory) || (item.category != null && item.category.equalsIgnoreCase(currentCategory));
            // An empty query matches every item, and null fields simply don't match.
            boolean matchesQuery = TextUtils.isEmpty(currentQuery) || 
                    (item.name != null && item.name.toLowerCase().contains(currentQuery)) ||
                    (item.description != null && item.description.toLowerCase().contains(currentQuery)) ||
                    (item.category != null && item.category.toLowerCase().contains(currentQuery));
            
            if (matchesCat && matchesQuery) {
                displayedList.add(item);
            }
        }
        // Any number of rows may have changed, so the whole list is redrawn.
        notifyDataSetChanged();
    }

    public int getDisplayedCount() {
        return displayedList.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_govt_service, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Models.GovtServiceItem item = displayedList.get(position);
        holder.bind(item, listener);
    }

    @Override
    public int getItemCount() {
        return displayedList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvTitle;
        private final TextView tvCategory;
        private final TextView tvCommission;
        private final TextView tvDesc;
        private final TextView tvFeature;
        private final MaterialButton btnApply;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_service_title);
            tvCategory = itemView.findViewById(R.id.tv_service_category);
            tvCommission = itemView.findViewById(R.id.tv_commission_badge);
            tvDesc = itemView.findViewById(R.id.tv_service_desc);
            tvFeature = itemView.findViewById(R.id.tv_service_feature);
            btnApply = itemView.findViewById(R.id.btn_apply_lead);
        }

        /**
         * Sets the text of each view on every bind, because holders are reused and text that isn't
         * reset would show the previous card's value.
         */
        public void bind(Models.GovtServiceItem item, OnServiceApplyListener listener) {
            tvTitle.setText(item.name != null ? item.name : "Government Service");
            tvCategory.setText(item.category != null ? item.category : "Govt Service");
            
            // Prefer commissionAmount, fall back to commission, then to the formatted text
            double comm = item.commissionAmount > 0 ? item.commissionAmount : item.commission;
            // Example: commissionAmount 0 and commission 250.6 give comm 250.6, which %.0f rounds
            // to "Earn Up To ₹251".
            if (comm > 0) {
                tvCommission.setVisibility(View.VISIBLE);
                tvCommission.setText(String.format("Earn Up To ₹%.0f", comm));
            } else if (!TextUtils.isEmpty(item.commissionFormatted)) {
                tvCommission.setVisibility(View.VISIBLE);
                // Adds the rupee sign only when it is missing, so "199" and "₹199" both show as
                // "₹199".
                String commStr = item.commissionFormatted.startsWith("₹") ? item.commissionFormatted : "₹" + item.commissionFormatted;
                tvCommission.setText(String.format("Earn Up To %s", commStr));
            } else {
                // Fallback badge when no commission is known
                tvCommission.setVisibility(View.VISIBLE);
                tvCommission.setText("Earn Up To ₹150");
            }

            if (!TextUtils.isEmpty(item.description)) {
                tvDesc.setText(item.description);
                tvDesc.setVisibility(View.VISIBLE);
            } else {
                tvDesc.setText("Fast legal documentation, government portal application, and expert executive support.");
            }

            if (item.features != null && !item.features.isEmpty()) {
                // Features are joined with bullets, so two entries A and B become "A • B".
                tvFeature.setText(TextUtils.join(" • ", item.features));
            } else {
                tvFeature.setText("Direct Govt Portal Submission • CA Support • Live Tracking");
            }

            // The lambda captures this bind's item, so a recycled holder reports the card it now
            // shows.
            btnApply.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onApply(item);
                }
            });
        }
    }
}
