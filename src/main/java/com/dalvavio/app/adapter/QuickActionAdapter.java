/*
 * Shows quick-action items in a RecyclerView grid. setItems replaces the whole list and redraws
 * every row. Each bind fills in the icon and title and attaches a click handler that passes the
 * bound item to the listener given to the constructor.
 */
package com.dalvavio.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvavio.app.R;
import com.dalvavio.app.model.Models;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of service shortcuts: one icon and title per item. A tap hands the item to the listener.
 */
public class QuickActionAdapter extends RecyclerView.Adapter<QuickActionAdapter.QuickActionViewHolder> {

    private final Context context;
    /**
     * Never null: setItems replaces a null argument with an empty list. The caller's list is
     * stored by reference, so later changes to it appear only after the next notify.
     */
    private List<Models.QuickActionItem> items = new ArrayList<>();
    private final OnQuickActionClickListener listener;

    public QuickActionAdapter(Context context, OnQuickActionClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setItems(List<Models.QuickActionItem> newItems) {
        // Passing null clears the grid, because getItemCount then returns 0.
        this.items = newItems != null ? newItems : new ArrayList<>();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public QuickActionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with the constructor's context rather than the parent's, and
        // attachToRoot is false because RecyclerView adds the view itself.
        View v = LayoutInflater.from(context).inflate(R.layout.item_quick_action, parent, false);
        return new QuickActionViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull QuickActionViewHolder holder, int position) {
        Models.QuickActionItem item = items.get(position);

        // A null title shows as empty text, so a reused row never keeps the previous item's title.
        holder.tvTitle.setText(item.title != null ? item.title : "");
        // An item without an icon keeps no stale image from a reused row.
        if (item.iconRes != 0) {
            holder.ivIcon.setImageResource(item.iconRes);
        } else {
            holder.ivIcon.setImageDrawable(null);
        }

        // The lambda captures this position's item, so a tap reports the item that was bound, not
        // one looked up again later; a null listener makes taps do nothing.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onQuickActionClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnQuickActionClickListener {
        void onQuickActionClick(Models.QuickActionItem item);
    }

    static class QuickActionViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvTitle;

        QuickActionViewHolder(@NonNull View itemView) {
            // The views are looked up once per holder and reused by every bind to that holder.
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_action_icon);
            tvTitle = itemView.findViewById(R.id.tv_action_title);
        }
    }
}
