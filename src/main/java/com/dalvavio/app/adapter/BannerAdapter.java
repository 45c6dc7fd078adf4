/*
 * Shows a list of banner images in a RecyclerView. setBanners swaps in a new list and redraws
 * every row. Each bound row loads its image URL with Glide into the row's ImageView, and a tap
 * hands that row's banner item to the listener given at construction.
 */
package com.dalvavio.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalvavio.app.R;
import com.dalvavio.app.model.Models;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.BannerViewHolder> {

    private final Context context;
    /**
     * Starts empty so getItemCount returns 0 before setBanners is first called; afterwards it
     * holds the caller's list itself, not a copy.
     */
    private List<Models.BannerItem> banners = new ArrayList<>();
    /**
     * May be null, in which case row taps do nothing.
     */
    private OnBannerClickListener listener;

    public BannerAdapter(Context context, OnBannerClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * A null argument becomes an empty list, so later size and get calls never meet null;
     * notifyDataSetChanged then makes the RecyclerView rebind every visible row.
     */
    public void setBanners(List<Models.BannerItem> newBanners) {
        this.banners = newBanners != null ? newBanners : new ArrayList<>();
        // Notify dataset change
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_banner, parent, false);
        return new BannerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull BannerViewHolder holder, int position) {
        // Returns before get so binding with no banners cannot index into an empty list.
        if (banners.isEmpty()) return;
        Models.BannerItem item = banners.get(position);

        // Glide shows the gradient drawable while loading and again if loading fails; with a null
        // or empty URL the same drawable is set directly, so a recycled row never keeps the
        // previous banner's image.
        if (item.imageUrl != null && !item.imageUrl.isEmpty()) {
            Glide.with(context)
                    .load(item.imageUrl)
                    .placeholder(R.drawable.bg_gradient_header)
                    .error(R.drawable.bg_gradient_header)
                    .centerCrop()
                    .into(holder.ivBanner);
        } else {
            holder.ivBanner.setImageResource(R.drawable.bg_gradient_header);
        }

        // The lambda captures the item bound here; when the holder is recycled and rebound, this
        // listener is replaced by one for the new item.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onBannerClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return banners.size();
    }

    public interface OnBannerClickListener {
        void onBannerClick(Models.BannerItem banner);
    }

    static class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView ivBanner;

        BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            // Looked up once per inflated row, so each bind reuses the view instead of searching
            // the layout again.
            ivBanner = itemView.findViewById(R.id.iv_banner_image);
        }
    }
}
