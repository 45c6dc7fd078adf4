/*
 * Lists recharge plans in a RecyclerView, each row showing amount, validity and description, with
 * fallbacks for missing values. setPlans replaces the list and redraws all rows. Both the row's
 * select button and a tap anywhere on the row pass that row's plan to the listener given at
 * construction.
 */
package com.dalvavio.app.adapter;

import android.content.Context;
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

public class PlanAdapter extends RecyclerView.Adapter<PlanAdapter.PlanViewHolder> {

    private final Context context;
    /**
     * Starts empty so the list shows no rows until setPlans runs; after that it is the caller's
     * own list.
     */
    private List<Models.PlanItem> plans = new ArrayList<>();
    private final OnPlanSelectListener listener;

    public PlanAdapter(Context context, OnPlanSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Null becomes an empty list so getItemCount and onBindViewHolder never meet null; every
     * visible row is rebound after the swap.
     */
    public void setPlans(List<Models.PlanItem> newPlans) {
        this.plans = newPlans != null ? newPlans : new ArrayList<>();
        // Notify dataset change
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PlanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_recharge_plan, parent, false);
        return new PlanViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull PlanViewHolder holder, int position) {
        Models.PlanItem plan = plans.get(position);
        // A missing amount shows as "₹ 0"; a plan whose rs is "199" shows "₹ 199".
        holder.tvAmount.setText("₹ " + (plan.rs != null ? plan.rs : "0"));
        // Both null and empty validity fall back to "N/A", so the field is never blank.
        holder.tvValidity.setText(plan.validity != null && !plan.validity.isEmpty() ? plan.validity : "N/A");
        // Null text is written as an empty string so a recycled row does not keep the previous
        // plan's description.
        holder.tvDesc.setText(plan.desc != null ? plan.desc : "");

        // The button and the whole card make the same call; each lambda captures the plan bound
        // here and is replaced on rebind.
        holder.btnSelect.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPlanSelect(plan);
            }
        });

        // Also allow clicking whole card
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPlanSelect(plan);
            }
        });
    }

    @Override
    public int getItemCount() {
        return plans.size();
    }

    public interface OnPlanSelectListener {
        void onPlanSelect(Models.PlanItem plan);
    }

    static class PlanViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views are found once when the row is inflated and reused on every bind.
         */
        TextView tvAmount, tvValidity, tvDesc;
        MaterialButton btnSelect;

        PlanViewHolder(@NonNull View itemView) {
            super(itemView);
            tvAmount = itemView.findViewById(R.id.tv_plan_amount);
            tvValidity = itemView.findViewById(R.id.tv_plan_validity);
            tvDesc = itemView.findViewById(R.id.tv_plan_desc);
            btnSelect = itemView.findViewById(R.id.btn_select_plan);
        }
    }
}
