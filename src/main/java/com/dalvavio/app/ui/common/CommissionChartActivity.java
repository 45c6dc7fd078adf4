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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvavio.app.R;
import com.dalvavio.app.model.Models;
import com.dalvavio.app.network.ApiClient;
import com.dalvavio.app.network.ApiErrorHandler;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Admin screen listing the commission rates from GET api/recharge/rates, one row per operator or
 * service (name, category, code, rate, status) on the item_report row layout.
 */
public class CommissionChartActivity extends AppCompatActivity {

    private ModernProgressDialog progress;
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
        progress.show("Loading Commission Chart", "Fetching your latest commission rates...");

        ApiClient.getService(this).getCommissionRates().enqueue(new Callback<Models.ApiResponse<Object>>() {
            @Override
            public void onResponse(Call<Models.ApiResponse<Object>> call, Response<Models.ApiResponse<Object>> response) {
                progress.dismiss();
                if (isFinishing() || isDestroyed()) return;

                if (!response.isSuccessful() || response.body() == null) {
                    String err = ApiErrorHandler.parseErrorResponse(response);
                    FinTechErrorDialog.show(CommissionChartActivity.this, "Commission Chart", err, () -> loadRates());
                    return;
                }

                Models.ApiResponse<Object> body = response.body();
                if (!body.success && body.data == null) {
                    String err = body.error != null ? body.error : body.message;
                    FinTechErrorDialog.show(CommissionChartActivity.this, "Commission Chart",
                            ApiErrorHandler.cleanClientMessage(err), () -> loadRates());
                    return;
                }

                List<RateRow> rows = parseRates(body.data);
                adapter.setRows(rows);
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
     * Accepts a list of rate objects, an object wrapping such a list ("rates", "commissions",
     * "data"), or an object keyed by operator name whose values are rate objects or plain rates.
     */
    @SuppressWarnings("unchecked")
    private List<RateRow> parseRates(Object data) {
        List<RateRow> rows = new ArrayList<>();
        if (data instanceof List) {
            for (Object o : (List<?>) data) {
                if (o instanceof Map) rows.add(toRow(null, (Map<String, Object>) o));
            }
        } else if (data instanceof Map) {
            Map<String, Object> map = (Map<String, Object>) data;
            for (String key : new String[]{"rates", "commissions", "data"}) {
                if (map.get(key) instanceof List) return parseRates(map.get(key));
            }
            for (Map.Entry<String, Object> e : map.entrySet()) {
                Object v = e.getValue();
                if (v instanceof Map) {
                    rows.add(toRow(e.getKey(), (Map<String, Object>) v));
                } else if (v != null && !(v instanceof List)) {
                    RateRow row = new RateRow();
                    row.name = e.getKey();
                    row.rate = formatRate(v, null);
                    row.status = "ACTIVE";
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    private RateRow toRow(String fallbackName, Map<String, Object> m) {
        RateRow row = new RateRow();
        String name = firstText(m, "operator_name", "operator", "name", "title", "service_name", "service");
        row.name = !name.isEmpty() ? name : (fallbackName != null ? fallbackName : "Operator");
        row.category = firstText(m, "service_type", "category", "service", "type");
        if (row.category.equalsIgnoreCase(row.name)) row.category = "";
        row.code = firstText(m, "operator_code", "op_code", "code");

        Object rate = null;
        for (String key : new String[]{"commission", "rate", "commission_rate", "percentage", "margin", "commission_value", "amount"}) {
            if (m.get(key) != null) {
                rate = m.get(key);
                break;
            }
        }
        String rateType = firstText(m, "commission_type", "rate_type", "mode");
        row.rate = rate != null ? formatRate(rate, rateType) : "—";

        String status = firstText(m, "status");
        if (status.isEmpty()) {
            Object active = m.get("is_active") != null ? m.get("is_active") : m.get("active");
            if (active != null) {
                String a = String.valueOf(active).trim();
                boolean on = "true".equalsIgnoreCase(a) || "1".equals(a) || "1.0".equals(a);
                status = on ? "ACTIVE" : "INACTIVE";
            } else {
                status = "ACTIVE";
            }
        }
        row.status = status.toUpperCase(Locale.ROOT);
        return row;
    }

    private static String firstText(Map<String, Object> m, String... keys) {
        for (String k : keys) {
            Object v = m.get(k);
            if (v != null) {
                String s = String.valueOf(v).trim();
                if (!s.isEmpty() && !"null".equalsIgnoreCase(s)) return s;
            }
        }
        return "";
    }

    /**
     * A flat/fixed type gives "₹ 1.5"; text that already carries % or ₹ is kept; anything else is
     * a percentage.
     */
    private static String formatRate(Object value, String rateType) {
        String raw = String.valueOf(value).trim();
        if (raw.contains("%") || raw.contains("₹")) return raw;
        String num = raw;
        try {
            num = new BigDecimal(raw).stripTrailingZeros().toPlainString();
        } catch (Exception ignored) {
        }
        String type = rateType != null ? rateType.toLowerCase(Locale.ROOT) : "";
        if (type.contains("flat") || type.contains("fixed") || type.contains("amount") || type.contains("rupee")) {
            return "₹ " + num;
        }
        return num + "%";
    }

    private static class RateRow {
        String name = "";
        String category = "";
        String code = "";
        String rate = "";
        String status = "";
    }

    private static class RateAdapter extends RecyclerView.Adapter<RateAdapter.RateViewHolder> {
        private final Context context;
        private List<RateRow> rows = new ArrayList<>();

        RateAdapter(Context context) {
            this.context = context;
        }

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
            holder.tvSub.setVisibility(row.category.isEmpty() ? View.GONE : View.VISIBLE);
            holder.tvId.setText(row.code.isEmpty() ? "" : "Code: " + row.code);
            holder.tvId.setVisibility(row.code.isEmpty() ? View.GONE : View.VISIBLE);
            holder.tvAmount.setText(row.rate);
            holder.tvStatus.setText(row.status);

            if ("ACTIVE".equals(row.status) || row.status.contains("SUCCESS") || row.status.contains("ENABLE")) {
                holder.tvStatus.setBackgroundResource(R.drawable.bg_badge_success);
                holder.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.success_text));
            } else {
                holder.tvStatus.setBackgroundResource(R.drawable.bg_badge_error);
                holder.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.error_text));
            }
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
