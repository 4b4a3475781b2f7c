/*
 * Drives a looping product slider: getItemCount reports Integer.MAX_VALUE for any non-empty list,
 * and every position is folded back onto the list by a modulo in getItem, getRealPosition and
 * onBindViewHolder. The folded index is what the ReviewHolder receives, and each item view is
 * tagged with its Product. Holders are ProductPagerViewHolder instances prepared by bindViews at
 * creation.
 */
package com.renvadex.subfragment.live11.ui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvadex.subfragment.live11.models.Product;
import com.renvadex.subfragment.live11.ui.holder.ProductPagerViewHolder;
import com.renvadex.subfragment.review.holder.ReviewHolder;

import java.util.ArrayList;
import java.util.List;

public final class ProductSlideAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<Product> items = new ArrayList<>();

    public Product getItem(int position) {
        return items.get(position % items.size());
    }

    public int getRealItemCount() {
        return items.size();
    }

    public int getRealPosition(int position) {
        // Maps a raw slider position to a list index: with 5 items, position 12 gives 2. Callers
        // need a non-empty list, because a size of 0 makes the modulo throw.
        return position % items.size();
    }

    public void setItems(List<Product> values) {
        // Replaces the list by reference without notifying the adapter, so the caller has to
        // refresh it.
        items = values;
    }

    // Effectively endless so the slider can loop over its items.
    public int getItemCount() {
        return !items.isEmpty() ? Integer.MAX_VALUE : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Product item = getItem(position);
        // Skips binding and tagging when the list holds a null entry at the folded index.
        if (item == null) {
            return;
        }
        ((ReviewHolder) holder).bind(item, position % getRealItemCount());
        holder.itemView.setTag(item);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                      int viewType) {
        ProductPagerViewHolder holder = new ProductPagerViewHolder(parent);
        holder.bindViews();
        return holder;
    }
}
