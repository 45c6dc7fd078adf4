/*
 * Loads commission rates once when the screen is created and shows a progress dialog while the
 * request runs. The loosely typed response data, a List of Maps, is mapped into RateRow objects
 * and handed to RateAdapter, which reuses the report row layout with its id and status columns
 * hidden. Three failure paths show the same FinTechErrorDialog, each with a retry that calls
 * loadRates again: an HTTP error or missing body, success false, and a network failure.
 */
package com.dalvavio.app.ui.common;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvavio.app.R;
import com.dalvavio.app.model.Models;
import com.dalvavio.app.network.ApiClient;
import com.dalvavio.app.network.ApiErrorHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Admin screen listing the commission rates from GET api/recharge/rates, one row per operator
 * (operator, service, rate) on the item_report row layout.
 */
public class CommissionChartActivity extends AppCompatActivity {

    private ModernProgressDialog progress;
    /**
     * Created once in onCreate; each load replaces its whole row list.
     */
    private RateAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commission_chart);

        progress = new ModernProgressDialog(this);

        ImageButton btnBack = findViewById(R.id.btn_back);
        if (btnBack != null) {
            btnBack.setOnClickListener(v -> finish());
        }

        RecyclerView rv = findViewById(R.id.rv_commissions);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RateAdapter(this);
        rv.setAdapter(adapter);

        loadRates();
    }

    private void loadRates() {
        // Every call, retries included, shows the progress dialog again, and both callbacks
        // dismiss it first.
        progress.show("Loading Commission Chart", "Fetching your latest commission rates...");

        ApiClient.getService(this).getCommissionRates().enqueue(new Callback<Models.ApiResponse<Object>>() {
            @Override
            public void onResponse(Call<Models.ApiResponse<Object>> call, Response<Models.ApiResponse<Object>> response) {
                progress.dismiss();
                // Dismissal comes before this check so the progress dialog is never left up, and
                // no UI is touched on a closing activity.
                if (isFinishing() || isDestroyed()) return;

                if (!response.isSuccessful() || response.body() == null) {
                    // Non-2xx responses and empty bodies get their message parsed from the raw
                    // response.
                    String err = ApiErrorHandler.parseErrorResponse(response);
                    FinTechErrorDialog.show(CommissionChartActivity.this, "Commission Chart", err, () -> loadRates());
                    return;
                }

                Models.ApiResponse<Object> body = response.body();
                if (!body.success) {
                    // The server's error text is preferred over message when both are present.
                    String err = body.error != null ? body.error : body.message;
                    FinTechErrorDialog.show(CommissionChartActivity.this, "Commission Chart",
                            ApiErrorHandler.cleanClientMessage(err), () -> loadRates());
                    return;
                }

                // parseRates returns an empty list rather than null, so the isEmpty check below
                // needs no null test.
                List<RateRow> rows = parseRates(body.data);
                adapter.setRows(rows);
                // An empty result still clears the list through setRows before the toast is shown.
                if (rows.isEmpty()) {
                    Toast.makeText(CommissionChartActivity.this, "No commission rates configured yet.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Models.ApiResponse<Object>> call, Throwable t) {
                progress.dismiss();
                if (isFinishing() || isDestroyed()) return;
                FinTechErrorDialog.show(CommissionChartActivity.this, "Commission Chart",
                        ApiErrorHandler.getErrorMessage(t), () -> loadRates());
            }
        });
    }

    /**
     * data is a list of {service, operator, type, value, commission}; commission is the rate as
     * shown ("3.00%" or "₹5.00").
     */
    @SuppressWarnings("unchecked")
    private List<RateRow> parseRates(Object data) {
        List<RateRow> rows = new ArrayList<>();
        // Data that is not a List, such as null or a single Map, yields no rows.
        if (!(data instanceof List)) return rows;
        for (Object o : (List<?>) data) {
            // Elements that are not Maps are skipped without error.
            if (!(o instanceof Map)) continue;
            Map<String, Object> m = (Map<String, Object>) o;
            RateRow row = new RateRow();
            // operator fills the title, service fills the subtitle and commission fills the amount
            // column; type and value are not used.
            row.name = text(m, "operator");
            row.category = text(m, "service");
            row.rate = text(m, "commission");
            rows.add(row);
        }
        return rows;
    }

    /**
     * A missing key or null value becomes "", and anything else goes through String.valueOf, so a
     * numeric 5.0 shows as "5.0".
     */
    private static String text(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v != null ? String.valueOf(v) : "";
    }

    /**
     * Fields default to "", so binding never sets null text and the isEmpty check on category
     * works.
     */
    private static class RateRow {
        String name = "";
        String category = "";
        String rate = "";
    }

    private static class RateAdapter extends RecyclerView.Adapter<RateAdapter.RateViewHolder> {
        private final Context context;
        private List<RateRow> rows = new ArrayList<>();

        RateAdapter(Context context) {
            this.context = context;
        }

        /**
         * Keeps the given list itself rather than a copy, and turns null into an empty list.
         */
        void setRows(List<RateRow> newRows) {
            this.rows = newRows != null ? newRows : new ArrayList<>();
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_report, parent, false);
            return new RateViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull RateViewHolder holder, int position) {
            RateRow row = rows.get(position);
            holder.tvTitle.setText(row.name);
            holder.tvSub.setText(row.category);
            // The subtitle is hidden when a row has no service, for example when the key is
            // absent.
            holder.tvSub.setVisibility(row.category.isEmpty() ? View.GONE : View.VISIBLE);
            // The shared report row's id and status views do not apply to rates, so they are
            // always hidden.
            holder.tvId.setVisibility(View.GONE);
            holder.tvAmount.setText(row.rate);
            holder.tvStatus.setVisibility(View.GONE);
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        static class RateViewHolder extends RecyclerView.ViewHolder {
            TextView tvTitle, tvSub, tvId, tvAmount, tvStatus;

            RateViewHolder(@NonNull View itemView) {
                super(itemView);
                tvTitle = itemView.findViewById(R.id.tv_rep_title);
                tvSub = itemView.findViewById(R.id.tv_rep_sub);
                tvId = itemView.findViewById(R.id.tv_rep_id);
                tvAmount = itemView.findViewById(R.id.tv_rep_amount);
                tvStatus = itemView.findViewById(R.id.tv_rep_status);
            }
        }
    }
}
