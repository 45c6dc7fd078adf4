/*
 * Lists the user's notifications fetched from the API and lets the user mark them all as read.
 * onCreate wires the views, shows the spinner and starts the first fetch, and pull-to-refresh
 * calls the same fetch. Both fetch callbacks hide the spinner and the refresh indicator before
 * updating the empty state. The adapter reads notificationList directly, so the list is filled in
 * place rather than replaced. Marking all as read asks the server first and flips each loaded
 * item's is_read flag locally only on a successful response.
 */
package com.dalvavio.app.ui.services;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalvavio.app.R;
import com.dalvavio.app.model.Models;
import com.dalvavio.app.network.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationCenterActivity extends AppCompatActivity {
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView rvNotifications;
    private View layoutEmptyState;
    private ProgressBar loadingProgress;
    private TextView btnMarkAllRead;
    private NotificationAdapter adapter;
    /**
     * Shared with the adapter by reference. It must only be cleared and refilled, never
     * reassigned, or the adapter would keep showing the old list.
     */
    private final List<Map<String, Object>> notificationList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_center);

        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        swipeRefresh = findViewById(R.id.swipe_refresh);
        rvNotifications = findViewById(R.id.rv_notifications);
        layoutEmptyState = findViewById(R.id.layout_empty_state);
        loadingProgress = findViewById(R.id.loading_progress);
        btnMarkAllRead = findViewById(R.id.btn_mark_all_read);

        rvNotifications.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NotificationAdapter(notificationList);
        rvNotifications.setAdapter(adapter);

        // Reuses the same fetch, whose callbacks stop the refresh animation.
        swipeRefresh.setOnRefreshListener(this::fetchNotifications);
        btnMarkAllRead.setOnClickListener(v -> markAllRead());

        // Only the first load shows the spinner; later refreshes rely on the swipe indicator.
        loadingProgress.setVisibility(View.VISIBLE);
        fetchNotifications();
    }

    /**
     * Runs asynchronously. Retrofit on Android delivers the callbacks on the main thread, so they
     * can touch views directly.
     */
    private void fetchNotifications() {
        ApiClient.getService(this).getNotifications().enqueue(new Callback<Models.ApiResponse<List<Map<String, Object>>>>() {
            @Override
            public void onResponse(Call<Models.ApiResponse<List<Map<String, Object>>>> call, Response<Models.ApiResponse<List<Map<String, Object>>>> response) {
                loadingProgress.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);
                // A successful reply with null or empty data leaves notificationList empty, and
                // updateEmptyState then shows the empty view.
                if (response.isSuccessful() && response.body() != null) {
                    List<Map<String, Object>> data = response.body().data;
                    notificationList.clear();
                    if (data != null && !data.isEmpty()) {
                        notificationList.addAll(data);
                    }
                    adapter.notifyDataSetChanged();
                    updateEmptyState();
                } else {
                    // On an HTTP error, the items loaded earlier stay on screen and only the
                    // empty-state views are recomputed from them.
                    updateEmptyState();
                }
            }

            @Override
            public void onFailure(Call<Models.ApiResponse<List<Map<String, Object>>>> call, Throwable t) {
                // A network failure also keeps the old list and adds a short toast.
                loadingProgress.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);
                updateEmptyState();
                Toast.makeText(NotificationCenterActivity.this, "Unable to load notifications. Please try again.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the single action "mark_all_read" rather than a list of ids.
     */
    private void markAllRead() {
        Map<String, Object> body = new HashMap<>();
        body.put("action", "mark_all_read");
        ApiClient.getService(this).markNotificationsRead(body).enqueue(new Callback<Models.ApiResponse<Object>>() {
            @Override
            public void onResponse(Call<Models.ApiResponse<Object>> call, Response<Models.ApiResponse<Object>> response) {
                // The local flags change only after the server accepts the request, so a rejected
                // call leaves every unread dot in place.
                if (response.isSuccessful()) {
                    for (Map<String, Object> item : notificationList) {
                        // Integer 1 prints as "1", which onBindViewHolder reads as read, so the
                        // redraw hides each unread dot and dims each row.
                        item.put("is_read", 1);
                    }
                    adapter.notifyDataSetChanged();
                    Toast.makeText(NotificationCenterActivity.this, "All notifications marked as read.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Models.ApiResponse<Object>> call, Throwable t) {
            }
        });
    }

    /**
     * The mark-all button is hidden along with the list when there is nothing to mark.
     */
    private void updateEmptyState() {
        if (notificationList.isEmpty()) {
            layoutEmptyState.setVisibility(View.VISIBLE);
            rvNotifications.setVisibility(View.GONE);
            btnMarkAllRead.setVisibility(View.GONE);
        } else {
            layoutEmptyState.setVisibility(View.GONE);
            rvNotifications.setVisibility(View.VISIBLE);
            btnMarkAllRead.setVisibility(View.VISIBLE);
        }
    }

    private class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {
        private final List<Map<String, Object>> items;

        public NotificationAdapter(List<Map<String, Object>> items) {
            this.items = items;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            Map<String, Object> item = items.get(position);
            // Map values are turned into strings with String.valueOf. A missing title falls back
            // to "Notification", and a missing message or time falls back to empty text.
            String title = item.get("title") != null ? String.valueOf(item.get("title")) : "Notification";
            String message = item.get("message") != null ? String.valueOf(item.get("message")) : "";
            String createdAt = item.get("created_at") != null ? String.valueOf(item.get("created_at")) : "";
            Object isReadObj = item.get("is_read");
            // An item is read when its value prints as "1" or "true"; anything else, including a
            // missing key, counts as unread.
            boolean isRead = isReadObj != null && (isReadObj.toString().equals("1") || isReadObj.toString().equals("true"));

            holder.tvTitle.setText(title);
            holder.tvMessage.setText(message);
            // For a timestamp shaped like "YYYY-MM-DD HH:MM:SS", characters 5 to 15 give "MM-DD
            // HH:MM". Shorter strings are shown whole.
            if (createdAt.length() >= 16) {
                holder.tvTime.setText(createdAt.substring(5, 16));
            } else {
                holder.tvTime.setText(createdAt);
            }

            // Read rows lose the dot and drop to 75% opacity.
            holder.viewUnreadDot.setVisibility(isRead ? View.GONE : View.VISIBLE);
            holder.itemView.setAlpha(isRead ? 0.75f : 1.0f);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvTitle, tvMessage, tvTime;
            View viewUnreadDot;
            ImageView ivIcon;

            ViewHolder(View itemView) {
                super(itemView);
                tvTitle = itemView.findViewById(R.id.tv_notif_title);
                tvMessage = itemView.findViewById(R.id.tv_notif_message);
                tvTime = itemView.findViewById(R.id.tv_notif_time);
                viewUnreadDot = itemView.findViewById(R.id.view_unread_dot);
                ivIcon = itemView.findViewById(R.id.iv_notif_icon);
            }
        }
    }
}
