/*
 * Lists HighlightsItem entries one to one by position, binding each through a ReviewHolder cast
 * and tagging its view with the item. The listener given at construction is handed, together with
 * the adapter itself, to every HighlightViewHolder created, and initBinding runs on each new
 * holder before RecyclerView first binds it. Item count and lookups read the current items
 * reference directly, so replacing it changes what later binds see.
 */
package com.renvadex.subfragment.live11.ui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvadex.subfragment.live11.models.Highlights;
import com.renvadex.subfragment.live11.models.HighlightsItem;
import com.renvadex.subfragment.live11.ui.holder.HighlightViewHolder;
import com.renvadex.subfragment.review.holder.ReviewHolder;

import java.util.ArrayList;
import java.util.List;

public final class HighlightsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnHighlightsActionListener {
        void onItemClick(HighlightsItem item);

        void onRetry();

        boolean hasMore();
    }

    public final OnHighlightsActionListener listener;

    public List<HighlightsItem> items;

    public HighlightsAdapter(OnHighlightsActionListener listener) {
        this.listener = listener;
        items = new ArrayList<>();
    }

    public HighlightsItem getItem(int position) {
        return items.get(position);
    }

    public void setItems(Highlights response) {
        // Keeps the response object itself as the list; nothing is copied and no change
        // notification is sent, so the caller must notify the adapter after replacing data.
        this.items = response;
    }

    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HighlightsItem item = getItem(position);
        ((ReviewHolder) holder).bind(item, position);
        holder.itemView.setTag(item);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                      int viewType) {
        HighlightViewHolder holder = new HighlightViewHolder(parent, this, listener);
        holder.initBinding();
        return holder;
    }
}
